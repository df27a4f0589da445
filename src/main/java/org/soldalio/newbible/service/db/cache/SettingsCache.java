/*
 * Holds one list of Text in a shared, lazily created instance. TextDBService.getFirstText replaces
 * it on every load, and the getter returns the stored list itself.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;

/**
 * The sample verses of the settings preview, kept once loaded.
 */
public class SettingsCache {

    private static class SingletonHelper {
        private static final SettingsCache INSTANCE = new SettingsCache();
    }

    private List<Text> textList;

    private SettingsCache() {
    }

    public static SettingsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Null until the verses are loaded.
     */
    public List<Text> getTextList() {
        return textList;
    }

    public void setTextList(List<Text> textList) {
        this.textList = textList;
    }
}
