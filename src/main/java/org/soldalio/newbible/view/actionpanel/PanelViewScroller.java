/*
 * Pins this layout over a RecyclerView item while the list scrolls. Each scroll event, and each
 * size change of this view, runs updateAndHandlePosition, which moves the view with setY only. In
 * FULL mode the view is centred over the whole list. Otherwise it is centred on the item at
 * currentPosition, which subclasses set through onUpdateItemPosition, or parked above the top edge
 * when that item has no laid-out view.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class PanelViewScroller extends RelativeLayout {

    protected int currentPosition;
    protected ActionMode actionMode;
    private int height;
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateAndHandlePosition();
        }

    };

    public PanelViewScroller(@NonNull Context context) {
        super(context);
    }

    public PanelViewScroller(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelViewScroller(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout as children of this view, then binds annotated fields to them; the bind
     * only finds views after the inflate.
     */
    public void setViewsToUse(@LayoutRes int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        ButterKnife.bind(this, this);
    }

    protected void onUpdateItemPosition(int position) {
        this.currentPosition = position;
    }

    protected void updateAndHandlePosition() {
        if (recyclerView != null) {
            if (actionMode == ActionMode.FULL) {
                // Centres vertically within the list, e.g. a 1000 px list and a 200 px view give y
                // = 400.
                setY((recyclerView.getMeasuredHeight() - getMeasuredHeight()) / 2f);
                return;
            }

            LinearLayoutManager linearLayoutManager = getLinearLayoutManager();
            // Off-screen y: height stays 0 until the first onSizeChanged, so this starts at -100;
            // with height 120 it is -220, fully above the list top.
            final float off = -100 - height;
            final View childView = linearLayoutManager.findViewByPosition(currentPosition);
            if (childView == null) {
                setY(off);
                return;
            }

            if (actionMode != ActionMode.FULL) {
                final int top = childView.getTop();
                final int bottom = childView.getBottom();
                // Centres on the item, e.g. top 200, bottom 500 and height 100 give 200 + (300 -
                // 100) / 2 = 300.
                setY((float) (top + (bottom - top - height) / 2d));
                return;
            }
            setY(0);
            setX(0);
        }
    }

    /**
     * Requires a LinearLayoutManager; any other manager type makes the cast throw
     * ClassCastException.
     */
    @NonNull
    protected LinearLayoutManager getLinearLayoutManager() {
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public void setRecyclerView(@Nullable final RecyclerView recyclerView) {
        // Passing the current list again does nothing, so the listener is never added twice; a new
        // list moves the listener off the old one, and null only detaches.
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeOnScrollListener(onScrollListener);
            }
            this.recyclerView = recyclerView;
            if (this.recyclerView == null) {
                return;
            }
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Caches the height used by the centring and off-screen maths, then repositions with the
        // new value.
        this.height = h;
        updateAndHandlePosition();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    protected final void clearOnScrollListener() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(onScrollListener);
            recyclerView = null;
        }
        onScrollListener = null;
    }
}
