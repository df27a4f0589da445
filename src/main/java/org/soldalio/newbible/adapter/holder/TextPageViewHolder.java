/*
 * Fills one row of a paged text list from a Text model: a header row shown bold or italic, or a
 * content row with a verse-number prefix, underline spans, highlight, bookmark icon, note preview
 * and a folder-name line. Events from the marker text view go to the listener given at
 * construction, except text clicks, which pass through onItemClick so the row's selection also
 * toggles. The selection flag, the clickableBg flag and the prefix length are shared between
 * updateView, updateSelectionState and the click handlers. The view fields must be bound before
 * init runs, because init calls textTextView directly.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.comparator.StringComparator;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.MarkerSpanTextView.MarkerSpanTextViewListener;

public class TextPageViewHolder extends BasePageViewHolder {

    /**
     * These view fields are assigned by id in TextPageViewHolder_ViewBinding and set back to null
     * by its unbind.
     */
    MarkerSpanTextView textTextView;
    TextView headerTextView;
    ImageView bookmarkView;
    View noteView;
    ImageView noteImageView;
    TextView noteTextView;
    View foldersView;
    ImageView folderImageView;
    TextView foldersTextView;
    View spaceView;
    View contentRelativeLayout;
    View headerRelativeLayout;
    View clickableContainer;
    View clickableBgContainer;

    /**
     * Selection shown for this row: stored by updateView, flipped by onItemClick, and changed by
     * updateSelectionState only while clickableBg is true.
     */
    private boolean isSelected;
    /**
     * Character length of the verse-number prefix from the last content bind, re-applied as the
     * first-line offset on every selection change.
     */
    private int positionStringLen;
    private boolean textIsSelectable;
    private MarkerSpanTextViewListener markerListener;

    private Settings settings = Settings.getInstance();
    /**
     * When false, both container click listeners are removed and updateSelectionState keeps the
     * text background transparent.
     */
    private boolean clickableBg = true;


    public TextPageViewHolder(View itemView, MarkerSpanTextViewListener markerListener) {
        super(itemView);
        init(false, markerListener);
    }

    public TextPageViewHolder(View itemView, boolean textIsSelectable, MarkerSpanTextViewListener markerListener) {
        super(itemView);
        init(textIsSelectable, markerListener);
    }

    /**
     * The markerListener must be non-null, because every forwarding callback below dereferences it
     * without a check.
     */
    private void init(boolean textIsSelectable, MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
        this.textIsSelectable = textIsSelectable;

        textTextView.setMarkerListener(new MarkerSpanTextViewListener() {
            @Override
            public boolean isShowSelectedAction(int position) {
                return markerListener.isShowSelectedAction(position);
            }

            @Override
            public void showMarkerActionPanel(int position, String text, int start, int end) {
                markerListener.showMarkerActionPanel(position, text, start, end);
            }

            @Override
            public void onLinkClick(int position, Link link) {
                markerListener.onLinkClick(position, link);
            }

            @Override
            public void hideMarkerActionPanel(int position) {
                markerListener.hideMarkerActionPanel(position);
            }

            @Override
            public void onTextSpanClick(int position, TextSpan textSpan) {
                markerListener.onTextSpanClick(position, textSpan);
            }

            @Override
            public void onItemTextClick(int position) {
                onItemClick(position);
                // Re-installs or clears the container listeners to match the current clickableBg
                // after the toggle.
                updateClickableContainerListener();
            }
        });
        // Installs the initial container listeners; clickableBg starts as true, so both containers
        // become clickable.
        updateClickableContainerListener();
    }

    /**
     * The position is read with getAdapterPosition when the click happens, not when the listener
     * is set, so a recycled row reports its current position.
     */
    private void updateClickableContainerListener() {
        if (!clickableBg) {
            clickableContainer.setOnClickListener(null);
            clickableBgContainer.setOnClickListener(null);
            return;
        }

        clickableContainer.setOnClickListener(view -> onItemClick(getAdapterPosition()));
        clickableBgContainer.setOnClickListener(view -> onItemClick(getAdapterPosition()));
    }

    /**
     * Only stores the flag; it takes effect at the next updateSelectionState or listener refresh.
     */
    public void setClickableBg(boolean clickableBg) {
        this.clickableBg = clickableBg;
    }

    /**
     * Notifies the listener first, then flips selection based on the value before the click, so a
     * selected row becomes unselected and an unselected one becomes selected.
     */
    private void onItemClick(int position) {
        markerListener.onItemTextClick(position);
        updateSelectionState(!isSelected);
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * spaceMode resets the bookmark and note views first, so a recycled row never keeps the
     * previous text's icons; a null text leaves the row in that reset state with only the
     * selection flag stored.
     */
    public void updateView(Text text, boolean isSelected) {
        spaceMode();
        this.isSelected = isSelected;
        if (text == null) {
            return;
        }
        // A head value of null or 0 marks a verse row; any other value is rendered as a header by
        // prepareHeadState.
        if (text.getHead() == null || text.getHead() == 0) {
            contentRelativeLayout.setVisibility(View.VISIBLE);
            headerRelativeLayout.setVisibility(View.GONE);

            if (text.isBookmark()) {
                leftPanelMode();
            }
            prepareNoteView(text);
            prepareFoldersView(text);
            SettingsTextStyleUtil.prepareSettingsText(textTextView);
            // Joins the HTML prefix built from the position, a space and the verse text, then
            // parses the result as HTML into a spannable value.
            final SpannableString value = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(text.getPosition(), itemView.getContext(), R.color.colorPrimary) + " " + text.getText());
            updateSelectionState(isSelected);
            textTextView.updatePosition(getAdapterPosition());
            textTextView.setTextIsSelectable(textIsSelectable);
            textTextView.setSpanModels(text.getTextSpanList());

            // The whole-verse underline starts after the prefix; with a prefix length of 3 and a
            // value length of 20, it covers characters 3 to 20.
            if (text.isUnderline()) {
                value.setSpan(new UnderlineSpan(), text.getPositionStringLen(), value.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // Pixel width of the prefix measured with the view's own paint, passed with the
            // highlight so it can start after the number.
            float offsetLine0 = textTextView.getPaint().measureText(value, 0, text.getPositionStringLen());

            textTextView.setHighlight(text.getHighlight(), offsetLine0);
            positionStringLen = text.getPositionStringLen();
            textTextView.setFirstLineOffsetLength(positionStringLen);

            // A failure while adding spans is ignored so that setText below still runs with
            // whatever spans were added.
            try {
                updateUnderlineSpanList(value, text.getTextSpanList(), text.getPositionStringLen());
            } catch (Exception e) {
            }

            // Set last, after every span has been attached to value.
            textTextView.setText(value);
        } else {
            prepareHeadState(text);
        }
    }

    /**
     * Applies only UNDERLINE spans; their positions count from the verse text, so they are shifted
     * by the prefix length and clamped to the value's bounds. With a prefix of 3, a span from 5 to
     * 10 becomes 8 to 13; an end of 30 on a value of length 25 becomes 25. A span that setSpan
     * rejects is skipped on its own.
     */
    private void updateUnderlineSpanList(SpannableString value, List<TextSpan> textSpanList, int positionStringLen) {
        final List<TextSpan> list = Stream.of(textSpanList)
                .filter(textSpan -> textSpan.getActionType() == ActionType.UNDERLINE)
                .toList();

        for (TextSpan textSpan : list){
            int startPosition = textSpan.getStart_position() + positionStringLen;
            int endPosition = textSpan.getEnd_position() + positionStringLen;

            if (startPosition < 0)
                startPosition = 0;

            if (endPosition > value.length())
                endPosition = value.length();

            try {
                value.setSpan(new UnderlineSpan(), startPosition, endPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The colour defaults to transparent. With clickableBg on, it also stores the flag, shows
     * clickableContainer only while selected, refreshes the listeners and picks the day or night
     * secondary colour. The offset, background and redraw are applied in every case.
     */
    public void updateSelectionState(boolean isSelected) {
        @ColorInt int selectedBgColor = ContextCompat.getColor(itemView.getContext(), android.R.color.transparent);
        if (clickableBg) {
            this.isSelected = isSelected;
            clickableContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            updateClickableContainerListener();

            @ColorRes int selectedBgColorRes = settings.isDayMode() ?
                    R.color.text_secondary2 : R.color.text_secondary2_n;

            selectedBgColor = ContextCompat.getColor(itemView.getContext(),
                    isSelected ?
                            selectedBgColorRes :
                            android.R.color.transparent);
        }
        textTextView.setFirstLineOffsetLength(positionStringLen);
        textTextView.setBackgroundColor(selectedBgColor);
        textTextView.invalidate();
        textTextView.onSelectedChange();
    }

    /**
     * A head of 1 is wrapped in bold; any other non-zero head is wrapped in italics.
     */
    private void prepareHeadState(Text text) {
        contentRelativeLayout.setVisibility(View.GONE);
        headerRelativeLayout.setVisibility(View.VISIBLE);

        headerTextView.setTextColor(ContextCompat.getColor(itemView.getContext(),
                settings.isDayMode() ?
                        R.color.page_text_header :
                        R.color.page_text_header_n));
        SettingsTextStyleUtil.prepareSettingsText(headerTextView);
        String value;
        if (text.getHead() == 1) {
            value = "<b>" + text.getText() + "</b>";
        } else {
            value = "<i>" + text.getText() + "</i>";
        }

        headerTextView.setText(SpannedUtil.fromHtml(value));
    }

    /**
     * Clears any old listener on noteView first; its visibility was already reset to GONE by
     * spaceMode. On confirm, the dialog calls the outer listener directly rather than onItemClick,
     * so selection is not toggled.
     */
    private void prepareNoteView(Text text) {
        noteView.setOnClickListener(null);
        if (!text.isNote()) {
            return;
        }
        noteView.setVisibility(View.VISIBLE);
        noteImageView.setImageResource(R.drawable.ic_note_add_white);


        noteTextView.setText(SpannedUtil.fromHtml("<i>" + text.getNote() + "</i>"));
        noteTextView.setOnClickListener(v -> {
            NoteDialog.show(itemView.getContext(),
                    -1,
                    text,
                    new NoteDialog.EditTextDialogListener() {
                        @Override
                        public void onConfirm(String value) {
                            markerListener.onItemTextClick(getAdapterPosition());
                        }
                    }, -1, -1);
        });
    }

    /**
     * A Set drops duplicate names, so a bookmark and a note in the same folder show it once. The
     * line is hidden only when no flag adds a name and there are no text spans; otherwise span
     * folders are added and the names are sorted and joined, for example "A | B".
     */
    private void prepareFoldersView(Text text) {
        Set<String> folderNames = new HashSet<>();
        if (text.isBookmark()) {
            folderNames.add(FolderCache.getInstance().getNameById(text.getBookmark_folder_id()));
        }
        if (text.isNote()) {
            folderNames.add(FolderCache.getInstance().getNameById(text.getNote_folder_id()));
        }
        if (text.isUnderline()) {
            folderNames.add(FolderCache.getInstance().getNameById(text.getUnderline_folder_id()));
        }
        if (text.isHighlight()) {
            folderNames.add(FolderCache.getInstance().getNameById(text.getHighlight_folder_id()));
        }

        if (folderNames.isEmpty() && (text.getTextSpanList() == null || text.getTextSpanList().isEmpty())) {
            foldersView.setVisibility(View.GONE);
            return;
        } else if (text.getTextSpanList() != null) {
            for (TextSpan textSpan : text.getTextSpanList()) {
                folderNames.add(FolderCache.getInstance().getNameById(textSpan.getFolder_id()));
            }
        }
        List<String> listDisplay = new ArrayList<>();
        listDisplay.addAll(folderNames);
        Collections.sort(listDisplay, new StringComparator());

        StringBuilder builder = new StringBuilder();
        for (String folderName : listDisplay) {
            // Adds the separator before every name except the first.
            if (!builder.toString().isEmpty()) {
                builder.append(" | ");
            }
            builder.append("<i>")
                    .append(folderName)
                    .append("</i>");
        }

        foldersView.setVisibility(View.VISIBLE);
        folderImageView.setImageResource(R.drawable.ic_folder_large);
        foldersTextView.setText(SpannedUtil.fromHtml(builder.toString()));
    }

    /**
     * Acts only while the text view has focus: it ends the selection action mode and then drops
     * focus.
     */
    public void hideTextSelection() {
        if (!textTextView.isFocused()) {
            return;
        }
        textTextView.destroyActionMode();
        textTextView.clearFocus();
    }

    /**
     * Swaps the spacer for the bookmark icon; any exception here is ignored.
     */
    private void leftPanelMode() {
        try {
            spaceView.setVisibility(View.GONE);
            bookmarkView.setVisibility(View.VISIBLE);
            bookmarkView.setImageResource(R.drawable.ic_bookmark_white);
        } catch (Exception e) {

        }
    }

    /**
     * Default left panel: shows the spacer and hides the bookmark and note views before each bind.
     */
    private void spaceMode() {
        spaceView.setVisibility(View.VISIBLE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }

    /**
     * The Object overload does nothing; rows are filled through updateView(Text, boolean).
     */
    @Override
    public void updateView(Object object) {
        //no default action
    }
}
