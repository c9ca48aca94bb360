/*
 * Holds the integer ids of the layout resources that this module's Java code passes to Android
 * calls such as LayoutInflater.inflate or Activity.setContentView. The class has no methods and no
 * mutable state. It is only a namespace of public static final int constants. The values rise
 * strictly from the first field to the last, in the same order as the alphabetically sorted names,
 * but the sequence has gaps. No code should therefore derive one id from another by arithmetic.
 */
package com.jaldetra.common;

/**
 * Final with only static members and a private constructor, so it can neither be subclassed nor
 * instantiated, and every use is a direct read of a field.
 */
public final class R$layout {
   /**
    * Each id is an opaque handle that Resources resolves at runtime to the layout of the same
    * name. Since every field is a plain int, the compiler cannot catch an id passed where a
    * different resource type is expected; such a mistake only shows up when the call runs.
    */
   public static final int _xpopup_adapter_text = 2131558400;
   public static final int _xpopup_adapter_text_match = 2131558401;
   public static final int _xpopup_attach_impl_list = 2131558402;
   public static final int _xpopup_attach_popup_view = 2131558403;
   public static final int _xpopup_bottom_impl_list = 2131558404;
   public static final int _xpopup_bottom_popup_view = 2131558405;
   public static final int _xpopup_center_impl_confirm = 2131558406;
   public static final int _xpopup_center_impl_list = 2131558407;
   public static final int _xpopup_center_impl_loading = 2131558408;
   public static final int _xpopup_center_popup_view = 2131558409;
   public static final int _xpopup_divider = 2131558410;
   public static final int _xpopup_drawer_popup_view = 2131558411;
   public static final int _xpopup_fullscreen_popup_view = 2131558412;
   public static final int _xpopup_image_viewer_popup_view = 2131558413;
   /**
    * This field and the next have names that differ only by an underscore, and they hold different
    * values, 2131558414 and 2131558415. Each therefore names its own layout, and one cannot stand
    * in for the other.
    */
   public static final int _xpopup_part_shadow_popup_view = 2131558414;
   public static final int _xpopup_partshadow_popup_view = 2131558415;
   public static final int abc_action_bar_title_item = 2131558416;
   public static final int abc_action_bar_up_container = 2131558417;
   public static final int abc_action_menu_item_layout = 2131558418;
   public static final int abc_action_menu_layout = 2131558419;
   public static final int abc_action_mode_bar = 2131558420;
   public static final int abc_action_mode_close_item_material = 2131558421;
   public static final int abc_activity_chooser_view = 2131558422;
   public static final int abc_activity_chooser_view_list_item = 2131558423;
   public static final int abc_alert_dialog_button_bar_material = 2131558424;
   public static final int abc_alert_dialog_material = 2131558425;
   public static final int abc_alert_dialog_title_material = 2131558426;
   public static final int abc_cascading_menu_item_layout = 2131558427;
   public static final int abc_dialog_title_material = 2131558428;
   public static final int abc_expanded_menu_layout = 2131558429;
   public static final int abc_list_menu_item_checkbox = 2131558430;
   public static final int abc_list_menu_item_icon = 2131558431;
   public static final int abc_list_menu_item_layout = 2131558432;
   public static final int abc_list_menu_item_radio = 2131558433;
   public static final int abc_popup_menu_header_item_layout = 2131558434;
   public static final int abc_popup_menu_item_layout = 2131558435;
   public static final int abc_screen_content_include = 2131558436;
   public static final int abc_screen_simple = 2131558437;
   public static final int abc_screen_simple_overlay_action_mode = 2131558438;
   public static final int abc_screen_toolbar = 2131558439;
   public static final int abc_search_dropdown_item_icons_2line = 2131558440;
   public static final int abc_search_view = 2131558441;
   public static final int abc_select_dialog_material = 2131558442;
   public static final int abc_tooltip = 2131558443;
   /**
    * The values jump here from 2131558443 to 2131558502, a gap of 59. Stepping from one id by
    * adding 1 would land on numbers that no field in this class declares.
    */
   public static final int brvah_quick_view_load_more = 2131558502;
   public static final int commentview = 2131558505;
   public static final int common_number_picker_material = 2131558506;
   public static final int custom_dialog = 2131558507;
   public static final int design_bottom_navigation_item = 2131558510;
   public static final int design_bottom_sheet_dialog = 2131558511;
   public static final int design_layout_snackbar = 2131558512;
   public static final int design_layout_snackbar_include = 2131558513;
   public static final int design_layout_tab_icon = 2131558514;
   public static final int design_layout_tab_text = 2131558515;
   public static final int design_menu_item_action_area = 2131558516;
   public static final int design_navigation_item = 2131558517;
   public static final int design_navigation_item_header = 2131558518;
   public static final int design_navigation_item_separator = 2131558519;
   public static final int design_navigation_item_subheader = 2131558520;
   public static final int design_navigation_menu = 2131558521;
   public static final int design_navigation_menu_item = 2131558522;
   public static final int design_text_input_end_icon = 2131558523;
   public static final int design_text_input_start_icon = 2131558524;
   /**
    * The numbered header and footer styles, together with the default header, have distinct ids
    * from 2131558525 to 2131558531. Choosing a style by its number needs an explicit mapping from
    * each number to its field, because nothing here promises that the values stay consecutive.
    */
   public static final int dialog_footer_style_1 = 2131558525;
   public static final int dialog_footer_style_2 = 2131558526;
   public static final int dialog_footer_style_3 = 2131558527;
   public static final int dialog_header_style_1 = 2131558528;
   public static final int dialog_header_style_2 = 2131558529;
   public static final int dialog_header_style_3 = 2131558530;
   public static final int dialog_header_style_default = 2131558531;
   /**
    * Each field is a constant variable, so reading it, for example
    * dkplayer_layout_standard_controller, does not trigger initialization of this class. The
    * reader already holds the value 2131558539 as a literal.
    */
   public static final int dkplayer_layout_complete_view = 2131558534;
   public static final int dkplayer_layout_error_view = 2131558535;
   public static final int dkplayer_layout_gesture_control_view = 2131558536;
   public static final int dkplayer_layout_live_control_view = 2131558537;
   public static final int dkplayer_layout_prepare_view = 2131558538;
   public static final int dkplayer_layout_standard_controller = 2131558539;
   public static final int dkplayer_layout_title_view = 2131558540;
   public static final int dkplayer_layout_vod_control_view = 2131558541;
   public static final int en_floating_view = 2131558542;
   public static final int exo_list_divider = 2131558543;
   public static final int exo_player_control_view = 2131558544;
   public static final int exo_player_view = 2131558545;
   public static final int exo_styled_player_control_ffwd_button = 2131558546;
   public static final int exo_styled_player_control_rewind_button = 2131558547;
   public static final int exo_styled_player_control_view = 2131558548;
   public static final int exo_styled_player_view = 2131558549;
   public static final int exo_styled_settings_list = 2131558550;
   public static final int exo_styled_settings_list_item = 2131558551;
   public static final int exo_styled_sub_settings_list_item = 2131558552;
   public static final int exo_track_selection_dialog = 2131558553;
   public static final int footer_layout = 2131558555;
   public static final int item_comment = 2131558586;
   public static final int item_loadmore = 2131558587;
   public static final int item_reply = 2131558592;
   /**
    * Every value in the class is distinct, so these fields can serve together as case labels in
    * one switch. For example, case mtrl_alert_dialog (2131558599) and case
    * mtrl_alert_dialog_actions (2131558600) never collide.
    */
   public static final int mtrl_alert_dialog = 2131558599;
   public static final int mtrl_alert_dialog_actions = 2131558600;
   public static final int mtrl_alert_dialog_title = 2131558601;
   public static final int mtrl_alert_select_dialog_item = 2131558602;
   public static final int mtrl_alert_select_dialog_multichoice = 2131558603;
   public static final int mtrl_alert_select_dialog_singlechoice = 2131558604;
   public static final int mtrl_calendar_day = 2131558605;
   public static final int mtrl_calendar_day_of_week = 2131558606;
   public static final int mtrl_calendar_days_of_week = 2131558607;
   public static final int mtrl_calendar_horizontal = 2131558608;
   public static final int mtrl_calendar_month = 2131558609;
   public static final int mtrl_calendar_month_labeled = 2131558610;
   public static final int mtrl_calendar_month_navigation = 2131558611;
   public static final int mtrl_calendar_months = 2131558612;
   public static final int mtrl_calendar_vertical = 2131558613;
   public static final int mtrl_calendar_year = 2131558614;
   public static final int mtrl_layout_snackbar = 2131558615;
   public static final int mtrl_layout_snackbar_include = 2131558616;
   public static final int mtrl_picker_actions = 2131558617;
   public static final int mtrl_picker_dialog = 2131558618;
   public static final int mtrl_picker_fullscreen = 2131558619;
   public static final int mtrl_picker_header_dialog = 2131558620;
   public static final int mtrl_picker_header_fullscreen = 2131558621;
   public static final int mtrl_picker_header_selection_text = 2131558622;
   public static final int mtrl_picker_header_title_text = 2131558623;
   public static final int mtrl_picker_header_toggle = 2131558624;
   public static final int mtrl_picker_text_input_date = 2131558625;
   public static final int mtrl_picker_text_input_date_range = 2131558626;
   /**
    * An id given to another process, as with RemoteViews, is resolved there against this package's
    * resource table. The number must therefore match the table built alongside this class.
    */
   public static final int notification_action = 2131558645;
   public static final int notification_action_tombstone = 2131558646;
   public static final int notification_media_action = 2131558647;
   public static final int notification_media_cancel_action = 2131558648;
   public static final int notification_template_big_media = 2131558649;
   public static final int notification_template_big_media_custom = 2131558650;
   public static final int notification_template_big_media_narrow = 2131558651;
   public static final int notification_template_big_media_narrow_custom = 2131558652;
   public static final int notification_template_custom_big = 2131558653;
   public static final int notification_template_icon_group = 2131558654;
   public static final int notification_template_lines_media = 2131558655;
   public static final int notification_template_media = 2131558656;
   public static final int notification_template_media_custom = 2131558657;
   public static final int notification_template_part_chronometer = 2131558658;
   public static final int notification_template_part_time = 2131558659;
   /**
    * These two ids, 2131558660 and 2131558661, are consecutive only as a result of the name
    * ordering. The next field jumps by 80, to 2131558741.
    */
   public static final int pager_navigator_layout = 2131558660;
   public static final int pager_navigator_layout_no_scroll = 2131558661;
   public static final int select_dialog_item_material = 2131558741;
   public static final int select_dialog_multichoice_material = 2131558742;
   public static final int select_dialog_singlechoice_material = 2131558743;
   public static final int support_simple_spinner_dropdown_item = 2131558744;
   /**
    * Fields with test names are ordinary public constants like all the others. Nothing in the
    * class marks or separates them, so any caller can reference them.
    */
   public static final int test_action_chip = 2131558745;
   public static final int test_chip_zero_corner_radius = 2131558746;
   public static final int test_design_checkbox = 2131558747;
   public static final int test_design_radiobutton = 2131558748;
   public static final int test_reflow_chipgroup = 2131558749;
   public static final int test_toolbar = 2131558750;
   public static final int test_toolbar_custom_background = 2131558751;
   public static final int test_toolbar_elevation = 2131558752;
   public static final int test_toolbar_surface = 2131558753;
   /**
    * The five text_view ids run from 2131558754 to 2131558758. Each is its own layout, so a caller
    * that picks between these variants must name the specific field it wants.
    */
   public static final int text_view_with_line_height_from_appearance = 2131558754;
   public static final int text_view_with_line_height_from_layout = 2131558755;
   public static final int text_view_with_line_height_from_style = 2131558756;
   public static final int text_view_with_theme_line_height = 2131558757;
   public static final int text_view_without_line_height = 2131558758;
   public static final int utils_toast_view = 2131558759;
   public static final int video_brightness = 2131558760;
   public static final int video_layout_ad = 2131558761;
   public static final int video_layout_custom = 2131558762;
   public static final int video_layout_normal = 2131558763;
   public static final int video_layout_sample_ad = 2131558764;
   public static final int video_layout_standard = 2131558765;
   public static final int video_progress_dialog = 2131558766;
   public static final int video_volume_dialog = 2131558767;
   /**
    * The wheel_picker ids restart after a gap of 14 from video_volume_dialog (2131558767 to
    * 2131558781). This is another place where ids are not contiguous across name prefixes.
    */
   public static final int wheel_picker_date = 2131558781;
   public static final int wheel_picker_datime = 2131558782;
   public static final int wheel_picker_linkage = 2131558783;
   public static final int wheel_picker_number = 2131558784;
   public static final int wheel_picker_option = 2131558785;
   public static final int wheel_picker_time = 2131558786;
   /**
    * This is the last and largest value, 2131558796. Its distance from the first field,
    * 2131558400, is 396, while the class declares only 173 fields, which shows how sparse the
    * sequence is.
    */
   public static final int zxl_capture = 2131558796;

   /**
    * The empty private constructor is the only constructor, so no instance of this class can be
    * created from outside it.
    */
   private R$layout() {
   }
}
