package com.quatalix.androidarsenal.util;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.quatalix.androidarsenal.MainActivity;
import com.quatalix.androidarsenal.R;
import com.quatalix.androidarsenal.model.MimeType;
import com.heinrichreimersoftware.materialdrawer.structure.DrawerItem;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * Drawer utils.
 *
 */
public final class DrawerUtils {

    // Prevent instantiation
    private DrawerUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Create 'close' drawer item.
     *
     * @param activity Activity that creating the drawer item.
     * @return 'Close' drawer item.
     */
    public static DrawerItem createClose(@NonNull final Activity activity) {
        // Create 'close' drawer item
        return new DrawerItem()
                // Set icon
                .setImage(IconUtils.getIcon(activity, FontAwesomeIcons.fa_close))
                // Set text
                .setTextPrimary(activity.getString(R.string.menu_exit))
                // Set click listener
                .setOnItemClickListener(new DrawerItem.OnItemClickListener() {
                    @Override
                    public void onClick(@NonNull final DrawerItem item, final long id, final int position) {
                        // Show exit dialog
                        DialogUtils.showExitDialog(activity);
                    }
                });
    }

    /**
     * Create 'share' drawer item.
     *
     * @param activity Activity that creating the drawer item.
     * @return 'Share' drawer item.
     */
    public static DrawerItem createShare(@NonNull final Activity activity) {
        // Create 'share' drawer item
        return new DrawerItem()
                // Set icon
                .setImage(IconUtils.getIcon(activity, FontAwesomeIcons.fa_share))
                // Set text
                .setTextPrimary(activity.getString(R.string.menu_share))
                // Set click listener
                .setOnItemClickListener(new DrawerItem.OnItemClickListener() {
                    @Override
                    public void onClick(@NonNull final DrawerItem item, long id, int position) {
                        // Create send intent
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        // Set category
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Set MIME type
                        intent.setType(MimeType.TEXT_PLAIN.getCode());
                        // Set extra (subject)
                        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
                        // Set extra (text = URL to site)
                        intent.putExtra(Intent.EXTRA_TEXT, UrlUtils.SITE_URL);
                        // Start activity
                        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
                    }
                });
    }

    /**
     * Create 'home' drawer item.
     *
     * @param activity Activity that creating the drawer item.
     * @return 'Home' drawer item.
     */
    public static DrawerItem createHome(@NonNull final MainActivity activity) {
        // Create 'home' drawer item
        return new DrawerItem()
                // Set icon
                .setImage(IconUtils.getIcon(activity, FontAwesomeIcons.fa_home))
                // Set text
                .setTextPrimary(activity.getString(R.string.menu_home))
                // Set click listener
                .setOnItemClickListener(new DrawerItem.OnItemClickListener() {
                    @Override
                    public void onClick(@NonNull final DrawerItem item, final long id, final int position) {
                        // Open home page
                        activity.openHomePage();
                        // Close menu
                        activity.closeMenu();
                    }
                });
    }

}
