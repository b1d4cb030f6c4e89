package com.syronix.page.callback;

import android.view.View;

/**
 * Base of the view callbacks that a page binds to its web view.
 */
public abstract class BaseCallback implements View.OnLayoutChangeListener {
}
