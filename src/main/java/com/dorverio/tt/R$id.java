/*
 * Supplies 1511 named int constants and nothing else: no method computes anything and no state
 * changes once the class is initialized. The values run from 2131361792 to 2131363302 with no gap
 * and no repeat, so each name maps to one number and each number in that range to exactly one
 * name. The names are laid out in character-code order, with uppercase-initial names first, and
 * the values climb by one down that order. Callers only read the fields. Each field is a constant
 * variable, so its number is copied into the calling code when that code compiles, and an edit
 * here reaches callers only after they are recompiled.
 */
package com.dorverio.tt;

/**
 * The class is final and its only constructor is private, so no instance or subclass can exist and
 * the fields are reached only through the class name. The dollar sign is an ordinary identifier
 * character in Java, so outside code writes R$id.zoom exactly as spelled, or uses a static import
 * to write zoom alone. Every field is a plain int, and the type system cannot tell one of them
 * from any other int. A value from an unrelated table, or an arbitrary literal, therefore compiles
 * wherever one of these is expected, and only the number itself shows which name it came from.
 */
public final class R$id {
   /**
    * This is the lowest value in the table. The field k declarations further down holds 2131361792
    * + k, and subtracting 2131361792 from any value here gives its zero-based position. For
    * example, tv_course_name is 1208 places on and holds 2131363000, and off at 2131362617 gives
    * 825. The difference between two fields is a small positive or negative int: zoom minus this
    * field is 1510. Adding two fields always overflows, because even this field doubled is
    * 4262723584. That sum wraps to -32243712, so a sum of these values stands for nothing in this
    * table.
    */
   public static final int ALT = 2131361792;

   public static final int BOTTOM_END = 2131361793;

   public static final int BOTTOM_START = 2131361794;

   /**
    * These names sort after BOTTOM_START because names are ordered by character code, with no case
    * folding. The second characters compare O, code 79, against a, code 97. The four
    * BaseQuickAdapter_ names therefore hold 2131361795 through 2131361798 and sit between the
    * all-caps BOTTOM_ entries and CTRL. Every uppercase code is below every lowercase one, so
    * under a shared first letter, any name whose second letter is uppercase always comes before
    * any name whose second letter is lowercase. Keep this in mind when judging where a new name
    * belongs.
    */
   public static final int BaseQuickAdapter_databinding_support = 2131361795;

   public static final int BaseQuickAdapter_dragging_support = 2131361796;

   public static final int BaseQuickAdapter_swiping_support = 2131361797;

   public static final int BaseQuickAdapter_viewholder_support = 2131361798;

   public static final int CTRL = 2131361799;

   /**
    * FUNCTION, Five and Four follow one another at 2131361800, 2131361801 and 2131361802. U, code
    * 85, sorts before i, code 105, and i sorts before o, code 111. Six is not next to them. It
    * sits at 2131361810, nine places past Five, because Four, META, NO_DEBUG, SHIFT, the three
    * SHOW_ names and SYM all sort between Five and Six. SYM precedes Six because Y, code 89, is
    * below i. So code cannot treat Five, Four and Six as a contiguous numeric run, or step from
    * one to the next by adding one.
    */
   public static final int FUNCTION = 2131361800;

   public static final int Five = 2131361801;

   public static final int Four = 2131361802;

   public static final int META = 2131361803;

   public static final int NO_DEBUG = 2131361804;

   public static final int SHIFT = 2131361805;

   /**
    * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS hold the consecutive values 2131361806 to 2131361808
    * only because no other name sorts between them. SHIFT comes just before them at 2131361805,
    * since I, code 73, is below O, code 79. Nothing in this class groups the three as a set. Code
    * that wants all of them must list them itself instead of relying on the range, because any
    * name spelled to fall between SHOW_ALL and SHOW_PROGRESS would take a value inside it.
    */
   public static final int SHOW_ALL = 2131361806;

   public static final int SHOW_PATH = 2131361807;

   public static final int SHOW_PROGRESS = 2131361808;

   public static final int SYM = 2131361809;

   public static final int Six = 2131361810;

   /**
    * TOP_END and TOP_START close the uppercase-initial run. That run holds 21 names, from
    * 2131361792 to 2131361812. Each lowercase-initial name after it has a larger value, because
    * each uppercase letter code is below every lowercase one. A range check such as value <=
    * 2131361812 therefore picks out exactly the uppercase-initial names as the table stands. That
    * check depends on the literal values written here and has to be revised whenever a field is
    * added or renumbered.
    */
   public static final int TOP_END = 2131361811;

   public static final int TOP_START = 2131361812;

   public static final int a = 2131361813;

   public static final int accelerate = 2131361814;

   /**
    * This name sorts ahead of the 32 accessibility_custom_action_ names because the character
    * after accessibility_ is a, code 97, against c, code 99. It holds 2131361815, and the
    * custom-action block starts one above it at 2131361816. The two blocks share the longer prefix
    * accessibility_, but nothing in the values marks where one ends and the other begins. Only the
    * position in the sorted listing separates them.
    */
   public static final int accessibility_action_clickable_span = 2131361815;

   /**
    * The 32 accessibility_custom_action_ names with suffixes 0 to 31 fill 2131361816 through
    * 2131361847, but in text order rather than numeric order. _1 is followed by _10, _2 comes only
    * after _19, and the block ends with _9. Building the value for suffix n as _0 plus n therefore
    * gives the wrong field from n = 2 onward. Here _0 + 2 is 2131361818, which is _10, and _0 + 31
    * is 2131361847, which is _9. A lookup by suffix needs an explicit array or switch that names
    * each field.
    */
   public static final int accessibility_custom_action_0 = 2131361816;

   public static final int accessibility_custom_action_1 = 2131361817;

   public static final int accessibility_custom_action_10 = 2131361818;

   public static final int accessibility_custom_action_11 = 2131361819;

   public static final int accessibility_custom_action_12 = 2131361820;

   public static final int accessibility_custom_action_13 = 2131361821;

   public static final int accessibility_custom_action_14 = 2131361822;

   public static final int accessibility_custom_action_15 = 2131361823;

   public static final int accessibility_custom_action_16 = 2131361824;

   public static final int accessibility_custom_action_17 = 2131361825;

   public static final int accessibility_custom_action_18 = 2131361826;

   public static final int accessibility_custom_action_19 = 2131361827;

   public static final int accessibility_custom_action_2 = 2131361828;

   public static final int accessibility_custom_action_20 = 2131361829;

   public static final int accessibility_custom_action_21 = 2131361830;

   public static final int accessibility_custom_action_22 = 2131361831;

   public static final int accessibility_custom_action_23 = 2131361832;

   public static final int accessibility_custom_action_24 = 2131361833;

   public static final int accessibility_custom_action_25 = 2131361834;

   public static final int accessibility_custom_action_26 = 2131361835;

   public static final int accessibility_custom_action_27 = 2131361836;

   public static final int accessibility_custom_action_28 = 2131361837;

   public static final int accessibility_custom_action_29 = 2131361838;

   public static final int accessibility_custom_action_3 = 2131361839;

   public static final int accessibility_custom_action_30 = 2131361840;

   public static final int accessibility_custom_action_31 = 2131361841;

   public static final int accessibility_custom_action_4 = 2131361842;

   public static final int accessibility_custom_action_5 = 2131361843;

   public static final int accessibility_custom_action_6 = 2131361844;

   public static final int accessibility_custom_action_7 = 2131361845;

   public static final int accessibility_custom_action_8 = 2131361846;

   public static final int accessibility_custom_action_9 = 2131361847;

   /**
    * action0, actionDown, actionDownUp, actionUp and the action_ names appear in that order. The
    * character after action is compared by code: the digit 0 is 48, D is 68, U is 85 and the
    * underscore is 95. actionDownUp follows actionDown directly because a shorter name always
    * precedes every name that begins with it. The seventeen action_ names then run from action_bar
    * at 2131361852 to action_text at 2131361868. actions comes last at 2131361869, since s, code
    * 115, is above the underscore.
    */
   public static final int action0 = 2131361848;

   public static final int actionDown = 2131361849;

   public static final int actionDownUp = 2131361850;

   public static final int actionUp = 2131361851;

   public static final int action_bar = 2131361852;

   public static final int action_bar_activity_content = 2131361853;

   public static final int action_bar_container = 2131361854;

   public static final int action_bar_root = 2131361855;

   public static final int action_bar_spinner = 2131361856;

   public static final int action_bar_subtitle = 2131361857;

   public static final int action_bar_title = 2131361858;

   public static final int action_container = 2131361859;

   public static final int action_context_bar = 2131361860;

   public static final int action_divider = 2131361861;

   public static final int action_image = 2131361862;

   public static final int action_menu_divider = 2131361863;

   public static final int action_menu_presenter = 2131361864;

   public static final int action_mode_bar = 2131361865;

   public static final int action_mode_bar_stub = 2131361866;

   public static final int action_mode_close_button = 2131361867;

   public static final int action_text = 2131361868;

   public static final int actions = 2131361869;

   public static final int activity_chooser_view_content = 2131361870;

   /**
    * ad_full_id, ad_small_id and ad_time hold 2131361871 to 2131361873, and add follows at
    * 2131361874. At the third character the underscore, code 95, is compared with d, code 100, so
    * every ad_ name precedes add. Two names that look alike when read can therefore sit several
    * places apart or side by side for reasons of character codes alone. A reader should go by the
    * value, not by how related the spellings look.
    */
   public static final int ad_full_id = 2131361871;

   public static final int ad_small_id = 2131361872;

   public static final int ad_time = 2131361873;

   public static final int add = 2131361874;

   public static final int alertTitle = 2131361875;

   public static final int alignBounds = 2131361876;

   public static final int alignMargins = 2131361877;

   public static final int aligned = 2131361878;

   public static final int all = 2131361879;

   public static final int allStates = 2131361880;

   public static final int always = 2131361881;

   public static final int animateToEnd = 2131361882;

   public static final int animateToStart = 2131361883;

   public static final int animate_type = 2131361884;

   public static final int antiClockwise = 2131361885;

   public static final int anticipate = 2131361886;

   public static final int appCompatImageView = 2131361887;

   public static final int app_bar = 2131361888;

   public static final int app_video_brightness = 2131361889;

   public static final int app_video_brightness_box = 2131361890;

   public static final int app_video_brightness_icon = 2131361891;

   public static final int asConfigured = 2131361892;

   public static final int ascending = 2131361893;

   public static final int async = 2131361894;

   public static final int attachPopupContainer = 2131361895;

   public static final int auto = 2131361896;

   public static final int autoComplete = 2131361897;

   public static final int autoCompleteToEnd = 2131361898;

   public static final int autoCompleteToStart = 2131361899;

   public static final int b = 2131361900;

   public static final int back = 2131361901;

   public static final int back_tiny = 2131361902;

   /**
    * banner_data_key is at 2131361903 and banner_pos_key at 2131361906. banner_function and
    * banner_function_recipe_list fall between them, at 2131361904 and 2131361905. The shared
    * suffix _key does not make the two keys neighbours; only the letters after banner_ decide the
    * order, here d, f and p. Code that treats the keys as a pair has to name both fields instead
    * of deriving one from the other by a fixed offset.
    */
   public static final int banner_data_key = 2131361903;

   public static final int banner_function = 2131361904;

   public static final int banner_function_recipe_list = 2131361905;

   public static final int banner_pos_key = 2131361906;

   public static final int bar = 2131361907;

   public static final int barrier = 2131361908;

   public static final int barrier_function_recipe_list = 2131361909;

   public static final int barrier_top = 2131361910;

   public static final int barrier_wallet_title = 2131361911;

   public static final int barrier_wallet_top = 2131361912;

   public static final int baseline = 2131361913;

   public static final int beginOnFirstDraw = 2131361914;

   public static final int beginning = 2131361915;

   public static final int bestChoice = 2131361916;

   public static final int bg_view = 2131361917;

   public static final int bg_view_point = 2131361918;

   public static final int blocking = 2131361919;

   public static final int bn_top = 2131361920;

