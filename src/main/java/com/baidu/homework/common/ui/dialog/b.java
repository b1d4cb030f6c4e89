package com.baidu.homework.common.ui.dialog;

import android.app.Activity;

/**
 * Shrunk name of {@link ActivityDialog}: a is createBuilder, c is dismissDialog.
 */
public class b extends ActivityDialog {

    public g a(Activity activity) {
        return new g(this, activity);
    }

    public void c() {
        dismissDialog();
    }
}
