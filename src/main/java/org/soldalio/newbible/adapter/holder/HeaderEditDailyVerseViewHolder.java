/*
 * Header row for editing daily verses, with a select-all checkbox and count, a title field and a
 * notification switch with its time. The constructor stores the starting values and setModels
 * pushes them into the views. The owner later reads the results back through getTitle, isNotify
 * and getNotifyTime. Turning the switch on opens NotifyDialog with this holder as its listener.
 * The dialog's answer arrives through selectNotifyTime(NotifyModel) or cancelNotifyDialog, and
 * both call the private selectNotifyTime, the only place notifyTime changes after construction.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import good.news.bible.offline.R;

import org.soldalio.newbible.dialog.NotifyDialog;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class HeaderEditDailyVerseViewHolder extends EditDailyVerseViewHolder implements NotifyDialog.NotifyTimeListener {
    private boolean modelSelectAll;
    private String modelTitle;
    private boolean modelNotify;
    private long notifyTime;
    AppCompatCheckBox selectAllCheckBox;
    TextView selectAllTextView;
    TextView selectCountTextView;
    EditText inputEditText;
    SwitchCompat notifySwitchCompat;
    TextView notificationTimeTextView;
    View divider;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public HeaderEditDailyVerseViewHolder(View itemView, boolean modelSelectAll, String modelTitle, boolean modelNotify, long notifyTime) {
        super(itemView);
        this.modelSelectAll = modelSelectAll;
        this.modelTitle = modelTitle;
        this.modelNotify = modelNotify;
        this.notifyTime = notifyTime;
        setModels();
        prepareSettingsTextViewsColor(selectAllCheckBox,selectCountTextView,selectAllTextView,inputEditText,notificationTimeTextView);
    }

    private void setModels() {
        int color = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), color));
        // The listener must be built before it is attached here, and before selectNotifyTime
        // reattaches it; otherwise a null listener would be set.
        initNotifyCheckListener();
        notifySwitchCompat.setOnCheckedChangeListener(onCheckedChangeListener);

        // Runs inside the constructor, before the owner can call setSelectAllCheckBoxListener, so
        // this first check fires no select-all callback.
        selectAllCheckBox.setChecked(modelSelectAll);
        inputEditText.setText(modelTitle);
        inputEditText.setSelection(inputEditText.getText().length());
        selectNotifyTime(modelNotify, notifyTime);
        // Enter only hides the keyboard and is consumed, so no newline reaches the title field.
        inputEditText.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                ScreenUtil.hideKeyboard(view);
                return true;
            }
            return false;
        });
        updateTime();
    }

    private void initNotifyCheckListener() {
        onCheckedChangeListener = (buttonView, isChecked) -> {
            // Switching off only hides the time. Switching on does not show the time yet; it waits
            // for the dialog's answer.
            if (!isChecked) {
                hideTimeView();
            } else {
                NotifyDialog.show(
                        itemView.getContext(),
                        new NotifyModel(0, isChecked, notifyTime),
                        this);
            }
        };
    }

    public void updateView(boolean selectAll, String selectCount) {
        // Compares first, so rebinding the same state does not fire the select-all listener again.
        if (selectAllCheckBox.isChecked() != selectAll) selectAllCheckBox.setChecked(selectAll);
        selectCountTextView.setText(selectCount);
    }

    public void setSelectAllCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        selectAllCheckBox.setOnCheckedChangeListener(listener);
    }

    private void updateTime() {
        notificationTimeTextView.setText(DateUtil.getInstance().getNotifyTime(notifyTime, itemView.getContext()));
    }

    private void showTimeView() {
        notificationTimeTextView.setVisibility(View.VISIBLE);
    }

    private void hideTimeView() {
        notificationTimeTextView.setVisibility(View.GONE);
    }

    /**
     * Applies a notify state and time. When notify is true, the switch listener is detached around
     * setChecked, so checking the switch from code does not reopen the dialog. When notify is
     * false, the listener stays attached, but its off branch only hides the already hidden time
     * view. Any exception skips the remaining steps, including reattaching the listener.
     */
    private void selectNotifyTime(boolean notify, long time) {
        notifyTime = time;
        try {
            if (notify) {
                notifySwitchCompat.setOnCheckedChangeListener(null);
                showTimeView();
            } else {
                hideTimeView();
            }

            notifySwitchCompat.setChecked(notify);
            updateTime();
            notifySwitchCompat.setOnCheckedChangeListener(onCheckedChangeListener);
        } catch (Exception ex) {
        }
    }

    @Override
    public void updateView(Object item) {

    }

    @Override
    public void selectNotifyTime(NotifyModel notifyModel) {
        selectNotifyTime(notifyModel.isNotify(), notifyModel.getNotifyTime());
    }

    @Override
    public void cancelNotifyDialog() {
        // A cancelled dialog unchecks the switch and resets the time to 0.
        selectNotifyTime(false, 0);
    }

    public String getTitle() {
        return inputEditText.getText().toString();
    }

    public boolean isNotify() {
        return notifySwitchCompat.isChecked();
    }

    public long getNotifyTime() {
        return notifyTime;
    }
}
