package com.melsalia.jpmj;

/**
 * Each constant is a resource ID packed as 0xPPTTEEEE: package byte 0x7f, type byte 0x06 for every
 * drawable here, and a 16-bit entry index. Because the fields are static final int constants, Java
 * copies their values into every class that reads them, so a changed ID only takes effect in
 * classes compiled against the new values. The IDs must match the packaged resource table. They
 * are not stable across builds, so never store them in preferences, saved games or network data;
 * store the name and look it up with Resources.getIdentifier instead.
 */
public final class R$drawable {
    /**
     * Entry indexes follow the string sort order of the names, starting at 0 here. Adding or
     * removing any drawable shifts the IDs of every name that sorts after it.
     */
    public static final int admob_close_button_black_circle_white_cross = 0x7f060000;
    public static final int admob_close_button_white_circle_black_cross = 0x7f060001;
    public static final int arbei1 = 0x7f060002;
    public static final int arbei2 = 0x7f060003;
    public static final int arbei3 = 0x7f060004;
    public static final int arbei4 = 0x7f060005;
    public static final int ardong1 = 0x7f060006;
    public static final int ardong2 = 0x7f060007;
    public static final int ardong3 = 0x7f060008;
    public static final int ardong4 = 0x7f060009;
    public static final int arnan1 = 0x7f06000a;
    public static final int arnan2 = 0x7f06000b;
    public static final int arnan3 = 0x7f06000c;
    public static final int arnan4 = 0x7f06000d;
    public static final int arrow = 0x7f06000e;
    public static final int arrow0 = 0x7f06000f;
    public static final int arrow1 = 0x7f060010;
    public static final int arrow2 = 0x7f060011;
    public static final int arrow3 = 0x7f060012;
    public static final int arrow4 = 0x7f060013;
    public static final int arxi1 = 0x7f060014;
    public static final int arxi2 = 0x7f060015;
    public static final int arxi3 = 0x7f060016;
    public static final int arxi4 = 0x7f060017;
    public static final int bar = 0x7f060018;
    public static final int bg = 0x7f060019;
    public static final int bgtext = 0x7f06001a;
    public static final int bt_s = 0x7f06001b;
    public static final int btchi = 0x7f06001c;
    public static final int btchic = 0x7f06001d;
    public static final int btchupai = 0x7f06001e;
    public static final int btgang = 0x7f06001f;
    public static final int btgangc = 0x7f060020;
    public static final int bthu = 0x7f060021;
    public static final int bthuc = 0x7f060022;
    public static final int btmodify = 0x7f060023;
    public static final int btn_gou = 0x7f060024;
    public static final int btn_gouc = 0x7f060025;
    public static final int btpeng = 0x7f060026;
    public static final int btpengc = 0x7f060027;
    public static final int btquxiao = 0x7f060028;
    public static final int btquxiaoc = 0x7f060029;
    public static final int btshihu = 0x7f06002a;
    public static final int btshihuc = 0x7f06002b;
    public static final int btspeed = 0x7f06002c;
    public static final int btting = 0x7f06002d;
    public static final int bttingc = 0x7f06002e;
    public static final int btzimo = 0x7f06002f;
    public static final int btzimoc = 0x7f060030;
    public static final int buhua = 0x7f060031;
    public static final int canel800 = 0x7f060032;
    public static final int cc1 = 0x7f060033;
    public static final int cc2 = 0x7f060034;
    public static final int cemian1 = 0x7f060035;
    public static final int cemian2 = 0x7f060036;
    public static final int cemian3 = 0x7f060037;
    public static final int cemian4 = 0x7f060038;
    public static final int changetable = 0x7f060039;
    public static final int checkbox800 = 0x7f06003a;
    public static final int checked800 = 0x7f06003b;
    public static final int chi3 = 0x7f06003c;
    public static final int chi3c = 0x7f06003d;
    public static final int clearing_ban = 0x7f06003e;
    public static final int clearing_dong = 0x7f06003f;
    public static final int clearing_quan = 0x7f060040;
    /**
     * Library drawables share the same sorted sequence as the game's own. Adding or dropping a
     * library therefore renumbers game drawables such as dianpao and everything after it.
     */
    public static final int common_full_open_on_phone = 0x7f060041;
    public static final int common_google_signin_btn_icon_dark = 0x7f060042;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f060043;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f060044;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f060045;
    public static final int common_google_signin_btn_icon_disabled = 0x7f060046;
    public static final int common_google_signin_btn_icon_light = 0x7f060047;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f060048;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f060049;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f06004a;
    public static final int common_google_signin_btn_text_dark = 0x7f06004b;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f06004c;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f06004d;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f06004e;
    public static final int common_google_signin_btn_text_disabled = 0x7f06004f;
    public static final int common_google_signin_btn_text_light = 0x7f060050;
    public static final int common_google_signin_btn_text_light_focused = 0x7f060051;
    public static final int common_google_signin_btn_text_light_normal = 0x7f060052;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f060053;
    public static final int dianpao = 0x7f060054;
    public static final int dzmj = 0x7f060055;
    public static final int east = 0x7f060056;
    public static final int edit800 = 0x7f060057;
    public static final int effect_chi = 0x7f060058;
    public static final int effect_gang = 0x7f060059;
    public static final int effect_hu = 0x7f06005a;
    /**
     * The effect_model1 to effect_model8 IDs are consecutive, 0x7f06005b to 0x7f060062. Adding a
     * fixed offset to effect_model1 only holds while no new name sorts between them.
     */
    public static final int effect_model1 = 0x7f06005b;
    public static final int effect_model2 = 0x7f06005c;
    public static final int effect_model3 = 0x7f06005d;
    public static final int effect_model4 = 0x7f06005e;
    public static final int effect_model5 = 0x7f06005f;
    public static final int effect_model6 = 0x7f060060;
    public static final int effect_model7 = 0x7f060061;
    public static final int effect_model8 = 0x7f060062;
    public static final int effect_peng = 0x7f060063;
    public static final int effect_shihu = 0x7f060064;
    public static final int effect_ting = 0x7f060065;
    public static final int effect_zimo = 0x7f060066;
    public static final int en_arrow0 = 0x7f060067;
    public static final int en_arrow1 = 0x7f060068;
    public static final int en_arrow2 = 0x7f060069;
    public static final int en_arrow3 = 0x7f06006a;
    public static final int en_arrow4 = 0x7f06006b;
    public static final int en_btchi = 0x7f06006c;
    public static final int en_btchic = 0x7f06006d;
    public static final int en_btgang = 0x7f06006e;
    public static final int en_btgangc = 0x7f06006f;
    public static final int en_bthu = 0x7f060070;
    public static final int en_bthuc = 0x7f060071;
    public static final int en_btpeng = 0x7f060072;
    public static final int en_btpengc = 0x7f060073;
    public static final int en_btquxiao = 0x7f060074;
    public static final int en_btquxiaoc = 0x7f060075;
    public static final int en_btshihu = 0x7f060076;
    public static final int en_btshihuc = 0x7f060077;
    public static final int en_btting = 0x7f060078;
    public static final int en_bttingc = 0x7f060079;
    public static final int en_btzimo = 0x7f06007a;
    public static final int en_btzimoc = 0x7f06007b;
    public static final int en_dianpao = 0x7f06007c;
    public static final int en_east = 0x7f06007d;
    public static final int en_effect_chi = 0x7f06007e;
    public static final int en_effect_dianpao = 0x7f06007f;
    public static final int en_effect_gang = 0x7f060080;
    public static final int en_effect_hu = 0x7f060081;
    public static final int en_effect_peng = 0x7f060082;
    public static final int en_effect_shihu = 0x7f060083;
    public static final int en_effect_ting = 0x7f060084;
    public static final int en_effect_zimo = 0x7f060085;
    public static final int en_fangtongzhe = 0x7f060086;
    public static final int en_helezhe = 0x7f060087;
    public static final int en_help800 = 0x7f060088;
    public static final int en_help800c = 0x7f060089;
    public static final int en_help_text = 0x7f06008a;
    public static final int en_huangzhuang = 0x7f06008b;
    public static final int en_input_text = 0x7f06008c;
    public static final int en_istart800 = 0x7f06008d;
    public static final int en_istart800c = 0x7f06008e;
    public static final int en_myinfo_text = 0x7f06008f;
    public static final int en_north = 0x7f060090;
    public static final int en_rankingbg = 0x7f060091;
    public static final int en_rulltext = 0x7f060092;
    public static final int en_rullwin = 0x7f060093;
    public static final int en_singlegame_800 = 0x7f060094;
    public static final int en_singlegame_800c = 0x7f060095;
    public static final int en_south = 0x7f060096;
    public static final int en_west = 0x7f060097;
    public static final int fangtongzhe = 0x7f060098;
    public static final int female800 = 0x7f060099;
    /**
     * A single-letter name keeps its place by plain string order. fu falls between female800 and
     * gaipai.
     */
    public static final int fu = 0x7f06009a;
    public static final int gaipai = 0x7f06009b;
    public static final int gbmj = 0x7f06009c;
    public static final int googleg_disabled_color_18 = 0x7f06009d;
    public static final int googleg_standard_color_18 = 0x7f06009e;
    public static final int hand = 0x7f06009f;
    public static final int hand1 = 0x7f0600a0;
    public static final int hand2 = 0x7f0600a1;
    public static final int hand3 = 0x7f0600a2;
    public static final int hand4 = 0x7f0600a3;
    public static final int hand5 = 0x7f0600a4;
    public static final int hand6 = 0x7f0600a5;
    public static final int hand7 = 0x7f0600a6;
    public static final int helezhe = 0x7f0600a7;
    public static final int help800 = 0x7f0600a8;
    public static final int help800c = 0x7f0600a9;
    public static final int help_text = 0x7f0600aa;
    public static final int huangzhuang = 0x7f0600ab;
    public static final int icon = 0x7f0600ac;
    public static final int input_text = 0x7f0600ad;
    public static final int iright800 = 0x7f0600ae;
    public static final int irightc800 = 0x7f0600af;
    public static final int istart800 = 0x7f0600b0;
    public static final int istart800c = 0x7f0600b1;
    public static final int lizhi1 = 0x7f0600b2;
    public static final int lizhi2 = 0x7f0600b3;
    public static final int loading = 0x7f0600b4;
    public static final int loading800 = 0x7f0600b5;
    public static final int male800 = 0x7f0600b6;
    public static final int mb1 = 0x7f0600b7;
    public static final int mb2 = 0x7f0600b8;
    public static final int menuwin800 = 0x7f0600b9;
    public static final int mingoff = 0x7f0600ba;
    public static final int mingoffc = 0x7f0600bb;
    public static final int mingon = 0x7f0600bc;
    public static final int mingonc = 0x7f0600bd;
    public static final int moregame800 = 0x7f0600be;
    public static final int myinfo_text = 0x7f0600bf;
    public static final int north = 0x7f0600c0;
    public static final int notification_action_background = 0x7f0600c1;
    public static final int notification_bg = 0x7f0600c2;
    public static final int notification_bg_low = 0x7f0600c3;
    public static final int notification_bg_low_normal = 0x7f0600c4;
    public static final int notification_bg_low_pressed = 0x7f0600c5;
    public static final int notification_bg_normal = 0x7f0600c6;
    public static final int notification_bg_normal_pressed = 0x7f0600c7;
    public static final int notification_icon_background = 0x7f0600c8;
    public static final int notification_template_icon_bg = 0x7f0600c9;
    public static final int notification_template_icon_low_bg = 0x7f0600ca;
    public static final int notification_tile_bg = 0x7f0600cb;
    public static final int notify_panel_notification_icon_bg = 0x7f0600cc;
    /**
     * The num0 to num9 IDs run 0x7f0600cd to 0x7f0600d6 with no gaps. So num0 + 7 gives
     * 0x7f0600d4, which is num7. That arithmetic breaks as soon as a name sorting between num0 and
     * num9 is added.
     */
    public static final int num0 = 0x7f0600cd;
    public static final int num1 = 0x7f0600ce;
    public static final int num2 = 0x7f0600cf;
    public static final int num3 = 0x7f0600d0;
    public static final int num4 = 0x7f0600d1;
    public static final int num5 = 0x7f0600d2;
    public static final int num6 = 0x7f0600d3;
    public static final int num7 = 0x7f0600d4;
    public static final int num8 = 0x7f0600d5;
    public static final int num9 = 0x7f0600d6;
    public static final int prompt_btn_no = 0x7f0600d7;
    public static final int prompt_btn_yes = 0x7f0600d8;
    /**
     * Numbers sort as text, not by value. psmj10 (0x7f0600db) comes right after psmj1 and before
     * psmj2 (0x7f0600e5). So psmj0 + 2 gives psmj10, not psmj2. Look these up by name or through
     * an explicit array, never by offset from psmj0.
     */
    public static final int psmj0 = 0x7f0600d9;
    public static final int psmj1 = 0x7f0600da;
    public static final int psmj10 = 0x7f0600db;
    public static final int psmj11 = 0x7f0600dc;
    public static final int psmj12 = 0x7f0600dd;
    public static final int psmj13 = 0x7f0600de;
    public static final int psmj14 = 0x7f0600df;
    public static final int psmj15 = 0x7f0600e0;
    public static final int psmj16 = 0x7f0600e1;
    public static final int psmj17 = 0x7f0600e2;
    public static final int psmj18 = 0x7f0600e3;
    public static final int psmj19 = 0x7f0600e4;
    public static final int psmj2 = 0x7f0600e5;
    public static final int psmj20 = 0x7f0600e6;
    public static final int psmj21 = 0x7f0600e7;
    public static final int psmj22 = 0x7f0600e8;
    public static final int psmj23 = 0x7f0600e9;
    public static final int psmj24 = 0x7f0600ea;
    public static final int psmj25 = 0x7f0600eb;
    public static final int psmj26 = 0x7f0600ec;
    public static final int psmj27 = 0x7f0600ed;
    public static final int psmj28 = 0x7f0600ee;
    public static final int psmj29 = 0x7f0600ef;
    public static final int psmj3 = 0x7f0600f0;
    public static final int psmj30 = 0x7f0600f1;
    public static final int psmj31 = 0x7f0600f2;
    public static final int psmj32 = 0x7f0600f3;
    public static final int psmj33 = 0x7f0600f4;
    public static final int psmj34 = 0x7f0600f5;
    public static final int psmj35 = 0x7f0600f6;
    public static final int psmj36 = 0x7f0600f7;
    public static final int psmj37 = 0x7f0600f8;
    public static final int psmj38 = 0x7f0600f9;
    public static final int psmj39 = 0x7f0600fa;
    public static final int psmj4 = 0x7f0600fb;
    public static final int psmj40 = 0x7f0600fc;
    public static final int psmj41 = 0x7f0600fd;
    public static final int psmj42 = 0x7f0600fe;
    public static final int psmj5 = 0x7f0600ff;
    public static final int psmj6 = 0x7f060100;
    public static final int psmj7 = 0x7f060101;
    public static final int psmj8 = 0x7f060102;
    public static final int psmj9 = 0x7f060103;
    /**
     * These names share the psmj prefix but sort after psmj9, because 'h' and 'm' come after every
     * digit. They are not in the psmj0 to psmj42 run.
     */
    public static final int psmjhong14 = 0x7f060104;
    public static final int psmjhong23 = 0x7f060105;
    public static final int psmjhong5 = 0x7f060106;
    public static final int psmjm10 = 0x7f060107;
    public static final int psmjm34 = 0x7f060108;
    /**
     * ranking_model_1 to ranking_model_8 are consecutive, 0x7f060109 to 0x7f060110. Offsets from
     * ranking_model_1 stay correct only while the count stays below 10.
     */
    public static final int ranking_model_1 = 0x7f060109;
    public static final int ranking_model_2 = 0x7f06010a;
    public static final int ranking_model_3 = 0x7f06010b;
    public static final int ranking_model_4 = 0x7f06010c;
    public static final int ranking_model_5 = 0x7f06010d;
    public static final int ranking_model_6 = 0x7f06010e;
    public static final int ranking_model_7 = 0x7f06010f;
    public static final int ranking_model_8 = 0x7f060110;
    public static final int rankingbg = 0x7f060111;
    public static final int roomback_c = 0x7f060112;
    public static final int roomback_d = 0x7f060113;
    public static final int rselect = 0x7f060114;
    public static final int rulltext = 0x7f060115;
    public static final int rullwin = 0x7f060116;
    public static final int s480 = 0x7f060117;
    public static final int s800 = 0x7f060118;
    public static final int scorewin = 0x7f060119;
    public static final int scorewin1 = 0x7f06011a;
    public static final int scorewin_back = 0x7f06011b;
    public static final int scorewin_backc = 0x7f06011c;
    public static final int scorewin_continue = 0x7f06011d;
    public static final int scorewin_continuec = 0x7f06011e;
    public static final int select_back_c = 0x7f06011f;
    public static final int select_back_d = 0x7f060120;
    /**
     * select_model_10 (0x7f060122) sits between select_model_1 and select_model_2. Once a tenth
     * entry exists, select_model_1 + n no longer gives select_model_(n+1). For example,
     * select_model_1 + 1 is select_model_10.
     */
    public static final int select_model_1 = 0x7f060121;
    public static final int select_model_10 = 0x7f060122;
    public static final int select_model_2 = 0x7f060123;
    public static final int select_model_3 = 0x7f060124;
    public static final int select_model_4 = 0x7f060125;
    public static final int select_model_5 = 0x7f060126;
    public static final int select_model_6 = 0x7f060127;
    public static final int select_model_7 = 0x7f060128;
    public static final int select_model_8 = 0x7f060129;
    public static final int select_model_9 = 0x7f06012a;
    public static final int select_next_c = 0x7f06012b;
    public static final int select_next_d = 0x7f06012c;
    public static final int setchecked480 = 0x7f06012d;
    public static final int setchecked800 = 0x7f06012e;
    public static final int sexselect800 = 0x7f06012f;
    /**
     * sezi1_800 to sezi6_800 are consecutive, 0x7f060130 to 0x7f060135. Single-digit suffixes keep
     * numeric and string order the same.
     */
    public static final int sezi1_800 = 0x7f060130;
    public static final int sezi2_800 = 0x7f060131;
    public static final int sezi3_800 = 0x7f060132;
    public static final int sezi4_800 = 0x7f060133;
    public static final int sezi5_800 = 0x7f060134;
    public static final int sezi6_800 = 0x7f060135;
    /**
     * seziani10_800 sorts before seziani1_800 because '0' (0x30) is below '_' (0x5f). The run is
     * 10, 1, 2, ... 9, not 1 to 10. An animation stepping by offset from seziani1_800 would
     * therefore skip seziani10_800.
     */
    public static final int seziani10_800 = 0x7f060136;
    public static final int seziani1_800 = 0x7f060137;
    public static final int seziani2_800 = 0x7f060138;
    public static final int seziani3_800 = 0x7f060139;
    public static final int seziani4_800 = 0x7f06013a;
    public static final int seziani5_800 = 0x7f06013b;
    public static final int seziani6_800 = 0x7f06013c;
    public static final int seziani7_800 = 0x7f06013d;
    public static final int seziani8_800 = 0x7f06013e;
    public static final int seziani9_800 = 0x7f06013f;
    /**
     * The shuzi0 to shuzi9 IDs run 0x7f060140 to 0x7f060149 in digit order, like num0 to num9 but
     * in a separate range.
     */
    public static final int shuzi0 = 0x7f060140;
    public static final int shuzi1 = 0x7f060141;
    public static final int shuzi2 = 0x7f060142;
    public static final int shuzi3 = 0x7f060143;
    public static final int shuzi4 = 0x7f060144;
    public static final int shuzi5 = 0x7f060145;
    public static final int shuzi6 = 0x7f060146;
    public static final int shuzi7 = 0x7f060147;
    public static final int shuzi8 = 0x7f060148;
    public static final int shuzi9 = 0x7f060149;
    public static final int singlegame_800 = 0x7f06014a;
    public static final int singlegame_800c = 0x7f06014b;
    /**
     * small_model_s (0x7f060154) follows small_model_8 because 's' sorts after every digit. An
     * offset of 8 from small_model_1 therefore reaches it.
     */
    public static final int small_model_1 = 0x7f06014c;
    public static final int small_model_2 = 0x7f06014d;
    public static final int small_model_3 = 0x7f06014e;
    public static final int small_model_4 = 0x7f06014f;
    public static final int small_model_5 = 0x7f060150;
    public static final int small_model_6 = 0x7f060151;
    public static final int small_model_7 = 0x7f060152;
    public static final int small_model_8 = 0x7f060153;
    public static final int small_model_s = 0x7f060154;
    public static final int soundclose = 0x7f060155;
    public static final int soundclosec = 0x7f060156;
    public static final int soundopen = 0x7f060157;
    public static final int soundopenc = 0x7f060158;
    public static final int south = 0x7f060159;
    public static final int table = 0x7f06015a;
    public static final int tablem1 = 0x7f06015b;
    public static final int tablem2 = 0x7f06015c;
    /**
     * These names differ by a single letter after tablem. The sort order is tablemjeh0, tablemjh0,
     * tablemjnh0, tablemjwh0, not the order the suffixes might suggest.
     */
    public static final int tablemjeh0 = 0x7f06015d;
    public static final int tablemjh0 = 0x7f06015e;
    public static final int tablemjnh0 = 0x7f06015f;
    public static final int tablemjwh0 = 0x7f060160;
    public static final int transparent = 0x7f060161;
    public static final int west = 0x7f060162;
    public static final int zh_arrow0 = 0x7f060163;
    public static final int zh_arrow1 = 0x7f060164;
    public static final int zh_arrow2 = 0x7f060165;
    public static final int zh_arrow3 = 0x7f060166;
    public static final int zh_arrow4 = 0x7f060167;
    public static final int zh_btchi = 0x7f060168;
    public static final int zh_btchic = 0x7f060169;
    public static final int zh_btgang = 0x7f06016a;
    public static final int zh_btgangc = 0x7f06016b;
    public static final int zh_bthu = 0x7f06016c;
    public static final int zh_bthuc = 0x7f06016d;
    public static final int zh_btpeng = 0x7f06016e;
    public static final int zh_btpengc = 0x7f06016f;
    public static final int zh_btquxiao = 0x7f060170;
    public static final int zh_btquxiaoc = 0x7f060171;
    public static final int zh_btshihu = 0x7f060172;
    public static final int zh_btshihuc = 0x7f060173;
    public static final int zh_btting = 0x7f060174;
    public static final int zh_bttingc = 0x7f060175;
    public static final int zh_btzimo = 0x7f060176;
    public static final int zh_btzimoc = 0x7f060177;
    public static final int zh_dianpao = 0x7f060178;
    public static final int zh_effect_chi = 0x7f060179;
    public static final int zh_effect_gang = 0x7f06017a;
    public static final int zh_effect_hu = 0x7f06017b;
    public static final int zh_effect_peng = 0x7f06017c;
    public static final int zh_effect_shihu = 0x7f06017d;
    public static final int zh_effect_ting = 0x7f06017e;
    public static final int zh_effect_zimo = 0x7f06017f;
    public static final int zh_fangtongzhe = 0x7f060180;
    public static final int zh_help800 = 0x7f060181;
    public static final int zh_help800c = 0x7f060182;
    public static final int zh_help_text = 0x7f060183;
    public static final int zh_huangzhuang = 0x7f060184;
    public static final int zh_input_text = 0x7f060185;
    public static final int zh_istart800 = 0x7f060186;
    public static final int zh_istart800c = 0x7f060187;
    public static final int zh_myinfo_text = 0x7f060188;
    public static final int zh_rankingbg = 0x7f060189;
    public static final int zh_rulltext = 0x7f06018a;
    public static final int zh_rullwin = 0x7f06018b;
    public static final int zh_singlegame_800 = 0x7f06018c;
    public static final int zh_singlegame_800c = 0x7f06018d;
    /**
     * This is the last drawable, with entry index 0x018e = 398, so the table holds 399 drawables
     * (indexes 0 to 398). A new name sorting after zhuang would get 0x7f06018f without shifting
     * any other ID.
     */
    public static final int zhuang = 0x7f06018e;
}
