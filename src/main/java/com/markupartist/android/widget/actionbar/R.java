package com.markupartist.android.widget.actionbar;

public final class R {
    public static final class attr {
        /**
         * from xml type: string
         */
        public static final int title=0x7f01000e;
    }
    public static final class color {
        /**
         * from xml type: color
         */
        public static final int actionbar_background_end=0x7f06000d;
        /**
         * from xml type: color
         */
        public static final int actionbar_background_item_pressed_end=0x7f06000f;
        /**
         * from xml type: color
         */
        public static final int actionbar_background_item_pressed_start=0x7f06000e;
        /**
         * from xml type: color
         */
        public static final int actionbar_background_start=0x7f06000c;
        /**
         * from xml type: color
         */
        public static final int actionbar_separator=0x7f06000a;
        /**
         * from xml type: color
         */
        public static final int actionbar_title=0x7f06000b;
    }
    public static final class dimen {
        /**
         * from xml type: dimension
         */
        public static final int actionbar_height=0x7f090000;
        /**
         * from xml type: dimension
         */
        public static final int actionbar_item_height=0x7f090001;
        /**
         * from xml type: dimension
         */
        public static final int actionbar_item_width=0x7f090002;
    }
    public static final class drawable {
        /**
         * from xml type: drawable
         */
        public static final int actionbar_back_indicator=0x7f020001;
        /**
         * from xml type: drawable
         */
        public static final int actionbar_background=0x7f020002;
        /**
         * from xml type: drawable
         */
        public static final int actionbar_btn=0x7f020003;
        /**
         * from xml type: drawable
         */
        public static final int actionbar_btn_normal=0x7f020004;
        /**
         * from xml type: drawable
         */
        public static final int actionbar_btn_pressed=0x7f020005;
        /**
         * from xml type: drawable
         */
        public static final int ic_action_save=0x7f020037;
        /**
         * from xml type: drawable
         */
        public static final int ic_action_search=0x7f020038;
        /**
         * from xml type: drawable
         */
        public static final int ic_search=0x7f02004d;
        /**
         * from xml type: drawable
         */
        public static final int icon=0x7f02006f;
    }
    public static final class id {
        /**
         * from xml type: id
         */
        public static final int actionbar_actions=0x7f07000b;
        /**
         * from xml type: id
         */
        public static final int actionbar_home=0x7f070006;
        /**
         * from xml type: id
         */
        public static final int actionbar_home_bg=0x7f070008;
        /**
         * from xml type: id
         */
        public static final int actionbar_home_btn=0x7f070009;
        /**
         * from xml type: id
         */
        public static final int actionbar_home_is_back=0x7f07000a;
        /**
         * from xml type: id
         */
        public static final int actionbar_home_logo=0x7f070007;
        /**
         * from xml type: id
         */
        public static final int actionbar_item=0x7f07000e;
        /**
         * from xml type: id
         */
        public static final int actionbar_progress=0x7f07000c;
        /**
         * from xml type: id
         */
        public static final int actionbar_title=0x7f07000d;
        /**
         * from xml type: id
         */
        public static final int screen=0x7f070005;
    }
    public static final class layout {
        /**
         * from xml type: layout
         */
        public static final int actionbar=0x7f030000;
        /**
         * from xml type: layout
         */
        public static final int actionbar_item=0x7f030001;
    }
    public static final class string {
        /**
         * from xml type: string
         */
        public static final int actionbar_activity_not_found=0x7f080018;
        /**
         * from xml type: string
         */
        public static final int app_name=0x7f080017;
        /**
         * from xml type: string
         */
        public static final int hello=0x7f080015;
        /**
         * from xml type: string
         */
        public static final int search_hint=0x7f080016;
    }
    public static final class style {
        /**
         * from xml type: style
         */
        public static final int ActionBar=0x7f0a0000;
        /**
         * from xml type: style
         */
        public static final int ActionBarHomeItem=0x7f0a0002;
        /**
         * from xml type: style
         */
        public static final int ActionBarHomeLogo=0x7f0a0003;
        /**
         * from xml type: style
         */
        public static final int ActionBarItem=0x7f0a0001;
        /**
         * from xml type: style
         */
        public static final int ActionBarProgressBar=0x7f0a0004;
    }
    /**
     * Attributes that can be used with a ActionBar.
     * @see #ActionBar_title
     */
    public static final class styleable {
        /**
          @attr name com.markupartist.android.widget.actionbar:title
        */
        public static final int ActionBar_title = 0;
        public static final int[] ActionBar = {
            0x7f01000e
        };
    };
    public static final class xml {
        /**
         * from xml type: xml
         */
        public static final int searchable=0x7f040000;
    }
}
