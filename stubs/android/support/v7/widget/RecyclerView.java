// Stand-in for the support library's RecyclerView (not served here): lays out every row of its
// adapter, in a column, a row or a grid as its layout manager says, inside a scroll view.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout content;
    private Adapter adapter;
    private LayoutManager layoutManager = new LinearLayoutManager(null);

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutRows();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        layoutRows();
    }

    @SuppressWarnings("unchecked")
    void layoutRows() {
        content.removeAllViews();
        if (adapter == null) {
            return;
        }
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        content.setOrientation(layoutManager.orientation);
        LinearLayout row = null;
        // Every item gets a new holder on each pass, with no recycling or reuse of views, unlike
        // the library's RecyclerView, which creates holders only for the rows on screen and reuses
        // them.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(content, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            if (span == 1) {
                content.addView(holder.itemView);
            } else {
                if (i % span == 0) {
                    row = new LinearLayout(getContext());
                    content.addView(row);
                }
                row.addView(holder.itemView);
            }
        }
    }

    public abstract static class LayoutManager {
        int orientation = LinearLayout.VERTICAL;
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.layoutRows();
            }
        }

        /**
         * Both item notifications rebuild every row here, whereas the library updates only the
         * named position.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }
}