   public static final int bottom = 2131361921;

   public static final int bottomPopupContainer = 2131361922;

   public static final int bottom_container = 2131361923;

   public static final int bottom_line = 2131361924;

   public static final int bottom_main_nav = 2131361925;

   public static final int bottom_nar_bar = 2131361926;

   public static final int bottom_progress = 2131361927;

   public static final int bottom_progressbar = 2131361928;

   public static final int bottom_space = 2131361929;

   public static final int bounce = 2131361930;

   public static final int bounceBoth = 2131361931;

   public static final int bounceEnd = 2131361932;

   public static final int bounceStart = 2131361933;

   public static final int bsv_status = 2131361934;

   /**
    * The nine bt_ names, 2131361935 to 2131361943, come before btn at 2131361944 because the
    * underscore, code 95, sorts below n, code 110. btn then precedes btnCheck and btnOk at
    * 2131361945 and 2131361946. Their capitals, codes 67 and 79, are in turn below the underscore
    * that opens btn_alert_cancel at 2131361947. Because of this, names starting bt_ and names
    * starting btn_ never interleave, even though their spellings differ by one letter.
    */
   public static final int bt_bottom = 2131361935;

   public static final int bt_comment = 2131361936;

   public static final int bt_create = 2131361937;

   public static final int bt_enter = 2131361938;

   public static final int bt_login = 2131361939;

   public static final int bt_open = 2131361940;

   public static final int bt_run = 2131361941;

   public static final int bt_send = 2131361942;

   public static final int bt_wx_login = 2131361943;

   public static final int btn = 2131361944;

   public static final int btnCheck = 2131361945;

   public static final int btnOk = 2131361946;

   public static final int btn_alert_cancel = 2131361947;

   public static final int btn_alert_sure = 2131361948;

   public static final int btn_ble_status_add_sure = 2131361949;

   public static final int btn_ble_status_reconnect = 2131361950;

   public static final int btn_ble_status_remeasure = 2131361951;

   public static final int btn_cancel = 2131361952;

   public static final int btn_commit = 2131361953;

   public static final int btn_device_info_copy = 2131361954;

   public static final int btn_device_scan = 2131361955;

   public static final int btn_device_user_sure = 2131361956;

   public static final int btn_dialog_health_info_sure = 2131361957;

   public static final int btn_feedback_submit = 2131361958;

   public static final int btn_health_sure = 2131361959;

   public static final int btn_login_out = 2131361960;

   public static final int btn_preferences_sure = 2131361961;

   public static final int btn_profile_sure = 2131361962;

   public static final int btn_rv_item_health_calendar = 2131361963;

   public static final int btn_rv_item_health_radio = 2131361964;

   /**
    * The doubled underscore in btn_wallet__sure is part of the identifier and must be written
    * exactly, with both underscores. The name sorts among the btn_ names by its w and closes that
    * run of 19 names at 2131361965. buttonPanel follows at 2131361966 because t, code 116, is
    * above n, code 110, at the third character. The value is fixed by the literal here, so
    * renaming the field alone would leave the number where it is and break the sort order of the
    * listing.
    */
   public static final int btn_wallet__sure = 2131361965;

   public static final int buttonPanel = 2131361966;

   public static final int button_loadmore = 2131361967;

   public static final int c = 2131361968;

   public static final int cache_measures = 2131361969;

   public static final int cancel_action = 2131361970;

   public static final int cancel_button = 2131361971;

   public static final int card_device_scan = 2131361972;

   public static final int card_item_banner = 2131361973;

   public static final int card_profile = 2131361974;

   public static final int card_view_list_line = 2131361975;

   public static final int carryVelocity = 2131361976;

   public static final int cb_agree = 2131361977;

   public static final int cb_original = 2131361978;

   public static final int cd_health_goal = 2131361979;

   public static final int cd_health_info = 2131361980;

   public static final int cd_health_sex = 2131361981;

   public static final int cd_item_category = 2131361982;

   public static final int cd_item_pregnancy = 2131361983;

   /**
    * center, centerPopupContainer, center_container, center_horizontal and center_vertical hold
    * 2131361984 to 2131361988. The bare name comes first because a shorter name precedes every
    * longer name that begins with it. The form with a capital P, code 80, comes next, ahead of the
    * underscore forms, code 95. Within the underscore forms, c, h and v sort in that order. The
    * same three-tier pattern of bare name, then capital, then underscore recurs across the table
    * wherever one stem has all three kinds of continuation.
    */
   public static final int center = 2131361984;

   public static final int centerPopupContainer = 2131361985;

   public static final int center_container = 2131361986;

   public static final int center_horizontal = 2131361987;

   public static final int center_vertical = 2131361988;

   public static final int chain = 2131361989;

   public static final int chains = 2131361990;

   public static final int chart = 2131361991;

   public static final int check_view = 2131361992;

   public static final int checkbox = 2131361993;

   public static final int checked = 2131361994;

   /**
    * chip, chip1, chip2, chip3 and chip_group run from 2131361995 to 2131361999. The bare chip is
    * first, the digits 1 to 3, codes 49 to 51, come next, and chip_group is last because the
    * underscore is above every digit. Here the digit suffixes do match their offset from chip:
    * chip1 is chip + 1 and chip3 is chip + 3. That holds only while no other name sorts among
    * them. A name such as chip10 would land between chip1 and chip2 and move that arithmetic off
    * by one.
    */
   public static final int chip = 2131361995;

   public static final int chip1 = 2131361996;

   public static final int chip2 = 2131361997;

   public static final int chip3 = 2131361998;

   public static final int chip_group = 2131361999;

   /**
    * This field holds 2131362000. Like every value here, it follows from position alone:
    * 2131361792 + 208, with 208 names before it in the listing. A round value therefore marks no
    * boundary in the table and starts or ends no group. Other round values fall on ll_news at
    * 2131362500, tv_course_name at 2131363000 and tv_order_pay_type at 2131363100, all by the same
    * arithmetic.
    */
   public static final int chronometer = 2131362000;

   public static final int circle = 2131362001;

   /**
    * The 25 cl_ names form one block from 2131362002 to 2131362026. The six cl_ble_status_ entries
    * come first because b is the earliest letter after cl_ among them. Each value is a literal
    * written on its own line. Renaming a field, for example changing its text after cl_, keeps its
    * number but can break the character order the listing otherwise follows. Keeping name and
    * number in step then means editing the neighbouring values too.
    */
   public static final int cl_ble_scale_title = 2131362002;

   public static final int cl_ble_status_add_parent = 2131362003;

   public static final int cl_ble_status_connect_parent = 2131362004;

   public static final int cl_ble_status_fail_parent = 2131362005;

   public static final int cl_ble_status_measure_parent = 2131362006;

   public static final int cl_ble_status_result_parent = 2131362007;

   public static final int cl_bottom = 2131362008;

   public static final int cl_comment = 2131362009;

   public static final int cl_device_info_back = 2131362010;

   public static final int cl_device_info_face = 2131362011;

   public static final int cl_device_info_root = 2131362012;

   public static final int cl_empty = 2131362013;

   public static final int cl_fm_host = 2131362014;

   public static final int cl_fm_personal = 2131362015;

   public static final int cl_health_plan_calorie = 2131362016;

   public static final int cl_health_report = 2131362017;

   public static final int cl_history = 2131362018;

   public static final int cl_like = 2131362019;

   public static final int cl_main = 2131362020;

   public static final int cl_order_detail = 2131362021;

   public static final int cl_personal_head = 2131362022;

   public static final int cl_second_comment = 2131362023;

   public static final int cl_step = 2131362024;

   public static final int cl_title = 2131362025;

   public static final int cl_web = 2131362026;

   public static final int clear_text = 2131362027;

   /**
    * clickCPosition, clickCallback and clickGPosition hold 2131362028 to 2131362030. The two names
    * that start with clickC come first. Between them, P, code 80, sorts below a, code 97, so
    * clickCPosition precedes clickCallback. clickGPosition follows both because G, code 71, is
    * above C, code 67. So the order is decided at the sixth character and then the seventh, never
    * by the word that follows. Reading the names as words would suggest a different order than the
    * one the values have.
    */
   public static final int clickCPosition = 2131362028;

   public static final int clickCallback = 2131362029;

   public static final int clickGPosition = 2131362030;

   public static final int clip_horizontal = 2131362031;

   public static final int clip_vertical = 2131362032;

   public static final int clockwise = 2131362033;

   public static final int closest = 2131362034;

   public static final int collapseActionView = 2131362035;

   public static final int commentListView = 2131362036;

   public static final int comment_avatar = 2131362037;

   public static final int comment_item_content = 2131362038;

   public static final int comment_item_like = 2131362039;

   public static final int comment_item_time = 2131362040;

   public static final int comment_item_username = 2131362041;

   public static final int compatible = 2131362042;

   public static final int complete_container = 2131362043;

   public static final int confirm_button = 2131362044;

   public static final int constraint = 2131362045;

   public static final int container = 2131362046;

   /**
    * content is at 2131362047 and contentPanel follows at 2131362048. The bare name precedes its
    * capital-letter extension, and conversely sorts after contained, constraint and container,
    * where the character after cont is a or s, above e. Checking position by character codes, as
    * here, is how to tell where a new field would sit. The new field would take the value after
    * its predecessor, and every field after it would need its literal raised by one to keep the
    * values contiguous.
    */
   public static final int content = 2131362047;

   public static final int contentPanel = 2131362048;

   public static final int continuousVelocity = 2131362049;

   public static final int coordinator = 2131362050;

   public static final int cos = 2131362051;

   public static final int curr_time = 2131362052;

   public static final int current = 2131362053;

   public static final int currentState = 2131362054;

   public static final int custom = 2131362055;

   public static final int customPanel = 2131362056;

   public static final int cut = 2131362057;

   /**
    * The 14 cv_ names fill 2131362058 to 2131362071. cv_card at the start and cv_top at the end
    * show that c and t frame the range of second words. The block sits just after cut at
    * 2131362057 and just before d at 2131362072. Any of these constants can serve as a case label
    * in a switch, because it is a constant expression. Since no two values here are equal, a
    * switch whose labels are all drawn from this class never fails to compile over a duplicate
    * label.
    */
   public static final int cv_card = 2131362058;

   public static final int cv_code = 2131362059;

   public static final int cv_collect = 2131362060;

   public static final int cv_custom = 2131362061;

   public static final int cv_first = 2131362062;

   public static final int cv_list = 2131362063;

   public static final int cv_main = 2131362064;

   public static final int cv_nutrient = 2131362065;

   public static final int cv_part = 2131362066;

   public static final int cv_recipe = 2131362067;

   public static final int cv_recommend = 2131362068;

   public static final int cv_set = 2131362069;

   public static final int cv_tasty = 2131362070;

   public static final int cv_top = 2131362071;

   public static final int d = 2131362072;

   public static final int dataBinding = 2131362073;

   public static final int date_picker_actions = 2131362074;

   public static final int decelerate = 2131362075;

   public static final int decelerateAndComplete = 2131362076;

   public static final int decor_content_parent = 2131362077;

   public static final int default_activity_button = 2131362078;

   public static final int deltaRelative = 2131362079;

   public static final int dependency_ordering = 2131362080;

   public static final int descending = 2131362081;

   public static final int design_bottom_sheet = 2131362082;

   public static final int design_menu_item_action_area = 2131362083;

   public static final int design_menu_item_action_area_stub = 2131362084;

   public static final int design_menu_item_text = 2131362085;

   public static final int design_navigation_view = 2131362086;

   public static final int detail_player = 2131362087;

   public static final int dialog_button = 2131362088;

   public static final int dialog_modal_cancel = 2131362089;

   public static final int dialog_modal_ok = 2131362090;

   public static final int dialog_modal_title = 2131362091;

   public static final int dimensions = 2131362092;

   public static final int direct = 2131362093;

   public static final int disableHome = 2131362094;

   public static final int disableIntraAutoTransition = 2131362095;

   public static final int disablePostScroll = 2131362096;

   public static final int disableScroll = 2131362097;

   public static final int dividerTag = 2131362098;

