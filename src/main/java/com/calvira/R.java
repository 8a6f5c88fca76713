package com.calvira;

public final class R {
    private R() {}

    public static final class anim {
        public static final int frame = 2130771999;

        private anim() {}
    }

    public static final class attr {
        public static final int btn_style = 2130968720;
        public static final int ib_ico = 2130969175;
        public static final int ib_size = 2130969176;
        public static final int ibb_ico = 2130969177;
        public static final int ibb_size = 2130969178;
        public static final int ibc_ico = 2130969179;
        public static final int ibc_size = 2130969180;
        public static final int icon_color = 2130969193;
        public static final int itb_bg = 2130969229;
        public static final int itb_color_name = 2130969230;
        public static final int itb_color_size = 2130969231;
        public static final int itb_ico = 2130969232;
        public static final int itb_name = 2130969233;
        public static final int itb_size = 2130969234;
        public static final int layout_auto_baseheight = 2130969282;
        public static final int layout_auto_basewidth = 2130969283;
        public static final int metro_divider = 2130969497;
        public static final int pressed_color = 2130969633;
        public static final int pressed_src = 2130969634;

        private attr() {}
    }

    public static final class color {
        public static final int base_title_color = 2131099697;
        public static final int colorAccent = 2131099755;
        public static final int colorBg = 2131099756;
        public static final int colorIconShadow = 2131099757;
        public static final int colorPrimary = 2131099758;
        public static final int colorPrimaryDark = 2131099759;
        public static final int color_line_99 = 2131099784;
        public static final int color_text_33 = 2131099800;
        public static final int color_text_66 = 2131099802;
        public static final int color_th_green = 2131099807;
        public static final int color_toast = 2131099808;
        public static final int color_transparent = 2131099809;
        public static final int color_transparent_4d = 2131099810;
        public static final int gps_blue = 2131099936;
        public static final int sg_text_blue_selecter = 2131100649;
        public static final int split_line_color = 2131100667;
        public static final int text_normal = 2131100730;
        public static final int theme_color = 2131100736;
        public static final int theme_color_pressed = 2131100737;
        public static final int title_color_end = 2131100744;
        public static final int title_color_start = 2131100745;
        public static final int white = 2131100774;

        private color() {}
    }

    public static final class dimen {
        public static final int btn_height = 2131165283;
        public static final int btn_radius = 2131165285;
        public static final int btn_stroke_width = 2131165290;
        public static final int btn_width = 2131165291;
        public static final int dialog_bottompadding = 2131165409;
        public static final int dialog_toppadding = 2131165412;
        public static final int item_height = 2131165462;
        public static final int item_position = 2131165464;
        public static final int line_size = 2131165475;
        public static final int list_more_size = 2131165479;
        public static final int margin_10 = 2131165812;
        public static final int margin_25 = 2131165817;
        public static final int text_size_7 = 2131166215;
        public static final int text_size_big = 2131166217;
        public static final int text_size_normal = 2131166219;
        public static final int text_size_small = 2131166220;
        public static final int title_height = 2131166226;

        private dimen() {}
    }

