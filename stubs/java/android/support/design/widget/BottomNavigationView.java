/*
 * Stand-in for the design library's BottomNavigationView.
 * A row of labels built from the menu named by the layout's app:menu; a tap, or setSelectedItemId,
 * tells the listener and, when it accepts, marks the item selected.
 */
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        PopupMenu popup = new PopupMenu(context, this);
        menu = popup.getMenu();
        for (int index = 0; index < attrs.getAttributeCount(); index++) {
            if ("menu".equals(attrs.getAttributeName(index)))
                popup.inflate(attrs.getAttributeResourceValue(index, 0));
        }
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.rgb(0x15, 0x65, 0xC0), Color.DKGRAY});
        for (int index = 0; index < menu.size(); index++) {
            final MenuItem item = menu.getItem(index);
            TextView label = new TextView(context);
            label.setText(item.getTitle());
            label.setGravity(Gravity.CENTER);
            label.setPadding(8, 24, 8, 24);
            label.setTextColor(colors);
            label.setOnClickListener(v -> select(item));
            addView(label);
        }
        if (getChildCount() > 0)
            getChildAt(0).setSelected(true);
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null)
            select(item);
    }

    private void select(MenuItem item) {
        if (listener != null && !listener.onNavigationItemSelected(item))
            return;
        for (int index = 0; index < menu.size(); index++)
            getChildAt(index).setSelected(menu.getItem(index) == item);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("super", super.onSaveInstanceState());
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index).isSelected())
                state.putInt("selected", index);
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable saved) {
        Bundle state = (Bundle) saved;
        super.onRestoreInstanceState(state.getParcelable("super"));
        for (int index = 0; index < getChildCount(); index++)
            getChildAt(index).setSelected(index == state.getInt("selected"));
    }
}
