/*
 * Checks that Settings keeps reader choices across save and init: every value set before save must
 * come back after init reloads the preferences, and the values changed between save and init must
 * be replaced by the saved ones (23 and 7, not 12 and 0).
 */
package org.soldalio.newbible.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.model.FontTypeface;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void readerChoicesSurviveSaveAndFreshRestore() {
        Settings settings = Settings.getInstance();
        settings.setSettingsFontType(FontTypeface.MONOSPACE);
        settings.setSettingsFontSize(23);
        settings.setSettingsLineSpacing(1.4f);
        settings.setTextColorDay(0xff112233);
        settings.setPageBgColorNight(0xff445566);
        settings.setLastPage(7);
        // The toggle flips the mode, so the assertFalse at the end relies on day mode being on
        // before this call.
        settings.changeDayMode();
        settings.save();

        // Changes after the save are not stored; init reads the preferences file again.
        settings.setSettingsFontSize(12);
        settings.setLastPage(0);
        // init on the Robolectric application reloads the stored values into the same instance
        // that was changed after the save.
        settings.init(RuntimeEnvironment.getApplication());

        assertEquals(FontTypeface.MONOSPACE, settings.getSettingsFontType());
        assertEquals(23, settings.getSettingsFontSize());
        assertEquals(1.4f, settings.getSettingsLineSpacing(), 0.001f);
        assertEquals(0xff112233, settings.getTextColorDay());
        assertEquals(0xff445566, settings.getPageBgColorNight());
        assertEquals(7, settings.getLastPage());
        assertFalse(settings.isDayMode());
    }
}