   /**
    * The eight drag names run from dragAnticlockwise at 2131362099 to dragUp at 2131362106.
    * dragEnd at 2131362102 and dragStart at 2131362105 are not adjacent, because dragLeft and
    * dragRight sort between E and S. dragAnticlockwise precedes dragClockwise since A, code 65, is
    * below C. Code that walks from dragStart to dragEnd by value would go backward and take in
    * dragLeft and dragRight on the way, so each name is better referenced directly.
    */
   public static final int dragAnticlockwise = 2131362099;

   public static final int dragClockwise = 2131362100;

   public static final int dragDown = 2131362101;

   public static final int dragEnd = 2131362102;

   public static final int dragLeft = 2131362103;

   public static final int dragRight = 2131362104;

   public static final int dragStart = 2131362105;

   public static final int dragUp = 2131362106;

   public static final int drawerContentContainer = 2131362107;

   public static final int drawerLayout = 2131362108;

   public static final int dropdown_menu = 2131362109;

   public static final int duration_image_tip = 2131362110;

   public static final int duration_progressbar = 2131362111;

   public static final int dv_item_device_bind = 2131362112;

   public static final int dv_item_device_info = 2131362113;

   public static final int easeIn = 2131362114;

   public static final int easeInOut = 2131362115;

   public static final int easeOut = 2131362116;

   public static final int east = 2131362117;

   public static final int edit = 2131362118;

   public static final int edit_query = 2131362119;

   public static final int end = 2131362120;

   public static final int end_layout = 2131362121;

   public static final int end_padder = 2131362122;

   public static final int enterAlways = 2131362123;

   public static final int enterAlwaysCollapsed = 2131362124;

   public static final int et_comment = 2131362125;

   public static final int et_content = 2131362126;

   public static final int et_feedback = 2131362127;

   public static final int et_input = 2131362128;

   public static final int et_login_code = 2131362129;

   public static final int et_login_phone = 2131362130;

   public static final int et_search = 2131362131;

   public static final int et_title = 2131362132;

   public static final int exitUntilCollapsed = 2131362133;

   /**
    * The 49 exo_ names hold 2131362134 to 2131362182 as one block. exo_play at 2131362162 and
    * exo_play_pause at 2131362163 are adjacent because a shorter name precedes its extensions.
    * exo_playback_speed at 2131362164 comes after both, since the underscore, code 95, sorts below
    * b, code 98. So names that extend the same stem in different ways do not keep a fixed distance
    * from that stem; the characters that follow it decide the spacing.
    */
   public static final int exo_ad_overlay = 2131362134;

   public static final int exo_artwork = 2131362135;

   public static final int exo_audio_track = 2131362136;

   public static final int exo_basic_controls = 2131362137;

   public static final int exo_bottom_bar = 2131362138;

   public static final int exo_buffering = 2131362139;

   public static final int exo_center_controls = 2131362140;

   public static final int exo_check = 2131362141;

   public static final int exo_content_frame = 2131362142;

   public static final int exo_controller = 2131362143;

   public static final int exo_controller_placeholder = 2131362144;

   public static final int exo_controls_background = 2131362145;

   public static final int exo_duration = 2131362146;

   public static final int exo_error_message = 2131362147;

   public static final int exo_extra_controls = 2131362148;

   public static final int exo_extra_controls_scroll_view = 2131362149;

   public static final int exo_ffwd = 2131362150;

   public static final int exo_ffwd_with_amount = 2131362151;

   public static final int exo_fullscreen = 2131362152;

   public static final int exo_icon = 2131362153;

   public static final int exo_main_text = 2131362154;

   public static final int exo_minimal_controls = 2131362155;

   public static final int exo_minimal_fullscreen = 2131362156;

   public static final int exo_next = 2131362157;

   public static final int exo_overflow_hide = 2131362158;

   public static final int exo_overflow_show = 2131362159;

   public static final int exo_overlay = 2131362160;

   public static final int exo_pause = 2131362161;

   public static final int exo_play = 2131362162;

   public static final int exo_play_pause = 2131362163;

   public static final int exo_playback_speed = 2131362164;

   public static final int exo_position = 2131362165;

   public static final int exo_prev = 2131362166;

   public static final int exo_progress = 2131362167;

   public static final int exo_progress_placeholder = 2131362168;

   public static final int exo_repeat_toggle = 2131362169;

   public static final int exo_rew = 2131362170;

   public static final int exo_rew_with_amount = 2131362171;

   public static final int exo_settings = 2131362172;

   public static final int exo_settings_listview = 2131362173;

   public static final int exo_shuffle = 2131362174;

   public static final int exo_shutter = 2131362175;

   public static final int exo_sub_text = 2131362176;

   public static final int exo_subtitle = 2131362177;

   public static final int exo_subtitles = 2131362178;

   public static final int exo_text = 2131362179;

   public static final int exo_time = 2131362180;

   public static final int exo_track_selection_view = 2131362181;

   public static final int exo_vr = 2131362182;

   public static final int expand_activities_button = 2131362183;

   public static final int expanded_menu = 2131362184;

   public static final int fab_top = 2131362185;

   public static final int fade = 2131362186;

   public static final int fill = 2131362187;

   public static final int fillCenter = 2131362188;

   public static final int fillEnd = 2131362189;

   public static final int fillStart = 2131362190;

   public static final int fill_horizontal = 2131362191;

   public static final int fill_vertical = 2131362192;

   public static final int filled = 2131362193;

   public static final int first_image = 2131362194;

   public static final int fit = 2131362195;

   public static final int fitCenter = 2131362196;

   public static final int fitEnd = 2131362197;

   public static final int fitStart = 2131362198;

   public static final int fitToContents = 2131362199;

   public static final int fixed = 2131362200;

   public static final int fixed_height = 2131362201;

   public static final int fixed_width = 2131362202;

   /**
    * The 16 fl_ names run from 2131362203 to 2131362218. fl_item_banner_player_container at
    * 2131362209 lands in the middle by its i, not by its length. flip at 2131362219 follows the
    * whole block because i, code 105, is above the underscore. Going the other way, fixed_width at
    * 2131362202 precedes the block because i sorts before l at the second character. The two
    * neighbours show that letter codes, not prefixes alone, decide the boundaries of each group.
    */
   public static final int fl_act = 2131362203;

   public static final int fl_comment = 2131362204;

   public static final int fl_container = 2131362205;

   public static final int fl_enter = 2131362206;

   public static final int fl_health_device_top = 2131362207;

   public static final int fl_host = 2131362208;

   public static final int fl_item_banner_player_container = 2131362209;

   public static final int fl_list = 2131362210;

   public static final int fl_neg = 2131362211;

   public static final int fl_pos = 2131362212;

   public static final int fl_post_delete = 2131362213;

   public static final int fl_root = 2131362214;

   public static final int fl_video_container = 2131362215;

   public static final int fl_view = 2131362216;

   public static final int fl_view_list = 2131362217;

   public static final int fl_web_video_container = 2131362218;

   public static final int flip = 2131362219;

   public static final int floating = 2131362220;

   public static final int folder_list = 2131362221;

   public static final int food_selection = 2131362222;

   public static final int forever = 2131362223;

   /**
    * The seven fragment_ names hold 2131362224 to 2131362230. fragment_container and
    * fragment_container_view_tag are adjacent at 2131362225 and 2131362226 because a shorter name
    * precedes its extensions. fragment_null falls between fragment_host and fragment_personal
    * because n sorts between h and p. frost follows at 2131362231, since o is above a at the third
    * character. These values are literals, so their order holds only as long as each line keeps
    * the value it shows.
    */
   public static final int fragment_cloud_menu = 2131362224;

   public static final int fragment_container = 2131362225;

   public static final int fragment_container_view_tag = 2131362226;

   public static final int fragment_group = 2131362227;

   public static final int fragment_host = 2131362228;

   public static final int fragment_null = 2131362229;

   public static final int fragment_personal = 2131362230;

   public static final int frost = 2131362231;

   public static final int fullPopupContainer = 2131362232;

   public static final int full_id = 2131362233;

   public static final int fullscreen = 2131362234;

   public static final int ghost_view = 2131362235;

   public static final int ghost_view_holder = 2131362236;

   public static final int gl_green_bottom = 2131362237;

   public static final int gl_green_top = 2131362238;

   public static final int gl_line = 2131362239;

   public static final int gl_point = 2131362240;

   public static final int gl_top = 2131362241;

   public static final int glide_custom_view_target_tag = 2131362242;

   /**
    * gline_device_info_left, gline_device_info_name, gline_device_info_name1 and
    * gline_device_info_right hold 2131362243 to 2131362246. gline_device_info_name1 sits directly
    * after gline_device_info_name because a name that extends another by one character follows it.
    * It comes before gline_device_info_right because the digit 1, code 49, sorts below r. The same
    * pattern places iv_device_info_evert1 right after iv_device_info_evert, and
    * tv_device_info_name1 right after tv_device_info_name.
    */
   public static final int gline_device_info_left = 2131362243;

   public static final int gline_device_info_name = 2131362244;

   public static final int gline_device_info_name1 = 2131362245;

   public static final int gline_device_info_right = 2131362246;

   public static final int gline_rv_empty_center = 2131362247;

   public static final int gone = 2131362248;

   public static final int gp_banner = 2131362249;

   public static final int gp_close_reply = 2131362250;

   public static final int gp_comment_send = 2131362251;

   public static final int gp_count = 2131362252;

   public static final int gp_history = 2131362253;

   public static final int gp_recipe_recommend = 2131362254;

   public static final int graph = 2131362255;

   public static final int graph_wrap = 2131362256;

   public static final int grid = 2131362257;

   public static final int group_divider = 2131362258;

   public static final int group_function_recipe_list_head = 2131362259;

   public static final int group_loading = 2131362260;

   public static final int group_more = 2131362261;

   public static final int group_personal_heard = 2131362262;

   public static final int group_rv_item_wallet_order = 2131362263;

   public static final int grouping = 2131362264;

   public static final int groups = 2131362265;

   public static final int guide_item_recommend_recipe = 2131362266;

   public static final int hcv_health_plan_date = 2131362267;

   public static final int hideable = 2131362268;

   public static final int hollow_out = 2131362269;

   public static final int home = 2131362270;

   public static final int homeAsUp = 2131362271;

   public static final int home_cuisine_triangle = 2131362272;

   public static final int home_menu_list_layout = 2131362273;

   public static final int home_nested_scroll = 2131362274;

   public static final int home_sort_triangle = 2131362275;

   public static final int home_swipe = 2131362276;

   public static final int home_zone_recycler = 2131362277;

   public static final int honorRequest = 2131362278;

   public static final int horizontal = 2131362279;

   public static final int horizontal_only = 2131362280;

   /**
    * The four hour_ names, 2131362281 to 2131362284, are ordered by the digits first. Both
    * hour_12_ entries therefore precede both hour_24_ entries, since 1 is below 2. Within each
    * pair, has_ comes before no_ because h, code 104, is below n, code 110. A name's position can
    * thus be read off its characters from left to right. For example, hour_24_has_second is two
    * places after hour_12_has_second, at 2131362283.
    */
   public static final int hour_12_has_second = 2131362281;

   public static final int hour_12_no_second = 2131362282;

   public static final int hour_24_has_second = 2131362283;

   public static final int hour_24_no_second = 2131362284;

   public static final int hrv_pregnancy = 2131362285;

   public static final int hs_mScrollView = 2131362286;

   public static final int ic_device_info_back_head = 2131362287;

   public static final int ico = 2131362288;

   public static final int icon = 2131362289;

   public static final int icon_group = 2131362290;

   public static final int ifRoom = 2131362291;

   public static final int ignore = 2131362292;

   public static final int ignoreRequest = 2131362293;

   public static final int image = 2131362294;

   public static final int immediateStop = 2131362295;

   public static final int immersion_fits_layout_overlap = 2131362296;

   public static final int immersion_navigation_bar_view = 2131362297;

   public static final int immersion_status_bar_view = 2131362298;

   public static final int in_function_recipe_list = 2131362299;

