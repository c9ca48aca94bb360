/*
 * Gives names to a long run of int constants, one per drawable, for use wherever Android code
 * expects a drawable resource ID, such as ContextCompat.getDrawable or ImageView.setImageResource.
 * The class holds only public static final int fields and a private constructor, so it carries no
 * state and is reached only through its static names. Each field is a compile-time constant, so
 * javac copies its number into every class that reads it, and a changed value here reaches those
 * callers only when they are rebuilt. Names run in ASCII order and values rise strictly with them,
 * so no two names share a number.
 */
package com.dorverio.worklibrary;

/**
 * Being final with a private constructor, the class can be neither extended nor instantiated, and
 * every field is read statically, for example R$drawable.ic_close, with no object in hand.
 */
public final class R$drawable {
  /**
   * Lowest value in the class; from here each following field is one greater than the one above
   * it, except where a comment below notes a jump. The leading underscore sorts before every
   * lowercase letter in ASCII, which is why this name comes first.
   */
  public static final int _xpopup_shadow = 2131230740;
  
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230741;
  
  public static final int abc_action_bar_item_background_material = 2131230742;
  
  public static final int abc_btn_borderless_material = 2131230743;
  
  public static final int abc_btn_check_material = 2131230744;
  
  public static final int abc_btn_check_material_anim = 2131230745;
  
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;
  
  public static final int abc_btn_colored_material = 2131230748;
  
  public static final int abc_btn_default_mtrl_shape = 2131230749;
  
  public static final int abc_btn_radio_material = 2131230750;
  
  public static final int abc_btn_radio_material_anim = 2131230751;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230752;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230753;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230754;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230755;
  
  public static final int abc_cab_background_internal_bg = 2131230756;
  
  public static final int abc_cab_background_top_material = 2131230757;
  
  public static final int abc_cab_background_top_mtrl_alpha = 2131230758;
  
  public static final int abc_control_background_material = 2131230759;
  
  public static final int abc_dialog_material_background = 2131230760;
  
  public static final int abc_edit_text_material = 2131230761;
  
  public static final int abc_ic_ab_back_material = 2131230762;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230763;
  
  public static final int abc_ic_clear_material = 2131230764;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230765;
  
  public static final int abc_ic_go_search_api_material = 2131230766;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230767;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230768;
  
  public static final int abc_ic_menu_overflow_material = 2131230769;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230770;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230771;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230772;
  
  public static final int abc_ic_search_api_material = 2131230773;
  
  public static final int abc_ic_voice_search_api_material = 2131230774;
  
  public static final int abc_item_background_holo_dark = 2131230775;
  
  public static final int abc_item_background_holo_light = 2131230776;
  
  public static final int abc_list_divider_material = 2131230777;
  
  public static final int abc_list_divider_mtrl_alpha = 2131230778;
  
  public static final int abc_list_focused_holo = 2131230779;
  
  public static final int abc_list_longpressed_holo = 2131230780;
  
  public static final int abc_list_pressed_holo_dark = 2131230781;
  
  public static final int abc_list_pressed_holo_light = 2131230782;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230783;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230784;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230785;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230786;
  
  public static final int abc_list_selector_holo_dark = 2131230787;
  
  public static final int abc_list_selector_holo_light = 2131230788;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230789;
  
  public static final int abc_popup_background_mtrl_mult = 2131230790;
  
  public static final int abc_ratingbar_indicator_material = 2131230791;
  
  public static final int abc_ratingbar_material = 2131230792;
  
  public static final int abc_ratingbar_small_material = 2131230793;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230794;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230795;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230796;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230797;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230798;
  
  public static final int abc_seekbar_thumb_material = 2131230799;
  
  public static final int abc_seekbar_tick_mark_material = 2131230800;
  
  public static final int abc_seekbar_track_material = 2131230801;
  
  public static final int abc_spinner_mtrl_am_alpha = 2131230802;
  
  public static final int abc_spinner_textfield_background_material = 2131230803;
  
  public static final int abc_star_black_48dp = 2131230804;
  
  public static final int abc_star_half_black_48dp = 2131230805;
  
