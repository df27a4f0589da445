/*
 * Keeps one list of models and binds each row by position. It gives the optional background view
 * the day or night drawable, then hands the row's model to the holder's updateView. Subclasses
 * supply onCreateViewHolder and, as needed, view types and click handling. Static helpers add
 * decorations for space above the first row or below the last row, returning each so the caller
 * can remove it with removeItemDecoration. BaseViewHolder binds its fields with ButterKnife and
 * wraps the settings text colouring.
 */
package org.soldalio.newbible.adapter.recycler;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * Base of the list adapters: holds the models, binds each row through
 * {@link BaseViewHolder#updateView(Object)} and gives the row's background view the day or night
 * item background. Subclasses create the holders.
 */
public abstract class BaseRecyclerViewAdapter<M> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    /**
     * Never null after setModels. It may be the caller's own list, so the caller's changes show
     * after a notify.
     */
    protected List<M> models = new ArrayList<>();

    /**
     * Starts with an empty list; subclasses fill it later through setModels.
     */
    public BaseRecyclerViewAdapter() {
    }

    public BaseRecyclerViewAdapter(List<M> models) {
        setModels(models);
    }

    /**
     * A null list counts as empty. The list is kept, not copied.
     */
    public void setModels(List<M> models) {
        // For example, setModels(null) leaves zero rows instead of failing in getItemCount.
        this.models = models == null ? new ArrayList<>() : models;
    }

    public List<M> getModels() {
        return models;
    }

    /**
     * Null for a position outside the list, e.g. RecyclerView.NO_POSITION from a detached holder.
     */
    public M getModel(int position) {
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * The mode is read on every bind, so rebound rows follow a day/night change. A holder whose
     * getBackgroundView returns null keeps its own background.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        View backgroundView = holder.getBackgroundView();
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(Settings.getInstance().isDayMode()
                    ? R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);
        }
        // The model comes through getModel, so updateView may receive null and must accept it.
        holder.updateView(getModel(position));
    }

    /**
     * Adds space above the first item and returns the decoration, so it can be removed later.
     */
    public static RecyclerView.ItemDecoration addTopSpaceDecoration(RecyclerView recyclerView, int space) {
        // With spanCount 1, only position 0 gets the space.
        return addTopSpaceDecoration(recyclerView, space, 1);
    }

    /**
     * Adds space above each of the first spanCount items, the first row of a grid.
     */
    public static RecyclerView.ItemDecoration addTopSpaceDecoration(RecyclerView recyclerView, int space, int spanCount) {
        RecyclerView.ItemDecoration decoration = new TopSpaceDecoration(space, spanCount);
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }

    /**
     * Adds space below the last row and returns the decoration.
     */
    public static RecyclerView.ItemDecoration addBottomSpaceDecoration(RecyclerView recyclerView, int space) {
        RecyclerView.ItemDecoration decoration = new ActionBottomSpaceDecoration(space);
        recyclerView.addItemDecoration(decoration);
        return decoration;
    }

    /**
     * Sets only the top offset, and only for adapter positions below spanCount.
     */
    private static class TopSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        private final int spanCount;

        TopSpaceDecoration(int space, int spanCount) {
            this.space = space;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // NO_POSITION comes back for a view that is being removed; such a view gets no offset.
            int position = parent.getChildAdapterPosition(view);
            // With spanCount 3, positions 0, 1 and 2 get the space and position 3 does not. Span
            // sizes are not looked up, so this matches the first row only when every item takes
            // one span.
            if (position != RecyclerView.NO_POSITION && position < spanCount) {
                outRect.top = space;
            }
        }
    }

    /**
     * Space below the items of the last row, so they can scroll clear of a floating action
     * button. In a grid every item of the last row gets it.
     */
    public static class ActionBottomSpaceDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public ActionBottomSpaceDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The count from state belongs to the current layout pass and can differ from the
            // adapter's while changes are applied.
            int count = state.getItemCount();
            if (position != RecyclerView.NO_POSITION && isInLastRow(parent.getLayoutManager(), position, count)) {
                outRect.bottom = space;
            }
        }

        private boolean isInLastRow(RecyclerView.LayoutManager layoutManager, int position, int count) {
            // In a grid, an item is in the last row when its span group equals that of the last
            // item. With 7 items, span count 3 and one span each, the groups are 0,0,0,1,1,1,2, so
            // only position 6 gets the space.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
                int spanCount = gridLayoutManager.getSpanCount();
                return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(count - 1, spanCount);
            }
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // In a staggered grid, the last spanCount positions count as the last row: count 7
                // with 2 spans gives positions 5 and 6.
                return position >= count - ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            // Any other layout manager, or none, gives the space only to the last item; with zero
            // items no position matches.
            return position == count - 1;
        }
    }

    /**
     * Binds the holder's views with ButterKnife before the subclass constructor body runs, so
     * subclasses can use their bound fields right after super.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind looks up the binding for the runtime class of this, so it fills the
            // subclass's fields too.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Receives null when the position has no model, as getModel returns.
         */
        public abstract void updateView(Object data);

        /**
         * The view that gets the day/night item background on bind; null keeps the row as it is.
         */
        protected View getBackgroundView() {
            return null;
        }

        /**
         * This and the next two helpers delegate unchanged to the SettingsTextStyleUtil method of
         * the same name.
         */
        protected void prepareSettingsTextColor(TextView textView) {
            SettingsTextStyleUtil.prepareSettingsTextColor(textView);
        }

        protected void prepareSettingsTextColor(TextView[] textViews) {
            SettingsTextStyleUtil.prepareSettingsTextColor(textViews);
        }

        protected void prepareSettingsTextViewsColor(TextView... textViews) {
            SettingsTextStyleUtil.prepareSettingsTextViewsColor(textViews);
        }
    }
}