   public static final int in_recipe_category = 2131362300;

   public static final int in_recipe_list = 2131362301;

   /**
    * The 13 inc_ names fill 2131362302 to 2131362314. inc_health, inc_health_device,
    * inc_health_plan and inc_health_tab sit together at 2131362305 to 2131362308. The bare
    * inc_health is first because it is a prefix of the other three, and d, p and t sort in that
    * order after the shared underscore. Because the values are consecutive, a value v lies in this
    * block exactly when 2131362302 <= v <= 2131362314.
    */
   public static final int inc_about = 2131362302;

   public static final int inc_device = 2131362303;

   public static final int inc_feedback = 2131362304;

   public static final int inc_health = 2131362305;

   public static final int inc_health_device = 2131362306;

   public static final int inc_health_plan = 2131362307;

   public static final int inc_health_tab = 2131362308;

   public static final int inc_main = 2131362309;

   public static final int inc_order = 2131362310;

   public static final int inc_pregnancy = 2131362311;

   public static final int inc_pregnancy_list = 2131362312;

   public static final int inc_wallet = 2131362313;

   public static final int inc_web = 2131362314;

   public static final int include_menu = 2131362315;

   public static final int included = 2131362316;

   public static final int indicator_container = 2131362317;

   public static final int indicator_device = 2131362318;

   public static final int indicator_health_tab = 2131362319;

   public static final int info = 2131362320;

   public static final int invisible = 2131362321;

   public static final int italic = 2131362322;

   /**
    * item1 to item4 hold 2131362323 to 2131362326, so here the digit does match the offset from
    * item1. item_filter follows at 2131362327 because the underscore is above every digit.
    * Computing item n as item1 + n - 1 is correct for n from 1 to 4 only. With n = 5 it yields
    * 2131362327, the value of item_filter, and with n = 6 the value of item_name at 2131362328.
    * Any such arithmetic needs its own bounds check, because nothing here stops it from crossing
    * into unrelated names.
    */
   public static final int item1 = 2131362323;

   public static final int item2 = 2131362324;

   public static final int item3 = 2131362325;

   public static final int item4 = 2131362326;

   public static final int item_filter = 2131362327;

   public static final int item_name = 2131362328;

   public static final int item_touch_helper_previous_elevation = 2131362329;

   public static final int item_value = 2131362330;

   /**
    * The five iv names with a capital right after iv, ivEditor to ivPlay, hold 2131362331 to
    * 2131362335. They precede the 94 iv_ names, which run from iv_all_select at 2131362336 to
    * iv_zone_item at 2131362429, because capital letters sort below the underscore. Within the
    * capital group, E, F, I, P and P again order the names, and ivPicture precedes ivPlay because
    * i is below l.
    */
   public static final int ivEditor = 2131362331;

   public static final int ivFlashlight = 2131362332;

   public static final int ivImage = 2131362333;

   public static final int ivPicture = 2131362334;

   public static final int ivPlay = 2131362335;

   public static final int iv_all_select = 2131362336;

   public static final int iv_arrow = 2131362337;

   public static final int iv_avatar = 2131362338;

   public static final int iv_back = 2131362339;

   public static final int iv_banner = 2131362340;

   public static final int iv_battery = 2131362341;

   public static final int iv_bg = 2131362342;

   public static final int iv_ble_status_add = 2131362343;

   public static final int iv_ble_status_connect = 2131362344;

   public static final int iv_ble_status_fail = 2131362345;

   public static final int iv_ble_status_measuring = 2131362346;

   public static final int iv_cal = 2131362347;

   public static final int iv_cancel = 2131362348;

   public static final int iv_category = 2131362349;

   public static final int iv_collect = 2131362350;

   public static final int iv_comment = 2131362351;

   public static final int iv_comment_avatar = 2131362352;

   public static final int iv_course_image = 2131362353;

   public static final int iv_cover = 2131362354;

   public static final int iv_delete = 2131362355;

   public static final int iv_device_info_delete = 2131362356;

   public static final int iv_device_info_evert = 2131362357;

   public static final int iv_device_info_evert1 = 2131362358;

   public static final int iv_device_info_head = 2131362359;

   public static final int iv_device_info_name_edit = 2131362360;

   public static final int iv_device_info_share = 2131362361;

   public static final int iv_device_info_share1 = 2131362362;

   public static final int iv_device_top = 2131362363;

   public static final int iv_device_user_delete = 2131362364;

   public static final int iv_device_user_head = 2131362365;

   public static final int iv_dialog_health_info_close = 2131362366;

   public static final int iv_filter = 2131362367;

   public static final int iv_fitting = 2131362368;

   public static final int iv_function_recipe_list_pregnancy_tip = 2131362369;

   public static final int iv_health_tab = 2131362370;

   public static final int iv_host_more = 2131362371;

   public static final int iv_host_search = 2131362372;

   public static final int iv_icon = 2131362373;

   public static final int iv_image = 2131362374;

   public static final int iv_image_add = 2131362375;

   public static final int iv_info_back = 2131362376;

   public static final int iv_item_banner_img = 2131362377;

   public static final int iv_item_category = 2131362378;

   public static final int iv_item_device_user_group = 2131362379;

   public static final int iv_item_feedback = 2131362380;

   public static final int iv_item_feedback_delete = 2131362381;

   public static final int iv_item_pregnancy = 2131362382;

   public static final int iv_item_recommend_recipe = 2131362383;

   public static final int iv_lefticon = 2131362384;

   public static final int iv_like = 2131362385;

   public static final int iv_like_state = 2131362386;

   public static final int iv_loading = 2131362387;

   public static final int iv_location = 2131362388;

   public static final int iv_lock = 2131362389;

   public static final int iv_logo = 2131362390;

   public static final int iv_menu_list_item = 2131362391;

   public static final int iv_module = 2131362392;

   public static final int iv_more = 2131362393;

   public static final int iv_more_home = 2131362394;

   public static final int iv_personal_head = 2131362395;

   public static final int iv_personal_msg = 2131362396;

   public static final int iv_personal_msg_dot = 2131362397;

   public static final int iv_personal_setting = 2131362398;

   public static final int iv_play = 2131362399;

   public static final int iv_play_back = 2131362400;

   public static final int iv_play_fast = 2131362401;

   public static final int iv_play_video = 2131362402;

   public static final int iv_post = 2131362403;

   public static final int iv_post_delete = 2131362404;

   public static final int iv_preferences_back = 2131362405;

   public static final int iv_publish = 2131362406;

   public static final int iv_recipe_image = 2131362407;

   public static final int iv_refresh = 2131362408;

   public static final int iv_replay = 2131362409;

   public static final int iv_right_arrow = 2131362410;

   public static final int iv_rv_item_my_collect = 2131362411;

   public static final int iv_rv_item_update_info = 2131362412;

   public static final int iv_rv_personal = 2131362413;

   public static final int iv_scan = 2131362414;

   public static final int iv_scan_back = 2131362415;

   public static final int iv_search = 2131362416;

   public static final int iv_search_home = 2131362417;

   public static final int iv_select = 2131362418;

   public static final int iv_sex_checkbox = 2131362419;

   public static final int iv_share = 2131362420;

   public static final int iv_share_device_head = 2131362421;

   public static final int iv_time = 2131362422;

   public static final int iv_title_back = 2131362423;

   public static final int iv_title_menu = 2131362424;

   public static final int iv_top_back = 2131362425;

   public static final int iv_vis = 2131362426;

   public static final int iv_white_title_back = 2131362427;

   public static final int iv_white_title_menu = 2131362428;

   public static final int iv_zone_item = 2131362429;

   public static final int jumpToEnd = 2131362430;

   public static final int jumpToStart = 2131362431;

   public static final int jump_ad = 2131362432;

   public static final int knp_numberpicker_input = 2131362433;

   public static final int label = 2131362434;

   public static final int label2 = 2131362435;

   public static final int labeled = 2131362436;

   public static final int largeLabel = 2131362437;

   public static final int layout = 2131362438;

   public static final int layout_bottom = 2131362439;

   public static final int layout_cuisine_title = 2131362440;

   public static final int layout_meals_title = 2131362441;

   public static final int layout_part_one = 2131362442;

   public static final int layout_top = 2131362443;

   public static final int layout_zone_item = 2131362444;

   public static final int left = 2131362445;

   public static final int left_bottom = 2131362446;

   public static final int left_bottom_triangle = 2131362447;

   public static final int left_triangle = 2131362448;

   public static final int legacy = 2131362449;

   /**
    * line, line1 and line3 are 2131362450, 2131362451 and 2131362452, adjacent because no name
    * sorts between them. line_content and the other line_ names follow from 2131362453, since the
    * underscore is above every digit. linear comes after all of them at 2131362461 because a, code
    * 97, sorts above the underscore. The digit in line3 therefore does not predict its distance
    * from line: it is two places on here, purely from how many names sort between.
    */
   public static final int line = 2131362450;

   public static final int line1 = 2131362451;

   public static final int line3 = 2131362452;

   public static final int line_content = 2131362453;

   public static final int line_head = 2131362454;

   public static final int line_one = 2131362455;

   public static final int line_three = 2131362456;

   public static final int line_title = 2131362457;

   public static final int line_top = 2131362458;

   public static final int line_two = 2131362459;

   public static final int line_video = 2131362460;

   public static final int linear = 2131362461;

   public static final int linear_health_report = 2131362462;

   public static final int linear_health_trend = 2131362463;

   public static final int linear_private_recipe = 2131362464;

   public static final int listMode = 2131362465;

   public static final int list_item = 2131362466;

   /**
    * The 56 ll_ names fill 2131362467 to 2131362522, the largest run so far in the listing. Inside
    * it, ll_order_number, ll_order_pay_time and ll_order_pay_type sit at 2131362502 to 2131362504.
    * Their n, then p followed by t against t followed by y, set the order. ll_time and
    * ll_time_datepicker are adjacent at 2131362515 and 2131362516 because the shorter name leads.
    * Counting positions in this way gives the value of any ll_ name from ll_about_user_privacy at
    * 2131362467.
    */
   public static final int ll_about_user_privacy = 2131362467;

   public static final int ll_ble_status_connect = 2131362468;

   public static final int ll_capture = 2131362469;

   public static final int ll_carbohydrate = 2131362470;

   public static final int ll_card = 2131362471;

   public static final int ll_close_reply = 2131362472;

   public static final int ll_code = 2131362473;

   public static final int ll_collect = 2131362474;

   public static final int ll_comment_like = 2131362475;

   public static final int ll_content = 2131362476;

   public static final int ll_count = 2131362477;

   public static final int ll_custom = 2131362478;

   public static final int ll_degree = 2131362479;

   public static final int ll_delete = 2131362480;

   public static final int ll_detail_bottom = 2131362481;

   public static final int ll_device = 2131362482;

   public static final int ll_device_info_name = 2131362483;

   public static final int ll_fat = 2131362484;

   public static final int ll_feedback_description = 2131362485;

   public static final int ll_feedback_type = 2131362486;

   public static final int ll_function_recipe_list_efficacy = 2131362487;

   public static final int ll_health = 2131362488;

   public static final int ll_health_info = 2131362489;

   public static final int ll_health_plan_date = 2131362490;

   public static final int ll_health_plan_top = 2131362491;

   public static final int ll_item = 2131362492;

   public static final int ll_like = 2131362493;

   public static final int ll_loading = 2131362494;

   public static final int ll_login_phone = 2131362495;

   public static final int ll_main = 2131362496;

   public static final int ll_measure = 2131362497;

   public static final int ll_more = 2131362498;

   public static final int ll_more_reply = 2131362499;

   public static final int ll_news = 2131362500;

   public static final int ll_nutrient = 2131362501;

   public static final int ll_order_number = 2131362502;

   public static final int ll_order_pay_time = 2131362503;

   public static final int ll_order_pay_type = 2131362504;

   public static final int ll_play_menu = 2131362505;

   public static final int ll_protein = 2131362506;

   public static final int ll_recipe = 2131362507;

   public static final int ll_recipe_category_left = 2131362508;