  public static final int abc_switch_thumb_material = 2131230806;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230807;
  
  public static final int abc_tab_indicator_material = 2131230808;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
  
  public static final int abc_text_cursor_material = 2131230810;
  
  public static final int abc_text_select_handle_left_mtrl = 2131230811;
  
  public static final int abc_text_select_handle_middle_mtrl = 2131230812;
  
  public static final int abc_text_select_handle_right_mtrl = 2131230813;
  
  public static final int abc_textfield_activated_mtrl_alpha = 2131230814;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230815;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230816;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230817;
  
  public static final int abc_textfield_search_material = 2131230818;
  
  /**
   * Because these fields are constant variables, any of them can be a case label in a switch on an
   * int, and since the values are strictly increasing, no two labels from this class can ever
   * collide.
   */
  public static final int abc_vector_test = 2131230819;
  
  public static final int avd_hide_password = 2131230820;
  
  public static final int avd_show_password = 2131230821;
  
  /**
   * The run jumps from 2131230821 to 2131230823, so 2131230822 has no name in this class, and a
   * switch or comparison looking for it will match none of these fields.
   */
  public static final int bg_ble_measure = 2131230823;
  
  public static final int bg_ble_remeasure = 2131230824;
  
  public static final int bg_blue_point = 2131230825;
  
  public static final int bg_border_black = 2131230826;
  
  public static final int bg_border_card = 2131230827;
  
  public static final int bg_bottom_white_popup_6 = 2131230828;
  
  public static final int bg_category_normal = 2131230829;
  
  public static final int bg_category_select = 2131230830;
  
  public static final int bg_circle_gray = 2131230831;
  
  public static final int bg_circle_like = 2131230832;
  
  public static final int bg_circle_red = 2131230833;
  
  /**
   * Jumps from 2131230833 to 2131230835, leaving 2131230834 unnamed here.
   */
  public static final int bg_collect = 2131230835;
  
  public static final int bg_comment = 2131230836;
  
  public static final int bg_device_state = 2131230837;
  
  public static final int bg_edit = 2131230838;
  
  public static final int bg_empty = 2131230839;
  
  public static final int bg_end_point = 2131230840;
  
  public static final int bg_float_rec_white_1stroke_50dp = 2131230841;
  
  public static final int bg_gray_point = 2131230842;
  
  public static final int bg_gray_round = 2131230843;
  
  public static final int bg_green_point = 2131230844;
  
  public static final int bg_health = 2131230845;
  
  public static final int bg_host_bottom = 2131230846;
  
  public static final int bg_host_bottom_line = 2131230847;
  
  /**
   * Jumps from 2131230847 to 2131230849, leaving 2131230848 unnamed here.
   */
  public static final int bg_my_collect = 2131230849;
  
  public static final int bg_my_collect_new_bg = 2131230850;
  
  public static final int bg_no_collect = 2131230851;
  
  public static final int bg_no_comment = 2131230852;
  
  /**
   * Jumps from 2131230852 to 2131230854, leaving 2131230853 unnamed here.
   */
  public static final int bg_popup_comment = 2131230854;
  
  /**
   * Jumps again, from 2131230854 to 2131230856, leaving 2131230855 unnamed; these two skips sit
   * one field apart.
   */
  public static final int bg_primary = 2131230856;
  
  public static final int bg_private_home = 2131230857;
  
  public static final int bg_progress = 2131230858;
  
  public static final int bg_progress_yellow = 2131230859;
  
  public static final int bg_red_bottom_20 = 2131230860;
  
  public static final int bg_red_point = 2131230861;
  
  /**
   * Jumps from 2131230861 to 2131230863, leaving 2131230862 unnamed here.
   */
  public static final int bg_search = 2131230863;
  
  public static final int bg_status_ended = 2131230864;
  
  public static final int bg_status_ongoing = 2131230865;
  
  public static final int bg_step_point = 2131230866;
  
  public static final int bg_stroke_white_2dp = 2131230867;
  
  public static final int bg_top_white_popup_6 = 2131230868;
  
  public static final int bg_transparent = 2131230869;
  
