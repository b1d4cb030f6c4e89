package com.android.volley;

import java.io.File;

/**
 * Download callbacks of the app's Volley fork.
 */
public final class h {
    private h() {
    }

    /**
     * Told how a file download ended; both methods do nothing unless overridden.
     */
    public static class a {
        public void a(File file) {
        }

        public void a(String error) {
        }
    }
}
