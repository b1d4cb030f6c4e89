/*
 * Screen that shows the text held in a static field in a single TextView, with each lifecycle
 * callback wrapped in APM trace calls. The text is copied into the view during onCreate, so the
 * field must be filled before the activity is launched.
 */
package com.quatanix.app.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.partner.ai.R;
import com.syronix.page.activity.CompatTitleActivity;

public class EmptyLogActivity extends CompatTitleActivity {
    /**
     * Static and shared across instances; whatever it holds when onCreate runs is what appears,
     * and changes after that are not shown until the activity is created again.
     */
    public static String logText = "";

    /**
     * Intent carries no extras; the text travels only through logText.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, EmptyLogActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each trace pair marks entry (true) and exit (false) around the super call, so the traced
        // span covers the framework work.
        ActivityAgent.onTrace("com.quatanix.app.debug.EmptyLogActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // The layout must be set before showLog, because findViewById returns views only from the
        // inflated content.
        setContentView(R.layout.activity_empty_log_);
        showLog();
        ActivityAgent.onTrace("com.quatanix.app.debug.EmptyLogActivity", "onCreate", false);
    }

    private void showLog() {
        TextView log = findViewById(R.id.log);
        log.setText(logText);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.quatanix.app.debug.EmptyLogActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.quatanix.app.debug.EmptyLogActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quatanix.app.debug.EmptyLogActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quatanix.app.debug.EmptyLogActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quatanix.app.debug.EmptyLogActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quatanix.app.debug.EmptyLogActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quatanix.app.debug.EmptyLogActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