   public static final int ll_recommend = 2131362509;

   public static final int ll_reply = 2131362510;

   public static final int ll_run = 2131362511;

   public static final int ll_search = 2131362512;

   public static final int ll_sex_checkbox = 2131362513;

   public static final int ll_share = 2131362514;

   public static final int ll_time = 2131362515;

   public static final int ll_time_datepicker = 2131362516;

   public static final int ll_time_picker_unit = 2131362517;

   public static final int ll_title = 2131362518;

   public static final int ll_top = 2131362519;

   public static final int ll_update_info = 2131362520;

   public static final int ll_video = 2131362521;

   public static final int ll_warning = 2131362522;

   /**
    * The four load_more_ names hold 2131362523 to 2131362526, and loading follows at 2131362527.
    * After load the underscore, code 95, is compared with i, code 105, so every load_more_ name
    * precedes loading. loading_progress, loading_text and loading_view_layout then continue to
    * 2131362530 because loading is their prefix. lock at 2131362531 closes the l-o names, since c
    * is above a at the third character.
    */
   public static final int load_more_load_complete_view = 2131362523;

   public static final int load_more_load_end_view = 2131362524;

   public static final int load_more_load_fail_view = 2131362525;

   public static final int load_more_loading_view = 2131362526;

   public static final int loading = 2131362527;

   public static final int loading_progress = 2131362528;

   public static final int loading_text = 2131362529;

   public static final int loading_view_layout = 2131362530;

   public static final int lock = 2131362531;

   public static final int lock_screen = 2131362532;

   public static final int lv_dialog_health_info = 2131362533;

   public static final int lv_pop_feedback = 2131362534;

   public static final int magic_recipe_collect_indicator = 2131362535;

   public static final int magical = 2131362536;

   public static final int masked = 2131362537;

   /**
    * match_constraint at 2131362538 precedes match_parent at 2131362539 because c sorts below p.
    * materialCardView2 follows at 2131362540, since e, code 101, at the fifth character is above
    * c, code 99, in match. So a name containing a digit can sit among words without any numeric
    * meaning: its 2 plays no part in its placement, which is settled earlier in the string.
    */
   public static final int match_constraint = 2131362538;

   public static final int match_parent = 2131362539;

   public static final int materialCardView2 = 2131362540;

   /**
    * The seven md_ names run from md_beautiful at 2131362541 to md_slim at 2131362547. Like every
    * block here, they are not grouped by any type or enum. A method meant to accept only these
    * seven must check the range 2131362541 to 2131362547 itself, or list the fields. Any int,
    * including a value from another block, passes a plain int parameter unchecked.
    */
   public static final int md_beautiful = 2131362541;

   public static final int md_custom = 2131362542;

   public static final int md_easy = 2131362543;

   public static final int md_exquisite = 2131362544;

   public static final int md_family = 2131362545;

   public static final int md_female = 2131362546;

   public static final int md_slim = 2131362547;

   public static final int media_actions = 2131362548;

   public static final int media_controller_compat_view_tag = 2131362549;

   public static final int menu = 2131362550;

   public static final int menu_list_item_layout = 2131362551;

   public static final int menu_recycler = 2131362552;

   public static final int message = 2131362553;

   public static final int mg_group = 2131362554;

   public static final int mg_tab = 2131362555;

   public static final int middle = 2131362556;

   public static final int mini = 2131362557;

   public static final int month_day = 2131362558;

   public static final int month_grid = 2131362559;

   public static final int month_navigation_bar = 2131362560;

   public static final int month_navigation_fragment_toggle = 2131362561;

   public static final int month_navigation_next = 2131362562;

   public static final int month_navigation_previous = 2131362563;

   public static final int month_title = 2131362564;

   public static final int more = 2131362565;

   public static final int motion_base = 2131362566;

   /**
    * The 21 mtrl_ names fill 2131362567 to 2131362587. mtrl_calendar_ entries lead because c is
    * the earliest letter after mtrl_, and mtrl_picker_ entries trail because p comes late.
    * mtrl_picker_header, mtrl_picker_header_selection_text, mtrl_picker_header_title_and_selection
    * and mtrl_picker_header_toggle are consecutive at 2131362580 to 2131362583. The bare name
    * leads, and s, ti and to follow in that character order.
    */
   public static final int mtrl_calendar_day_selector_frame = 2131362567;

   public static final int mtrl_calendar_days_of_week = 2131362568;

   public static final int mtrl_calendar_frame = 2131362569;

   public static final int mtrl_calendar_main_pane = 2131362570;

   public static final int mtrl_calendar_months = 2131362571;

   public static final int mtrl_calendar_selection_frame = 2131362572;

   public static final int mtrl_calendar_text_input_frame = 2131362573;

   public static final int mtrl_calendar_year_selector_frame = 2131362574;

   public static final int mtrl_card_checked_layer_id = 2131362575;

   public static final int mtrl_child_content_container = 2131362576;

   public static final int mtrl_internal_children_alpha_tag = 2131362577;

   public static final int mtrl_motion_snapshot_view = 2131362578;

   public static final int mtrl_picker_fullscreen = 2131362579;

   public static final int mtrl_picker_header = 2131362580;

   public static final int mtrl_picker_header_selection_text = 2131362581;

   public static final int mtrl_picker_header_title_and_selection = 2131362582;

   public static final int mtrl_picker_header_toggle = 2131362583;

   public static final int mtrl_picker_text_input_date = 2131362584;

   public static final int mtrl_picker_text_input_range_end = 2131362585;

   public static final int mtrl_picker_text_input_range_start = 2131362586;

   public static final int mtrl_picker_title_text = 2131362587;

   public static final int multiTextView = 2131362588;

   public static final int multiply = 2131362589;

   public static final int music_seek_bar = 2131362590;

   public static final int nav_controller_view_tag = 2131362591;

   public static final int nav_host_fragment_container = 2131362592;

   public static final int navigation_header_container = 2131362593;

   public static final int net_warning_layout = 2131362594;

   public static final int never = 2131362595;

   public static final int neverCompleteToEnd = 2131362596;

   public static final int neverCompleteToStart = 2131362597;

   public static final int noScroll = 2131362598;

   public static final int noState = 2131362599;

   public static final int no_line = 2131362600;

   public static final int none = 2131362601;

   public static final int normal = 2131362602;

   public static final int north = 2131362603;

   public static final int notification_background = 2131362604;

   public static final int notification_main_column = 2131362605;

   public static final int notification_main_column_container = 2131362606;

   /**
    * np_hour, np_min and np_sec hold 2131362607 to 2131362609. They are consecutive because h, m
    * and s sort in that order and no other name falls between them. nutrient_calories follows at
    * 2131362610, since u is above p at the second character. Subtracting np_hour from either of
    * the others gives 1 or 2, but that offset exists only by this sort position, not by any
    * relation in the code.
    */
   public static final int np_hour = 2131362607;

   public static final int np_min = 2131362608;

   public static final int np_sec = 2131362609;

   /**
    * The seven nutrient_ names run from 2131362610 to 2131362616. nutrient_carbohydrate_tv at
    * 2131362611 precedes nutrient_carbs_tv at 2131362612 because, after the shared carb, o, code
    * 111, is below s, code 115. Similar spellings like these are easy to swap by mistake. The
    * compiler accepts either one wherever an int fits, so only the name written at the call site
    * tells which value is used.
    */
   public static final int nutrient_calories = 2131362610;

   public static final int nutrient_carbohydrate_tv = 2131362611;

   public static final int nutrient_carbs_tv = 2131362612;

   public static final int nutrient_fat_tv = 2131362613;

   public static final int nutrient_pie_chart = 2131362614;

   public static final int nutrient_protein_tv = 2131362615;

   public static final int nutrient_unit_tip = 2131362616;

   public static final int off = 2131362617;

   public static final int on = 2131362618;

   public static final int onAttachStateChangeListener = 2131362619;

   public static final int onDateChanged = 2131362620;

   public static final int one = 2131362621;

   public static final int outline = 2131362622;

   public static final int overshoot = 2131362623;

   public static final int packed = 2131362624;

   public static final int pager = 2131362625;

   public static final int parallax = 2131362626;

   public static final int parent = 2131362627;

   public static final int parentPanel = 2131362628;

   public static final int parentRelative = 2131362629;

   public static final int parent_matrix = 2131362630;

   public static final int password_toggle = 2131362631;

   public static final int path = 2131362632;

   public static final int pathRelative = 2131362633;

   public static final int pb_value = 2131362634;

   public static final int pb_value_exceed = 2131362635;

   public static final int peekHeight = 2131362636;

   public static final int percent = 2131362637;

   public static final int performance = 2131362638;

   public static final int photoViewContainer = 2131362639;

   public static final int pin = 2131362640;

   public static final int placeholderView = 2131362641;

   public static final int player = 2131362642;

   public static final int player_container = 2131362643;

   public static final int position = 2131362644;

   public static final int postLayout = 2131362645;

   public static final int previewView = 2131362646;

   public static final int preview_image = 2131362647;

   public static final int preview_layout = 2131362648;

   public static final int prizes = 2131362649;

   public static final int pro_loadmore = 2131362650;

   public static final int pro_percent = 2131362651;

   public static final int pro_web = 2131362652;

   public static final int profile_title = 2131362653;

   public static final int progreebar = 2131362654;

   public static final int progress = 2131362655;

   public static final int progress_bar = 2131362656;

   public static final int progress_circular = 2131362657;

   public static final int progress_horizontal = 2131362658;

   /**
    * The 16 ps_ names fill 2131362659 to 2131362674. ps_tv_select_num, ps_tv_selected and
    * ps_tv_selected_word sit at 2131362670 to 2131362672. After select, the underscore, code 95,
    * is below e, code 101, so select_num leads, and selected precedes selected_word because it is
    * the shorter form. A reader who sorts by whole words would put these three in a different
    * order than their values show.
    */
   public static final int ps_complete_select = 2131362659;

   public static final int ps_iv_arrow = 2131362660;

   public static final int ps_iv_delete = 2131362661;

   public static final int ps_iv_left_back = 2131362662;

   public static final int ps_rl_album_bg = 2131362663;

   public static final int ps_rl_album_click = 2131362664;

   public static final int ps_tv_cancel = 2131362665;

   public static final int ps_tv_complete = 2131362666;

   public static final int ps_tv_editor = 2131362667;

   public static final int ps_tv_photo = 2131362668;

   public static final int ps_tv_preview = 2131362669;

   public static final int ps_tv_select_num = 2131362670;

   public static final int ps_tv_selected = 2131362671;

   public static final int ps_tv_selected_word = 2131362672;

   public static final int ps_tv_title = 2131362673;

   public static final int ps_tv_video = 2131362674;

   public static final int radio = 2131362675;

   public static final int ratio = 2131362676;

   public static final int rb_health_goal = 2131362677;

   public static final int rb_preferences_cooking_time = 2131362678;

   public static final int rb_preferences_ingredients = 2131362679;

   public static final int rb_preferences_taste = 2131362680;

   public static final int rb_tv_sex_checkbox = 2131362681;

   public static final int rectangles = 2131362682;

   /**
    * recycler at 2131362683 and recyclerView at 2131362684 are a bare name and its capital-letter
    * extension, ordered in that way. The same pairing appears for rootView and rootViewBg at
    * 2131362699 and 2131362700, and for time and timePicker at 2131362914 and 2131362915. In each
    * case the shorter name comes first and holds the lower value, since a name always sorts before
    * every longer name that begins with it.
    */
   public static final int recycler = 2131362683;

   public static final int recyclerView = 2131362684;

   public static final int refresh_layout = 2131362685;

   public static final int reply_item_content = 2131362686;

   public static final int reply_item_like = 2131362687;

   public static final int reply_item_time = 2131362688;

   public static final int reply_item_userName = 2131362689;

   public static final int reply_rootView = 2131362690;

   public static final int reverseSawtooth = 2131362691;

   public static final int right = 2131362692;

   public static final int right_bottom = 2131362693;

   public static final int right_bottom_triangle = 2131362694;

   public static final int right_icon = 2131362695;

