/*
 * Shows a modal privacy-consent dialog whose body is HTML with links, and reports the user's
 * choice through PrivacyCallback. show builds the content view, turns each anchor in the HTML into
 * a LinkSpan that opens the linked page in PermissionWebActivity, wires the two buttons to decline
 * and accept, and reshapes the dialog window through a DialogModifier before showing it. The same
 * Activity is used to build the dialog, to check whether showing is still possible, and to start
 * link pages.
 */
package com.quatanix.app.permission.prefs;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.ActivityDialog;
import com.baidu.homework.common.ui.dialog.DialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogModifier;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.partner.ai.R;
import com.quatanix.app.permission.activity.PermissionWebActivity;

public class PrivacyDialog {

    /**
     * onAccept is reported by button2 and onDecline by button1.
     */
    public interface PrivacyCallback {
        void onAccept();
        void onDecline();
    }

    /**
     * Host for the dialog and for starting link pages; may be null, which makes show do nothing.
     */
    private Activity activity;

    /**
     * Three anchors in this HTML become clickable LinkSpans in setHtmlContent; other markup only
     * shapes the paragraphs.
     */
    private String privacyText = "<p>尊敬的快练英语用户，您好！</p><p>为保护您的个人隐私权限，我们将按法律法规" +
            "采取相应安全保护措施，尽力保护您的个人信息安全可控。关于您个人信息的相关问题，详见<a " +
            "href=https://policy.example/privacy/user-privacy>用户隐私政策</a>、<a " +
            "href=https://policy.example/privacy/child-privacy>儿童隐私政策</a>和<a " +
            "href=https://policy.example/privacy/user-service>用户服务协议</a>。后续您可以在App的个人中心-" +
            "关于我们中再次查看所有政策内容。</p><p>请您充分了解在使用本软件过程中我们可能收集、使用或共享您个人信息的情况，在您同意App隐私政策后，" +
            "使用App过程中，我们可能根据业务的实际需要收集您的设备信息，以保障您的账户安全；电话权限，以用于手机号一键登录；麦克风权限，以方便您可以" +
            "保存或上传自由对话或口语练习的录音内容，届时将向您申请授权。我们会采用行业内领先的安全技术来保护您的个人信息。</p>";

    public PrivacyDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final PrivacyCallback callback) {
        // A null or finishing activity skips the dialog entirely, and the callback is then never
        // called.
        if (isActivityGone()) {
            return;
        }

        final ActivityDialog dialog = new ActivityDialog();
        DialogBuilder builder = dialog.createBuilder(activity);
        View mContentView = View.inflate(activity, R.layout.dialog_privacy_policy, null);
        TextView titleText = mContentView.findViewById(R.id.title_text);
        titleText.setText("快练英语用户须知");
        TextView contentText = mContentView.findViewById(R.id.content_message);
        setHtmlContent(privacyText, contentText);
        // Each button dismisses the dialog before calling back, so the callback runs with the
        // dialog already closed; a null callback just closes it.
        mContentView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                if (callback != null) {
                    callback.onDecline();
                }
            }
        });
        mContentView.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                if (callback != null) {
                    callback.onAccept();
                }
            }
        });
        builder.content(mContentView);
        // Back presses and outside taps do not cancel, leaving the two buttons as the ways to
        // close it.
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        // Stretches the dialog to fill its parent, centred with 28dp side margins; any exception
        // is printed and the dialog still shows with its default layout.
        builder.modifier(new DialogModifier() {
            @Override
            protected void customModify(AlertController controller, View viewGroup) {
                super.customModify(controller, viewGroup);
                try {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    params.leftMargin = ScreenUtil.dp2px(28f);
                    params.rightMargin = ScreenUtil.dp2px(28f);
                    viewGroup.setLayoutParams(params);

                    // Clears the builder's padding around the custom view so the inflated layout
                    // sets its own spacing.
                    View customContent = viewGroup.findViewById(R.id.custom_content);
                    if (customContent != null) {
                        customContent.setPadding(0, 0, 0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.show();
    }

    /**
     * 设置含有<a></a>的html内容，并把超链接的点击事件加上
     */
    private void setHtmlContent(String htmlText, TextView tv) {
        // Anchor spans are read from the parsed text first, because clearSpans also strips them
        // from the copy. Their start and end come from html, which is still untouched and has the
        // same character offsets as ssb, so a link over offsets 40 to 46 is re-added over 40 to
        // 46. Other styling from the HTML is dropped by clearSpans.
        Spanned html = Html.fromHtml(htmlText);
        URLSpan[] urlSpans = html.getSpans(0, html.length(), URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(html);
        ssb.clearSpans();
        for (URLSpan urlSpan : urlSpans) {
            LinkSpan linkSpan = new LinkSpan(urlSpan.getURL());
            ssb.setSpan(linkSpan, html.getSpanStart(urlSpan), html.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ssb);
        // Without LinkMovementMethod the TextView does not send taps to ClickableSpan, so the
        // links would not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Replaces URLSpan so a tap opens the address in-app instead of through an outside viewer.
     */
    private class LinkSpan extends ClickableSpan {
        String addr = "";
        public LinkSpan(String address){
            addr = address;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link colour from the base draw state but removes the underline.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            activity.startActivity(PermissionWebActivity.createIntent(activity, addr));
        }
    }

    private boolean isActivityGone() {
        return activity == null || activity.isFinishing();
    }

}
