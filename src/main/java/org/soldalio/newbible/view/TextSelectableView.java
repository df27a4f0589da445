/*
 * Shows one Text entry through a TextPageViewHolder and lets the user select a character range or
 * act on its highlight spans. setModel keeps the caller's Text as baseModel and renders a
 * field-by-field copy. A tap on a note span goes to a TextSelectableViewListener; any other span
 * opens a removal panel whose button drops the span from both objects and redraws. setModel needs
 * inflation done first, since the holder is only created in onFinishInflate.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import good.news.bible.offline.R;

import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

public class TextSelectableView extends RelativeLayout {
    View bodyView;
    View divider;
    View removeSpanViewPanel;
    View removeSpanView;
    TextView removeSpanTextView;

    private int startPosition = 0;
    private int endPosition = 0;
    private SelectableListener selectableListener;
    private TextSelectableViewListener textSelectableViewListener;
    private TextPageViewHolder textPageViewHolder;
    private Text model;
    private Text baseModel;

    public TextSelectableView(Context context) {
        super(context);
    }

    public TextSelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextSelectableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        divider.setBackgroundResource((Settings.getInstance().isDayMode() ?
                R.color.content_divider :
                R.color.divider_n));
        textPageViewHolder = new TextPageViewHolder(
                bodyView,
                true,
             new MarkerSpanTextViewListenerImpl() {
                 @Override
                 public void showMarkerActionPanel(int rowPosition, String text, int startClickPosition, int endClickPosition) {

                     // The marker callback's click bounds become the selection, and the listener
                     // then learns whether they form a non-empty range.
                     startPosition = startClickPosition;
                     endPosition = endClickPosition;
                     if (selectableListener != null){
                         selectableListener.onSelect(isSelect());
                     }
                 }

                 @Override
                 public void onTextSpanClick(int position, TextSpan textSpan) {
                     if (textSpan.getActionType() == ActionType.NOTE){
                         onNoteClick(textSpan);
                     } else {
                         // The remove button's handler is replaced on each tap, so only the most
                         // recently tapped span is removed.
                         removeSpanViewPanel.setVisibility(View.VISIBLE);
                         removeSpanView.setOnClickListener(v -> removeSpan(textSpan));
                         removeSpanTextView.setText(ActionPanelViewScroller.getSpanRemoveText(textSpan.getTextSpanType()));
                     }
                 }
             }
        );
        removeSpanViewPanel.setVisibility(View.GONE);
        textPageViewHolder.setClickableBg(false);

        // The panel starts hidden, and any tap on the panel itself hides it again.
        removeSpanViewPanel.setOnClickListener(v -> removeSpanViewPanel.setVisibility(View.GONE));
    }

    public void setTextSelectableViewListener(TextSelectableViewListener textSelectableViewListener) {
        this.textSelectableViewListener = textSelectableViewListener;
    }

    private void onNoteClick(TextSpan textSpan) {
        if (textSelectableViewListener != null)
            textSelectableViewListener.onNoteClick(baseModel,textSpan);
    }

    private void removeSpan(TextSpan textSpan) {
        // Without a listener nothing is removed, so the panel stays open and the span stays shown.
        if (textSelectableViewListener == null) return;

        textSelectableViewListener.onRemoveSpan(textSpan);
        // The span is taken out of both the caller's Text and the displayed copy; then the copy is
        // redrawn and the panel closed.
        baseModel.getTextSpanList().remove(textSpan);
        model.getTextSpanList().remove(textSpan);
        textPageViewHolder.updateView(model, false);
        removeSpanViewPanel.setVisibility(View.GONE);
    }

    public boolean isSelect() {
        // Example: start 3, end 7 counts as selected; start 4, end 4 or the initial 0, 0 does not;
        // end 0 never counts, even when start differs.
        return startPosition != endPosition && endPosition > 0;
    }

    public void setModel(Text model) {
        this.baseModel = model;
        // Each listed field is copied into a new Text, so the displayed object is separate from
        // baseModel; the span list is handed over through setTextSpanList.
        this.model = new Text();
        this.model.setId(model.getId());
        this.model.setChapter_id(model.getChapter_id());
        this.model.setChapter_num(model.getChapter_num());
        this.model.setPosition(model.getPosition());
        this.model.setText(model.getText());
        this.model.setRank(model.getRank());
        this.model.setHead(model.getHead());
        this.model.setNtext(model.getNtext());
        this.model.setTextSpanList(model.getTextSpanList());
        textPageViewHolder.updateView(this.model, false);

    }

    public void setSelectableListener(SelectableListener selectableListener) {
        this.selectableListener = selectableListener;
        // A newly set listener is told the current selection state at once, without waiting for
        // the next marker callback.
        if (selectableListener != null) {
            selectableListener.onSelect(isSelect());
        }
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    @FunctionalInterface
    public interface SelectableListener {
        void onSelect(boolean isSelect);
    }
    /**
     * onNoteClick receives baseModel, the caller's Text, not the displayed copy.
     */
    public interface TextSelectableViewListener{
        void onRemoveSpan(TextSpan textSpan);
        void onNoteClick(Text text, TextSpan textSpan);
    }
}
