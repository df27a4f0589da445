/*
 * Runs a bottom action panel with copy, share, audio and settings buttons, plus a separate
 * floating complete button. The constructor stores the chapter and listener, binds the views,
 * wires the clicks and builds show and hide animations. Their callbacks set the panel's final
 * visibility. Copy and share take the listener's selected texts, format them with the chapter's id
 * and number, then send them to the clipboard or to EmailUtils. The complete button's tint, icon
 * alpha, elevation and clickability come from updateCompleteButtonState. The read flag, set
 * through setRead, decides between the read style and the count-based style.
 */
package org.soldalio.newbible.view.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import good.news.bible.offline.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.animation.BottomPanelAnimHide;
import org.soldalio.newbible.view.animation.BottomPanelAnimShow;

public class BottomPanelHolder {
    @BindView(R.id.copyView)
    RelativeLayout copyView;
    @BindView(R.id.shareView)
    RelativeLayout shareView;
    @BindView(R.id.soundPlayView)
    RelativeLayout soundPlayView;
    @BindView(R.id.soundRepeatView)
    RelativeLayout soundRepeatView;
    @BindView(R.id.settingsView)
    RelativeLayout settingsView;
    private BottomPanelAnimHide bottomPanelAnimHide;
    private BottomPanelAnimShow bottomPanelAnimShow;
    private FloatingActionButton completeButton;
    private BottomPanelListener panelListener;
    private View panel;
    /**
     * When true, updateCompleteButtonState ignores its counts and applies the read style.
     */
    private boolean read;
    /**
     * myFabSrc and willBeWhite are created lazily by initFABIcon. willBeWhite is a separate
     * drawable made from myFabSrc's constant state and tinted per alpha.
     */
    private Drawable myFabSrc;
    private Drawable willBeWhite;
    /**
     * May be null; copy and share then return without doing anything.
     */
    private Chapter chapter;

    public BottomPanelHolder(@NonNull View panel, FloatingActionButton completeButton,
                             BottomPanelListener panelListener, Chapter chapter) {
        this.chapter = chapter;
        this.panel = panel;
        this.completeButton = completeButton;
        this.panelListener = panelListener;
        // Binding must happen before initActions, which sets listeners on the bound views.
        ButterKnife.bind(this, panel);
        initActions();
        initAnimations();
    }

