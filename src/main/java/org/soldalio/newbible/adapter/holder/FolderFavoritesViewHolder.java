/*
 * Renders one saved verse inside a folder: its text, a reference line, a date and the name of the
 * folder it was saved to. updateView resets the reused row and then takes one of two paths. A
 * TextViewModel with an action type covers the whole verse and goes through prepareActionView. One
 * without an action type marks a single TextSpan and goes through prepareSpanView. Each path
 * returns that action's date, which updateView formats, and sets the folder label through
 * FolderCache. Long presses are reported to the listener with the adapter position.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderFavoritesViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    /**
     * Fixed for each holder. When false the folder row is hidden, although its text is still set
     * on every bind.
     */
    private boolean showFolder;
    View iconView;
    View bookmarkView;
    View noteView;
    TextView noteTextView;
    TextView chapterTextView;
    TextView dateTextView;
    MarkerSpanTextView textTextView;
    View foldersView;
    ImageView folderImageView;
    TextView foldersTextView;
    View divider;

    public FolderFavoritesViewHolder(View itemView, LongClickListener longClickListener, boolean showFolder) {
        super(itemView);
        this.showFolder = showFolder;
        // The listener may be null and is checked at press time. Returning false tells Android the
        // long press was not consumed.
        itemView.setOnLongClickListener(view -> {
            if (longClickListener != null) {
                longClickListener.onLongItemClick(getAdapterPosition());
            }
            return false;
        });

        int color = Settings.getInstance().isDayMode() ? R.color.content_divider: R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),color));

        prepareSettingsTextViewsColor(chapterTextView, dateTextView,textTextView);
    }

    @Override
    public void updateView(Object item) {
        // Holders are reused, so a previous verse's icons and highlight must be cleared before
        // either path fills the row.
        clearView();
        TextViewModel textViewModel = (TextViewModel) item;
        if (textViewModel == null) return;

        long date;
        if (textViewModel.getActionType() != null) {
            date  = prepareActionView(textViewModel);
        } else {
            date = prepareSpanView(textViewModel);
        }

        // Builds the reference from the chapter name in ChapterCache, then the chapter number and
        // the verse position; chapter_num 3 and position 16 give "<name> 3:16".
        String chapter = ChapterCache.getInstance().getChapterNameById(textViewModel.getText().getChapter_id()) + " " + textViewModel.getText().getChapter_num() + ":" + textViewModel.getText().getPosition();
        chapterTextView.setText(chapter);
        dateTextView.setText(DateUtil.getInstance().getActionTypeTime(date, itemView.getContext()));
        foldersView.setVisibility(showFolder ? View.VISIBLE : View.GONE);
        if (!showFolder) return;

        folderImageView.setImageResource(R.drawable.ic_folder_large);
    }

    private long prepareActionView(TextViewModel textViewModel) {
        long date = 0;
        // Passes an empty list instead of the one-span list that prepareSpanView sets, because
        // here the action applies to the whole verse.
        textTextView.setSpanModels(new ArrayList<>());
        // The verse is parsed from HTML, and only the UNDERLINE case adds a span to it before it
        // is shown.
        SpannableString spannableString = SpannedUtil.fromHtml(textViewModel.getText().getText());
        switch (textViewModel.getActionType()) {
            // Each case shows its own indicators and picks that action's date field and folder id.
            // An action type outside these four leaves date at 0.
            case BOOKMARK:
                iconView.setVisibility(View.VISIBLE);
                bookmarkView.setVisibility(View.VISIBLE);
                date = textViewModel.getText().getBookmark_date();
                setFolderName(textViewModel.getText().getBookmark_folder_id());
                break;
            case NOTE:
                noteView.setVisibility(View.VISIBLE);
                date = textViewModel.getText().getNote_date();
                noteTextView.setText(SpannedUtil.fromHtml("<i>" + textViewModel.getText().getNote() + "</i>"));
                setFolderName(textViewModel.getText().getNote_folder_id());
                break;
            case UNDERLINE:
                // The underline runs from 0 to the full length of the parsed verse.
                spannableString.setSpan(new UnderlineSpan(),
                        0,
                        spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                date = textViewModel.getText().getUnderline_date();
                setFolderName(textViewModel.getText().getUnderline_folder_id());
                break;
            case COLOR:
                // clearView resets this highlight to null on the next bind, so it does not carry
                // over to another verse.
                textTextView.setHighlight(textViewModel.getText().getHighlight(), 0);
                date = textViewModel.getText().getHighlight_date();
                setFolderName(textViewModel.getText().getHighlight_folder_id());
                break;
        }
        textTextView.setText(spannableString);
        return date;
    }

    /**
     * Wraps the model's single TextSpan in a list, so the same list feeds both the marker view and
     * the underline pass. A skip length of 0 uses the stored positions as they are.
     */
    private long prepareSpanView(TextViewModel textViewModel) {
        SpannableString spannableString = SpannedUtil.fromHtml(textViewModel.getText().getText());
        List<TextSpan> spanList = new ArrayList<>();
        spanList.add(textViewModel.getTextSpan());
        textTextView.setSpanModels(spanList);
        textTextView.setFirstLineOffsetLength(0);
        // Only spans of type UNDERLINE get an UnderlineSpan here; other action types get no span
        // from this call.
        updateUnderlineSpanList(spannableString, spanList, 0);
        textTextView.setText(spannableString);
        setFolderName(textViewModel.getTextSpan().getFolder_id());
        return textViewModel.getTextSpan().getDate();
    }

    /**
     * Shifts each underline span by skipLength, then clamps it into the string. A negative start
     * becomes 0 and a start past the end becomes length - 1; an end that is negative or past the
     * end also becomes length - 1. For a 10-character verse, start -3 and end 4 give 0..4, and
     * start 12 and end 15 give 9..9. If the positions end up reversed (start 8, end 5) or the
     * string is empty (length - 1 is -1), setSpan throws and the empty catch skips that span.
     */
    private void updateUnderlineSpanList(SpannableString spannableString, List<TextSpan> spanList, int skipLength) {
        for (TextSpan span : Stream.of(spanList).filter(p -> p.getActionType() == ActionType.UNDERLINE).toList()) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            int startPosition = span.getStart_position() + skipLength;
            int endPosition = span.getEnd_position() + skipLength;
            if (startPosition < 0) startPosition = 0;
            if (startPosition > spannableString.length())
                startPosition = spannableString.length() - 1;
            if (endPosition < 0 || endPosition > spannableString.length())
                endPosition = spannableString.length() - 1;
            try {
                spannableString.setSpan(underlineSpan, startPosition, endPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception ignored) {
            }
        }
    }

    private void clearView() {
        textTextView.setHighlight(null, 0);
        iconView.setVisibility(View.GONE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }

    /**
     * Resolves the id to a name through FolderCache, then shows it in italics through the String
     * overload.
     */
    private void setFolderName(long id) {
        setFolderName(FolderCache.getInstance().getNameById(id));
    }

    private void setFolderName(String name) {
        // The name is placed between italic tags without escaping, so any markup in a folder name
        // is parsed as HTML as well.
        foldersTextView.setText(SpannedUtil.fromHtml("<i>" + name + "</i>"));
    }
}
