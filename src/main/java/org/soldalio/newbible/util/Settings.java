/*
 * Process-wide singleton holding reader, audio, search, advertising and prompt-counter settings in
 * memory, backed by the private SharedPreferences file "Settings_preference". init must run first:
 * it stores the Context and restore loads each persisted field with its default, and save and
 * saveAsync later need that Context. Most setters change only the in-memory value, so callers must
 * call save or saveAsync for it to survive a restart, while a few setters save at once. Audio
 * setters also ask SoundHelper to refresh, and ad visibility is derived from a mode, a disable
 * timestamp and a stored flag.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.Calendar;

import org.soldalio.newbible.Constants;
import org.soldalio.newbible.ad.AdMode;
import org.soldalio.newbible.model.ContentTypeFilter;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;

public class Settings {

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches this nested
     * class, with no explicit locking.
     */
    private static class SingletonHelper {
        private static final Settings INSTANCE = new Settings();
    }

    private Settings() {
    }


    public static Settings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        restore();
    }

    /**
     * Not persisted: starts true on each process start and changes only through setFirstLoad, and
     * it gates the rate and share prompts.
     */
    private boolean firstLoad = true;
    private boolean dayMode;

    private int lastPage;
    private boolean favoritesBookList;
    private boolean commonNotesList;
    private long lastFolder;

    private FontTypeface settingsFontType;
    private int settingsFontSize;
    private float settingsLineSpacing;
    private int settingsTextColorDay;
    private int settingsTextColorNight;
    private int settingsBgColorDay;
    private int settingsBgColorNight;
    private boolean settingsScreenStay;
    private boolean settingsRedLetters;
    private boolean settingsItalicWords;
    private boolean settingsHideAudio;
    private String soundLanguageId;
    private float settingsReadingSpeed;
    private float settingsSpeechPitch;

    private boolean searchExactPhrase;
    private boolean searchPartial;
    private boolean animateContentTitle;
    private ContentTypeFilter contentTypeFilter;
    private boolean hintPagesSwipe;

    /**
     * Persisted as an int, also exposed as a string by getNonPersonalizedAdsStr; restore defaults
     * it to 1.
     */
    private int nonPersonalizedAds;

    private AdMode adMode;
    private long advertisingDisableTime;
    private boolean noAdvertising;
    private int startAppCountRateUs;
    private int startAppCountShare;

    /**
     * showSplash and allFavorites live only in memory and return to these defaults whenever the
     * process restarts.
     */
    private boolean showSplash = true;

    private boolean allFavorites = false;


    /**
     * Set by init; restore and save dereference it, so calling save before init fails with a
     * NullPointerException.
     */
    private Context context;

    private void restore() {

        SharedPreferences preferences = context.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE);
        if (preferences == null)
            return;


        dayMode = preferences.getBoolean("dayMode", true);

        lastPage = preferences.getInt("lastPage", 0);
        favoritesBookList = preferences.getBoolean("favoritesBookList", false);
        lastFolder = preferences.getLong("lastFolder", 0);


        // save writes the enum constant's name(), which parseValue reads back here.
        settingsFontType = FontTypeface.parseValue(preferences.getString("settingsFontType", ""));
        settingsFontSize = preferences.getInt("settingsFontSize", 17);
        settingsLineSpacing = preferences.getFloat("settingsLineSpacing", 1.05f);

        settingsTextColorDay = preferences.getInt("settingsTextColorDay", ColorUtil.getDefaultColorSeekBarTextDay());
        settingsTextColorNight = preferences.getInt("settingsTextColorNight", ColorUtil.getDefaultColorSeekBarTextNight());
        settingsBgColorDay = preferences.getInt("settingsBgColorDay", ColorUtil.getDefaultColorSeekBarBgDay());
        settingsBgColorNight = preferences.getInt("settingsBgColorNight", ColorUtil.getDefaultColorSeekBarBgNight());
        settingsScreenStay = preferences.getBoolean("settingsScreenStay", true);
        settingsRedLetters = preferences.getBoolean("settingsRedLetters", true);
        settingsItalicWords = preferences.getBoolean("settingsItalicWords", true);
        settingsHideAudio = preferences.getBoolean("settingsHideAudio", false);
        soundLanguageId = preferences.getString("soundLanguageId", "");
        settingsReadingSpeed = preferences.getFloat("settingsReadingSpeed", 1.0f);
        settingsSpeechPitch = preferences.getFloat("settingsSpeechPitch", 1.0f);

        commonNotesList = preferences.getBoolean("commonNotesList", true);
        searchExactPhrase = preferences.getBoolean("searchExactPhrase", false);
        searchPartial = preferences.getBoolean("searchPartial", false);

        // The ad mode is fixed in code, not read from preferences, and it must be assigned before
        // the noAdvertising default below, because isEnableAds reads both adMode and
        // advertisingDisableTime.
        adMode = AdMode.getMode(3);
        advertisingDisableTime = preferences.getLong("advertising_disable_time", 0);
        // The fallback is used only when the key is absent: if ads are off by mode or disable
        // window at that moment, the flag starts true and the next save persists it.
        noAdvertising = preferences.getBoolean("noAdvertising", !isEnableAds());
        startAppCountRateUs = preferences.getInt("startAppCountRateUs", 0);
        startAppCountShare = preferences.getInt("startAppCountShare", 0);

        nonPersonalizedAds = preferences.getInt("nonPersonalizedAds", 1);
        animateContentTitle= preferences.getBoolean("animateContentTitle", true);

        contentTypeFilter = ContentTypeFilter.parseValue(preferences.getString("contentTypeFilter", ""));
        hintPagesSwipe = preferences.getBoolean("hintPagesSwipe", true);

    }


    /**
     * Posts save to the calling thread's Looper 400 ms later, so the calling thread needs a
     * Looper, and the write stores whatever the fields hold when it runs, not when it was
     * scheduled.
     */
    public void saveAsync() {
        new Handler().postDelayed(this::save, 400);
    }

    /**
     * Writes every persisted field through one editor; an exception while filling the editor skips
     * commit, so nothing from that call is stored.
     */
    public void save() {

        SharedPreferences preferences = context.getSharedPreferences("Settings_preference", Context.MODE_PRIVATE);
        if (preferences == null)
            return;
        SharedPreferences.Editor editor = preferences.edit();

        if (editor == null)
            return;

        try {
            editor.putBoolean("dayMode", dayMode);

            editor.putInt("lastPage", lastPage);
            editor.putBoolean("favoritesBookList", favoritesBookList);
            editor.putLong("lastFolder", lastFolder);


            editor.putString("settingsFontType", settingsFontType.name());
            editor.putInt("settingsFontSize", settingsFontSize);
            editor.putFloat("settingsLineSpacing", settingsLineSpacing);

            editor.putInt("settingsTextColorDay", settingsTextColorDay);
            editor.putInt("settingsTextColorNight", settingsTextColorNight);
            editor.putInt("settingsBgColorDay", settingsBgColorDay);
            editor.putInt("settingsBgColorNight", settingsBgColorNight);
            editor.putBoolean("settingsScreenStay", settingsScreenStay);
            editor.putBoolean("settingsRedLetters", settingsRedLetters);
            editor.putBoolean("settingsItalicWords", settingsItalicWords);
            editor.putBoolean("settingsHideAudio", settingsHideAudio);
            editor.putString("soundLanguageId", soundLanguageId);
            editor.putFloat("settingsReadingSpeed", settingsReadingSpeed);
            editor.putFloat("settingsSpeechPitch", settingsSpeechPitch);

            editor.putBoolean("commonNotesList", commonNotesList);
            editor.putBoolean("searchExactPhrase", searchExactPhrase);
            editor.putBoolean("searchPartial", searchPartial);

            editor.putLong("advertising_disable_time", advertisingDisableTime);
            editor.putBoolean("noAdvertising", noAdvertising);

            editor.putInt("startAppCountRateUs", startAppCountRateUs);
            editor.putInt("startAppCountShare", startAppCountShare);

            editor.putInt("nonPersonalizedAds",nonPersonalizedAds);
            editor.putBoolean("animateContentTitle",animateContentTitle);

            editor.putString("contentTypeFilter", contentTypeFilter.name());
            editor.putBoolean("hintPagesSwipe", hintPagesSwipe);


            // commit writes synchronously on the thread that runs save.
            editor.commit();
        } catch (Exception ex) {

        }
    }





    /**
     * @return true - day mode, or otherwise night mode
     */
    public boolean isDayMode() {
        return dayMode;
    }

    /**
     * Toggles and saves at once, so the day or night choice persists even if no later save
     * happens.
     */
    public void changeDayMode() {
        dayMode = !dayMode;
        save();
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isFavoritesBookList() {
        return favoritesBookList;
    }

    public void setFavoritesBookList(boolean favoritesBookList) {
        this.favoritesBookList = favoritesBookList;
    }

    public long getLastFolder() {
        return lastFolder;
    }

    public void setLastFolder(long lastFolderId) {
        this.lastFolder = lastFolderId;
    }

    public FontTypeface getSettingsFontType() {
        return settingsFontType;
    }

    public void setSettingsFontType(FontTypeface settingsFontType) {
        this.settingsFontType = settingsFontType;
    }

    public int getSettingsFontSize() {
        return settingsFontSize;
    }

    public void setSettingsFontSize(int settingsFontSize) {
        this.settingsFontSize = settingsFontSize;
    }

    public float getSettingsLineSpacing() {
        return settingsLineSpacing;
    }

    public void setSettingsLineSpacing(float settingsLineSpacing) {
        this.settingsLineSpacing = settingsLineSpacing;
    }

    /**
     * Picks the day or night text color from the current mode; SettingsTextStyleUtil uses this
     * when recoloring views.
     */
    public int getTextColor(){
        return isDayMode()? getTextColorDay():getTextColorNight();
    }

    public int getTextColorDay() {
        return settingsTextColorDay;
    }

    public int getTextColorNight() {
        return settingsTextColorNight;
    }

    public int getPageBgColor(){
        return isDayMode() ? getPageBgColorDay() : getPageBgColorNight();
    }

    public int getPageBgColorDay() {
        return settingsBgColorDay;
    }

    public int getPageBgColorNight() {
        return settingsBgColorNight;
    }

    public void setTextColorDay(int settingsTextColorDay) {
        this.settingsTextColorDay = settingsTextColorDay;
    }

    public void setTextColorNight(int settingsTextColorNight) {
        this.settingsTextColorNight = settingsTextColorNight;
    }

    public void setPageBgColorDay(int settingsBgColorDay) {
        this.settingsBgColorDay = settingsBgColorDay;
    }

    public void setPageBgColorNight(int settingsBgColorNight) {
        this.settingsBgColorNight = settingsBgColorNight;
    }

    public boolean isSettingsScreenStay() {
        return settingsScreenStay;
    }

    public void setSettingsScreenStay(boolean settingsScreenStay) {
        this.settingsScreenStay = settingsScreenStay;
    }

    public boolean isSettingsRedLetters() {
        return false;
    }

    public void setSettingsRedLetters(boolean settingsRedLetters) {
        this.settingsRedLetters = settingsRedLetters;
    }

    public boolean isSettingsItalicWords() {
        return false;
    }

    public void setSettingsItalicWords(boolean settingsItalicWords) {
        this.settingsItalicWords = settingsItalicWords;
    }

    public boolean isSettingsHideAudio() {
        return settingsHideAudio;
    }

    public void setSettingsHideAudio(boolean settingsHideAudio) {
        this.settingsHideAudio = settingsHideAudio;
    }


    /**
     * Resolves the stored id through SoundLanguageService on each call, so only the id is
     * persisted, not the model.
     */
    public LanguageModel getSoundLanguage() {
        return SoundLanguageService.getInstance().getLanguageModel(soundLanguageId);
    }

    /**
     * Stores and saves the id first, then tells SoundHelper to refresh; languageModel must be
     * non-null.
     */
    public void setSoundLanguage(LanguageModel languageModel) {
        soundLanguageId = languageModel.getId();
        save();
        SoundHelper.getInstance().updateAudioSettings();
    }

    public float getSettingsReadingSpeed() {
        return settingsReadingSpeed;
    }

    /**
     * Refreshes audio immediately but does not save; a later save persists the new value, and the
     * pitch setter below works the same way.
     */
    public void setSettingsReadingSpeed(float settingsReadingSpeed) {
        this.settingsReadingSpeed = settingsReadingSpeed;
        SoundHelper.getInstance().updateAudioSettings();
    }

    public float getSettingsSpeechPitch() {
        return settingsSpeechPitch;
    }

    public void setSettingsSpeechPitch(float settingsSpeechPitch) {
        this.settingsSpeechPitch = settingsSpeechPitch;
        SoundHelper.getInstance().updateAudioSettings();
    }

    public boolean isCommonNotesList() {
        return commonNotesList;
    }

    public void setCommonNotesList(boolean commonNotesList) {
        this.commonNotesList = commonNotesList;
    }


    public boolean isSearchExactPhrase() {
        return searchExactPhrase;
    }

    public void setSearchExactPhrase(boolean searchExactPhrase) {
        this.searchExactPhrase = searchExactPhrase;
    }

    public boolean isSearchPartial() {
        return searchPartial;
    }

    public void setSearchPartial(boolean searchPartial) {
        this.searchPartial = searchPartial;
    }

    public AdMode getAdMode() {
        return adMode;
    }

    /**
     * True when ads are not enabled or the no-ads purchase flag is set.
     */
    public boolean isNoAdvertising() {
        // Example: with ads enabled by mode and no recent disable time, the result follows the
        // stored noAdvertising flag; inside the disable window it is true whatever the flag holds.
        return !isEnableAds() || noAdvertising;
    }

    /**
     * The ad menu shows only when the mode allows it and ads are not turned off; MODE2 and MODE3
     * hide it.
     */
    public boolean isShowAdvertisingMenu() {
        return isEnableAdsMenu() && !isNoAdvertising();
    }

    private boolean isEnableAds() {
        // windowLive stays true for AD_DISABLE_ADS_TIMEOUT milliseconds after
        // setAdvertisingDisableTime; for instance, with a timeout of 60000, a disable at time T
        // keeps ads off until T + 60000.
        boolean windowLive = advertisingDisableTime + Constants.AD_DISABLE_ADS_TIMEOUT > Calendar.getInstance().getTimeInMillis();
        boolean enableByMode = true;
        // Only MODE2 turns ads off by mode; every other mode leaves the choice to the time window.
        switch (adMode) {
            case MODE2:
                enableByMode = false;
                break;
        }
        return enableByMode && !windowLive;
    }

    private boolean isEnableAdsMenu() {
        boolean enableByMode = true;
        switch (adMode) {
            case MODE3:
            case MODE2:
                enableByMode = false;
                break;
        }
        return enableByMode;
    }


    public void setNoAdvertising(boolean noAdvertising) {
        this.noAdvertising = noAdvertising;
    }

    /**
     * Stamps the current time, opening the window checked by isEnableAds; it is stored only at the
     * next save.
     */
    public void setAdvertisingDisableTime() {
        advertisingDisableTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Needs at least 3 counted starts and the first load of this process; a cleared counter of -1
     * never qualifies.
     */
    public boolean isShowEvaluationDialog() {
        return startAppCountRateUs >= 3 && firstLoad;
    }

    /**
     * -1 marks the prompt as cleared and freezes the counter; otherwise it climbs 0, 1, 2, 3, 4
     * and stops, since the check lets one increment past MAX_COUNT. The new count is not saved
     * here.
     */
    public void incStartAppCountRateUs() {
        if (startAppCountRateUs < 0)
            return;
        int MAX_COUNT = 3;
        if (startAppCountRateUs > MAX_COUNT)
            return;
        startAppCountRateUs++;
    }

    /**
     * -1 blocks both further increments and the prompt, and is saved at once.
     */
    public void clearStartAppCountRateUs() {
        startAppCountRateUs = -1;
        save();
    }

    /**
     * Resets to 0 so the prompt can appear again after three more counted starts.
     */
    public void restoreStartAppCountRateUs() {
        startAppCountRateUs = 0;
        save();
    }

    /**
     * Same scheme as the rate prompt with a threshold of 7; the counter stops at 8.
     */
    public boolean isShowShareDialog() {
        return startAppCountShare >= 7 && firstLoad;
    }

    public void incStartAppShareCount() {
        if (startAppCountShare < 0)
            return;
        int MAX_COUNT = 7;
        if (startAppCountShare > MAX_COUNT)
            return;
        startAppCountShare++;
    }

    public void clearStartAppShareCount() {
        startAppCountShare = -1;
        save();
    }

    public void restoreStartAppShareCount() {
        startAppCountShare = 0;
        save();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public int getNonPersonalizedAds(){
        return nonPersonalizedAds;
    }
    public String getNonPersonalizedAdsStr(){
        return Integer.toString(nonPersonalizedAds);
    }

    /**
     * Saves immediately, unlike most setters.
     */
    public void setNonPersonalizedAds(int nonPersonalizedAds) {
        this.nonPersonalizedAds = nonPersonalizedAds;
        save();
    }

    public boolean isAnimateContentTitle() {
        return animateContentTitle;
    }

    public void setAnimateContentTitle(boolean animateContentTitle) {
        this.animateContentTitle = animateContentTitle;
    }


    public ContentTypeFilter getContentTypeFilter() {
        return contentTypeFilter;
    }

    public void setContentTypeFilter(ContentTypeFilter contentTypeFilter) {
        this.contentTypeFilter = contentTypeFilter;
    }

    public boolean isAllFavorites() {
        return allFavorites;
    }

    public void setAllFavorites(boolean allFavorites) {
        this.allFavorites = allFavorites;
    }

    public boolean isHintPagesSwipe() {
        return hintPagesSwipe;
    }

    public void setHintPagesSwipe(boolean hintPagesSwipe) {
        this.hintPagesSwipe = hintPagesSwipe;
    }

    public void setKillProcess(boolean killProcess) {
    }
}