    public static final class drawable {
        public static final int back_btn_bg = 2131230862;
        public static final int dialog_btn_bg = 2131231027;
        public static final int dialog_btn_textcolor = 2131231028;
        public static final int ic_arrow_left = 2131231103;
        public static final int ic_arrow_left_white = 2131231104;
        public static final int ic_close_33 = 2131231151;
        public static final int ic_close_51 = 2131231152;
        public static final int ic_close_66 = 2131231154;
        public static final int ic_close_70 = 2131231155;
        public static final int ic_close_black = 2131231157;
        public static final int ic_close_white = 2131231161;
        public static final int ic_cuowuxinxi = 2131231168;
        public static final int ic_launcher = 2131231283;
        public static final int img_diwen = 2131231660;
        public static final int img_guanbi = 2131231681;
        public static final int main_function_menu_btn_bg = 2131231918;
        public static final int mz_bound_checked = 2131232021;
        public static final int mz_bound_unchecked = 2131232022;
        public static final int mz_btn_blue = 2131232023;
        public static final int mz_btn_greem = 2131232024;
        public static final int mz_btn_grey = 2131232025;
        public static final int mz_btn_grey_4d = 2131232026;
        public static final int mz_editer_bg_error = 2131232027;
        public static final int mz_editer_bg_forbidden = 2131232028;
        public static final int mz_editer_bg_necessary = 2131232029;
        public static final int mz_editer_bg_press = 2131232030;
        public static final int mz_editer_selector = 2131232031;
        public static final int mz_editer_selector_bg = 2131232032;
        public static final int mz_input_error_bg = 2131232033;
        public static final int mz_text_button_bg = 2131232047;
        public static final int mz_text_button_selector = 2131232048;
        public static final int mz_text_button_txt_selector = 2131232049;
        public static final int mz_text_sel_focused = 2131232050;
        public static final int mz_text_sel_normal = 2131232051;
        public static final int mz_text_sel_pressed = 2131232052;
        public static final int mz_text_sel_selected = 2131232053;
        public static final int progress_loading_image = 2131232152;
        public static final int select_crash_text_color = 2131232225;
        public static final int sg_img_arrow_bottom = 2131232349;
        public static final int sg_img_check_box_c = 2131232350;
        public static final int sg_img_check_box_n = 2131232351;
        public static final int sg_img_cross = 2131232352;
        public static final int sg_img_help_icon = 2131232353;
        public static final int sg_img_input_bg = 2131232354;
        public static final int sg_img_message_white = 2131232355;
        public static final int sg_img_prompt = 2131232356;
        public static final int sg_selector_check_box = 2131232357;
        public static final int sg_style_bg_white = 2131232358;
        public static final int sg_style_rectangle_blue = 2131232359;
        public static final int sg_style_rectangle_green = 2131232360;
        public static final int sg_style_rectangle_green_title = 2131232361;
        public static final int shape_toast_backgroud = 2131232498;
        public static final int shape_white_conner_panel_5dp = 2131232513;
        public static final int title_bg = 2131232558;

        private drawable() {}
    }

    public static final class id {
        public static final int ac_angle_back = 2131296291;
        public static final int ac_angle_help = 2131296292;
        public static final int ac_angle_sure = 2131296293;
        public static final int ac_angle_surfaceView = 2131296294;
        public static final int ac_angle_view = 2131296295;
        public static final int ac_camera_height = 2131296305;
        public static final int ac_camera_msg = 2131296306;
        public static final int ac_camera_slope = 2131296307;
        public static final int ac_camera_top_msg = 2131296308;
        public static final int ac_cross_view = 2131296309;
        public static final int ac_main_radio_group = 2131296310;
        public static final int ac_main_radio_leval = 2131296311;
        public static final int ac_main_radio_slope = 2131296312;
        public static final int ac_msg_layout = 2131296313;
        public static final int ac_root_layout = 2131296315;
        public static final int ac_text_view = 2131296316;
        public static final int btn_title_base_activity = 2131296702;
        public static final int cash_exit = 2131296760;
        public static final int cash_restart = 2131296761;
        public static final int content_view_activity_base = 2131296910;
        public static final int dialog_angle = 2131297028;
        public static final int dialog_bottom_layout = 2131297031;
        public static final int dialog_cancel = 2131297033;
        public static final int dialog_cancle = 2131297035;
        public static final int dialog_confirm_button = 2131297036;
        public static final int dialog_content = 2131297037;
        public static final int dialog_content_ll = 2131297038;
        public static final int dialog_content_sv = 2131297039;
        public static final int dialog_height = 2131297052;
        public static final int dialog_input = 2131297053;
        public static final int dialog_left = 2131297054;
        public static final int dialog_message_sv = 2131297057;
        public static final int dialog_message_tv = 2131297058;
        public static final int dialog_only_sure_ll = 2131297060;
        public static final int dialog_right = 2131297062;
        public static final int dialog_root_view = 2131297063;
        public static final int dialog_sure = 2131297064;
        public static final int dialog_sure_and_cancel_ll = 2131297065;
        public static final int dialog_sure_btn = 2131297067;
        public static final int dialog_textview = 2131297068;
        public static final int dialog_title = 2131297069;
        public static final int dialog_title_tv = 2131297070;
        public static final int dialog_value = 2131297073;
        public static final int dialog_versionname_tv = 2131297074;
        public static final int edt_input_record = 2131297178;
        public static final int exit_app = 2131297289;
        public static final int id_tag_autolayout_margin = 2131297606;
        public static final int id_tag_autolayout_padding = 2131297607;
        public static final int id_tag_autolayout_size = 2131297608;
        public static final int item_position = 2131297741;
        public static final int iv_back = 2131297753;
        public static final int iv_close = 2131297757;
        public static final int linear_OpenLog = 2131297985;
        public static final int loadingIv = 2131298243;
        public static final int loadingTv = 2131298244;
        public static final int menu_bar_activity_base = 2131298382;
        public static final int mz_ico_button = 2131298449;
        public static final int mz_ico_text_button = 2131298450;
        public static final int mz_tib_ico = 2131298452;
        public static final int mz_tib_name = 2131298453;
        public static final int scrollErrorContent = 2131299052;
        public static final int surfaceView = 2131299298;
        public static final int tool_bar_back = 2131299452;
        public static final int toolbar_activity_base = 2131299459;
        public static final int tv_title_base_activity = 2131299981;
        public static final int tv_translucent_head_title = 2131300030;
        public static final int txtContent = 2131300088;
        public static final int txtErrorContent = 2131300089;
        public static final int txtOpenLog = 2131300090;
        public static final int txtTitle = 2131300091;
        public static final int view_toast_content = 2131300186;

