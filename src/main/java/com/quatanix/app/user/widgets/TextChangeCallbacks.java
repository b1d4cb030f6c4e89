/*
 * Declares the setters an input widget exposes for its digit count, margin, bottom-line colors and
 * height, and selected background, plus a two-method text callback with a no-op implementation.
 */
package com.quatanix.app.user.widgets;

public interface TextChangeCallbacks {

    void setFigures(int figures);

    void setVerCodeMargin(int margin);

    void setBottomSelectedColor(int color);

    void setBottomNormalColor(int color);

    void setSelectedBackgroundColor(int color);

    void setBottomLineHeight(int height);

    void setOnVerificationCodeChangedListener(TextChangeCallback callback);

    /**
     * 文本改变回调
     */
    interface TextChangeCallback {
        /**
         * The parameters have the same shape as Android's TextWatcher.onTextChanged, while onText
         * receives only the text.
         */
        void onTextChanged(CharSequence s, int start, int before, int count);

        void onText(CharSequence s);
    }

    /**
     * 默认空实现
     */
    class EmptyTextChangeCallback implements TextChangeCallback {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onText(CharSequence s) {

        }
    }
}
