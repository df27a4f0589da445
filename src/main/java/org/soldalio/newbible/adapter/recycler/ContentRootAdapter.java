/*
 * Builds one flat list from two lists and tells the rows apart by position. setModels copies the
 * recent books, adds a null divider when there are any, then appends all books. lastCount marks
 * where the recent part ends, and getItemViewType maps each position to a recent, divider or book
 * row. Recent and book rows share one layout and report clicks by adapter position.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import good.news.bible.offline.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentRootDividerViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootLastViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootViewHolder;
import org.soldalio.newbible.adapter.holder.ItemClickListener;
import org.soldalio.newbible.dao.model.Chapter;

/**
 * Book list of the contents overlay: the recently read books first, then a divider row when there
 * are any, then the books. The divider's model is null.
 */
public class ContentRootAdapter extends BaseRecyclerViewAdapter<Chapter> {
    private static final int TYPE_ROOT = 0;
    private static final int TYPE_LAST = 1;
    private static final int TYPE_DIVIDER = 2;

    private final ItemClickListener itemClickListener;
    /**
     * Number of recent books at the head of the list; the divider, if any, sits at this index.
     */
    private int lastCount;

    public ContentRootAdapter(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * With 2 recent books and 66 books there are 69 rows: positions 0 and 1 recent, 2 the divider,
     * 3 to 68 books. Neither list may be null, since both are read directly.
     */
    public void setModels(List<Chapter> lastChapters, List<Chapter> chapters) {
        List<Chapter> models = new ArrayList<>(lastChapters);
        lastCount = lastChapters.size();
        if (lastCount > 0) {
            // The null keeps positions in step, so row p shows models.get(p), and getModel at the
            // divider's position returns null.
            models.add(null);
        }
        models.addAll(chapters);
        setModels(models);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < lastCount) {
            return TYPE_LAST;
        }
        // Without recent books lastCount is 0, so position 0 is a book, not a divider.
        if (lastCount > 0 && position == lastCount) {
            return TYPE_DIVIDER;
        }
        return TYPE_ROOT;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The divider gets no click listener.
        if (viewType == TYPE_DIVIDER) {
            return new ContentRootDividerViewHolder(inflater.inflate(R.layout.item_content_root_divider, parent, false));
        }
        View view = inflater.inflate(R.layout.item_content_root, parent, false);
        final BaseViewHolder holder = viewType == TYPE_LAST ? new ContentRootLastViewHolder(view) : new ContentRootViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            // The reported position counts the recent rows and the divider, so the listener must
            // map it through the same layout.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }
}
