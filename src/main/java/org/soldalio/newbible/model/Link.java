/*
 * Immutable pair of a link's target and the text it covers, both set once in the constructor.
 */
package org.soldalio.newbible.model;

/**
 * A link tapped inside a verse: its target and the text it covers.
 */
public class Link {
    private String url;
    private String text;

    public Link(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