        private id() {}
    }

    public static final class layout {
        public static final int acitivty_base_content_layout = 2131492893;
        public static final int activity_crash_upload_dialog = 2131492929;
        public static final int activity_util_main = 2131493046;
        public static final int menu_button_base_activity = 2131493572;
        public static final int menu_more_button = 2131493574;
        public static final int mz_dialog_container_view_util = 2131493618;
        public static final int mz_ico_button = 2131493619;
        public static final int mz_ico_text_button = 2131493620;
        public static final int progress_dialog = 2131493704;
        public static final int sg_activity_angle = 2131493742;
        public static final int sg_activity_camera = 2131493743;
        public static final int sg_view_dialog_angle_help = 2131493744;
        public static final int sg_view_dialog_ground_value = 2131493745;
        public static final int sg_view_dialog_measure_help = 2131493746;
        public static final int sg_view_dialog_measure_input = 2131493747;
        public static final int sg_view_dialog_measure_result = 2131493748;
        public static final int sg_view_dialog_measure_type = 2131493749;
        public static final int view_top_toast = 2131493855;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689475;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131951684;
        public static final int app_version = 2131951687;
        public static final int mapzone_id = 2131952182;
        public static final int mz_GNSScaidian = 2131952299;
        public static final int mz_GNSSlianxucaiji = 2131952300;
        public static final int mz_GPRS = 2131952301;
        public static final int mz_Ikey = 2131952302;
        public static final int mz_OFF = 2131952303;
        public static final int mz_ON = 2131952304;
        public static final int mz_anbilifangda = 2131952305;
        public static final int mz_bilichi = 2131952306;
        public static final int mz_bilichi2 = 2131952307;
        public static final int mz_caijigeshu = 2131952308;
        public static final int mz_count = 2131952311;
        public static final int mz_daohang = 2131952312;
        public static final int mz_fangxiao = 2131952315;
        public static final int mz_fenkai = 2131952318;
        public static final int mz_gongcheng = 2131952319;
        public static final int mz_guanyu = 2131952320;
        public static final int mz_houyishitu = 2131952321;
        public static final int mz_huangmohua = 2131952322;
        public static final int mz_huidaozhongxin = 2131952323;
        public static final int mz_jiancha = 2131952324;
        public static final int mz_jiedianbianji = 2131952325;
        public static final int mz_jieshibiaozhi1 = 2131952326;
        public static final int mz_jieshibiaozhi2 = 2131952327;
        public static final int mz_jieshibiaozhi3 = 2131952328;
        public static final int mz_kuajiaolin = 2131952329;
        public static final int mz_liangzhedouyou = 2131952330;
        public static final int mz_liulanzhanpian = 2131952331;
        public static final int mz_location = 2131952332;
        public static final int mz_location2 = 2131952333;
        public static final int mz_location3 = 2131952334;
        public static final int mz_maozhujianchi = 2131952335;
        public static final int mz_meimujianchi = 2131952336;
        public static final int mz_mianlayer = 2131952337;
        public static final int mz_miaodian = 2131952338;
        public static final int mz_moshiqiehuan = 2131952339;
        public static final int mz_open = 2131952341;
        public static final int mz_paizhao = 2131952342;
        public static final int mz_qianyishitu = 2131952343;
        public static final int mz_qingchu = 2131952344;
        public static final int mz_qingchuceliang = 2131952345;
        public static final int mz_qingchuxuanze = 2131952346;
        public static final int mz_quantu2 = 2131952347;
        public static final int mz_quxian = 2131952348;
        public static final int mz_return = 2131952349;
        public static final int mz_senlinzaihai = 2131952350;
        public static final int mz_set = 2131952351;
        public static final int mz_shahua = 2131952352;
        public static final int mz_shengchengcaijichengguo = 2131952354;
        public static final int mz_shouye = 2131952355;
        public static final int mz_shuaxin = 2131952356;
        public static final int mz_shugaoceliang = 2131952357;
        public static final int mz_tianrangengxin = 2131952359;
        public static final int mz_tongji = 2131952360;
        public static final int mz_track = 2131952361;
        public static final int mz_tuichu = 2131952362;
        public static final int mz_tupian = 2131952363;
        public static final int mz_weichenglinzaolindi = 2131952364;
        public static final int mz_weixing = 2131952365;
        public static final int mz_weixingjingdu = 2131952366;
        public static final int mz_wenhao = 2131952367;
        public static final int mz_xiafashuju = 2131952368;
        public static final int mz_xiamudiaocha = 2131952369;
        public static final int mz_xianfanxiang = 2131952370;
        public static final int mz_xiangmu = 2131952371;
        public static final int mz_xiangshangzhankai = 2131952372;
        public static final int mz_xiangxiashouqi = 2131952373;
        public static final int mz_xianlayer = 2131952374;
        public static final int mz_xinjiangongcheng = 2131952375;
        public static final int mz_xuanze = 2131952376;
        public static final int mz_xuanzexiangmu = 2131952377;
        public static final int mz_xuanzeyangdi = 2131952378;
        public static final int mz_yangdibianhua = 2131952379;
        public static final int mz_yangdifengmian = 2131952380;
        public static final int mz_yangdiweizhi = 2131952381;
        public static final int mz_yangdiyinzi = 2131952382;
        public static final int mz_yangdizhaopian = 2131952383;
        public static final int mz_yindianweizhi = 2131952384;
        public static final int mz_yinxianceliang = 2131952385;
        public static final int mz_zhandaozhshibiaozhi = 2131952386;
        public static final int mz_zhaoxiang = 2131952387;
        public static final int mz_zhexian = 2131952388;
        public static final int mz_zhibeidiaocha = 2131952389;
        public static final int mz_zhinanzhen = 2131952390;
        public static final int mz_zhoujieceliang = 2131952391;
        public static final int mz_zhuandaoxiaoban = 2131952392;
        public static final int mz_zhuashou = 2131952393;
        public static final int mz_zhuce = 2131952394;
        public static final int mz_zuobiao = 2131952395;
        public static final int secondary_mapzone_id = 2131952591;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2132017163;
        public static final int BottomDialog = 2132017445;
        public static final int CommontTheme = 2132017454;
        public static final int CrashDialogActivityTheme = 2132017458;
        public static final int DialogForActivity = 2132017460;
        public static final int SplashErrorDialogTheme = 2132017601;
        public static final int sg_style_dialog = 2132018445;

