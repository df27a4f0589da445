/*
 * A reminder settings panel that binds its child widgets on inflation, then through init colors
 * them for day or night mode and loads a NotifyModel into a time input and an on/off switch.
 * getModel later writes both widgets back into that same model object, so the caller gets its own
 * instance updated rather than a new one. init must run before getModel, because the model field
 * is only assigned there.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import good.news.bible.offline.R;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class NotifyDialogView extends RelativeLayout {
    TextView timeDivider;
    TextView textTextView;
    View topDivider;
    InputTimeView inputTimeView;
    SwitchCompat notifySwitchCompat;

    private NotifyModel model;

    public NotifyDialogView(Context context) {
        super(context);
    }

    public NotifyDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The widget fields stay null until this binding runs, so init only works after inflation
        // has finished.
        ButterKnife.bind(this,this);
    }

    public void init(NotifyModel model) {
        final int dividerColor = Settings.getInstance().isDayMode()
                ? R.color.daily_verses_divider
                : R.color.divider_n;
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), dividerColor));
        ColorUtil.getInstance().setTextColor(timeDivider, Settings.getInstance().isDayMode()
                ? R.color.text_title
                : R.color.colorPrimaryDarkN);
        ColorUtil.getInstance().setTextColor(textTextView, Settings.getInstance().isDayMode()
                ? R.color.text_secondary
                : R.color.toolbar_icon_color_n);

        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);

        this.model = model;
        // A stored time of 0 is replaced by 9*60*60*1000 = 32,400,000, which is nine hours in
        // milliseconds.
        if (this.model.getNotifyTime() == 0) {
            this.model.setNotifyTime(9*60*60*1000);
        }
        // Notification is forced on every time the panel is initialized, so the switch always
        // opens checked, whatever the model held.
        this.model.setNotify(true);

        inputTimeView.setValue(this.model.getNotifyTime());
        notifySwitchCompat.setChecked(this.model.isNotify());
    }

    private boolean getNotifyInput() {
        return notifySwitchCompat.isChecked();
    }

    public NotifyModel getModel() {
        model.setNotify(getNotifyInput());
        model.setNotifyTime(inputTimeView.getValue());
        return model;
    }



}
