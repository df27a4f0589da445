/*
 * Binds the font section of settings: a font spinner, a font size seek bar and a line spacing seek
 * bar. The spinner adapter is built inside a deferred Observable run under
 * RxUtil.applyNetSchedulers, and the spinner is only wired in the subscriber. The two seek bars
 * are set up and filled straight away in updateView. Seek bar changes are saved with saveAsync and
 * the font choice with save, and all of them are reported through onSettingsChange. The min and
 * max fields are loaded in the container setup methods and read by setCurrentState, so those
 * methods must run first.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import good.news.bible.offline.R;

import io.reactivex.Observable;

import org.soldalio.newbible.adapter.spinner.FontSpinnerAdapter;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

public class SettingsFontViewHolder extends SettingsChildViewHolder {
    private FontSpinnerAdapter fontSpinnerAdapter;
    private float maxSpacing;
    private float minSpacing;
    private int maxTextSize;
    private int minTextSize;

    @BindView(R.id.fontSpinner)
    Spinner fontSpinner;
    @BindView(R.id.fontSizeTextView)
    TextView fontSizeTextView;
    @BindView(R.id.fontSizeSeekBar)
    SeekBar fontSizeSeekBar;
    @BindView(R.id.lineSpacingTextView)
    TextView lineSpacingTextView;
    @BindView(R.id.lineSpacingSeekBar)
    SeekBar lineSpacingSeekBar;
    @BindViews({R.id.dividerFont, R.id.dividerFontSize, R.id.dividerLineSpacing})
    View[] dividers;

    public SettingsFontViewHolder(View view) {
        super(view);
    }

    @Override
    public void updateView(final SettingsBodyItem object) {
        // The subscriber runs initAdaptersComplete once the adapter exists; the Observable emits a
        // single true.
        initAdaptersObservable()
                .compose(RxUtil.applyNetSchedulers())
                .subscribe((aBoolean) -> initAdaptersComplete());
        initFontSizeContainer();
        initLineSpacingContainer();
        // Works only on the seek bars; the spinner selection is set later, in
        // initAdaptersComplete.
        setCurrentState();
        final int valueColorResId = Settings.getInstance().isDayMode() ? R.color.settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(fontSizeTextView, valueColorResId);
        ColorUtil.getInstance().setTextColor(lineSpacingTextView, valueColorResId);
        ColorUtil.prepareDividers(dividers);
    }

    private void initAdaptersComplete() {
        fontSpinner.setAdapter(fontSpinnerAdapter);
        fontSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The adapter item at the chosen position is stored as the font type.
                settings.setSettingsFontType(fontSpinnerAdapter.getItem(position));
                settings.save();
                onSettingsChange();
            }
        });
        // Selection uses the enum ordinal, so the adapter must list font types in enum declaration
        // order.
        fontSpinner.setSelection(settings.getSettingsFontType().ordinal());
    }

    private Observable<Boolean> initAdaptersObservable() {
        // defer postpones initFont until subscription, so it runs under the schedulers applied in
        // updateView rather than at the moment the Observable is built.
        return Observable
                .defer(() -> Observable
                        .just(initFont()));
    }

    private boolean initFont() {
        fontSpinnerAdapter = FontSpinnerAdapter.create(getContext());
        // The true value only signals that the adapter field is set.
        return true;
    }

    private void initFontSizeContainer() {
        maxTextSize = getContext().getResources().getInteger(R.integer.max_font_size);
        minTextSize = getContext().getResources().getInteger(R.integer.min_font_size);
        // One step per size unit; with bounds 12 and 30 the bar has 18 steps.
        fontSizeSeekBar.setMax(maxTextSize - minTextSize);
        fontSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int changedProgress, final boolean fromUser) {
                // Clamps progress into the range 0 to max - min; with minimum 12, progress 6 gives
                // size 18.
                int progress = (changedProgress > maxTextSize - minTextSize) ? maxTextSize - minTextSize : changedProgress;
                progress = progress < 0 ? 0 : progress;
                int fontSizeProgress = minTextSize + progress;
                fontSizeTextView.setText(Integer.toString(fontSizeProgress));
                settings.setSettingsFontSize(fontSizeProgress);
                settings.saveAsync();
                onSettingsChange();
            }
        });
    }

    private void initLineSpacingContainer() {
        maxSpacing = getContext().getResources().getInteger(R.integer.max_font_spacing) / 100f;
        minSpacing = getContext().getResources().getInteger(R.integer.min_font_spacing) / 100f;
        // Resources hold hundredths and each step is 0.05; with bounds 1.0 and 2.0 the maximum is
        // (2.0 - 1.0) * 20 = 20.
        lineSpacingSeekBar.setMax((int) ((maxSpacing - minSpacing) * 20));
        lineSpacingSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int changedProgress, final boolean fromUser) {
                int progress = (changedProgress > (int) ((maxSpacing - minSpacing) * 20)) ? (int) ((maxSpacing - minSpacing) * 20) : changedProgress;
                progress = progress < 0 ? 0 : progress;
                // With minimum 1.0, progress 7 gives 1.0 + 7 / 20 = 1.35.
                float newSpacing = (minSpacing + (progress / 20f));
                lineSpacingTextView.setText(String.format("%.2f", newSpacing));
                settings.setSettingsLineSpacing(newSpacing);
                settings.saveAsync();
                onSettingsChange();
            }
        });
    }

    private void setCurrentState() {
        // Font size steps are exact integers, so no rounding is needed.
        int fontSizeProgress = settings.getSettingsFontSize() - minTextSize;
        // Moving to 1 first makes setProgress(0) a real change, so the listener still runs and
        // writes the label at the minimum.
        if (fontSizeProgress == 0) {
            fontSizeSeekBar.setProgress(fontSizeProgress + 1);
        }
        fontSizeSeekBar.setProgress(fontSizeProgress);
        // Rounds to the nearest 0.05 step; with minimum 1.0, a stored 1.32 gives round(6.4) = 6,
        // and the listener then stores 1.30.
        int lineSpacingProgress = Math.round((settings.getSettingsLineSpacing() - minSpacing) * 20);
        if (lineSpacingProgress == 0) {
            lineSpacingSeekBar.setProgress(lineSpacingProgress + 1);
        }
        lineSpacingSeekBar.setProgress(lineSpacingProgress);
    }

}