   public static final int right_side = 2131362696;

   public static final int right_triangle = 2131362697;

   public static final int rl_title_bar = 2131362698;

   public static final int rootView = 2131362699;

   public static final int rootViewBg = 2131362700;

   public static final int round = 2131362701;

   public static final int round_group = 2131362702;

   public static final int rounded = 2131362703;

   public static final int row_index_key = 2131362704;

   /**
    * The 44 rv_ names fill 2131362705 to 2131362748. Many share a suffix with an srl_ name, but
    * their values are not linked. rv_recipe_list is 2131362737 while srl_recipe_list is
    * 2131362838, 101 apart. rv_recipe is 2131362733 while srl_recipe is 2131362835, 102 apart. The
    * gap changes from pair to pair, so neither value can be computed from the other, and each pair
    * member has to be named explicitly.
    */
   public static final int rv_activities = 2131362705;

   public static final int rv_category = 2131362706;

   public static final int rv_comment = 2131362707;

   public static final int rv_cooked_recipe = 2131362708;

   public static final int rv_course_card = 2131362709;

   public static final int rv_detail = 2131362710;

   public static final int rv_device_info_shared_user = 2131362711;

   public static final int rv_device_user_group = 2131362712;

   public static final int rv_feedback_img = 2131362713;

   public static final int rv_function_recipe = 2131362714;

   public static final int rv_function_recipe_list = 2131362715;

   public static final int rv_function_tip_list = 2131362716;

   public static final int rv_health_info = 2131362717;

   public static final int rv_health_plan = 2131362718;

   public static final int rv_health_radio = 2131362719;

   public static final int rv_health_recommend_date = 2131362720;

   public static final int rv_history = 2131362721;

   public static final int rv_images = 2131362722;

   public static final int rv_left = 2131362723;

   public static final int rv_msg = 2131362724;

   public static final int rv_my_collect = 2131362725;

   public static final int rv_new_recipe = 2131362726;

   public static final int rv_news = 2131362727;

   public static final int rv_nutrient = 2131362728;

   public static final int rv_personal = 2131362729;

   public static final int rv_post = 2131362730;

   public static final int rv_pregnancy = 2131362731;

   public static final int rv_pregnancy_list = 2131362732;

   public static final int rv_recipe = 2131362733;

   public static final int rv_recipe_category = 2131362734;

   public static final int rv_recipe_collect = 2131362735;

   public static final int rv_recipe_cuisine = 2131362736;

   public static final int rv_recipe_list = 2131362737;

   public static final int rv_recipe_nutrition = 2131362738;

   public static final int rv_recommend = 2131362739;

   public static final int rv_recommend_category = 2131362740;

   public static final int rv_recommend_recipe = 2131362741;

   public static final int rv_recommend_recipe_home = 2131362742;

   public static final int rv_right = 2131362743;

   public static final int rv_search = 2131362744;

   public static final int rv_update_info = 2131362745;

   public static final int rv_user_recipe = 2131362746;

   public static final int rv_videos = 2131362747;

   public static final int rv_wallet_detail = 2131362748;

   public static final int s_center = 2131362749;

   public static final int s_end = 2131362750;

   public static final int save_non_transition_alpha = 2131362751;

   public static final int save_overlay_view = 2131362752;

   public static final int sawtooth = 2131362753;

   public static final int scale = 2131362754;

   public static final int scb_boy = 2131362755;

   public static final int scb_girl = 2131362756;

   public static final int scr_search = 2131362757;

   public static final int screen = 2131362758;

   /**
    * scroll at 2131362759 is followed by scrollIndicatorDown, scrollIndicatorUp and scrollView,
    * then scroll_comment_header and scroll_view, and finally scrollable at 2131362765. Capitals
    * sort below the underscore, which in turn sorts below a. scrollView and scroll_view are two
    * separate fields, 2131362762 and 2131362764, whose names differ only in case and an
    * underscore. Code must write the exact spelling it means, because the compiler accepts either
    * where an int is expected.
    */
   public static final int scroll = 2131362759;

   public static final int scrollIndicatorDown = 2131362760;

   public static final int scrollIndicatorUp = 2131362761;

   public static final int scrollView = 2131362762;

   public static final int scroll_comment_header = 2131362763;

   public static final int scroll_view = 2131362764;

   public static final int scrollable = 2131362765;

   public static final int search_badge = 2131362766;

   public static final int search_bar = 2131362767;

   public static final int search_button = 2131362768;

   public static final int search_close_btn = 2131362769;

   public static final int search_edit_frame = 2131362770;

   public static final int search_go_btn = 2131362771;

   public static final int search_mag_icon = 2131362772;

   public static final int search_plate = 2131362773;

   public static final int search_src_text = 2131362774;

   public static final int search_voice_btn = 2131362775;

   public static final int seekBar = 2131362776;

   public static final int select_click_area = 2131362777;

   public static final int select_dialog_listview = 2131362778;

   public static final int selected = 2131362779;

   public static final int selectedTextAlignCenter = 2131362780;

   public static final int selectedTextAlignLeft = 2131362781;

   public static final int selectedTextAlignRight = 2131362782;

   public static final int setting_title = 2131362783;

   public static final int sharedValueSet = 2131362784;

   public static final int sharedValueUnset = 2131362785;

   public static final int shortcut = 2131362786;

   public static final int showCustom = 2131362787;

   public static final int showHome = 2131362788;

   public static final int showTitle = 2131362789;

   public static final int side_lines = 2131362790;

   public static final int sin = 2131362791;

   public static final int skipCollapsed = 2131362792;

   public static final int skipped = 2131362793;

   public static final int slide = 2131362794;

   public static final int smallLabel = 2131362795;

   public static final int small_close = 2131362796;

   public static final int small_id = 2131362797;

   public static final int snackbar_action = 2131362798;

   public static final int snackbar_text = 2131362799;

   public static final int snap = 2131362800;

   public static final int snapMargins = 2131362801;

   public static final int sort_recycler = 2131362802;

   public static final int south = 2131362803;

   public static final int space = 2131362804;

   public static final int space_1 = 2131362805;

   public static final int space_device_info_state = 2131362806;

   public static final int space_function_type_select = 2131362807;

   public static final int space_health_info_top = 2131362808;

   public static final int space_lv_dialog_health_info = 2131362809;

   public static final int space_order_top = 2131362810;

   public static final int spacer = 2131362811;

   public static final int special_effects_controller_view_tag = 2131362812;

   public static final int spherical_gl_surface_view = 2131362813;

   public static final int spinner = 2131362814;

   public static final int spline = 2131362815;

   public static final int split_action_bar = 2131362816;

   public static final int spread = 2131362817;

   public static final int spread_inside = 2131362818;

   public static final int spring = 2131362819;

   public static final int square = 2131362820;

   public static final int square_hollow_out = 2131362821;

   public static final int src_atop = 2131362822;

   public static final int src_in = 2131362823;

   public static final int src_over = 2131362824;

   /**
    * The 20 srl_ names fill 2131362825 to 2131362844. srl_recipe, srl_recipe_category,
    * srl_recipe_collect and srl_recipe_list sit together at 2131362835 to 2131362838. The bare
    * name leads, and ca, co and l follow it in character order. A value v belongs to this block
    * exactly when 2131362825 <= v <= 2131362844, a check that stays correct only while the
    * literals keep these values.
    */
   public static final int srl_activities = 2131362825;

   public static final int srl_function_recipe = 2131362826;

   public static final int srl_function_recipe_list = 2131362827;

   public static final int srl_function_tip_list = 2131362828;

   public static final int srl_health_plan = 2131362829;

   public static final int srl_msg = 2131362830;

   public static final int srl_news = 2131362831;

   public static final int srl_post = 2131362832;

   public static final int srl_pregnancy = 2131362833;

   public static final int srl_pregnancy_list = 2131362834;

   public static final int srl_recipe = 2131362835;

   public static final int srl_recipe_category = 2131362836;

   public static final int srl_recipe_collect = 2131362837;

   public static final int srl_recipe_list = 2131362838;

   public static final int srl_recommend = 2131362839;

   public static final int srl_recommend_recipe = 2131362840;

   public static final int srl_refresh = 2131362841;

   public static final int srl_user_recipe = 2131362842;

   public static final int srl_videos = 2131362843;

   public static final int srl_wallet_detail = 2131362844;

   public static final int standard = 2131362845;

   /**
    * start, startHorizontal, startVertical and start_play hold 2131362846 to 2131362849. The bare
    * name is first, the capital forms H, code 72, and V, code 86, come next, and the underscore
    * form is last. staticLayout follows at 2131362850 because i, code 105, is above r, code 114?
    * No: at the fourth character, t, code 116, in static is above r in start, so every start name
    * precedes staticLayout.
    */
   public static final int start = 2131362846;

   public static final int startHorizontal = 2131362847;

   public static final int startVertical = 2131362848;

   public static final int start_play = 2131362849;

   public static final int staticLayout = 2131362850;

   public static final int staticPostLayout = 2131362851;

   public static final int status_bar_latest_event_content = 2131362852;

   public static final int status_btn = 2131362853;

   public static final int stop = 2131362854;

   public static final int stop_fullscreen = 2131362855;

   public static final int stretch = 2131362856;

   public static final int stv_vip = 2131362857;

   public static final int submenuarrow = 2131362858;

   public static final int submit_area = 2131362859;

   public static final int supportScrollUp = 2131362860;

   public static final int support_container = 2131362861;

   public static final int surface_container = 2131362862;

   public static final int surface_view = 2131362863;

   public static final int sw_temp = 2131362864;

   public static final int swipe_layout = 2131362865;

   public static final int sys_time = 2131362866;

   public static final int tabMode = 2131362867;

   public static final int tab_first = 2131362868;

   public static final int tab_function_recipe_list = 2131362869;

   public static final int tab_function_tip_list = 2131362870;

   public static final int tab_host = 2131362871;

   public static final int tab_layout = 2131362872;

   public static final int tab_recommend = 2131362873;

   public static final int tab_second = 2131362874;

   public static final int table = 2131362875;

   /**
    * The 13 tag_ names hold 2131362876 to 2131362888. The four tag_accessibility_ entries lead at
    * 2131362876 to 2131362879, and tag_window_insets_animation_callback closes the block because w
    * is the last letter after tag_ in this group. table, at 2131362875, precedes them because b,
    * code 98, is below g, code 103, at the third character.
    */
   public static final int tag_accessibility_actions = 2131362876;

   public static final int tag_accessibility_clickable_spans = 2131362877;

   public static final int tag_accessibility_heading = 2131362878;

   public static final int tag_accessibility_pane_title = 2131362879;

   public static final int tag_on_apply_window_listener = 2131362880;

   public static final int tag_on_receive_content_listener = 2131362881;

   public static final int tag_on_receive_content_mime_types = 2131362882;

   public static final int tag_screen_reader_focusable = 2131362883;

   public static final int tag_state_description = 2131362884;

   public static final int tag_transition_group = 2131362885;

   public static final int tag_unhandled_key_event_manager = 2131362886;

   public static final int tag_unhandled_key_listeners = 2131362887;

   public static final int tag_window_insets_animation_callback = 2131362888;

   public static final int test_checkbox_android_button_tint = 2131362889;

   public static final int test_checkbox_app_button_tint = 2131362890;

   public static final int test_radiobutton_android_button_tint = 2131362891;

   public static final int test_radiobutton_app_button_tint = 2131362892;

   public static final int text = 2131362893;

   public static final int text2 = 2131362894;

   public static final int textAlignCenter = 2131362895;

   public static final int textAlignLeft = 2131362896;

   public static final int textAlignRight = 2131362897;

   public static final int textEnd = 2131362898;

   public static final int textSpacerNoButtons = 2131362899;

   public static final int textSpacerNoTitle = 2131362900;

   public static final int textStart = 2131362901;

   public static final int textWatcher = 2131362902;

   public static final int text_input_end_icon = 2131362903;

   public static final int text_input_start_icon = 2131362904;

   public static final int textinput_counter = 2131362905;

   public static final int textinput_error = 2131362906;