  public static final int bg_video_item = 2131230870;
  
  public static final int bg_village = 2131230871;
  
  public static final int bg_vip = 2131230872;
  
  public static final int bg_white_13 = 2131230873;
  
  public static final int bg_white_6 = 2131230874;
  
  public static final int bg_white_popup_10 = 2131230875;
  
  public static final int bg_white_popup_20 = 2131230876;
  
  public static final int bg_yellow_point = 2131230877;
  
  public static final int bg_zone_k28 = 2131230878;
  
  public static final int bg_zone_k29 = 2131230879;
  
  public static final int bottom_error_icon = 2131230880;
  
  public static final int bottom_selected_icon = 2131230881;
  
  public static final int bottom_unselected_icon = 2131230882;
  
  public static final int brvah_sample_footer_loading = 2131230883;
  
  public static final int brvah_sample_footer_loading_progress = 2131230884;
  
  public static final int btn_checkbox_checked_mtrl = 2131230885;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230886;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131230887;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230888;
  
  public static final int btn_radio_off_mtrl = 2131230889;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230890;
  
  public static final int btn_radio_on_mtrl = 2131230891;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230892;
  
  public static final int design_bottom_navigation_item_background = 2131230893;
  
  public static final int design_fab_background = 2131230894;
  
  public static final int design_ic_visibility = 2131230895;
  
  public static final int design_ic_visibility_off = 2131230896;
  
  public static final int design_password_eye = 2131230897;
  
  public static final int design_snackbar_background = 2131230898;
  
  public static final int dialog_bg_type_10 = 2131230899;
  
  public static final int dkplayer_battery_level = 2131230900;
  
  public static final int dkplayer_ic_action_arrow_back = 2131230901;
  
  public static final int dkplayer_ic_action_autorenew = 2131230902;
  
  public static final int dkplayer_ic_action_battery = 2131230903;
  
  public static final int dkplayer_ic_action_battery_10 = 2131230904;
  
  public static final int dkplayer_ic_action_battery_20 = 2131230905;
  
  public static final int dkplayer_ic_action_battery_30 = 2131230906;
  
  public static final int dkplayer_ic_action_battery_40 = 2131230907;
  
  public static final int dkplayer_ic_action_battery_50 = 2131230908;
  
  public static final int dkplayer_ic_action_battery_60 = 2131230909;
  
  public static final int dkplayer_ic_action_battery_70 = 2131230910;
  
  public static final int dkplayer_ic_action_battery_80 = 2131230911;
  
  public static final int dkplayer_ic_action_battery_90 = 2131230912;
  
  public static final int dkplayer_ic_action_brightness = 2131230913;
  
  public static final int dkplayer_ic_action_close = 2131230914;
  
  public static final int dkplayer_ic_action_fast_forward = 2131230915;
  
  public static final int dkplayer_ic_action_fast_rewind = 2131230916;
  
  public static final int dkplayer_ic_action_fullscreen = 2131230917;
  
  public static final int dkplayer_ic_action_fullscreen_exit = 2131230918;
  
  public static final int dkplayer_ic_action_lock_close = 2131230919;
  
  public static final int dkplayer_ic_action_lock_open = 2131230920;
  
  public static final int dkplayer_ic_action_pause = 2131230921;
  
  public static final int dkplayer_ic_action_play_arrow = 2131230922;
  
  public static final int dkplayer_ic_action_replay = 2131230923;
  
  public static final int dkplayer_ic_action_volume_off = 2131230924;
  
  public static final int dkplayer_ic_action_volume_up = 2131230925;
  
  public static final int dkplayer_layer_progress_bar = 2131230926;
  
  public static final int dkplayer_progress_loading = 2131230927;
  
  public static final int dkplayer_seekbar_thumb = 2131230928;
  
  public static final int dkplayer_seekbar_thumb_normal = 2131230929;
  
  public static final int dkplayer_seekbar_thumb_pressed = 2131230930;
  
  public static final int dkplayer_selector_full_screen_button = 2131230931;
  
  public static final int dkplayer_selector_lock_button = 2131230932;
  
  public static final int dkplayer_selector_play_button = 2131230933;
  
