package com.tencent.tendinsv;

public final class R {

    public static final class drawable {

        public static final int umcsdk_login_btn_bg=0x7f0701cc;
        public static final int umcsdk_return_bg=0x7f0701cd;
        public static final int umcsdk_uncheck_image=0x7f0701ce;

        private drawable() {
        }
    }

    public static final class id {
        public static final int captcha_web= 0x7f0800c3;

        private id() {
        }
    }

    public static final class layout {

        public static final int layout_tendinsv_captcha= 0x7f0b00a2;

        private layout() {
        }
    }
}
