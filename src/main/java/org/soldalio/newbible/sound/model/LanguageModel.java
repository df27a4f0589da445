/*
 * Plain value holder for a voice choice. SoundHelper builds a Locale from language and
 * subLanguage, and getId gives a key made only from the codes.
 */
package org.soldalio.newbible.sound.model;

/**
 * One voice language of the language_array, e.g. name "English (US)", language "en" and
 * subLanguage "US". subLanguage is "" when the entry has none.
 */
public class LanguageModel {

    private String name;
    private String language;
    private String subLanguage;

    public LanguageModel(String name, String language, String subLanguage) {
        this.name = name;
        this.language = language;
        this.subLanguage = subLanguage;
    }

    /**
     * Built from the codes, so it stays the same across runs: "en_US", or "de" without a
     * subLanguage.
     */
    public String getId() {
        // Null and empty subLanguage both give the bare language code, so "en" with "" and "en"
        // with null have the same id.
        if (subLanguage == null || subLanguage.isEmpty()) {
            return language;
        }
        return language + "_" + subLanguage;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public String getSubLanguage() {
        return subLanguage;
    }
}
