/*
 * Builds a debug screen in code: a switch bound to the stored web-debugging flag, and a scrolling
 * text of the saved route model. Each toggle writes the flag as 1 or 0 and applies it to web
 * content debugging at once. The route text is read once in onCreate.
 */
package com.syronix.page.activity.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.syronix.common.H5PluginPreference;
import com.syronix.config.HybridPreferenceUtils;
import com.syronix.plugin.R;
import com.syronix.router.HybridStorage;
import com.syronix.router.RouteModel;

/**
 * Debug page of the hybrid layer: turns remote debugging of the web pages on or off and shows
 * the route table in effect.
 */
public class DebugHybridActivity extends Activity {

    public static Intent createIntent(Context context) {
        return new Intent(context, DebugHybridActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.debug_hybrid_title);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        Switch debugging = new Switch(this);
        debugging.setText(R.string.debug_hybrid_web_debugging);
        // Only a stored value of exactly 1 shows as on; any other value shows as off.
        debugging.setChecked(HybridPreferenceUtils.getInt(H5PluginPreference.HYBRID_USE_DEBUGGING_ENABLED) == 1);
        debugging.setOnCheckedChangeListener((button, checked) -> {
            // The stored flag and the web debugging setting change together on every toggle.
            HybridPreferenceUtils.setInt(H5PluginPreference.HYBRID_USE_DEBUGGING_ENABLED, checked ? 1 : 0);
            com.syronix.common.web.WebView.setWebContentsDebuggingEnabled(checked);
        });
        layout.addView(debugging);

        TextView routes = new TextView(this);
        RouteModel model = HybridStorage.load();
        // With no saved model a fixed message shows; otherwise the model appears as indented JSON
        // from Gson. The text does not refresh while the screen is open.
        if (model == null) {
            routes.setText(R.string.debug_hybrid_no_routes);
        } else {
            routes.setText(new GsonBuilder().setPrettyPrinting().create().toJson(model));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(routes);
        layout.addView(scroll);
        setContentView(layout);
    }
}
