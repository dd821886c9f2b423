package com.selranor.sdk.wrapper.live;

public final class R {
    public static final class string {
        public static int app_name = 2131886142;
        public static int liveing = 2131887559;

        private string() {
        }
    }

    public static final class drawable {
        public static int small_icon = 2131232878;

        private drawable() {
        }
    }

    private R() {

    }
}