  public static final int dkplayer_shape_back_bg = 2131230934;
  
  public static final int dkplayer_shape_play_bg = 2131230935;
  
  public static final int dkplayer_shape_standard_controller_top_bg = 2131230936;
  
  public static final int dkplayer_shape_stardard_controller_bottom_bg = 2131230937;
  
  public static final int dkplayer_shape_status_view_btn = 2131230938;
  
  public static final int drawable_f7 = 2131230939;
  
  public static final int drawable_ff = 2131230940;
  
  public static final int empty_drawable = 2131230941;
  
  /**
   * Inserting a new name anywhere in this list without renumbering would break the rule that
   * values rise with the ASCII order of names; code that relies on that order, such as a binary
   * search over these values, depends on it holding.
   */
  public static final int exo_controls_fastforward = 2131230942;
  
  public static final int exo_controls_fullscreen_enter = 2131230943;
  
  public static final int exo_controls_fullscreen_exit = 2131230944;
  
  public static final int exo_controls_next = 2131230945;
  
  public static final int exo_controls_pause = 2131230946;
  
  public static final int exo_controls_play = 2131230947;
  
  public static final int exo_controls_previous = 2131230948;
  
  public static final int exo_controls_repeat_all = 2131230949;
  
  public static final int exo_controls_repeat_off = 2131230950;
  
  public static final int exo_controls_repeat_one = 2131230951;
  
  public static final int exo_controls_rewind = 2131230952;
  
  public static final int exo_controls_shuffle_off = 2131230953;
  
  public static final int exo_controls_shuffle_on = 2131230954;
  
  public static final int exo_controls_vr = 2131230955;
  
  public static final int exo_edit_mode_logo = 2131230956;
  
  public static final int exo_ic_audiotrack = 2131230957;
  
  public static final int exo_ic_check = 2131230958;
  
  public static final int exo_ic_chevron_left = 2131230959;
  
  public static final int exo_ic_chevron_right = 2131230960;
  
  public static final int exo_ic_default_album_image = 2131230961;
  
  public static final int exo_ic_forward = 2131230962;
  
  public static final int exo_ic_fullscreen_enter = 2131230963;
  
  public static final int exo_ic_fullscreen_exit = 2131230964;
  
  public static final int exo_ic_pause_circle_filled = 2131230965;
  
  public static final int exo_ic_play_circle_filled = 2131230966;
  
  public static final int exo_ic_rewind = 2131230967;
  
  public static final int exo_ic_settings = 2131230968;
  
  public static final int exo_ic_skip_next = 2131230969;
  
  public static final int exo_ic_skip_previous = 2131230970;
  
  public static final int exo_ic_speed = 2131230971;
  
  public static final int exo_ic_subtitle_off = 2131230972;
  
  public static final int exo_ic_subtitle_on = 2131230973;
  
  public static final int exo_icon_circular_play = 2131230974;
  
  public static final int exo_icon_fastforward = 2131230975;
  
  public static final int exo_icon_fullscreen_enter = 2131230976;
  
  public static final int exo_icon_fullscreen_exit = 2131230977;
  
  public static final int exo_icon_next = 2131230978;
  
  public static final int exo_icon_pause = 2131230979;
  
  public static final int exo_icon_play = 2131230980;
  
  public static final int exo_icon_previous = 2131230981;
  
  public static final int exo_icon_repeat_all = 2131230982;
  
  public static final int exo_icon_repeat_off = 2131230983;
  
  public static final int exo_icon_repeat_one = 2131230984;
  
  public static final int exo_icon_rewind = 2131230985;
  
  public static final int exo_icon_shuffle_off = 2131230986;
  
  public static final int exo_icon_shuffle_on = 2131230987;
  
  public static final int exo_icon_stop = 2131230988;
  
  public static final int exo_icon_vr = 2131230989;
  
  public static final int exo_notification_fastforward = 2131230990;
  
  public static final int exo_notification_next = 2131230991;
  
  public static final int exo_notification_pause = 2131230992;
  
  public static final int exo_notification_play = 2131230993;
  
  public static final int exo_notification_previous = 2131230994;
  