   public static final int textinput_helper_text = 2131362907;

   public static final int textinput_placeholder = 2131362908;

   public static final int textinput_prefix_text = 2131362909;

   public static final int textinput_suffix_text = 2131362910;

   public static final int texture_view = 2131362911;

   public static final int thumb = 2131362912;

   public static final int thumbImage = 2131362913;

   public static final int time = 2131362914;

   public static final int timePicker = 2131362915;

   public static final int tip_nutrient = 2131362916;

   /**
    * title at 2131362917 starts six consecutive names up to title_template at 2131362922.
    * titleDividerNoCustom comes before title_bar because D, code 68, is below the underscore.
    * title_bar and title_bar_line are adjacent because the shorter name leads, and title_container
    * and title_template follow by c and t. A lookup that needs only the title_ forms can take the
    * range 2131362919 to 2131362922.
    */
   public static final int title = 2131362917;

   public static final int titleDividerNoCustom = 2131362918;

   public static final int title_bar = 2131362919;

   public static final int title_bar_line = 2131362920;

   public static final int title_container = 2131362921;

   public static final int title_template = 2131362922;

   public static final int tl_easy = 2131362923;

   public static final int tl_title = 2131362924;

   public static final int toggle = 2131362925;

   public static final int toolbar = 2131362926;

   public static final int toolbar_layout = 2131362927;

   public static final int top = 2131362928;

   public static final int topPanel = 2131362929;

   public static final int top_line = 2131362930;

   public static final int top_status_bar = 2131362931;

   public static final int total = 2131362932;

   public static final int total_time = 2131362933;

   public static final int touch_outside = 2131362934;

   public static final int transitionToEnd = 2131362935;

   public static final int transitionToStart = 2131362936;

   public static final int transition_current_scene = 2131362937;

   public static final int transition_layout_save = 2131362938;

   public static final int transition_position = 2131362939;

   public static final int transition_scene_layoutid_cache = 2131362940;

   public static final int transition_transform = 2131362941;

   public static final int triangle = 2131362942;

   public static final int tt_title = 2131362943;

   /**
    * tvCamera, tvCheck and tvTitle, at 2131362944 to 2131362946, come before every tv_ name
    * because capitals sort below the underscore. The 254 tv_ names then run from
    * tv_about_update_info at 2131362947 to tv_wx_hint at 2131363200. No other prefix in the
    * listing covers as many values. Locating a tv_ name by value is a matter of subtracting
    * 2131362947 to get its place in that run.
    */
   public static final int tvCamera = 2131362944;

   public static final int tvCheck = 2131362945;

   public static final int tvTitle = 2131362946;

   public static final int tv_about_update_info = 2131362947;

   public static final int tv_about_user_agreement = 2131362948;

   public static final int tv_about_user_privacy = 2131362949;

   public static final int tv_about_version = 2131362950;

   public static final int tv_agree = 2131362951;

   public static final int tv_alert_content = 2131362952;

   public static final int tv_alert_title = 2131362953;

   public static final int tv_all_select = 2131362954;

   public static final int tv_app_name = 2131362955;

   public static final int tv_app_slogan = 2131362956;

   public static final int tv_audio_name = 2131362957;

   public static final int tv_author = 2131362958;

   public static final int tv_ble_connect_careful_tip = 2131362959;

   public static final int tv_ble_result_not_measured_tip = 2131362960;

   public static final int tv_ble_result_weight = 2131362961;

   public static final int tv_ble_result_weight_unit = 2131362962;

   public static final int tv_ble_status_add_name = 2131362963;

   public static final int tv_ble_status_add_tip = 2131362964;

   public static final int tv_ble_status_connect_name = 2131362965;

   public static final int tv_ble_status_connect_tip = 2131362966;

   public static final int tv_ble_status_fail = 2131362967;

   public static final int tv_btn_cancel = 2131362968;

   public static final int tv_button_confirm = 2131362969;

   public static final int tv_calorie_consumed_num = 2131362970;

   public static final int tv_calorie_consumed_title = 2131362971;

   public static final int tv_calorie_consumed_unit = 2131362972;

   public static final int tv_calorie_intake_num = 2131362973;

   public static final int tv_calorie_intake_title = 2131362974;

   public static final int tv_calorie_intake_unit = 2131362975;

   public static final int tv_calories = 2131362976;

   public static final int tv_cancel = 2131362977;

   public static final int tv_card_title = 2131362978;

   public static final int tv_category = 2131362979;

   public static final int tv_code = 2131362980;

   public static final int tv_code_err = 2131362981;

   public static final int tv_collect = 2131362982;

   public static final int tv_collect_count = 2131362983;

   public static final int tv_comment = 2131362984;

   public static final int tv_comment_count = 2131362985;

   public static final int tv_comment_more = 2131362986;

   public static final int tv_confirm = 2131362987;

   public static final int tv_content = 2131362988;

   public static final int tv_content_count = 2131362989;

   public static final int tv_content_reason = 2131362990;

   public static final int tv_content_solution = 2131362991;

   public static final int tv_cook_count = 2131362992;

   public static final int tv_cook_degree = 2131362993;

   public static final int tv_cook_time = 2131362994;

   public static final int tv_cook_wight = 2131362995;

   public static final int tv_cooked_recipe = 2131362996;

   public static final int tv_cooked_time = 2131362997;

   public static final int tv_count_content = 2131362998;

   public static final int tv_count_title = 2131362999;

   public static final int tv_course_name = 2131363000;

   public static final int tv_current = 2131363001;

   public static final int tv_current_data_time = 2131363002;

   public static final int tv_current_time = 2131363003;

   public static final int tv_data_empty = 2131363004;

   public static final int tv_delete_tip = 2131363005;

   public static final int tv_delete_user = 2131363006;

   public static final int tv_desc = 2131363007;

   public static final int tv_device_info_company = 2131363008;

   public static final int tv_device_info_company_value = 2131363009;

   public static final int tv_device_info_id = 2131363010;

   public static final int tv_device_info_id_value = 2131363011;

   public static final int tv_device_info_motherboard = 2131363012;

   public static final int tv_device_info_motherboard_value = 2131363013;

   /**
    * tv_device_info_name at 2131363014 and tv_device_info_name1 at 2131363015 are adjacent because
    * the second extends the first by one character. tv_device_info_software follows at 2131363016
    * because s is above n. Names ending in digits appear beside their bare forms like this
    * throughout the table. The digit sets only the order, never an offset that can be counted on
    * beyond the neighbouring name.
    */
   public static final int tv_device_info_name = 2131363014;

   public static final int tv_device_info_name1 = 2131363015;

   public static final int tv_device_info_software = 2131363016;

   public static final int tv_device_info_software_value = 2131363017;

   public static final int tv_device_info_state = 2131363018;

   public static final int tv_device_info_type = 2131363019;

   public static final int tv_device_info_type_value = 2131363020;

   public static final int tv_device_info_user_head = 2131363021;

   public static final int tv_device_info_user_name = 2131363022;

   public static final int tv_device_user_name = 2131363023;

   public static final int tv_device_user_phone = 2131363024;

   public static final int tv_device_usr_help = 2131363025;

   public static final int tv_device_usr_help1 = 2131363026;

   public static final int tv_dialog_health_info_title = 2131363027;

   public static final int tv_dialog_health_info_unit = 2131363028;

   public static final int tv_duration = 2131363029;

   public static final int tv_error = 2131363030;

   public static final int tv_feedback_item = 2131363031;

   public static final int tv_feedback_type = 2131363032;

   public static final int tv_feedback_upload_image_label = 2131363033;

   public static final int tv_feedback_upload_image_num = 2131363034;

   public static final int tv_feedback_word_count = 2131363035;

   public static final int tv_fitting = 2131363036;

   public static final int tv_folder_name = 2131363037;

   public static final int tv_form = 2131363038;

   public static final int tv_function_recipe_list_efficacy = 2131363039;

   public static final int tv_function_recipe_list_pregnancy_content = 2131363040;

   public static final int tv_function_recipe_list_pregnancy_title = 2131363041;

   public static final int tv_function_type_select = 2131363042;

   public static final int tv_get_code = 2131363043;

   public static final int tv_header_avatar = 2131363044;

   public static final int tv_header_name = 2131363045;

   public static final int tv_health_age = 2131363046;

   public static final int tv_health_device_company = 2131363047;

   public static final int tv_health_device_company_title = 2131363048;

   public static final int tv_health_device_delete = 2131363049;

   public static final int tv_health_device_name = 2131363050;

   public static final int tv_health_device_name_title = 2131363051;

   public static final int tv_health_height = 2131363052;

   public static final int tv_health_info_measure = 2131363053;

   public static final int tv_health_info_modify_info = 2131363054;

   public static final int tv_health_info_score = 2131363055;

   public static final int tv_health_info_score_unit = 2131363056;

   public static final int tv_health_info_state = 2131363057;

   public static final int tv_health_info_time = 2131363058;

   public static final int tv_health_label = 2131363059;

   public static final int tv_health_name = 2131363060;

   public static final int tv_health_num = 2131363061;

   public static final int tv_health_plan_date = 2131363062;

   public static final int tv_health_plan_day = 2131363063;

   public static final int tv_health_plan_target = 2131363064;

   public static final int tv_health_recommend_month = 2131363065;

   public static final int tv_health_recommend_year = 2131363066;

   public static final int tv_health_tab = 2131363067;

   public static final int tv_health_unit = 2131363068;

   public static final int tv_health_value = 2131363069;

   public static final int tv_health_waist = 2131363070;

   public static final int tv_health_weight = 2131363071;

   public static final int tv_hint = 2131363072;

   public static final int tv_history = 2131363073;

   public static final int tv_info = 2131363074;

   public static final int tv_info2 = 2131363075;

   public static final int tv_introduce = 2131363076;

   public static final int tv_item_banner_name = 2131363077;

   public static final int tv_item_category_name = 2131363078;

   public static final int tv_item_device_user_group = 2131363079;

   public static final int tv_item_pregnancy_name = 2131363080;

   public static final int tv_item_recommend_recipe_name = 2131363081;

   public static final int tv_know_you_like = 2131363082;

   public static final int tv_like_count = 2131363083;

   public static final int tv_local = 2131363084;

   public static final int tv_location = 2131363085;

   public static final int tv_max_value = 2131363086;

   public static final int tv_media_tag = 2131363087;

   public static final int tv_menu_list_item = 2131363088;

   public static final int tv_module = 2131363089;

   public static final int tv_more = 2131363090;

   public static final int tv_more_content = 2131363091;

   public static final int tv_name = 2131363092;

   public static final int tv_neg = 2131363093;

   public static final int tv_new_recipe = 2131363094;

   public static final int tv_no_data = 2131363095;

   public static final int tv_nutrient = 2131363096;

   public static final int tv_order_money = 2131363097;

   public static final int tv_order_number = 2131363098;

   public static final int tv_order_pay_time = 2131363099;

   public static final int tv_order_pay_type = 2131363100;

   public static final int tv_order_title = 2131363101;

   public static final int tv_pager_indicator = 2131363102;

   public static final int tv_percent = 2131363103;

   public static final int tv_personal_edit_sign = 2131363104;

   public static final int tv_personal_member_centre = 2131363105;

   public static final int tv_personal_my_creation = 2131363106;

   public static final int tv_personal_my_purse = 2131363107;

   public static final int tv_personal_name = 2131363108;

   public static final int tv_personal_signature = 2131363109;

   public static final int tv_pick_photo = 2131363110;

   public static final int tv_pop_cancel = 2131363111;

   public static final int tv_pop_sure = 2131363112;

   public static final int tv_pos = 2131363113;

   public static final int tv_post = 2131363114;

   public static final int tv_post_status = 2131363115;

   public static final int tv_post_title = 2131363116;

   public static final int tv_preferences_cooking_time = 2131363117;

   public static final int tv_preferences_ingredient = 2131363118;

   public static final int tv_preferences_jump = 2131363119;

   public static final int tv_preferences_taste = 2131363120;

   public static final int tv_preferences_title = 2131363121;

