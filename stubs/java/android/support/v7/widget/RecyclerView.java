// Stand-in for the RecyclerView library: a scrolling row (or column) holding a view for every adapter item.
package android.support.v7.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {
    private FrameLayout scroller;
    private LinearLayout items; // holds the item views directly
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        removeAllViews();
        boolean row = layout.orientation == LinearLayoutManager.HORIZONTAL;
        scroller = row ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        items = new LinearLayout(getContext());
        items.setOrientation(layout.orientation);
        scroller.addView(items);
        addView(scroller);
        rebuild();
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.view = this;
        rebuild();
    }

    void rebuild() {
        if (items != null && adapter != null) {
            fill(adapter);
        }
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> adapter) {
        items.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every item gets a new holder with view type 0, is bound, and stays attached. The
            // library's RecyclerView instead creates and binds only the holders on screen and
            // recycles them.
            VH holder = adapter.onCreateViewHolder(items, 0);
            adapter.onBindViewHolder(holder, i);
            items.addView(holder.itemView);
        }
    }

    public int getChildAdapterPosition(View child) {
        return items == null ? -1 : items.indexOfChild(child);
    }

    // scrolls, animated, just enough to show that item
    public void smoothScrollToPosition(int position) {
        View child = items == null ? null : items.getChildAt(position);
        if (child != null) {
            boolean row = items.getOrientation() == LinearLayout.HORIZONTAL;
            int start = row ? child.getLeft() : child.getTop();
            int end = row ? child.getRight() : child.getBottom();
            int size = row ? scroller.getWidth() : scroller.getHeight();
            int from = row ? scroller.getScrollX() : scroller.getScrollY();
            int to = start < from ? start : end > from + size ? end - size : from;
            ObjectAnimator.ofInt(scroller, row ? "scrollX" : "scrollY", to).start();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        // creates and binds every item again
        public final void notifyDataSetChanged() {
            if (view != null) {
                view.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
