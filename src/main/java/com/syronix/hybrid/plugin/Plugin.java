/*
 * Supplies empty default hooks for plugin loading and activity results, which concrete plugins may
 * override.
 */
package com.syronix.hybrid.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * <p>Base plugin.
 */
public class Plugin implements IPlugin {

    @Override
    public void load() {

    }

    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
