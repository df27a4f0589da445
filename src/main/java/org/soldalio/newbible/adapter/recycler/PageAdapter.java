/*
 * Holds one reading page's Text list and tracks both highlights by row position rather than by
 * Text id. That is why setModels empties the selection when the list is replaced, while the
 * read-aloud position is kept until setSoundPosition changes it. Each holder receives the marker
 * listener for its text view when it is created.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.view.MarkerSpanTextView.MarkerSpanTextViewListener;

/**
 * Rows of one reading page, one per Text in rank order. It owns which rows are selected and which
 * verse is being read aloud; both are drawn with the selected background.
 */
public class PageAdapter extends RecyclerView.Adapter<TextPageViewHolder> {

    private final MarkerSpanTextViewListener markerListener;
    /**
     * Starts empty so getItemCount and getModel work before setModels; the list passed in later is
     * kept as given, not copied.
     */
    private List<Text> models = new ArrayList<>();
    /**
     * A TreeSet keeps positions ascending, giving page order whatever order rows were tapped in:
     * tapping row 5 and then row 2 yields [2, 5].
     */
    private final Set<Integer> selectedPositions = new TreeSet<>();
    /**
     * -1 matches no row, so nothing is marked until setSoundPosition gives a real position.
     */
    private int soundPosition = -1;

    public PageAdapter(MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
    }

    public void setModels(List<Text> models) {
        // soundPosition is left as it is, so the caller sets it again for the new page when
        // needed.
        this.models = models;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public Text getModel(int position) {
        // Out-of-range positions, such as -1 from getPositionById, give null instead of an
        // exception.
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    /**
     * The row holding the Text with this id, or -1.
     */
    public int getPositionById(long textId) {
        // A linear scan; the first row with a matching id wins.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId() == textId) {
                return i;
            }
        }
        return -1;
    }

    public boolean toggleSelection(int position) {
        // Set.remove returns false when the position was absent, so one call both tests and
        // removes; toggling 3 twice adds it and then removes it.
        if (!selectedPositions.remove(position)) {
            selectedPositions.add(position);
        }
        // Only this row is rebound; the return value is its new state, true when now selected.
        notifyItemChanged(position);
        return selectedPositions.contains(position);
    }

    public void clearSelection() {
        selectedPositions.clear();
        // Every row is rebound because any of them may have been highlighted.
        notifyDataSetChanged();
    }

    /**
     * Selected rows in page order.
     */
    public List<Integer> getSelectedPositions() {
        // A copy, so the caller may change it without touching the adapter's set.
        return new ArrayList<>(selectedPositions);
    }

    public List<Text> getSelectedList() {
        List<Text> list = new ArrayList<>();
        for (int position : selectedPositions) {
            list.add(models.get(position));
        }
        return list;
    }

    /**
     * -1 clears the read-aloud mark.
     */
    public void setSoundPosition(int soundPosition) {
        this.soundPosition = soundPosition;
        // A full rebind reaches both the previously marked row and the new one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TextPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextPageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_page_text, parent, false), markerListener);
    }

    @Override
    public void onBindViewHolder(@NonNull TextPageViewHolder holder, int position) {
        // Selection and read-aloud look the same, so a row that is both stays highlighted when
        // only one of them ends.
        holder.updateView(models.get(position), selectedPositions.contains(position) || position == soundPosition);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
