/*
 * A settings row where the user picks a color on a ColorSeekBar, sees it as the background of a
 * preview label and has it reported to an optional listener. Binding and divider styling happen on
 * inflation; init then configures the bar, wires its callbacks and lets a separate view reset the
 * bar to a default color.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.soldalio.newbible.util.ColorUtil;

public class SettingsColorSeekBarView extends LinearLayout{
    TextView titleTextView;
    TextView colorTextView;
    ColorSeekBar colorSeekBar;
    View colorDefaultView;
    View divider;

    public SettingsColorSeekBarView(Context context) {
        super(context);
    }

    public SettingsColorSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsColorSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);

        updateModeState();
    }

    private void updateModeState(){
        ColorUtil.prepareDivider(divider);
    }

    public void setTitle(int resId){
        titleTextView.setText(resId);
    }

    public void init(int defaultColor, int color, int colorSeeds, OnColorChangeListener listener){
        colorSeekBar.setBarHeight(8.0F);
        colorSeekBar.setColorSeeds(colorSeeds);
        // The change listener and starting color are applied 500 ms later, with the listener
        // attached before setColor, so any change that setColor reports also reaches the preview
        // and listener; a default-color tap within that delay moves the bar before any listener
        // exists.
        colorSeekBar.postDelayed(()->{
            colorSeekBar.setOnColorChangeListener((position, alpha, result) -> {
                colorTextView.setBackgroundColor(result);
                if (listener != null){
                    listener.onColorChange(result);
                }
            });
            colorSeekBar.setColor(color);
        },500);

        colorDefaultView.setOnClickListener(v -> {
            colorSeekBar.setColor(defaultColor);
        });

    }


    public interface OnColorChangeListener {
        void onColorChange(int color);
    }
}
