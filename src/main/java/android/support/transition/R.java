package android.support.transition;

public final class R {
    public static final class id {
        public static final int action_container = 0x7f080010;
        public static final int action_divider = 0x7f080012;
        public static final int action_image = 0x7f080013;
        public static final int action_text = 0x7f08001d;
        public static final int actions = 0x7f08001e;
        public static final int async = 0x7f080026;
        public static final int blocking = 0x7f08002b;
        public static final int chronometer = 0x7f080038;
        public static final int forever = 0x7f080071;
        public static final int ghost_view = 0x7f080073;
        public static final int icon = 0x7f080078;
        public static final int icon_group = 0x7f080079;
        public static final int info = 0x7f08007c;
        public static final int italic = 0x7f080080;
        public static final int line1 = 0x7f080085;
        public static final int line3 = 0x7f080086;
        public static final int normal = 0x7f0800a1;
        public static final int notification_background = 0x7f0800a2;
        public static final int notification_main_column = 0x7f0800a3;
        public static final int notification_main_column_container = 0x7f0800a4;
        public static final int parent_matrix = 0x7f0800a9;
        public static final int right_icon = 0x7f0800b2;
        public static final int right_side = 0x7f0800b3;
        public static final int save_image_matrix = 0x7f0800b4;
        public static final int save_non_transition_alpha = 0x7f0800b5;
        public static final int save_scale_type = 0x7f0800b6;
        public static final int tag_transition_group = 0x7f0800e2;
        public static final int text = 0x7f0800e3;
        public static final int text2 = 0x7f0800e4;
        public static final int time = 0x7f0800ea;
        public static final int title = 0x7f0800eb;
        public static final int transition_current_scene = 0x7f0800f4;
        public static final int transition_layout_save = 0x7f0800f5;
        public static final int transition_position = 0x7f0800f6;
        public static final int transition_scene_layoutid_cache = 0x7f0800f7;
        public static final int transition_transform = 0x7f0800f8;
    }
}