    public void setPanelListener(BottomPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    private void initActions() {
        copyView.setOnClickListener(view -> {
            copyShare(true);
        });

        shareView.setOnClickListener(view -> {
            copyShare(false);
        });
        // completeButton is passed in rather than bound. Its clicks go through
        // onCompleteReadClick, which drops them while no listener is set.
        completeButton.setOnClickListener(view -> onCompleteReadClick());
        settingsView.setOnClickListener(view -> {
            if (panelListener != null) {
                panelListener.onOpenSettingsClick();
            }
        });

    }

    /**
     * copy true puts the text on the clipboard and shows a toast. false sends it through
     * EmailUtils with the feedback address and subject, prefixed by the app name and ". ". It
     * returns quietly with no listener, no chapter, or a null or empty selection.
     */
    private void copyShare(boolean copy) {
        if (panelListener == null || chapter == null) {
            return;
        }
        List<Text> textList = panelListener.getSelectedList();
        if (textList == null || textList.isEmpty()) {
            return;
        }
        String text = ShareTextUtil.prepareText(textList, chapter.getId(), chapter.getNum(), true);
        if (copy) {
            ClipboardManager clipboard = (ClipboardManager) panel.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            // An exception from setPrimaryClip is swallowed, and the toast below is still shown.
            try {
                clipboard.setPrimaryClip(clip);
            } catch (Exception ignore) {
            }

            Toast.makeText(panel.getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
        } else {
            EmailUtils.sentShare(panel.getContext(), new String[]{panel.getContext().getResources().getString(R.string.feedback_email)},
                    panel.getContext().getResources().getString(R.string.feedback_subject), panel.getContext().getString(R.string.app_name) + ". " + text);
        }
    }

    private void initAnimations() {
        // Each animation gets a callback that sets the panel's visibility, VISIBLE for show and
        // GONE for hide.
        bottomPanelAnimShow = new BottomPanelAnimShow(panel.getContext(), () -> {
            panel.setVisibility(View.VISIBLE);
        });
        bottomPanelAnimHide = new BottomPanelAnimHide(panel.getContext(), () -> {
            panel.setVisibility(View.GONE);
        });
    }

    public void clearAnimations() {
        bottomPanelAnimShow.clear();
        bottomPanelAnimHide.clear();
        bottomPanelAnimShow = null;
        bottomPanelAnimHide = null;
    }

    public void clearListeners() {
        copyView.setOnClickListener(null);
        shareView.setOnClickListener(null);
        completeButton.setOnClickListener(null);
        settingsView.setOnClickListener(null);
    }

    public void showPanel() {

        // Stops any running animation before restyling the icons.
        panel.clearAnimation();
        ColorUtil.getInstance().prepareIconMode(copyView);
        ColorUtil.getInstance().prepareIconMode(shareView);
        ColorUtil.getInstance().prepareIconMode(soundPlayView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatView);
        ColorUtil.getInstance().prepareIconMode(settingsView);
        // Audio buttons follow the setting on every call, even when the panel is already visible;
        // only the show animation is skipped then.
        if (Settings.getInstance().isSettingsHideAudio()) {
            soundPlayView.setVisibility(View.GONE);
            soundRepeatView.setVisibility(View.GONE);
        } else {
            soundPlayView.setVisibility(View.VISIBLE);
            soundRepeatView.setVisibility(View.VISIBLE);
        }
        if (panel.getVisibility() == View.VISIBLE) {
            return;
        }
        panel.startAnimation(bottomPanelAnimShow.getAnimation());
    }

    public void hidePanelWithoutAnimation() {
        panel.setVisibility(View.GONE);
    }

    public void hidePanel() {
        panel.clearAnimation();
        // Only a visible panel is animated out; the hide callback sets GONE.
        if (panel.getVisibility() != View.VISIBLE) {
            return;
        }
        panel.startAnimation(bottomPanelAnimHide.getAnimation());
    }

    public boolean isShow() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * If count is below 1, the tint becomes transparent and the method returns, leaving
     * clickability unchanged. In percent mode alpha is maxSize/count*255: maxSize 2 and count 4
     * give 127, and maxSize 0 gives 0, which makes the button unclickable. Otherwise alpha is 125.
     * An alpha outside 0..255, as when maxSize exceeds count, leaves color at -1. Below 30, for
     * example maxSize 1 and count 10 giving 25, the elevation is set to 0.
     */
    public void updateCompleteButtonState(int count, int maxSize, boolean percent) {
        if (read) {
            setReadState();
            return;
        }
        completeButton.setVisibility(View.VISIBLE);
        // getElevation gives 0 on Lollipop and later, or indent_small on older versions.
        setCompatElevation(getElevation());
        if (count < 1) {
            completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), android.R.color.transparent)));
            return;
        }
        completeButton.setClickable(true);
        int color = -1;
        int alpha;
        if (percent) {
            alpha = (int) (((double) maxSize / count) * 255);
        } else {
            alpha = 125;
        }
        if(alpha >= 0 && alpha <= 255){
            color = ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.page_done_button_uncheck), alpha);
        }
        if (alpha == 0) {
            completeButton.setClickable(false);
        }
        setCompatElevation(getElevation());
        completeButton.setBackgroundTintList(ColorStateList.valueOf(color));
        setFABIconAlpha(alpha);
        if (alpha < 30) {
            try {
                completeButton.setCompatElevation(0);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Builds the icon on first use and multiplies it by white carrying the given alpha. Any
     * exception is ignored, leaving the icon unchanged.
     */
    private void setFABIconAlpha(int alpha) {
        try {
            if (myFabSrc == null || willBeWhite == null) {
                initFABIcon();
            }
            int color = ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.white), alpha);
            willBeWhite.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            completeButton.setImageDrawable(willBeWhite);
        } catch (Exception ignore) {
        }
    }

    private void initFABIcon() {
        myFabSrc = completeButton.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp);
        willBeWhite = myFabSrc.getConstantState().newDrawable();
    }

    private void setCompatElevation(float elevation) {
        // Above N_MR1 uses the View elevation; older versions use the button's compat elevation,
        // with failures ignored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            completeButton.setElevation(elevation);
        } else {
            try {
                completeButton.setCompatElevation(elevation);
            } catch (Exception ignore) {
            }
        }
    }

    private int getElevation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small);
        } else {
            return 0;
        }
    }

    /**
     * Read style: indent_small elevation, primary-color tint, clickable and a fully opaque icon.
     */
    private void setReadState() {
        setCompatElevation(completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small));
        completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), R.color.colorPrimary)));
        completeButton.setClickable(true);
        setFABIconAlpha(255);
    }

    public boolean isRead() {
        return read;
    }

    private void onCompleteReadClick() {
        if (panelListener == null) {
            return;
        }
        panelListener.onCompleteReadClick();
    }

    /**
     * getSelectedList supplies the texts that copy and share format.
     */
    public interface BottomPanelListener {
        void onCompleteReadClick();

        void onOpenSettingsClick();

        List<Text> getSelectedList();
    }
}
