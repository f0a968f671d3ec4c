package com.quatalix.androidarsenal.util;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quatalix.androidarsenal.R;
import com.pixplicity.easyprefs.library.Prefs;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Dialog utils.
 */

public final class DialogUtils {

    /**
     * Preference key for first dialog.
     */
    private static final String SHOW_FIRST_DIALOG = "showFirstDialog";

    // Prevent instantiation
    private DialogUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Show 'exit' dialog.
     *
     * @param activity Activity that calling the dialog.
     */
    public static void showExitDialog(@NonNull final Activity activity) {
        // Create dialog
        final MaterialDialog dialog = new MaterialDialog(activity)
                // Set title
                .setTitle(activity.getString(R.string.dialog_exit_title))
                // Set message
                .setMessage(activity.getString(R.string.dialog_exit_message));
        // Set positive button
        dialog.setPositiveButton(activity.getString(R.string.dialog_exit_yes), new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View view) {
                // Finish activity (= exit)
                activity.finish();
            }
        });
        // Set negative button
        dialog.setNegativeButton(activity.getString(R.string.dialog_exit_no), dismissDialog(dialog));
        // Show dialog
        show(activity, dialog);
    }

    /**
     * Show 'network error' dialog.
     *
     * @param activity Activity that calling the dialog.
     * @param repeat   Code executed on 'repeat' button click.
     */
    public static void showNetworkErrorDialog(@NonNull final Activity activity, @NonNull final Runnable repeat) {
        // Create dialog
        final MaterialDialog dialog = new MaterialDialog(activity)
                // Set title
                .setTitle(activity.getString(R.string.dialog_error_title))
                // Set message
                .setMessage(activity.getString(R.string.dialog_error_message));
        // Set positive button
        dialog.setPositiveButton(activity.getString(R.string.dialog_error_repeat), new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View view) {
                // Execute code
                repeat.run();
                // Dismiss dialog
                dialog.dismiss();
            }
        });
        // Set negative button
        dialog.setNegativeButton(activity.getString(R.string.dialog_error_close), dismissDialog(dialog));
        // Show dialog
        show(activity, dialog);
    }

    /**
     * Show 'first' dialog. If the dialog is not shown previously.
     *
     * @param activity Activity that calling the dialog.
     */
    public static void showFirstDialogIfNecessary(@NonNull final Activity activity) {
        // Get show first dialog
        final boolean showFirstDialog = Prefs.getBoolean(SHOW_FIRST_DIALOG, true);
        // If we should show first dialog
        if (showFirstDialog) {
            // Set false for show first dialog
            Prefs.putBoolean(SHOW_FIRST_DIALOG, false);
            // Show first dialog
            showFirstDialog(activity);
        }
    }

    /**
     * Show first dialog.
     *
     * @param activity Activity that calling the dialog.
     */
    private static void showFirstDialog(@NonNull final Activity activity) {
        // Create dialog
        final MaterialDialog dialog = new MaterialDialog(activity)
                // Set title
                .setTitle(activity.getString(R.string.dialog_first_title))
                // Set message
                .setMessage(activity.getString(R.string.dialog_first_message));
        // Set positive button
        dialog.setPositiveButton(activity.getString(R.string.dialog_first_ok), dismissDialog(dialog));
        // Show dialog
        show(activity, dialog);
    }

    /**
     * Create a click listener that dismisses 'dialog'.
     *
     * @param dialog Dialog to dismiss.
     * @return Click listener dismissing the dialog.
     */
    private static View.OnClickListener dismissDialog(@NonNull final MaterialDialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                dialog.dismiss();
            }
        };
    }

    /**
     * Show 'dialog'.
     *
     * @param activity Activity that calls the dialog.
     * @param dialog   Dialog to show.
     */
    private static void show(@Nullable final Activity activity, @NonNull final MaterialDialog dialog) {
        // If we have an activity and is not finishing
        if ((activity != null) && (!activity.isFinishing())) {
            // Show dialog
            dialog.show();
        }
    }

}
