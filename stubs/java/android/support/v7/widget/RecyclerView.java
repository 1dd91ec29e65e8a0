/*
 * Stand-in for the support library's RecyclerView, with the short member names its callers use.
 * A scrolling column that shows a row for each of the adapter's positions and builds them anew
 * whenever the adapter says its data changed.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private a_2<x> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(a_2<? extends x> adapter) {
        this.adapter = (a_2<x>) adapter;
        this.adapter.view = this;
        showRows();
    }

    private void showRows() {
        rows.removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            int viewType = adapter.a(position);
            x holder = adapter.a(this, viewType);
            holder.viewType = viewType;
            adapter.a(holder, position);
            rows.addView(holder.itemView);
        }
    }

    /** The adapter. */
    public abstract static class a_2<VH extends x> {
        private RecyclerView view;

        /** The number of rows. */
        public abstract int a();

        /** The row's view type. */
        public int a(int position) {
            return 0;
        }

        /** Creates a holder for the view type. */
        public abstract VH a(ViewGroup parent, int viewType);

        /** Binds the holder to the position. */
        public abstract void a(VH holder, int position);

        /** The data changed. */
        public final void c() {
            if (view != null)
                view.showRows();
        }
    }

    /** The holder of a row. */
    public abstract static class x {
        public final View itemView;
        private int viewType;

        public x(View itemView) {
            this.itemView = itemView;
        }

        /** The row's view type. */
        public final int h() {
            return viewType;
        }
    }
}
