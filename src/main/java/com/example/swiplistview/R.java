package com.example.swiplistview;

public final class R {
    public static final class attr {
        public static final int slideAnimationTime = 2130771968;
        public static final int slideLeftAction = 2130771970;
        public static final int slideMode = 2130771969;
        public static final int slideRightAction = 2130771971;
    }
    public static final class id {
        public static final int both = 2131034115;
        public static final int left = 2131034113;
        public static final int none = 2131034112;
        public static final int reveal = 2131034117;
        public static final int right = 2131034114;
        public static final int scroll = 2131034116;
        public static final int slide_id_front_view = 2131034118;
        public static final int slide_id_left_back_view = 2131034119;
        public static final int slide_id_right_back_view = 2131034120;
    }
    public static final class styleable {
        public static final int[] SlideListView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static final int SlideListView_slideAnimationTime = 0;
        public static final int SlideListView_slideMode = 1;
        public static final int SlideListView_slideLeftAction = 2;
        public static final int SlideListView_slideRightAction = 3;
    }
}