   public static final int tv_privacy_cancel = 2131363122;

   public static final int tv_privacy_content = 2131363123;

   public static final int tv_privacy_sure = 2131363124;

   public static final int tv_private_home = 2131363125;

   /**
    * tv_profile_ID at 2131363126 precedes tv_profile_content at 2131363127 because uppercase I,
    * code 73, is below lowercase c, code 99. Sorting is case-sensitive throughout, so a
    * capitalised word can jump ahead of lowercase words it would follow alphabetically.
    * tv_profile_edit, tv_profile_header and tv_profile_name then continue to 2131363130 in e, h
    * and n order.
    */
   public static final int tv_profile_ID = 2131363126;

   public static final int tv_profile_content = 2131363127;

   public static final int tv_profile_edit = 2131363128;

   public static final int tv_profile_header = 2131363129;

   public static final int tv_profile_name = 2131363130;

   public static final int tv_prompt = 2131363131;

   public static final int tv_recipe = 2131363132;

   public static final int tv_recipe_author = 2131363133;

   public static final int tv_recipe_category_base = 2131363134;

   public static final int tv_recipe_cuisines = 2131363135;

   public static final int tv_recipe_name = 2131363136;

   public static final int tv_recipe_nutrition = 2131363137;

   public static final int tv_reply = 2131363138;

   public static final int tv_reply_count = 2131363139;

   public static final int tv_reviews = 2131363140;

   public static final int tv_run_name = 2131363141;

   public static final int tv_run_status = 2131363142;

   public static final int tv_run_time = 2131363143;

   public static final int tv_rv_empty_center = 2131363144;

   public static final int tv_rv_item_describe = 2131363145;

   public static final int tv_rv_item_msg_content = 2131363146;

   public static final int tv_rv_item_msg_time = 2131363147;

   public static final int tv_rv_item_msg_title = 2131363148;

   public static final int tv_rv_item_my_collect_num = 2131363149;

   public static final int tv_rv_item_my_collect_title = 2131363150;

   public static final int tv_rv_item_time = 2131363151;

   public static final int tv_rv_item_version_number = 2131363152;

   public static final int tv_rv_item_wallet_num = 2131363153;

   public static final int tv_rv_item_wallet_order_number = 2131363154;

   public static final int tv_rv_item_wallet_title = 2131363155;

   public static final int tv_rv_personal = 2131363156;

   public static final int tv_save = 2131363157;

   public static final int tv_score_home = 2131363158;

   public static final int tv_search = 2131363159;

   public static final int tv_select_tag = 2131363160;

   public static final int tv_send = 2131363161;

   public static final int tv_server_item = 2131363162;

   public static final int tv_sex_checkbox = 2131363163;

   public static final int tv_share_device_user_id = 2131363164;

   public static final int tv_share_device_user_name = 2131363165;

   public static final int tv_sign_content = 2131363166;

   public static final int tv_status = 2131363167;

   public static final int tv_step = 2131363168;

   public static final int tv_text = 2131363169;

   public static final int tv_time = 2131363170;

   public static final int tv_tip = 2131363171;

   public static final int tv_tip_more_content = 2131363172;

   public static final int tv_tips = 2131363173;

   public static final int tv_title = 2131363174;

   public static final int tv_title_comment = 2131363175;

   public static final int tv_title_first = 2131363176;

   public static final int tv_title_introduce = 2131363177;

   public static final int tv_title_reason = 2131363178;

   public static final int tv_title_refresh = 2131363179;

   public static final int tv_title_solution = 2131363180;

   public static final int tv_title_step = 2131363181;

   public static final int tv_to = 2131363182;

   public static final int tv_top_recipe_name = 2131363183;

   public static final int tv_top_recipe_number = 2131363184;

   public static final int tv_top_title = 2131363185;

   public static final int tv_total_duration = 2131363186;

   public static final int tv_unit_home = 2131363187;

   public static final int tv_username = 2131363188;

   public static final int tv_value = 2131363189;

   public static final int tv_version_item = 2131363190;

   public static final int tv_video = 2131363191;

   public static final int tv_vip_recipe = 2131363192;

   public static final int tv_wallet_available_cash_amount = 2131363193;

   public static final int tv_wallet_income_and_expenditure_detail = 2131363194;

   public static final int tv_wallet_money = 2131363195;

   public static final int tv_wallet_title = 2131363196;

   public static final int tv_warning = 2131363197;

   public static final int tv_weight = 2131363198;

   public static final int tv_white_title = 2131363199;

   public static final int tv_wx_hint = 2131363200;

   /**
    * type_16_9 precedes type_4_3, at 2131363201 and 2131363202, because comparison stops at the
    * first differing character: 1, code 49, against 4, code 52. The digits are not read as
    * numbers. The four type_ names with words after the prefix follow from type_center_crop at
    * 2131363203 to type_original at 2131363206. Digits, codes 48 to 57, are below every letter, so
    * digit-led suffixes sort ahead of word-led ones.
    */
   public static final int type_16_9 = 2131363201;

   public static final int type_4_3 = 2131363202;

   public static final int type_center_crop = 2131363203;

   public static final int type_default = 2131363204;

   public static final int type_match_parent = 2131363205;

   public static final int type_original = 2131363206;

   public static final int unchecked = 2131363207;

   public static final int underline = 2131363208;

   public static final int uniform = 2131363209;

   public static final int unit_calories = 2131363210;

   public static final int unlabeled = 2131363211;

   public static final int up = 2131363212;

   public static final int useLogo = 2131363213;

   public static final int utvBottomIconView = 2131363214;

   public static final int utvLeftIconView = 2131363215;

   public static final int utvRightIconView = 2131363216;

   public static final int utvTopIconView = 2131363217;

   public static final int v_banner = 2131363218;

   public static final int v_click = 2131363219;

   public static final int v_comment = 2131363220;

   public static final int v_comment_header = 2131363221;

   public static final int v_feedback_top = 2131363222;

   public static final int v_health_cal = 2131363223;

   public static final int v_indicator = 2131363224;

   public static final int v_line = 2131363225;

   public static final int v_mask = 2131363226;

   public static final int v_nine = 2131363227;

   public static final int v_personal = 2131363228;

   public static final int v_rv_item_wallet_top_line = 2131363229;

   public static final int v_user_privacy = 2131363230;

   public static final int vertical = 2131363231;

   public static final int vertical_only = 2131363232;

   public static final int video_decoder_gl_surface_view = 2131363233;

   public static final int video_line = 2131363234;

   public static final int video_player = 2131363235;

   /**
    * viewBorder at 2131363236, viewTag at 2131363237, viewTag_child_1 and viewTag_child_2, then
    * view_divider at 2131363240, show the capital-before-underscore rule again. Both B and T are
    * below the underscore, so the camel-case forms precede every view_ name. viewTag_child_1 and
    * viewTag_child_2 follow viewTag because it is their prefix, and 1 sorts below 2.
    */
   public static final int viewBorder = 2131363236;

   public static final int viewTag = 2131363237;

   public static final int viewTag_child_1 = 2131363238;

   public static final int viewTag_child_2 = 2131363239;

   public static final int view_divider = 2131363240;

   public static final int view_line = 2131363241;

   public static final int view_offset_helper = 2131363242;

   public static final int view_pager = 2131363243;

   public static final int view_point = 2131363244;

   public static final int view_transition = 2131363245;

   public static final int view_tree_lifecycle_owner = 2131363246;

   public static final int view_tree_saved_state_registry_owner = 2131363247;

   public static final int view_tree_view_model_store_owner = 2131363248;

   public static final int viewfinderView = 2131363249;

   public static final int visible = 2131363250;

   public static final int visible_removing_fragment_view_tag = 2131363251;

   public static final int volume_progressbar = 2131363252;

   public static final int vp2_device = 2131363253;

   public static final int vp2_health_tab = 2131363254;

   public static final int vp_detail = 2131363255;

   public static final int vp_group = 2131363256;

   public static final int vpv_item_banner_video = 2131363257;

   public static final int west = 2131363258;

   /**
    * The 26 wheel_picker_ names hold 2131363259 to 2131363284. wheel_picker_date_wheel at
    * 2131363263 falls between the month_ and year_ entries because w sorts between m and y. The
    * date_ names use day, month, wheel and year in that order. Similarly, wheel_picker_time_wheel
    * at 2131363284 closes the block because w is above hour, meridiem, minute and second.
    */
   public static final int wheel_picker_date_day_label = 2131363259;

   public static final int wheel_picker_date_day_wheel = 2131363260;

   public static final int wheel_picker_date_month_label = 2131363261;

   public static final int wheel_picker_date_month_wheel = 2131363262;

   public static final int wheel_picker_date_wheel = 2131363263;

   public static final int wheel_picker_date_year_label = 2131363264;

   public static final int wheel_picker_date_year_wheel = 2131363265;

   public static final int wheel_picker_linkage_first_label = 2131363266;

   public static final int wheel_picker_linkage_first_wheel = 2131363267;

   public static final int wheel_picker_linkage_loading = 2131363268;

   public static final int wheel_picker_linkage_second_label = 2131363269;

   public static final int wheel_picker_linkage_second_wheel = 2131363270;

   public static final int wheel_picker_linkage_third_label = 2131363271;

   public static final int wheel_picker_linkage_third_wheel = 2131363272;

   public static final int wheel_picker_number_label = 2131363273;

   public static final int wheel_picker_number_wheel = 2131363274;

   public static final int wheel_picker_option_label = 2131363275;

   public static final int wheel_picker_option_wheel = 2131363276;

   public static final int wheel_picker_time_hour_label = 2131363277;

   public static final int wheel_picker_time_hour_wheel = 2131363278;

   public static final int wheel_picker_time_meridiem_wheel = 2131363279;

   public static final int wheel_picker_time_minute_label = 2131363280;

   public static final int wheel_picker_time_minute_wheel = 2131363281;

   public static final int wheel_picker_time_second_label = 2131363282;

   public static final int wheel_picker_time_second_wheel = 2131363283;

   public static final int wheel_picker_time_wheel = 2131363284;

   public static final int when_playing = 2131363285;

   public static final int widget_container = 2131363286;

   public static final int withText = 2131363287;

   public static final int withinBounds = 2131363288;

   public static final int wrap = 2131363289;

   public static final int wrap_content = 2131363290;

   public static final int wrap_content_constrained = 2131363291;

   public static final int wv_html = 2131363292;

   public static final int wv_web = 2131363293;

   public static final int x_left = 2131363294;

   public static final int x_right = 2131363295;

   /**
    * xpopup_divider, xpopup_divider1 and xpopup_divider2 hold 2131363296 to 2131363298. The bare
    * name leads and the digits follow in order. Here the digit does match the offset from
    * xpopup_divider, as it does for item1 to item4. That holds only because no name sorts between
    * them, so the fields themselves, not the arithmetic, are what code should reference.
    */
   public static final int xpopup_divider = 2131363296;

   public static final int xpopup_divider1 = 2131363297;

   public static final int xpopup_divider2 = 2131363298;

   /**
    * year_month at 2131363299 and year_month_day at 2131363300 are adjacent because the second
    * extends the first. zero_corner_chip follows at 2131363301 because z, code 122, is above y,
    * code 121. The listing thus ends with the highest lowercase initials, and a name with an
    * initial above z in character code would sort after zoom.
    */
   public static final int year_month = 2131363299;

   public static final int year_month_day = 2131363300;

   public static final int zero_corner_chip = 2131363301;

   /**
    * This is the highest value, 2131363302, 1510 above ALT, making 1511 fields in all. The largest
    * int, 2147483647, lies 16120345 above it, so the next value in the sequence, 2131363303, and
    * many more still fit in an int without wrapping. A field added at the end with that next value
    * keeps the run contiguous. A field added anywhere else needs every later literal raised by one
    * to keep each name's value equal to its position.
    */
   public static final int zoom = 2131363302;

   /**
    * This is the only constructor. It is private and empty, so no code outside the class can
    * create an instance. Since every field is static, an instance would add nothing, and callers
    * read the values through the class name alone.
    */
   private R$id() {}
}
