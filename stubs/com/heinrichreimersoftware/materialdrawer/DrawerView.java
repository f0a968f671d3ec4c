// Stand-in for the drawer library's DrawerView (not served by any registry reachable here):
// a vertical list of rows, one for each added item, with only the members that the app calls.
package com.heinrichreimersoftware.materialdrawer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heinrichreimersoftware.materialdrawer.structure.DrawerItem;

/**
 * Drawer showing each added item as a row with its image and primary text.
 */
public class DrawerView extends LinearLayout {

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
    }

    /**
     * Add 'item' as the last row; a click on the row calls its listener with its position
     * (which is its id too, as the drawer gives its items no other).
     */
    public void addItem(final DrawerItem item) {
        final int position = getChildCount();
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        final TextView row = new TextView(getContext());
        row.setText(item.getTextPrimary());
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        row.setCompoundDrawablesWithIntrinsicBounds(item.getImage(), null, null, null);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getOnItemClickListener() != null) {
                    item.getOnItemClickListener().onClick(item, position, position);
                }
            }
        });
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

}
