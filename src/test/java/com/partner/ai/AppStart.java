/*
 * Starts BackendStandIn and points the app's environment and router preferences at its base URL.
 * It then launches InitActivity with the package's launch intent and walks through consent to
 * IndexActivity. The show helper prints a screen's visible texts and renders its view tree into a
 * PNG, with texts walking the tree recursively. Try-with-resources closes the server only after
 * both screens are captured, so every request made during the run can reach it.
 */
package com.partner.ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.quatanix.app.IndexActivity;
import com.quatanix.app.InitActivity;
import com.syronix.appfactory.common.PreferenceStore;
import com.syronix.appfactory.debug.DebugPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendStandIn;

/**
 * The app's start on this machine (README: "Start the app"): the back-end stand-in on 127.0.0.1,
 * the app pointed at it through its own settings, then the launcher activity under Robolectric.
 * It agrees to the privacy dialog, opens the home screen, prints what each screen shows and saves
 * each as a picture under target/app-start/. Not a test (surefire's patterns don't match it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * A relative path, so the pictures land under the working directory of the run.
     */
    private final File out = new File("target/app-start");

    @Test
    public void start() throws Exception {
        // mkdirs creates any missing parent folders and leaves an existing folder as it is.
        out.mkdirs();
        try (BackendStandIn server = BackendStandIn.start()) {
            Application app = RuntimeEnvironment.getApplication();
            // Every setting is written before any activity is created. They carry the server's
            // base URL and the router path with its appId and osType query.
            PreferenceStore.getInstance().putString("env", "TEMP");
            PreferenceStore.getInstance().putString("env_content", server.baseUrl());
            new DebugPreferences(app).putValue("use_https", false);
            new DebugPreferences(app).putValue("router_url", "TEMP");
            new DebugPreferences(app).putValue("edit_router_value", server.baseUrl() + "/hub/module/list?appId=talkapp&osType=android");
            System.out.println("back end: " + server.baseUrl());

            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity init = Robolectric.buildActivity(InitActivity.class, launcher).setup().get();
            // The consent dialog is taken to be the most recent dialog shown while InitActivity
            // was set up.
            Dialog consent = ShadowDialog.getLatestDialog();
            show("1-privacy", init, consent.getWindow().getDecorView());

            // Clicking button2 agrees. The next activity start may only be recorded once
            // main-thread work runs, hence the polling below.
            consent.findViewById(R.id.button2).performClick();
            Intent next = null;
            // Up to 200 rounds of draining the main looper and sleeping 50 ms, about 10 s. It
            // stops once the application has recorded an activity start.
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(50);
            }
            System.out.println("agreed; next screen: " + (next == null ? "none" : next.getComponent().getClassName()));
            // Robolectric only records the started intent, so the home screen is built from it by
            // hand.
            IndexActivity home = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
            TabLayout tabs = home.findViewById(R.id.index_home_tab_layout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // A tab with a custom view prints the texts inside it; any other tab prints its
                // own text.
                View tab = tabs.getTabAt(i).getCustomView();
                System.out.println("tab " + i + ": " + (tab == null ? tabs.getTabAt(i).getText() : texts(tab)));
            }
            shadowOf(Looper.getMainLooper()).idle();
            show("2-home", home, home.getWindow().getDecorView());
        }
    }

    /**
     * A dialog's or an unlaid-out view reports width 0. In that case the root is measured at
     * exactly 1080 px wide and at most 1920 px high, then laid out at its measured size, so the
     * bitmap below gets a real size.
     */
    private void show(String name, Activity activity, View root) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + name + "): " + texts(root));
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // The bitmap matches the root's size. Drawing real pixels relies on the NATIVE graphics
        // mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(out, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   picture: " + file.getPath());
    }

    /**
     * Hidden views and their subtrees add nothing. A WebView is checked before the group case,
     * because it is a ViewGroup, and gives its last loaded URL instead of its children. A TextView
     * gives its text in brackets, and a group gives its children's texts in order, each entry
     * ending with a space.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof WebView) {
            return "[page " + shadowOf((WebView) view).getLastLoadedUrl() + "] ";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
