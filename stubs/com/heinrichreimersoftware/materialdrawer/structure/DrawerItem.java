// Stand-in for the drawer library's DrawerItem (not served by any registry reachable here):
// only the members that the app calls, and the getters that DrawerView reads.
package com.heinrichreimersoftware.materialdrawer.structure;

import android.graphics.drawable.Drawable;

/**
 * Item of a drawer: an image, a primary text and a click listener.
 */
public class DrawerItem {

    /**
     * Listener for clicks on an item.
     */
    public interface OnItemClickListener {
        void onClick(DrawerItem item, long id, int position);
    }

    private Drawable image;
    private String textPrimary;
    private OnItemClickListener onItemClickListener;

    public DrawerItem setImage(Drawable image) {
        this.image = image;
        return this;
    }

    public DrawerItem setTextPrimary(String textPrimary) {
        this.textPrimary = textPrimary;
        return this;
    }

    public DrawerItem setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public Drawable getImage() {
        return image;
    }

    public String getTextPrimary() {
        return textPrimary;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

}
