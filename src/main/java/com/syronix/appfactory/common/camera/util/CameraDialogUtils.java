/*
 * Shows a one-button message dialog whose button opens this app's system settings page and logs
 * the tap with an authorization type.
 */
package com.syronix.appfactory.common.camera.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syronix.appfactory.R;
import com.syronix.appfactory.base.EventTracker;
import com.syronix.design.dialog.DialogBuilderFactory;

public class CameraDialogUtils {

    /**
     * Builds a details-settings intent for this app's package using a "package:" URI. A null
     * activity is ignored.
     */
    public static void openAppSettings(Activity context) {
        if (context != null) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * Inflates the single-button layout and fills in the title, message and button text. The same
     * factory instance is captured by the click handler, so the button dismisses exactly the
     * dialog this factory shows.
     */
    public static void showSingleButtonDialog(Activity activity, String title, String message, String btnText, int authType) {
        DialogBuilderFactory factory = new DialogBuilderFactory();
        final View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_single_button_show_message, null, false);

        TextView titleTv = contentView.findViewById(R.id.index_dialog_title);
        titleTv.setText(title);

        TextView messageTv = contentView.findViewById(R.id.index_dialog_message);
        messageTv.setText(message);

        TextView settingTv = contentView.findViewById(R.id.bt_register);
        settingTv.setText(btnText);
        settingTv.setOnClickListener(v -> {
            factory.dismiss();
            openAppSettings(activity);
            // authType is logged as its decimal string; for example, 2 is sent as "2".
            EventTracker.instance.trackNamedEvent("F47_012", "authType", String.valueOf(authType));
        });

        factory.viewDialog(activity)
                .setView(contentView)
                .show();
    }
}
