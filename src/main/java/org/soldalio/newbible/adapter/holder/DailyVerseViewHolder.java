/*
 * One daily-verse card with title, HTML body, chapter label and five action buttons. The
 * constructor colours the divider, icons and texts for the current mode and routes each button to
 * onAction with its action. updateView stores the bound verse. onAction later passes that verse,
 * with the position read at click time, to the listener.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyVerseAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

public class DailyVerseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View backgroundView;

    View buttonsContainer;

    TextView titleTextView;

    TextView textTextView;

    TextView chapterTextView;

    View divider;

    View shareView;

    View copyView;

    View editView;

    View updateView;

    View deleteView;

    /**
     * The verse last passed to updateView. The buttons report this object, so it must follow every
     * rebind.
     */
    private DailyVerse dailyVerse;

    private DailyVerseAdapter.DailyVerseActionListener actionListener;

    public DailyVerseViewHolder(View itemView, DailyVerseAdapter.DailyVerseActionListener actionListener) {
        super(itemView);
        this.actionListener = actionListener;
        // initActions uses the bound view fields, so binding must be complete when super returns.
        initActions();
    }

    private void initActions() {
        boolean night = !Settings.getInstance().isDayMode();
        int divider_bg = R.color.daily_verses_divider;
        if(night){
            divider_bg = R.color.divider_n;
        }
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), divider_bg));
        // Each button maps to one DailyVerseAction. All five go through onAction, so the
        // null-listener check lives in one place.
        shareView.setOnClickListener(v->onAction(DailyVerseAction.SHARE));
        copyView.setOnClickListener(v->onAction(DailyVerseAction.COPY));
        editView.setOnClickListener(v->onAction(DailyVerseAction.EDIT));
        updateView.setOnClickListener(v->onAction(DailyVerseAction.UPDATE));
        deleteView.setOnClickListener(v->onAction(DailyVerseAction.DELETE));
        ColorUtil.prepareIconModeColor(buttonsContainer);
        prepareSettingsTextViewsColor(titleTextView, textTextView);
    }

    @Override
    public void updateView(Object data) {
        // Stored before the null check, so a null bind clears the stored verse and later clicks
        // report null.
        dailyVerse = (DailyVerse) data;
        if(dailyVerse == null){
            return;
        }
        titleTextView.setText(dailyVerse.getTitle());
        textTextView.setText(dailyVerse.getText());
        // The body is parsed as HTML, so markup in the verse text shows as styling.
        textTextView.setText(SpannedUtil.fromHtml(dailyVerse.getText()));
        chapterTextView.setText(dailyVerse.getChapter());
    }

    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }

    /**
     * Without a listener, clicks do nothing. The position is -1 (NO_POSITION) if the row was
     * removed.
     */
    private void onAction(DailyVerseAction action){
        if(actionListener == null){
            return;
        }
        actionListener.onDailyVerseAction(dailyVerse, action, getAdapterPosition());
    }
}
