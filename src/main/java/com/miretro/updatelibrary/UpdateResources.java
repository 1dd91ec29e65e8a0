/*
 * Holds hard-coded int string resource ids that the update code passes to getString,
 * AlertDialog.Builder and DownloadManager.Request instead of reading a generated R class. Because
 * the values are literals, each must match the id the build assigns to that string; a mismatch
 * shows the wrong text or makes the lookup throw Resources.NotFoundException. Static final int
 * literals are inlined into callers at compile time, so changing a value requires recompiling
 * every class that uses it.
 */
package com.miretro.updatelibrary;

public final class UpdateResources {
    /**
     * Public and empty; the class holds only static constants, so instances carry no data.
     */
    public UpdateResources() {
    }

    /**
     * Names run alphabetically with strictly increasing, distinct values; keep new entries unique
     * so no two names resolve to the same string.
     */
    public static final class Strings {
        public static final int abc_action_bar_home_description = 2131558400;
        public static final int abc_action_bar_up_description = 2131558401;
        public static final int abc_action_menu_overflow_description = 2131558402;
        public static final int abc_action_mode_done = 2131558403;
        public static final int abc_activity_chooser_view_see_all = 2131558404;
        public static final int abc_activitychooserview_choose_application = 2131558405;
        public static final int abc_capital_off = 2131558406;
        public static final int abc_capital_on = 2131558407;
        public static final int abc_font_family_body_1_material = 2131558408;
        public static final int abc_font_family_body_2_material = 2131558409;
        public static final int abc_font_family_button_material = 2131558410;
        public static final int abc_font_family_caption_material = 2131558411;
        public static final int abc_font_family_display_1_material = 2131558412;
        public static final int abc_font_family_display_2_material = 2131558413;
        public static final int abc_font_family_display_3_material = 2131558414;
        public static final int abc_font_family_display_4_material = 2131558415;
        public static final int abc_font_family_headline_material = 2131558416;
        public static final int abc_font_family_menu_material = 2131558417;
        public static final int abc_font_family_subhead_material = 2131558418;
        public static final int abc_font_family_title_material = 2131558419;
        public static final int abc_search_hint = 2131558420;
        public static final int abc_searchview_description_clear = 2131558421;
        public static final int abc_searchview_description_query = 2131558422;
        public static final int abc_searchview_description_search = 2131558423;
        public static final int abc_searchview_description_submit = 2131558424;
        public static final int abc_searchview_description_voice = 2131558425;
        public static final int abc_shareactionprovider_share_with = 2131558426;
        public static final int abc_shareactionprovider_share_with_application = 2131558427;
        public static final int abc_toolbar_collapse_description = 2131558428;
        public static final int app_no_new_update = 2131558430;
        public static final int appbar_scrolling_view_behavior = 2131558431;
        public static final int bottom_sheet_behavior = 2131558432;
        public static final int cancel_recording_voice = 2131558435;
        public static final int character_counter_pattern = 2131558436;
        /**
         * Description on the DownloadManager notification used below Android O, alongside
         * update_title.
         */
        public static final int click_after_download = 2131558437;
        public static final int copied_to_clipboard = 2131558438;
        public static final int copy_link = 2131558440;
        public static final int day_ago = 2131558446;
        /**
         * Labels for the update dialog's buttons: the positive one starts the permission request
         * and download, and the negative one only closes the dialog.
         */
        public static final int dialogNegativeButton = 2131558447;
        public static final int dialogPositiveButton = 2131558448;
        /**
         * Formatted by getString with the progress int as its only argument, so the text needs one
         * integer placeholder; at 35 percent it is filled with 35.
         */
        public static final int download_progress = 2131558449;
        /**
         * Used twice after a download finishes: as the log message and as the final notification
         * text.
         */
        public static final int download_success = 2131558450;
        public static final int find = 2131558451;
        public static final int hour_ago = 2131558452;
        public static final int menu_copy_link = 2131558455;
        public static final int menu_open_with = 2131558458;
        public static final int menu_refresh = 2131558459;
        public static final int menu_share_via = 2131558461;
        public static final int minute_ago = 2131558463;
        public static final int mm_dd_format = 2131558464;
        public static final int month_ago = 2131558465;
        /**
         * Passed with the storage permission request when the user accepts the update.
         */
        public static final int need_file_permission = 2131558466;
        /**
         * Title of the update dialog, whose body is the caller's message.
         */
        public static final int newUpdateAvailable = 2131558467;
        public static final int open_with = 2131558469;
        public static final int password_toggle_content_description = 2131558470;
        public static final int path_password_eye = 2131558471;
        public static final int path_password_eye_mask_strike_through = 2131558472;
        public static final int path_password_eye_mask_visible = 2131558473;
        public static final int path_password_strike_through = 2131558474;
        public static final int permission_cancel = 2131558475;
        public static final int permission_failed = 2131558476;
        public static final int permission_name_calendar = 2131558477;
        public static final int permission_name_camera = 2131558478;
        public static final int permission_name_contacts = 2131558479;
        public static final int permission_name_location = 2131558480;
        public static final int permission_name_microphone = 2131558481;
        public static final int permission_name_phone = 2131558482;
        public static final int permission_name_sensors = 2131558483;
        public static final int permission_name_sms = 2131558484;
        public static final int permission_name_storage = 2131558485;
        public static final int permission_ok = 2131558486;
        public static final int refresh = 2131558488;
        public static final int search_menu_title = 2131558490;
        public static final int secend_ago = 2131558491;
        public static final int share_via = 2131558492;
        public static final int status_bar_notification_info_overflow = 2131558493;
        public static final int time_too_short_to_record = 2131558501;
        /**
         * Title of the DownloadManager notification below Android O.
         */
        public static final int update_title = 2131558507;
        public static final int week_ago = 2131558508;
        public static final int year_ago = 2131558509;
        public static final int yesterday = 2131558510;

        /**
         * Public and empty, like the outer constructor.
         */
        public Strings() {
        }
    }
}