        private style() {}
    }

    public static final class styleable {
        public static final int AutoLayout_Layout_layout_auto_baseheight = 0;
        public static final int AutoLayout_Layout_layout_auto_basewidth = 1;
        public static final int ColorImageView_icon_color = 0;
        public static final int ColorImageView_text_color = 1;
        public static final int ColorImageView_text_size = 2;
        public static final int CommonButton_btn_style = 0;
        public static final int CommonImageButton_pressed_color = 0;
        public static final int CommonImageButton_pressed_src = 1;
        public static final int[] AutoLayout_Layout = new int[]{2130969282, 2130969283};
        public static final int[] ColorImageView = new int[]{2130969193, 2130969942, 2130969944};
        public static final int[] CommonButton = new int[]{2130968720};
        public static final int[] CommonImageButton = new int[]{2130969633, 2130969634};
        public static final int[] MetroLayout = new int[]{2130969497};
        public static final int MetroLayout_metro_divider = 0;
        public static final int MzIconButton_ib_ico = 0;
        public static final int MzIconButton_ib_size = 1;
        public static final int[] MzIconButton = new int[]{2130969175, 2130969176};
        public static final int MzIconCheckBox_ibb_ico = 0;
        public static final int MzIconCheckBox_ibb_size = 1;
        public static final int[] MzIconCheckBox = new int[]{2130969177, 2130969178};
        public static final int MzIconRadioButton_ibc_ico = 0;
        public static final int MzIconRadioButton_ibc_size = 1;
        public static final int[] MzIconRadioButton = new int[]{2130969179, 2130969180};
        public static final int MzIconTextButton_itb_bg = 0;
        public static final int MzIconTextButton_itb_color_name = 1;
        public static final int MzIconTextButton_itb_color_size = 2;
        public static final int MzIconTextButton_itb_ico = 3;
        public static final int MzIconTextButton_itb_name = 4;
        public static final int MzIconTextButton_itb_size = 5;
        public static final int[] MzIconTextButton = new int[]{2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234};

        private styleable() {}
    }
}