  public static final int exo_notification_rewind = 2131230995;
  
  public static final int exo_notification_small_icon = 2131230996;
  
  public static final int exo_notification_stop = 2131230997;
  
  public static final int exo_rounded_rectangle = 2131230998;
  
  public static final int exo_styled_controls_audiotrack = 2131230999;
  
  public static final int exo_styled_controls_check = 2131231000;
  
  public static final int exo_styled_controls_fastforward = 2131231001;
  
  public static final int exo_styled_controls_fullscreen_enter = 2131231002;
  
  public static final int exo_styled_controls_fullscreen_exit = 2131231003;
  
  public static final int exo_styled_controls_next = 2131231004;
  
  public static final int exo_styled_controls_overflow_hide = 2131231005;
  
  public static final int exo_styled_controls_overflow_show = 2131231006;
  
  public static final int exo_styled_controls_pause = 2131231007;
  
  public static final int exo_styled_controls_play = 2131231008;
  
  public static final int exo_styled_controls_previous = 2131231009;
  
  public static final int exo_styled_controls_repeat_all = 2131231010;
  
  public static final int exo_styled_controls_repeat_off = 2131231011;
  
  public static final int exo_styled_controls_repeat_one = 2131231012;
  
  public static final int exo_styled_controls_rewind = 2131231013;
  
  public static final int exo_styled_controls_settings = 2131231014;
  
  public static final int exo_styled_controls_shuffle_off = 2131231015;
  
  public static final int exo_styled_controls_shuffle_on = 2131231016;
  
  public static final int exo_styled_controls_speed = 2131231017;
  
  public static final int exo_styled_controls_subtitle_off = 2131231018;
  
  public static final int exo_styled_controls_subtitle_on = 2131231019;
  
  public static final int exo_styled_controls_vr = 2131231020;
  
  public static final int fab_add = 2131231021;
  
  /**
   * Jumps from 2131231021 to 2131231024, a gap of two values, 2131231022 and 2131231023, with no
   * name in this class.
   */
  public static final int fab_top = 2131231024;
  
  public static final int fab_vis = 2131231025;
  
  public static final int ic_activity_location = 2131231026;
  
  public static final int ic_activity_time = 2131231027;
  
  public static final int ic_arrow_circle_down = 2131231028;
  
  public static final int ic_arrow_down = 2131231029;
  
  public static final int ic_arrow_left = 2131231030;
  
  public static final int ic_arrow_right = 2131231031;
  
  public static final int ic_arrow_upward = 2131231032;
  
  public static final int ic_ble_device2 = 2131231033;
  
  public static final int ic_ble_logo = 2131231034;
  
  public static final int ic_calories = 2131231035;
  
  public static final int ic_check = 2131231036;
  
  public static final int ic_circle = 2131231037;
  
  public static final int ic_circle_yes = 2131231038;
  
  public static final int ic_close = 2131231039;
  
  public static final int ic_close_black = 2131231040;
  
  public static final int ic_combo_custom = 2131231041;
  
  public static final int ic_combo_custom_green = 2131231042;
  
  public static final int ic_combo_recommend = 2131231043;
  
  public static final int ic_combo_recommend_green = 2131231044;
  
  public static final int ic_custom = 2131231045;
  
  public static final int ic_custom_green = 2131231046;
  
  public static final int ic_device_manager = 2131231047;
  
  public static final int ic_down_triangle = 2131231048;
  
  public static final int ic_empty_star = 2131231049;
  
  public static final int ic_eye = 2131231050;
  
  public static final int ic_eye_off = 2131231051;
  
  public static final int ic_flashlight = 2131231052;
  
  public static final int ic_float_cancel = 2131231053;
  
  public static final int ic_green_dot = 2131231054;
  
  public static final int ic_health_boy = 2131231055;
  
  public static final int ic_health_date = 2131231056;
  
  public static final int ic_health_home = 2131231057;
  
  public static final int ic_health_info_basal_metabolic_rate = 2131231058;
  
  public static final int ic_health_info_bmi = 2131231059;
  
  public static final int ic_health_info_body_age = 2131231060;
  
