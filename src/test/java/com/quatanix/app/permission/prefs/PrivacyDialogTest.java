/*
 * Shows PrivacyDialog over a plain Activity and checks its message and buttons. The message
 * carries three clickable spans, and the second starts PermissionWebActivity with a policy address
 * in the INPUT_URL extra. button1 dismisses the dialog and reports onDecline, and button2 on a
 * second dialog reports onAccept. The callback only records method names, so the order of calls is
 * checked as one string.
 */
package com.quatanix.app.permission.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.partner.ai.R;
import com.quatanix.app.permission.activity.PermissionWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The consent dialog opens its policy links inside the app and hands each button to the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyDialogTest {

    @Test
    public void linksOpenInAppAndButtonsReachCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records callbacks in arrival order. The final assertion expects the decline from the
        // first dialog, then the accept from the second.
        List<String> calls = new ArrayList<>();
        PrivacyDialog.PrivacyCallback callback = new PrivacyDialog.PrivacyCallback() {
            @Override
            public void onAccept() {
                calls.add("onAccept");
            }

            @Override
            public void onDecline() {
                calls.add("onDecline");
            }
        };

        new PrivacyDialog(activity).show(callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content_message);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        // Calling onClick on the span opens the link directly, with no touch dispatch needed.
        links[1].onClick(content);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionWebActivity.class.getName(), opened.getComponent().getClassName());
        // The link passes its address to the web screen in the INPUT_URL extra.
        assertEquals("https://policy.example/privacy/child-privacy", opened.getStringExtra("INPUT_URL"));

        // Declining must also close the dialog, not just report to the callback.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());

        // A new dialog is shown because the first one was dismissed. Its button2 gives the second
        // recorded call.
        new PrivacyDialog(activity).show(callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals("[onDecline, onAccept]", calls.toString());
    }
}
