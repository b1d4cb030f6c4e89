/*
 * Opens the share dialog through the page bridge, taps the friends share entry, and checks the
 * toast text shown when the share app is absent.
 */
package com.syronix.appfactory.hybrid.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.syronix.appfactory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The page's share dialog; WeChat is never installed here. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void weChatFriendsWithoutWeChatSaysItIsNotInstalled() {
        PageBridge page = new PageBridge(RuntimeEnvironment.getApplication());
        page.call("openShareDialog", "{}");
        // getLatestDialog is the dialog that openShareDialog just showed. The looper is idled
        // after the click so that any work the click posted runs before the toast is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_share_ll_wechat_friends).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.syronix.design.R.id.uxc_toast_message);
        assertEquals("未安装微信，分享失败", text.getText().toString());
    }
}
