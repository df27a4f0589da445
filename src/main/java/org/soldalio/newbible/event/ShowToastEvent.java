/*
 * An immutable event carrying the message text for a single toast.
 */
package org.soldalio.newbible.event;

/**
 * Asks the main activity to show a toast with this message.
 */
public class ShowToastEvent {
    private final String message;

    public ShowToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
