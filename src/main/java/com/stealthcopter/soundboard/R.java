package com.stealthcopter.soundboard;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static int icon;

        static {
            icon = 2130837504;
        }
    }

    public static final class string {
        public static int app_name;
        public static int hello;

        static {
            hello = 2130903040;
            app_name = 2130903041;
        }
    }
}
