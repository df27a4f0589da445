/*
 * Supplies book-title suggestions to a toolbar SearchView from a database cursor. attachTo builds
 * an adapter with no cursor, hooks its filter to the chapter cache and colours the search box.
 * CursorAdapter then inflates one row per result through newView and fills it in bindView,
 * colouring it for the current mode. getItemId and getItemText read the row at a position, for
 * callers reacting to a chosen suggestion.
 */
package org.soldalio.newbible.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

import good.news.bible.offline.R;

import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * The cursor must have a TITLE column for the text and an _id column, which CursorAdapter needs
 * for its ids.
 */
public class ContentSearchAdapter extends CursorAdapter {

    public ContentSearchAdapter(Context ctx, Cursor cur) {
        // Flags 0 turn off auto-requery and content-observer registration, so new results arrive
        // only through the filter.
        super(ctx, cur, 0);
    }

    /**
     * Gives the search view its book suggestions and colours its text box. Suggestions come from
     * ChapterCache on the filter thread of the text box, a new cursor per query, from the first
     * letter on. The text box filters with null when it is cleared; that keeps the old cursor.
     */
    public static ContentSearchAdapter attachTo(SearchView searchView) {
        ContentSearchAdapter searchAdapter = new ContentSearchAdapter(searchView.getContext(), null);
        // blockingFirst holds the filter's background thread until the cache emits its first
        // cursor for the query, and the adapter then swaps to that cursor.
        searchAdapter.setFilterQueryProvider(constraint -> constraint == null ? null : ChapterCache.getInstance()
                .searchObservable(constraint.toString()).blockingFirst());
        searchView.setSuggestionsAdapter(searchAdapter);
        SearchView.SearchAutoComplete searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setThreshold(1);
        ColorUtil.getInstance().setTextColor(searchText);
        searchText.setHintTextColor(ColorUtil.getInstance().getColorByRes(R.color.content_button_text_last));
        return searchAdapter;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the dropdown list adds the row itself.
        return LayoutInflater.from(context).inflate(R.layout.item_toolbar_search,
                parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView titleView = view.findViewById(R.id.titleTextView);
        String title = cursor.getString(cursor.getColumnIndex("TITLE"));
        titleView.setText(title);
        boolean dayMode = Settings.getInstance().isDayMode();
        // The row background and title colour are chosen on each bind, so rows inflated before a
        // mode switch still take the new mode when rebound.
        view.findViewById(R.id.itemBackground).setBackgroundResource(dayMode ? R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);
        ColorUtil.getInstance().setTextColor(titleView, dayMode ? R.color.content_button_text : R.color.content_button_text_last);
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = (Cursor) getItem(position);
        // getItem gives null when the adapter has no valid cursor. The id then falls back to -1.
        if (cursor == null){
            return -1;
        }
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }

    public String getItemText(int position) {
        Cursor cursor = (Cursor) getItem(position);
        // Without a cursor the text falls back to an empty string, never null.
        if (cursor == null){
            return "";
        }
        return cursor.getString(cursor.getColumnIndex("TITLE"));
    }
}