  public static final int ic_health_info_body_rate = 2131231061;
  
  public static final int ic_health_info_bone_mass = 2131231062;
  
  public static final int ic_health_info_bone_rate = 2131231063;
  
  public static final int ic_health_info_chart_back = 2131231064;
  
  public static final int ic_health_info_far_weight = 2131231065;
  
  public static final int ic_health_info_fat = 2131231066;
  
  public static final int ic_health_info_green_back = 2131231067;
  
  public static final int ic_health_info_heartnum = 2131231068;
  
  public static final int ic_health_info_heartrate = 2131231069;
  
  public static final int ic_health_info_muscle_mass = 2131231070;
  
  public static final int ic_health_info_protein = 2131231071;
  
  public static final int ic_health_info_subcutaneous_fat_percentage = 2131231072;
  
  public static final int ic_health_info_visceral_fat_rate = 2131231073;
  
  public static final int ic_health_info_water = 2131231074;
  
  public static final int ic_health_info_weight = 2131231075;
  
  public static final int ic_health_report = 2131231076;
  
  public static final int ic_heart_empty = 2131231077;
  
  public static final int ic_heart_fill = 2131231078;
  
  public static final int ic_heart_fill_gray = 2131231079;
  
  /**
   * Jumps from 2131231079 to 2131231081, leaving 2131231080 unnamed here.
   */
  public static final int ic_item_health_blue_info = 2131231081;
  
  public static final int ic_item_health_green_info = 2131231082;
  
  public static final int ic_item_health_orange_info = 2131231083;
  
  public static final int ic_item_health_red_info = 2131231084;
  
  public static final int ic_launcher_background = 2131231085;
  
  /**
   * Jumps from 2131231085 to 2131231088, leaving 2131231086 and 2131231087 unnamed here.
   */
  public static final int ic_link = 2131231088;
  
  public static final int ic_loacation = 2131231089;
  
  public static final int ic_logo = 2131231090;
  
  public static final int ic_more = 2131231091;
  
  public static final int ic_more_arrow = 2131231092;
  
  public static final int ic_mtrl_checked_circle = 2131231093;
  
  public static final int ic_mtrl_chip_checked_black = 2131231094;
  
  public static final int ic_mtrl_chip_checked_circle = 2131231095;
  
  public static final int ic_mtrl_chip_close_circle = 2131231096;
  
  public static final int ic_neizang = 2131231097;
  
  public static final int ic_no_bound = 2131231098;
  
  public static final int ic_no_wifi = 2131231099;
  
  public static final int ic_orange_dot = 2131231100;
  
  public static final int ic_orange_more = 2131231101;
  
  public static final int ic_pause = 2131231102;
  
  public static final int ic_play = 2131231103;
  
  public static final int ic_point_loading = 2131231104;
  
  /**
   * Jumps from 2131231104 to 2131231110, so the five values 2131231105 through 2131231109 have no
   * name in this class.
   */
  public static final int ic_pregnancy_tip = 2131231110;
  
  public static final int ic_private_recipe = 2131231111;
  
  public static final int ic_progress_blue_back = 2131231112;
  
  public static final int ic_progress_green_back = 2131231113;
  
  public static final int ic_progress_orange_back = 2131231114;
  
  public static final int ic_progress_red_back = 2131231115;
  
  public static final int ic_recipe_code = 2131231116;
  
  public static final int ic_recommend = 2131231117;
  
  public static final int ic_recommend_green = 2131231118;
  
  public static final int ic_refresh = 2131231119;
  
  public static final int ic_refresh_feast = 2131231120;
  
  public static final int ic_search = 2131231121;
  
  public static final int ic_search_cooked = 2131231122;
  
  public static final int ic_send_comment = 2131231123;
  
  public static final int ic_set_book = 2131231124;
  
  public static final int ic_set_right_arrow = 2131231125;
  
  public static final int ic_setting_arrow = 2131231126;
  
  public static final int ic_time_green = 2131231127;
  
  public static final int ic_top = 2131231128;
  
  public static final int ic_video_zoom = 2131231129;
  
