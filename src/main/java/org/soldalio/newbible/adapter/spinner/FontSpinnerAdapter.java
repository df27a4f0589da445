/*
 * The closed spinner and the popup differ only in layout. Both go through one binding method,
 * which reuses a recycled row when one is passed and otherwise inflates the given layout. It then
 * sets the font's title, its typeface and the settings text colour. Popup rows also have the
 * background colour applied after binding.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import good.news.bible.offline.R;

import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.TypefaceUtil;

/**
 * Font rows in FontTypeface order, each written in its own typeface. Building it touches no view,
 * so it may be created off the main thread.
 */
public class FontSpinnerAdapter extends ArrayAdapter<FontTypeface> {

    /**
     * Private, so create() is the only way in, and the rows are always every FontTypeface
     * constant.
     */
    private FontSpinnerAdapter(Context context, FontTypeface[] fonts) {
        super(context, R.layout.item_spinner_font, fonts);
    }

    public static FontSpinnerAdapter create(Context context) {
        return new FontSpinnerAdapter(context, FontTypeface.values());
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return prepareView(position, convertView, parent, R.layout.item_spinner_font);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = prepareView(position, convertView, parent, R.layout.item_spinner_font_drop_down);
        // The popup gets the page colour, so the row text stays readable by day and by night.
        view.setBackgroundColor(ColorUtil.getBackgroundColor());
        return view;
    }

    private View prepareView(int position, View convertView, ViewGroup parent, int layoutId) {
        // The cast needs each layout's root to be a TextView. A recycled row is reused as it is,
        // so its text, typeface and colour are all set again below.
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutId, parent, false));
        FontTypeface font = getItem(position);
        textView.setText(font.getTitleResId());
        // Null until the fonts have loaded; the row then shows the default typeface.
        textView.setTypeface(TypefaceUtil.getInstance().getTypeface(font));
        // Applied on every bind, so a reused row picks up the current settings colour.
        SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        return textView;
    }
}
