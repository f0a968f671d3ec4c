package com.quatalix.androidarsenal.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

import com.quatalix.androidarsenal.R;
import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

/**
 * Icon utils.
 *
 */
public final class IconUtils {

    // Prevent instantiation
    private IconUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Initialize platform specific (ttf) icons module.
     */
    public static void initializeIconify() {
        try {
            // Install font-awesome module
            Iconify.with(new FontAwesomeModule());
        } catch (Throwable t) {
            // Ignore
        }
    }

    /**
     * Get icon for 'context' and 'icon'.
     *
     * @param context Context.
     * @param icon    Icon.
     * @return Icon.
     */
    static Drawable getIcon(@NonNull final Context context, @NonNull final Icon icon) {
        // Get icon with black color
        return getIcon(context, icon, R.color.black);
    }

    /**
     * Get icon for 'context', 'icon' and 'colorRes'.
     *
     * @param context  Context.
     * @param icon     Icon.
     * @param colorRes Color resource id.
     * @return Resulting icon.
     */
    private static Drawable getIcon(@NonNull final Context context, @NonNull final Icon icon, @ColorRes int colorRes) {
        // Get icon size in pixels (from dimension)
        int size = (int) context.getResources().getDimension(R.dimen.menu_icon_size);
        // Create drawable and set color & size
        return new IconDrawable(context, icon).colorRes(colorRes).sizePx(size);
    }

}