  public static final int ic_warning = 2131231130;
  
  public static final int ic_wifi = 2131231131;
  
  public static final int ic_wifi_connected = 2131231132;
  
  public static final int ic_x = 2131231133;
  
  public static final int ic_yellow_dot = 2131231134;
  
  public static final int ico = 2131231135;
  
  public static final int imuxuan = 2131231136;
  
  public static final int layer_tab_indicator = 2131231137;
  
  public static final int line_gradient_bg_shape = 2131231138;
  
  public static final int loading = 2131231139;
  
  public static final int lock = 2131231140;
  
  public static final int material_ic_calendar_black_24dp = 2131231141;
  
  public static final int material_ic_clear_black_24dp = 2131231142;
  
  public static final int material_ic_edit_black_24dp = 2131231143;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231144;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231145;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 2131231146;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 2131231147;
  
  public static final int md_beautiful = 2131231148;
  
  public static final int md_custom = 2131231149;
  
  public static final int md_easy = 2131231150;
  
  public static final int md_exquisite = 2131231151;
  
  public static final int md_family = 2131231152;
  
  public static final int md_female = 2131231153;
  
  public static final int md_slim = 2131231154;
  
  public static final int menu_bg_btn_border_200dp = 2131231155;
  
  public static final int menu_bg_circle_yellow = 2131231156;
  
  public static final int menu_bg_gray_5dp = 2131231157;
  
  public static final int menu_ic_category_confinement_meal = 2131231158;
  
  public static final int menu_ic_category_fitness_meal = 2131231159;
  
  public static final int menu_ic_fitting_butterfly_stick = 2131231160;
  
  public static final int menu_ic_fitting_electronic_scale = 2131231161;
  
  public static final int menu_ic_fitting_filter_basket = 2131231162;
  
  public static final int menu_ic_fitting_kneading_knife = 2131231163;
  
  public static final int menu_ic_fitting_lid = 2131231164;
  
  public static final int menu_ic_fitting_measuring_cup = 2131231165;
  
  public static final int menu_ic_fitting_mixing_cup = 2131231166;
  
  public static final int menu_ic_fitting_mixing_knife = 2131231167;
  
  public static final int menu_ic_fitting_scraper = 2131231168;
  
  public static final int menu_ic_fitting_steamer = 2131231169;
  
  public static final int menu_ic_fitting_steamer_cover = 2131231170;
  
  public static final int menu_ic_fitting_wok_knife = 2131231171;
  
  public static final int menu_red_collect = 2131231172;
  
  public static final int menu_white_collect = 2131231173;
  
  public static final int mtrl_dialog_background = 2131231174;
  
  public static final int mtrl_dropdown_arrow = 2131231175;
  
  public static final int mtrl_ic_arrow_drop_down = 2131231176;
  
  public static final int mtrl_ic_arrow_drop_up = 2131231177;
  
  public static final int mtrl_ic_cancel = 2131231178;
  
  public static final int mtrl_ic_error = 2131231179;
  
  public static final int mtrl_popupmenu_background = 2131231180;
  
  public static final int mtrl_popupmenu_background_dark = 2131231181;
  
  public static final int mtrl_tabs_default_indicator = 2131231182;
  
  public static final int navigation_empty_icon = 2131231183;
  
  public static final int notification_action_background = 2131231184;
  
  public static final int notification_bg = 2131231185;
  
  public static final int notification_bg_low = 2131231186;
  
  public static final int notification_bg_low_normal = 2131231187;
  
  public static final int notification_bg_low_pressed = 2131231188;
  
  public static final int notification_bg_normal = 2131231189;
  
  public static final int notification_bg_normal_pressed = 2131231190;
  
  public static final int notification_icon_background = 2131231191;
  
  public static final int notification_template_icon_bg = 2131231192;
  
  public static final int notification_template_icon_low_bg = 2131231193;
  
  public static final int notification_tile_bg = 2131231194;
  
  public static final int notify_panel_notification_icon_bg = 2131231195;
  
  /**
   * The largest jump in the class: from 2131231195 to 2131231258, a difference of 63, so the 62
   * values 2131231196 through 2131231257 match none of these fields.
   */
  public static final int pxjh = 2131231258;
  
