/*
 * Holds a fixed table of 572 named int constants and nothing else: there are no methods, no
 * instance fields and no code that changes a value. Each name maps to a distinct positive int. The
 * names appear in ASCII string order, and each value is exactly one more than the value of the
 * name before it, so ALT holds the smallest value and zero_corner_chip the largest. Each field is
 * static, final and set from a literal, so each is a compile-time constant that javac copies into
 * every class that reads it. A changed value therefore reaches those classes only when they are
 * recompiled as well.
 */
package app.ids;

/**
 * Declared final, so nothing can subclass it. Because no constructor is declared, Java still
 * supplies a public no-argument one, but an instance would hold nothing, so reads go through the
 * class name. All 572 values are distinct, so any of them can serve as a case label in the same
 * switch. Two fields sharing a value would make such a switch fail to compile.
 */
public final class ViewIds {
    /**
     * Smallest value in the table. Every other constant equals this value plus its distance down
     * the list. For example, button is 110 places down, so its value is 2131361792 + 110 =
     * 2131361902. zero_corner_chip is 571 places down, so its value is 2131362363. Keep this rule
     * when adding or moving a name; otherwise, comparing two of these ints will no longer give the
     * same order as comparing their names.
     */
    public static final int ALT = 2131361792;
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int CTRL = 2131361795;
    public static final int FUNCTION = 2131361796;
    public static final int META = 2131361797;
    public static final int NO_DEBUG = 2131361798;
    public static final int SHIFT = 2131361799;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    public static final int SYM = 2131361803;
    public static final int TOP_END = 2131361804;
    public static final int TOP_START = 2131361805;
    /**
     * Upper-case names end just above because ASCII upper-case letters (65 to 90) sort before
     * lower-case ones (97 to 122). So TOP_START at 2131361805 is followed directly by accelerate
     * at 2131361806.
     */
    public static final int accelerate = 2131361806;
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The numbered accessibility_custom_action names sort as text, not as numbers, so _10 through
     * _19 come between _1 and _2. As a result, _1 is 2131361809, _10 is 2131361810, and _2 is only
     * 2131361820. A suffix therefore cannot be turned into a value by adding it to _0: from _0 at
     * 2131361808, adding 2 gives 2131361810, which is the value of _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    /**
     * Returns to the single-digit suffixes after the ten two-digit ones, so _2 sits eleven above
     * _1.
     */
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    /**
     * The same pattern repeats: _3 follows _29, not _2, so _2 and _3 differ by 11 (2131361820 to
     * 2131361831).
     */
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    /**
     * From _4 to _9 no two-digit suffixes fall in between, so these six values run consecutively
     * after _31.
     */
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * '0' (48) sorts before '_' (95), so action0 precedes every action_ name. All accessibility
     * names precede it because 'c' sorts before 't' in the third letter.
     */
    public static final int action0 = 2131361840;
    public static final int action_bar = 2131361841;
    public static final int action_bar_activity_content = 2131361842;
    public static final int action_bar_container = 2131361843;
    public static final int action_bar_root = 2131361844;
    public static final int action_bar_spinner = 2131361845;
    public static final int action_bar_subtitle = 2131361846;
    public static final int action_bar_title = 2131361847;
    public static final int action_block = 2131361848;
    public static final int action_categories = 2131361849;
    public static final int action_container = 2131361850;
    public static final int action_context_bar = 2131361851;
    public static final int action_divider = 2131361852;
    public static final int action_favorite = 2131361853;
    public static final int action_featured = 2131361854;
    public static final int action_for_you = 2131361855;
    public static final int action_home = 2131361856;
    public static final int action_image = 2131361857;
    public static final int action_menu_divider = 2131361858;
    public static final int action_menu_presenter = 2131361859;
    public static final int action_mode_bar = 2131361860;
    public static final int action_mode_bar_stub = 2131361861;
    public static final int action_mode_close_button = 2131361862;
    public static final int action_profile = 2131361863;
    public static final int action_search = 2131361864;
    public static final int action_series = 2131361865;
    public static final int action_setting = 2131361866;
    public static final int action_share = 2131361867;
    public static final int action_text = 2131361868;
    public static final int action_un_block = 2131361869;
    /**
     * '_' (95) sorts before 's' (115), so actions comes after the whole action_ group rather than
     * next to action0. Its value is 30 above action0 (2131361870 minus 2131361840).
     */
    public static final int actions = 2131361870;
    public static final int activity_chooser_view_content = 2131361871;
    public static final int ad_choices_container = 2131361872;
    public static final int ad_unit = 2131361873;
    public static final int add = 2131361874;
    public static final int adjust_height = 2131361875;
    public static final int adjust_width = 2131361876;
    public static final int alertTitle = 2131361877;
    public static final int aligned = 2131361878;
    public static final int all = 2131361879;
    public static final int always = 2131361880;
    public static final int animateToEnd = 2131361881;
    public static final int animateToStart = 2131361882;
    public static final int asConfigured = 2131361883;
    public static final int async = 2131361884;
    public static final int auto = 2131361885;
    public static final int autoComplete = 2131361886;
    public static final int autoCompleteToEnd = 2131361887;
    public static final int autoCompleteToStart = 2131361888;
    public static final int automatic = 2131361889;
    public static final int barrier = 2131361890;
    public static final int baseline = 2131361891;
    public static final int beginning = 2131361892;
    public static final int blocking = 2131361893;
    public static final int bottom = 2131361894;
    public static final int bounce = 2131361895;
    public static final int box_count = 2131361896;
    public static final int browser_actions_header_text = 2131361897;
    public static final int browser_actions_menu_item_icon = 2131361898;
    public static final int browser_actions_menu_item_text = 2131361899;
    public static final int browser_actions_menu_items = 2131361900;
    public static final int browser_actions_menu_view = 2131361901;
    public static final int button = 2131361902;
    /**
     * A name that is a prefix of another sorts first, so button precedes buttonPanel. The same
     * holds for chain and chains, and for wrap and wrap_content near the end of the table.
     */
    public static final int buttonPanel = 2131361903;
    public static final int cancel_action = 2131361904;
    public static final int cancel_button = 2131361905;
    public static final int center = 2131361906;
    public static final int center_horizontal = 2131361907;
    public static final int center_vertical = 2131361908;
    public static final int chain = 2131361909;
    public static final int chains = 2131361910;
    public static final int checkbox = 2131361911;
    public static final int checked = 2131361912;
    public static final int chip = 2131361913;
    /**
     * chip, chip1, chip2 and chip3 take four consecutive values, 2131361913 to 2131361916.
     * chip_group follows at 2131361917 because digits sort before '_'.
     */
    public static final int chip1 = 2131361914;
    public static final int chip2 = 2131361915;
    public static final int chip3 = 2131361916;
    public static final int chip_group = 2131361917;
    public static final int chronometer = 2131361918;
    public static final int circle = 2131361919;
    public static final int clear_text = 2131361920;
    public static final int clip_horizontal = 2131361921;
    public static final int clip_vertical = 2131361922;
    public static final int collapseActionView = 2131361923;
    /**
     * The ten names from here on share one prefix and hold the consecutive values 2131361924 to
     * 2131361933. They stay together only because of the string sort, not because of any grouping
     * in the code.
     */
    public static final int com_facebook_body_frame = 2131361924;
    public static final int com_facebook_button_xout = 2131361925;
    public static final int com_facebook_device_auth_instructions = 2131361926;
    public static final int com_facebook_fragment_container = 2131361927;
    public static final int com_facebook_login_fragment_progress_bar = 2131361928;
    public static final int com_facebook_smart_instructions_0 = 2131361929;
    public static final int com_facebook_smart_instructions_or = 2131361930;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361931;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131361932;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361933;
    public static final int confirm_button = 2131361934;
    public static final int confirmation_code = 2131361935;
    public static final int container = 2131361936;
    public static final int content = 2131361937;
    public static final int contentPanel = 2131361938;
    public static final int coordinator = 2131361939;
    public static final int cos = 2131361940;
    public static final int custom = 2131361941;
    public static final int customPanel = 2131361942;
    public static final int cut = 2131361943;
    public static final int dark = 2131361944;
    public static final int dataBinding = 2131361945;
    public static final int date_picker_actions = 2131361946;
    public static final int decelerate = 2131361947;
    public static final int decelerateAndComplete = 2131361948;
    public static final int decor_content_parent = 2131361949;
    public static final int default_activity_button = 2131361950;
    public static final int deltaRelative = 2131361951;
    public static final int design_bottom_sheet = 2131361952;
    public static final int design_menu_item_action_area = 2131361953;
    public static final int design_menu_item_action_area_stub = 2131361954;
    public static final int design_menu_item_text = 2131361955;
    public static final int design_navigation_view = 2131361956;
    public static final int dialog_button = 2131361957;
    /**
     * dialog_button, just above at 2131361957, precedes this group because 'b' sorts before 'r'.
     * The twelve dialog_rating names that follow hold 2131361958 to 2131361969.
     */
    public static final int dialog_rating_bg = 2131361958;
    public static final int dialog_rating_button_feedback_cancel = 2131361959;
    public static final int dialog_rating_button_feedback_submit = 2131361960;
    public static final int dialog_rating_button_negative = 2131361961;
    public static final int dialog_rating_button_positive = 2131361962;
    public static final int dialog_rating_buttons = 2131361963;
    public static final int dialog_rating_feedback = 2131361964;
    public static final int dialog_rating_feedback_buttons = 2131361965;
    public static final int dialog_rating_feedback_title = 2131361966;
    public static final int dialog_rating_icon = 2131361967;
    public static final int dialog_rating_rating_bar = 2131361968;
    public static final int dialog_rating_title = 2131361969;
    public static final int dimensions = 2131361970;
    public static final int direct = 2131361971;
    public static final int disableHome = 2131361972;
    public static final int display_always = 2131361973;
    public static final int divider = 2131361974;
    public static final int dots = 2131361975;
    /**
     * The six drag names take 2131361976 to 2131361981 in the order Down, End, Left, Right, Start,
     * Up. That order is alphabetical, not spatial, so opposite directions are not paired by value.
     */
    public static final int dragDown = 2131361976;
    public static final int dragEnd = 2131361977;
    public static final int dragLeft = 2131361978;
    public static final int dragRight = 2131361979;
    public static final int dragStart = 2131361980;
    public static final int dragUp = 2131361981;
    public static final int dropdown_menu = 2131361982;
    /**
     * easeIn precedes easeInOut under the prefix rule, and easeInOut precedes easeOut because 'I'
     * sorts before 'O'. Their values are 2131361983, 2131361984 and 2131361985.
     */
    public static final int easeIn = 2131361983;
    public static final int easeInOut = 2131361984;
    public static final int easeOut = 2131361985;
    public static final int edit_query = 2131361986;
    public static final int end = 2131361987;
    public static final int end_padder = 2131361988;
    public static final int enterAlways = 2131361989;
    public static final int enterAlwaysCollapsed = 2131361990;
    public static final int exitUntilCollapsed = 2131361991;
    public static final int expand_activities_button = 2131361992;
    public static final int expanded_menu = 2131361993;
    public static final int fade = 2131361994;
    public static final int fill = 2131361995;
    public static final int fill_horizontal = 2131361996;
    public static final int fill_vertical = 2131361997;
    public static final int filled = 2131361998;
    public static final int fitToContents = 2131361999;
    /**
     * fixed sits 208 places below ALT, so its value is 2131361792 + 208 = 2131362000. It follows
     * the same step of one as every neighbour.
     */
    public static final int fixed = 2131362000;
    public static final int flip = 2131362001;
    public static final int floating = 2131362002;
    public static final int forever = 2131362003;
    public static final int fragment_container_view_tag = 2131362004;
    public static final int ghost_view = 2131362005;
    public static final int ghost_view_holder = 2131362006;
    public static final int glide_custom_view_target_tag = 2131362007;
    public static final int gone = 2131362008;
    public static final int graph = 2131362009;
    public static final int graph_wrap = 2131362010;
    public static final int group_divider = 2131362011;
    public static final int groups = 2131362012;
    public static final int hideable = 2131362013;
    public static final int home = 2131362014;
    public static final int homeAsUp = 2131362015;
    public static final int honorRequest = 2131362016;
    public static final int icon = 2131362017;
    public static final int icon_group = 2131362018;
    public static final int icon_only = 2131362019;
    public static final int ifRoom = 2131362020;
    public static final int ignore = 2131362021;
    public static final int ignoreRequest = 2131362022;
    public static final int image = 2131362023;
    public static final int img_logo = 2131362024;
    public static final int info = 2131362025;
    public static final int inline = 2131362026;
    public static final int invisible = 2131362027;
    public static final int italic = 2131362028;
    public static final int item_touch_helper_previous_elevation = 2131362029;
    public static final int jumpToEnd = 2131362030;
    public static final int jumpToStart = 2131362031;
    public static final int labeled = 2131362032;
    public static final int large = 2131362033;
    public static final int largeLabel = 2131362034;
    public static final int layout = 2131362035;
    /**
     * layoutChatBox and layoutUser come before the layout_ names because upper-case letters (67
     * and 85) sort before '_' (95). The seven layout_ names then hold 2131362038 to 2131362044.
     */
    public static final int layoutChatBox = 2131362036;
    public static final int layoutUser = 2131362037;
    public static final int layout_action = 2131362038;
    public static final int layout_bg = 2131362039;
    public static final int layout_bottom = 2131362040;
    public static final int layout_click_play = 2131362041;
    public static final int layout_header = 2131362042;
    public static final int layout_root_ads = 2131362043;
    public static final int layout_user_name = 2131362044;
    public static final int left = 2131362045;
    public static final int light = 2131362046;
    public static final int line1 = 2131362047;
    public static final int line3 = 2131362048;
    public static final int linear = 2131362049;
    public static final int listMode = 2131362050;
    public static final int list_item = 2131362051;
    public static final int literal = 2131362052;
    /**
     * The names that start with 'm' followed by an upper-case letter, mAppBar through mViewPager,
     * all sort before masked because 'A' to 'V' (65 to 86) come before 'a' (97). This block spans
     * 90 consecutive values, 2131362053 to 2131362142.
     */
    public static final int mAppBar = 2131362053;
    public static final int mBottomNavMenu = 2131362054;
    public static final int mBtnBlock = 2131362055;
    public static final int mBtnChat = 2131362056;
    public static final int mBtnClick = 2131362057;
    public static final int mBtnFavorite = 2131362058;
    public static final int mBtnGroupChat = 2131362059;
    public static final int mBtnLogOut = 2131362060;
    public static final int mBtnPrivacy = 2131362061;
    public static final int mBtnSend = 2131362062;
    public static final int mBtnSignIn = 2131362063;
    public static final int mBtnTos = 2131362064;
    public static final int mDialogProgressBar = 2131362065;
    public static final int mEdInputMsg = 2131362066;
    public static final int mFloatBtMoveBottom = 2131362067;
    public static final int mFooterView = 2131362068;
    public static final int mFragmentProgressBar = 2131362069;
    public static final int mIconAdmin = 2131362070;
    public static final int mImgAvatar = 2131362071;
    public static final int mImgChevron = 2131362072;
    public static final int mImgFriendAvatar = 2131362073;
    public static final int mImgIcon = 2131362074;
    public static final int mImgIndicator = 2131362075;
    public static final int mImgSeason = 2131362076;
    public static final int mImgSeasonBg = 2131362077;
    public static final int mImgSeries = 2131362078;
    public static final int mImgSeriesBg = 2131362079;
    public static final int mImgToolbarAvatar = 2131362080;
    public static final int mImgTouch = 2131362081;
    public static final int mImgView = 2131362082;
    public static final int mImgViewEmpty = 2131362083;
    public static final int mInputProfile = 2131362084;
    public static final int mLayoutAds = 2131362085;
    public static final int mLayoutBg = 2131362086;
    public static final int mLayoutContainer = 2131362087;
    public static final int mLayoutEmptyStates = 2131362088;
    public static final int mLayoutInfoEmptyState = 2131362089;
    public static final int mLayoutNativeAds1 = 2131362090;
    public static final int mLayoutNativeAds2 = 2131362091;
    public static final int mLayoutRippleBt = 2131362092;
    public static final int mLayoutRippleSend = 2131362093;
    public static final int mLayoutRoot = 2131362094;
    /**
     * mLayoutRoot, just above, is a prefix of this name, so it sorts first. The same prefix rule
     * places mLayoutSetting directly before mLayoutSettings.
     */
    public static final int mLayoutRootNativeAds1 = 2131362095;
    public static final int mLayoutRootNativeAds2 = 2131362096;
    public static final int mLayoutSetting = 2131362097;
    public static final int mLayoutSettings = 2131362098;
    public static final int mLayoutTotal = 2131362099;
    public static final int mLayoutUser = 2131362100;
    public static final int mListMessage = 2131362101;
    public static final int mListPrivateChat = 2131362102;
    public static final int mProgressBar = 2131362103;
    public static final int mProgressLoadMore = 2131362104;
    public static final int mRecyclerView = 2131362105;
    public static final int mRefreshLayout = 2131362106;
    public static final int mScrollView = 2131362107;
    public static final int mTitleAds1 = 2131362108;
    public static final int mTitleAds2 = 2131362109;
    public static final int mTvChatTime = 2131362110;
    public static final int mTvContent = 2131362111;
    public static final int mTvDate = 2131362112;
    public static final int mTvDes = 2131362113;
    public static final int mTvDialogMsgInfo = 2131362114;
    public static final int mTvFriendChatMsg = 2131362115;
    public static final int mTvFriendChatName = 2131362116;
    public static final int mTvFriendChatTime = 2131362117;
    public static final int mTvFriendName = 2131362118;
    public static final int mTvHeaderDes = 2131362119;
    public static final int mTvInfo = 2131362120;
    public static final int mTvInfoSetting = 2131362121;
    public static final int mTvInfoWelcome = 2131362122;
    public static final int mTvLabel = 2131362123;
    public static final int mTvLoadMoreMsg = 2131362124;
    public static final int mTvMessage = 2131362125;
    public static final int mTvNotRead = 2131362126;
    public static final int mTvStatusFriend = 2131362127;
    public static final int mTvSubInfoEmpty = 2131362128;
    public static final int mTvSubInfoHeader = 2131362129;
    public static final int mTvTime = 2131362130;
    public static final int mTvTitle = 2131362131;
    public static final int mTvTitleEmpty = 2131362132;
    public static final int mTvTitleHeader = 2131362133;
    public static final int mTvToolbarSubtitle = 2131362134;
    public static final int mTvToolbarTitle = 2131362135;
    public static final int mTvUserName = 2131362136;
    public static final int mTvVersion = 2131362137;
    public static final int mTvViewCount = 2131362138;
    public static final int mTvWelcome = 2131362139;
    public static final int mTvYourChatMsg = 2131362140;
    public static final int mTvYourChatTime = 2131362141;
    public static final int mViewPager = 2131362142;
    /**
     * Lower-case second letters resume after the block of 'm' names with an upper-case second
     * letter, so masked sits one above mViewPager.
     */
    public static final int masked = 2131362143;
    /**
     * 'd' sorts after 'a' and before 'e', so the md_ group lands between masked and media_actions.
     * It holds sixteen values, 2131362144 to 2131362159.
     */
    public static final int md_button_layout = 2131362144;
    public static final int md_button_negative = 2131362145;
    public static final int md_button_neutral = 2131362146;
    public static final int md_button_positive = 2131362147;
    public static final int md_checkbox_prompt = 2131362148;
    public static final int md_content_layout = 2131362149;
    public static final int md_control = 2131362150;
    public static final int md_icon_title = 2131362151;
    public static final int md_recyclerview_content = 2131362152;
    public static final int md_root = 2131362153;
    public static final int md_scrollview_content = 2131362154;
    public static final int md_scrollview_frame_content = 2131362155;
    public static final int md_text_message = 2131362156;
    public static final int md_text_title = 2131362157;
    public static final int md_title = 2131362158;
    public static final int md_title_layout = 2131362159;
    public static final int media_actions = 2131362160;
    public static final int message = 2131362161;
    public static final int messenger_send_button = 2131362162;
    public static final int middle = 2131362163;
    public static final int mini = 2131362164;
    public static final int month_grid = 2131362165;
    public static final int month_navigation_bar = 2131362166;
    public static final int month_navigation_fragment_toggle = 2131362167;
    public static final int month_navigation_next = 2131362168;
    public static final int month_navigation_previous = 2131362169;
    public static final int month_title = 2131362170;
    public static final int motion_base = 2131362171;
    /**
     * The twenty mtrl_ names hold 2131362172 to 2131362191. They follow motion_base because 't'
     * sorts after 'o' in the second letter.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362172;
    public static final int mtrl_calendar_days_of_week = 2131362173;
    public static final int mtrl_calendar_frame = 2131362174;
    public static final int mtrl_calendar_main_pane = 2131362175;
    public static final int mtrl_calendar_months = 2131362176;
    public static final int mtrl_calendar_selection_frame = 2131362177;
    public static final int mtrl_calendar_text_input_frame = 2131362178;
    public static final int mtrl_calendar_year_selector_frame = 2131362179;
    public static final int mtrl_card_checked_layer_id = 2131362180;
    public static final int mtrl_child_content_container = 2131362181;
    public static final int mtrl_internal_children_alpha_tag = 2131362182;
    public static final int mtrl_picker_fullscreen = 2131362183;
    public static final int mtrl_picker_header = 2131362184;
    public static final int mtrl_picker_header_selection_text = 2131362185;
    public static final int mtrl_picker_header_title_and_selection = 2131362186;
    public static final int mtrl_picker_header_toggle = 2131362187;
    public static final int mtrl_picker_text_input_date = 2131362188;
    public static final int mtrl_picker_text_input_range_end = 2131362189;
    public static final int mtrl_picker_text_input_range_start = 2131362190;
    public static final int mtrl_picker_title_text = 2131362191;
    public static final int multiply = 2131362192;
    public static final int my_toolbar = 2131362193;
    public static final int native_ad_body = 2131362194;
    public static final int native_ad_call_to_action = 2131362195;
    public static final int native_ad_media = 2131362196;
    public static final int native_ad_social_context = 2131362197;
    public static final int native_ad_sponsored_label = 2131362198;
    public static final int native_ad_title = 2131362199;
    public static final int navigation_header_container = 2131362200;
    public static final int never = 2131362201;
    public static final int never_display = 2131362202;
    public static final int noScroll = 2131362203;
    public static final int none = 2131362204;
    public static final int normal = 2131362205;
    public static final int notification_background = 2131362206;
    public static final int notification_main_column = 2131362207;
    public static final int notification_main_column_container = 2131362208;
    /**
     * off and on are adjacent at 2131362209 and 2131362210. Neither is 0 or 1; like every value in
     * the table, both are large positive ints.
     */
    public static final int off = 2131362209;
    public static final int on = 2131362210;
    public static final int onAttachStateChangeListener = 2131362211;
    public static final int onDateChanged = 2131362212;
    public static final int open_graph = 2131362213;
    /**
     * The five os_bgimage names take 2131362214 to 2131362218. They sort before outline because
     * 's' comes before 'u' in the second letter.
     */
    public static final int os_bgimage_notif_bgimage = 2131362214;
    public static final int os_bgimage_notif_bgimage_align_layout = 2131362215;
    public static final int os_bgimage_notif_bgimage_right_aligned = 2131362216;
    public static final int os_bgimage_notif_body = 2131362217;
    public static final int os_bgimage_notif_title = 2131362218;
    public static final int outline = 2131362219;
    public static final int packed = 2131362220;
    public static final int page = 2131362221;
    public static final int parallax = 2131362222;
    public static final int parent = 2131362223;
    public static final int parentPanel = 2131362224;
    public static final int parentRelative = 2131362225;
    public static final int parent_matrix = 2131362226;
    public static final int password_toggle = 2131362227;
    public static final int path = 2131362228;
    public static final int pathRelative = 2131362229;
    public static final int peekHeight = 2131362230;
    public static final int percent = 2131362231;
    public static final int pin = 2131362232;
    public static final int position = 2131362233;
    public static final int postLayout = 2131362234;
    public static final int progress_bar = 2131362235;
    /**
     * progress_bar, progress_circular and progress_horizontal are consecutive, 2131362235 to
     * 2131362237, ordered by the letter after the underscore.
     */
    public static final int progress_circular = 2131362236;
    public static final int progress_horizontal = 2131362237;
    public static final int radio = 2131362238;
    public static final int ratio = 2131362239;
    public static final int rectangles = 2131362240;
    public static final int reverseSawtooth = 2131362241;
    public static final int right = 2131362242;
    public static final int right_icon = 2131362243;
    public static final int right_side = 2131362244;
    public static final int rounded = 2131362245;
    public static final int row_index_key = 2131362246;
    public static final int save_non_transition_alpha = 2131362247;
    public static final int save_overlay_view = 2131362248;
    public static final int sawtooth = 2131362249;
    public static final int scale = 2131362250;
    public static final int screen = 2131362251;
    public static final int scroll = 2131362252;
    public static final int scrollIndicatorDown = 2131362253;
    public static final int scrollIndicatorUp = 2131362254;
    public static final int scrollView = 2131362255;
    public static final int scrollable = 2131362256;
    public static final int search_badge = 2131362257;
    public static final int search_bar = 2131362258;
    public static final int search_button = 2131362259;
    public static final int search_close_btn = 2131362260;
    public static final int search_edit_frame = 2131362261;
    public static final int search_go_btn = 2131362262;
    public static final int search_mag_icon = 2131362263;
    public static final int search_plate = 2131362264;
    public static final int search_src_text = 2131362265;
    public static final int search_voice_btn = 2131362266;
    public static final int select_dialog_listview = 2131362267;
    public static final int selected = 2131362268;
    public static final int shape_bacground = 2131362269;
    public static final int shortcut = 2131362270;
    public static final int showCustom = 2131362271;
    public static final int showHome = 2131362272;
    public static final int showTitle = 2131362273;
    public static final int sin = 2131362274;
    public static final int skipCollapsed = 2131362275;
    public static final int slide = 2131362276;
    public static final int small = 2131362277;
    public static final int smallLabel = 2131362278;
    public static final int snackbar_action = 2131362279;
    public static final int snackbar_text = 2131362280;
    public static final int snap = 2131362281;
    public static final int snapMargins = 2131362282;
    public static final int spacer = 2131362283;
    public static final int spline = 2131362284;
    public static final int split_action_bar = 2131362285;
    public static final int spread = 2131362286;
    public static final int spread_inside = 2131362287;
    public static final int square = 2131362288;
    public static final int src_atop = 2131362289;
    public static final int src_in = 2131362290;
    public static final int src_over = 2131362291;
    public static final int standard = 2131362292;
    public static final int start = 2131362293;
    public static final int startHorizontal = 2131362294;
    public static final int startVertical = 2131362295;
    public static final int staticLayout = 2131362296;
    public static final int staticPostLayout = 2131362297;
    public static final int status_bar_latest_event_content = 2131362298;
    public static final int stop = 2131362299;
    public static final int stretch = 2131362300;
    public static final int submenuarrow = 2131362301;
    public static final int submit_area = 2131362302;
    public static final int tabMode = 2131362303;
    public static final int tab_layout = 2131362304;
    /**
     * The eight tag_ names hold 2131362305 to 2131362312. They sort after tab_layout because 'g'
     * follows 'b' in the third letter.
     */
    public static final int tag_accessibility_actions = 2131362305;
    public static final int tag_accessibility_clickable_spans = 2131362306;
    public static final int tag_accessibility_heading = 2131362307;
    public static final int tag_accessibility_pane_title = 2131362308;
    public static final int tag_screen_reader_focusable = 2131362309;
    public static final int tag_transition_group = 2131362310;
    public static final int tag_unhandled_key_event_manager = 2131362311;
    public static final int tag_unhandled_key_listeners = 2131362312;
    public static final int test_checkbox_android_button_tint = 2131362313;
    public static final int test_checkbox_app_button_tint = 2131362314;
    /**
     * Several sort rules meet in the names starting with "text". '2' (50) sorts before 'E' (69),
     * so text2 precedes textEnd. Upper-case letters sort before '_' (95), so textWatcher precedes
     * text_input_end_icon. '_' sorts before 'i' (105), so text_input_start_icon at 2131362323 is
     * followed by textinput_counter at 2131362324.
     */
    public static final int text = 2131362315;
    public static final int text2 = 2131362316;
    public static final int textEnd = 2131362317;
    public static final int textSpacerNoButtons = 2131362318;
    public static final int textSpacerNoTitle = 2131362319;
    public static final int textStart = 2131362320;
    public static final int textWatcher = 2131362321;
    public static final int text_input_end_icon = 2131362322;
    public static final int text_input_start_icon = 2131362323;
    public static final int textinput_counter = 2131362324;
    public static final int textinput_error = 2131362325;
    public static final int textinput_helper_text = 2131362326;
    public static final int textinput_placeholder = 2131362327;
    public static final int textinput_prefix_text = 2131362328;
    public static final int textinput_suffix_text = 2131362329;
    public static final int time = 2131362330;
    public static final int title = 2131362331;
    public static final int titleDividerNoCustom = 2131362332;
    public static final int title_template = 2131362333;
    public static final int toggle = 2131362334;
    public static final int top = 2131362335;
    public static final int topPanel = 2131362336;
    public static final int touch_outside = 2131362337;
    /**
     * transitionToEnd and transitionToStart come before the transition_ names because 'T' (84)
     * sorts before '_' (95). The five transition_ names then hold 2131362340 to 2131362344.
     */
    public static final int transitionToEnd = 2131362338;
    public static final int transitionToStart = 2131362339;
    public static final int transition_current_scene = 2131362340;
    public static final int transition_layout_save = 2131362341;
    public static final int transition_position = 2131362342;
    public static final int transition_scene_layoutid_cache = 2131362343;
    public static final int transition_transform = 2131362344;
    public static final int triangle = 2131362345;
    public static final int tv_title_ads = 2131362346;
    public static final int unchecked = 2131362347;
    public static final int uniform = 2131362348;
    public static final int unknown = 2131362349;
    public static final int unlabeled = 2131362350;
    public static final int up = 2131362351;
    public static final int upper = 2131362352;
    public static final int useLogo = 2131362353;
    public static final int view_offset_helper = 2131362354;
    public static final int view_tree_lifecycle_owner = 2131362355;
    public static final int visible = 2131362356;
    public static final int visible_removing_fragment_view_tag = 2131362357;
    public static final int wide = 2131362358;
    public static final int withText = 2131362359;
    public static final int withinBounds = 2131362360;
    /**
     * wrap precedes wrap_content under the prefix rule, giving 2131362361 and 2131362362.
     */
    public static final int wrap = 2131362361;
    public static final int wrap_content = 2131362362;
    /**
     * Largest value, 571 above ALT. It is well below Integer.MAX_VALUE (2147483647), so every
     * value in the table is a positive int.
     */
    public static final int zero_corner_chip = 2131362363;
}
