/*
 * Holds int identifiers for mipmap image entries as public static final constants, one per name,
 * which other code reads through the class name instead of creating objects. Each value keeps the
 * shared prefix 0x7f0f in its upper 16 bits and puts an index in its lower 16 bits. The indices
 * climb by one from 0x0000 in the order of the names, sorted character by character, so a name's
 * position in the list fixes its number.
 */
package com.dorverio.tt;

/**
 * Every field is a static final int with a constant initializer, so Java copies its value into
 * each class that reads it at compile time. Changing a number here therefore has no effect on
 * those callers until they are compiled again.
 */
public final class R$mipmap {
  /**
   * First entry, index zero, so its value is the shared prefix 0x7f0f0000 itself.
   */
  public static final int bg_category=0x7f0f0000;
  public static final int bg_function_type_select=0x7f0f0001;
  public static final int bg_guide=0x7f0f0002;
  public static final int bg_health_info_top=0x7f0f0003;
  public static final int bg_health_tab1=0x7f0f0004;
  public static final int bg_personal=0x7f0f0005;
  public static final int bg_private_home=0x7f0f0006;
  public static final int bg_update=0x7f0f0007;
  public static final int bg_video_empty=0x7f0f0008;
  public static final int bg_zone_home=0x7f0f0009;
  public static final int bg_zone_home_two=0x7f0f000a;
  /**
   * Indices run on without a break across name prefixes: the eleven bg_ entries take 0x0000 to
   * 0x000a, so this one gets 0x000b, which is 11.
   */
  public static final int dialog_close_icon=0x7f0f000b;
  public static final int download_icon=0x7f0f000c;
  public static final int ic_act_location=0x7f0f000d;
  public static final int ic_add_content=0x7f0f000e;
  /**
   * Worked example: 0x7f0f000f minus the prefix 0x7f0f0000 leaves 0x000f, which is 15, this name's
   * position counting from zero.
   */
  public static final int ic_add_device=0x7f0f000f;
  public static final int ic_add_recipe=0x7f0f0010;
  public static final int ic_add_video=0x7f0f0011;
  public static final int ic_arrow_down=0x7f0f0012;
  public static final int ic_arrow_upward=0x7f0f0013;
  public static final int ic_ble_adding=0x7f0f0014;
  public static final int ic_ble_connecting=0x7f0f0015;
  public static final int ic_ble_device=0x7f0f0016;
  /**
   * A name that extends another sorts right after it, so ic_ble_device2 follows ic_ble_device and
   * takes the next index, 0x0017.
   */
  public static final int ic_ble_device2=0x7f0f0017;
  public static final int ic_ble_logo=0x7f0f0018;
  public static final int ic_ble_measuring=0x7f0f0019;
  public static final int ic_ble_not_find=0x7f0f001a;
  public static final int ic_ble_up_scale=0x7f0f001b;
  public static final int ic_chart_date=0x7f0f001c;
  public static final int ic_comment=0x7f0f001d;
  public static final int ic_cook_count=0x7f0f001e;
  public static final int ic_cook_degree=0x7f0f001f;
  public static final int ic_cook_time=0x7f0f0020;
  public static final int ic_cook_weight=0x7f0f0021;
  public static final int ic_delete=0x7f0f0022;
  public static final int ic_detail_back=0x7f0f0023;
  public static final int ic_device_delete=0x7f0f0024;
  public static final int ic_device_evert=0x7f0f0025;
  public static final int ic_device_share=0x7f0f0026;
  public static final int ic_double_arrow=0x7f0f0027;
  public static final int ic_filter=0x7f0f0028;
  public static final int ic_group_search=0x7f0f0029;
  public static final int ic_head_placeholder=0x7f0f002a;
  public static final int ic_health_boy=0x7f0f002b;
  public static final int ic_health_date=0x7f0f002c;
  public static final int ic_health_girl=0x7f0f002d;
  public static final int ic_health_home=0x7f0f002e;
  /**
   * The ic_health_info_ run spans 0x002f through 0x004b, 29 consecutive indices. Inserting a name
   * inside it while keeping the sorted, gap-free numbering would shift every later value in the
   * class by one.
   */
  public static final int ic_health_info_back=0x7f0f002f;
  public static final int ic_health_info_basal_metabolic_rate=0x7f0f0030;
  public static final int ic_health_info_basal_metabolism=0x7f0f0031;
  public static final int ic_health_info_bmi=0x7f0f0032;
  public static final int ic_health_info_body_age=0x7f0f0033;
  public static final int ic_health_info_body_fat_ratio=0x7f0f0034;
  public static final int ic_health_info_body_rate=0x7f0f0035;
  public static final int ic_health_info_body_water=0x7f0f0036;
  public static final int ic_health_info_bone_mass=0x7f0f0037;
  public static final int ic_health_info_bone_rate=0x7f0f0038;
  public static final int ic_health_info_cardiac_index=0x7f0f0039;
  public static final int ic_health_info_chart_arrow_right=0x7f0f003a;
  public static final int ic_health_info_far_weight=0x7f0f003b;
  public static final int ic_health_info_fat=0x7f0f003c;
  public static final int ic_health_info_fat_mass=0x7f0f003d;
  public static final int ic_health_info_green_back=0x7f0f003e;
  /**
   * An underscore sorts before lowercase letters, so heart_rate comes ahead of heartnum and
   * heartrate and takes 0x003f, with those two following at 0x0040 and 0x0041.
   */
  public static final int ic_health_info_heart_rate=0x7f0f003f;
  public static final int ic_health_info_heartnum=0x7f0f0040;
  public static final int ic_health_info_heartrate=0x7f0f0041;
  public static final int ic_health_info_lean_body_mass=0x7f0f0042;
  public static final int ic_health_info_muscle_mass=0x7f0f0043;
  public static final int ic_health_info_protein=0x7f0f0044;
  public static final int ic_health_info_skeletal_muscle_rate=0x7f0f0045;
  public static final int ic_health_info_subcutaneous_fat_percentage=0x7f0f0046;
  public static final int ic_health_info_subcutaneous_fat_rate=0x7f0f0047;
  public static final int ic_health_info_visceral_fat_lv=0x7f0f0048;
  public static final int ic_health_info_visceral_fat_rate=0x7f0f0049;
  public static final int ic_health_info_water=0x7f0f004a;
  public static final int ic_health_info_weight=0x7f0f004b;
  public static final int ic_health_report=0x7f0f004c;
  public static final int ic_health_report_change_trend=0x7f0f004d;
  public static final int ic_health_report_measure=0x7f0f004e;
  public static final int ic_health_report_recommend_menu=0x7f0f004f;
  public static final int ic_health_report_update_info=0x7f0f0050;
  public static final int ic_health_target=0x7f0f0051;
  public static final int ic_host_more=0x7f0f0052;
  public static final int ic_host_recipe_placeholder=0x7f0f0053;
  public static final int ic_host_tab_free_recipes=0x7f0f0054;
  public static final int ic_host_tab_function_recipe=0x7f0f0055;
  public static final int ic_host_tab_recommended_recipe=0x7f0f0056;
  public static final int ic_host_tab_user_recipes=0x7f0f0057;
  public static final int ic_img_add=0x7f0f0058;
  public static final int ic_item_health_blue_info=0x7f0f0059;
  public static final int ic_item_health_green_info=0x7f0f005a;
  public static final int ic_item_health_orange_info=0x7f0f005b;
  public static final int ic_item_health_red_info=0x7f0f005c;
  public static final int ic_loading=0x7f0f005d;
  public static final int ic_lock=0x7f0f005e;
  public static final int ic_logo=0x7f0f005f;
  public static final int ic_logo_black=0x7f0f0060;
  public static final int ic_logo_white=0x7f0f0061;
  public static final int ic_main_fab=0x7f0f0062;
  /**
   * Names with and without the _un suffix sit next to each other, so each pair takes two
   * consecutive indices, here 0x0063 and 0x0064.
   */
  public static final int ic_main_tab_cloud=0x7f0f0063;
  public static final int ic_main_tab_cloud_un=0x7f0f0064;
  public static final int ic_main_tab_group=0x7f0f0065;
  public static final int ic_main_tab_group_un=0x7f0f0066;
  public static final int ic_main_tab_personal=0x7f0f0067;
  public static final int ic_main_tab_personal_un=0x7f0f0068;
  public static final int ic_main_tab_recipe=0x7f0f0069;
  public static final int ic_main_tab_recipe_un=0x7f0f006a;
  public static final int ic_my_collect_activity=0x7f0f006b;
  public static final int ic_my_collect_heart=0x7f0f006c;
  public static final int ic_my_collect_news=0x7f0f006d;
  public static final int ic_my_collect_recipe=0x7f0f006e;
  public static final int ic_my_collect_video=0x7f0f006f;
  public static final int ic_person_item_bg=0x7f0f0070;
  public static final int ic_person_item_list_bg=0x7f0f0071;
  public static final int ic_person_vegetable_basket=0x7f0f0072;
  public static final int ic_personal_collection=0x7f0f0073;
  public static final int ic_personal_coupon=0x7f0f0074;
  public static final int ic_personal_customer_service=0x7f0f0075;
  public static final int ic_personal_edit_sign=0x7f0f0076;
  public static final int ic_personal_feedback=0x7f0f0077;
  public static final int ic_personal_health_report=0x7f0f0078;
  public static final int ic_personal_member_centre=0x7f0f0079;
  public static final int ic_personal_msg=0x7f0f007a;
  public static final int ic_personal_my_creation=0x7f0f007b;
  public static final int ic_personal_my_purse=0x7f0f007c;
  public static final int ic_personal_preferences=0x7f0f007d;
  public static final int ic_personal_version_center=0x7f0f007e;
  public static final int ic_pregnancy_tip=0x7f0f007f;
  public static final int ic_private_repice=0x7f0f0080;
  public static final int ic_progress_blue_back=0x7f0f0081;
  public static final int ic_progress_green_back=0x7f0f0082;
  public static final int ic_progress_orange_back=0x7f0f0083;
  public static final int ic_progress_red_back=0x7f0f0084;
  public static final int ic_recipe_share=0x7f0f0085;
  public static final int ic_refresh=0x7f0f0086;
  public static final int ic_scan=0x7f0f0087;
  public static final int ic_search_blue=0x7f0f0088;
  public static final int ic_search_cooked=0x7f0f0089;
  public static final int ic_search_history=0x7f0f008a;
  public static final int ic_search_new=0x7f0f008b;
  public static final int ic_share=0x7f0f008c;
  public static final int ic_worklib_back=0x7f0f008d;
  public static final int ic_worklib_right_arrow_gray=0x7f0f008e;
  public static final int ic_wx=0x7f0f008f;
  /**
   * icon_arrow_dowm sorts after ic_wx because, after the shared "ic", the underscore in ic_ comes
   * before the letter o. Its index is 0x0090, which is 144.
   */
  public static final int icon_arrow_dowm=0x7f0f0090;
  public static final int icon_arrow_dowm_blue=0x7f0f0091;
  public static final int menu_bg_pic_placeholde_square=0x7f0f0092;
  /**
   * The menu_ entries start here at 0x0093, which is 147, and run without gaps to menu_yue_cai at
   * 0x00a7, which is 167.
   */
  public static final int menu_chuan_cai=0x7f0f0093;
  public static final int menu_hang_cai=0x7f0f0094;
  public static final int menu_hui_cai=0x7f0f0095;
  public static final int menu_ic_fitting_butterfly_stick=0x7f0f0096;
  public static final int menu_ic_fitting_electronic_scale=0x7f0f0097;
  public static final int menu_ic_fitting_filter_basket=0x7f0f0098;
  public static final int menu_ic_fitting_kneading_knife=0x7f0f0099;
  public static final int menu_ic_fitting_lid=0x7f0f009a;
  public static final int menu_ic_fitting_measuring_cup=0x7f0f009b;
  public static final int menu_ic_fitting_mixing_cup=0x7f0f009c;
  public static final int menu_ic_fitting_mixing_knife=0x7f0f009d;
  public static final int menu_ic_fitting_scraper=0x7f0f009e;
  public static final int menu_ic_fitting_steamer=0x7f0f009f;
  public static final int menu_ic_fitting_steamer_cover=0x7f0f00a0;
  public static final int menu_ic_fitting_wok_knife=0x7f0f00a1;
  public static final int menu_lu_cai=0x7f0f00a2;
  public static final int menu_min_cai=0x7f0f00a3;
  public static final int menu_other_cai=0x7f0f00a4;
  public static final int menu_su_cai=0x7f0f00a5;
  public static final int menu_xiang_cai=0x7f0f00a6;
  public static final int menu_yue_cai=0x7f0f00a7;
  public static final int person_setting=0x7f0f00a8;
  public static final int placeholder_recipe=0x7f0f00a9;
  public static final int setting_arrow=0x7f0f00aa;
  /**
   * Last entry: its index 0x00ab is 171, so the class holds 172 constants. All values lie between
   * 0x7f0f0000 and 0x7f0f00ab with no gaps and no repeats.
   */
  public static final int setting_login_out=0x7f0f00ab;

  /**
   * The private constructor keeps other classes from creating an instance, so the type serves only
   * as a holder for the constants.
   */
  private R$mipmap() {}
}
