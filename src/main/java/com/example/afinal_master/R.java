package com.example.afinal_master;

/** Application resources  */
public final class R {

    public static final class style {

        public static final int AppBaseTheme = 2131361804;
        public static final int AppTheme = 2131361939;
    }

    public static final class string {

        public static final int action_settings = 2131230853;
        public static final int app_name = 2131230854;
        public static final int hello_world = 2131230862;
    }

    public static final class menu {

        public static final int main = 2131689472;
    }

    public static final class layout {

        public static final int activity_main = 2130968616;
    }

    public static final class id {

        public static final int action_settings = 2131624569;
    }

    public static final class drawable {

        public static final int ic_launcher = 2130837609;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131296280;
        public static final int activity_vertical_margin = 2131296339;
    }
}