  public static final int sel_combo_custom = 2131231259;
  
  public static final int sel_combo_recipe = 2131231260;
  
  public static final int sel_combo_recommend = 2131231261;
  
  public static final int sel_custom = 2131231262;
  
  public static final int sel_player = 2131231263;
  
  public static final int sel_recommend = 2131231264;
  
  public static final int select_circle_point_gray = 2131231265;
  
  public static final int select_health_bg_solid_text_white = 2131231266;
  
  public static final int select_health_bg_solid_white = 2131231267;
  
  public static final int select_health_calendar_bg_red = 2131231268;
  
  public static final int select_health_radio_bg_selector_20_radius = 2131231269;
  
  public static final int select_health_sex_radio_selector = 2131231270;
  
  public static final int select_main_tab_cloud = 2131231271;
  
  public static final int select_main_tab_group = 2131231272;
  
  public static final int select_main_tab_personal = 2131231273;
  
  public static final int select_main_tab_recipe = 2131231274;
  
  public static final int select_preference_radio_bg_selector = 2131231275;
  
  public static final int selector_bg_category_color = 2131231276;
  
  public static final int selector_password_check_box = 2131231277;
  
  public static final int shadow = 2131231278;
  
  public static final int shape_rectangle_gray_10 = 2131231279;
  
  public static final int shape_ring_gray = 2131231280;
  
  public static final int style_exceed_progress = 2131231281;
  
  public static final int style_progress = 2131231282;
  
  public static final int tab_combo_indicator = 2131231283;
  
  public static final int test_custom_background = 2131231284;
  
  public static final int test_level_drawable = 2131231285;
  
  public static final int tooltip_frame_dark = 2131231286;
  
  public static final int tooltip_frame_light = 2131231287;
  
  public static final int unlock = 2131231288;
  
  public static final int utils_toast_bg = 2131231289;
  
  public static final int video_back = 2131231290;
  
  public static final int video_backward_icon = 2131231291;
  
  public static final int video_brightness_6_white_36dp = 2131231292;
  
  public static final int video_click_error_selector = 2131231293;
  
  public static final int video_click_pause_selector = 2131231294;
  
  public static final int video_click_play_selector = 2131231295;
  
  public static final int video_dialog_progress = 2131231296;
  
  public static final int video_dialog_progress_bg = 2131231297;
  
  public static final int video_enlarge = 2131231298;
  
  public static final int video_error_normal = 2131231299;
  
  public static final int video_error_pressed = 2131231300;
  
  public static final int video_forward_icon = 2131231301;
  
  public static final int video_jump_btn_bg = 2131231302;
  
  public static final int video_loading = 2131231303;
  
  public static final int video_loading_bg = 2131231304;
  
  public static final int video_pause_normal = 2131231305;
  
  public static final int video_pause_pressed = 2131231306;
  
  public static final int video_play_normal = 2131231307;
  
  public static final int video_play_pressed = 2131231308;
  
  public static final int video_progress = 2131231309;
  
  public static final int video_seek_progress = 2131231310;
  
  public static final int video_seek_thumb = 2131231311;
  
  public static final int video_seek_thumb_normal = 2131231312;
  
  public static final int video_seek_thumb_pressed = 2131231313;
  
  public static final int video_shrink = 2131231314;
  
  public static final int video_small_close = 2131231315;
  
  public static final int video_title_bg = 2131231316;
  
  public static final int video_volume_icon = 2131231317;
  
  public static final int video_volume_progress_bg = 2131231318;
  
  public static final int zxl_flashlight_off = 2131231319;
  
  public static final int zxl_flashlight_on = 2131231320;
  
  /**
   * Highest value in the class, 2131231321, which is 16252326 below Integer.MAX_VALUE
   * (2147483647), so every constant here is a positive int.
   */
  public static final int zxl_flashlight_selector = 2131231321;
  
  /**
   * Private, so no code outside this class can call it. Together with the final modifier, this
   * keeps the class as a pure holder of static names that is never instantiated.
   */
  private R$drawable() {}
}
