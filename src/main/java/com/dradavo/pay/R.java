package com.dradavo.pay;

public final class R {

    private R() {
    }

    public static final class anim {

        public static final int rotating_loading = 2130772023;

        private anim() {
        }
    }

    /**
     * 控件属性
     */
    public static final class attr {

        public static final int bottomLineColor = 2130772094;
        public static final int bottomLineVisibility = 2130772095;

        public static final int hl_cornerRadius = 2130772540;
        public static final int hl_cornerRadius_leftBottom = 2130772541;
        public static final int hl_cornerRadius_leftTop = 2130772542;
        public static final int hl_cornerRadius_rightBottom = 2130772543;
        public static final int hl_cornerRadius_rightTop = 2130772544;
        public static final int hl_layoutBackground = 2130772545;
        public static final int hl_layoutBackgroundClickableFalse = 2130772546;
        public static final int hl_layoutBackground_true = 2130772547;
        public static final int hl_shadowColor = 2130772548;
        public static final int hl_shadowHidden = 2130772549;
        public static final int hl_shadowHiddenBottom = 2130772550;
        public static final int hl_shadowHiddenLeft = 2130772551;
        public static final int hl_shadowHiddenRight = 2130772552;
        public static final int hl_shadowHiddenTop = 2130772553;
        public static final int hl_shadowLimit = 2130772554;
        public static final int hl_shadowOffsetX = 2130772555;
        public static final int hl_shadowOffsetY = 2130772556;
        public static final int hl_shadowSymmetry = 2130772557;
        public static final int hl_shapeMode = 2130772558;
        public static final int hl_strokeColor = 2130772559;
        public static final int hl_strokeColor_true = 2130772560;
        public static final int hl_strokeWith = 2130772561;

        public static final int leftImgHeight = 2130772772;
        public static final int leftImgResource = 2130772773;
        public static final int leftImgScaleType = 2130772774;
        public static final int leftImgVisibility = 2130772775;
        public static final int leftImgWidth = 2130772776;
        public static final int leftText = 2130772779;
        public static final int leftTextColor = 2130772780;
        public static final int leftTextSize = 2130772781;
        public static final int leftTextVisibility = 2130772782;
        public static final int leftViewMargin = 2130772783;
        public static final int leftViewMarginBottom = 2130772784;
        public static final int leftViewMarginLeft = 2130772785;
        public static final int leftViewMarginRight = 2130772786;
        public static final int leftViewMarginTop = 2130772787;
        public static final int leftViewPadding = 2130772788;
        public static final int leftViewPaddingBottom = 2130772789;
        public static final int leftViewPaddingLeft = 2130772790;
        public static final int leftViewPaddingRight = 2130772791;
        public static final int leftViewPaddingTop = 2130772792;
        public static final int position = 2130773019;
        public static final int radius = 2130773062;

        public static final int rightImgHeight = 2130773079;
        public static final int rightImgResource = 2130773080;
        public static final int rightImgScaleType = 2130773081;
        public static final int rightImgVisibility = 2130773082;
        public static final int rightImgWidth = 2130773083;
        public static final int rightText = 2130773084;
        public static final int rightTextColor = 2130773085;
        public static final int rightTextSize = 2130773086;
        public static final int rightTextVisibility = 2130773087;
        public static final int rightViewMargin = 2130773089;
        public static final int rightViewMarginBottom = 2130773090;
        public static final int rightViewMarginLeft = 2130773091;
        public static final int rightViewMarginRight = 2130773092;
        public static final int rightViewMarginTop = 2130773093;
        public static final int rightViewPadding = 2130773094;
        public static final int rightViewPaddingBottom = 2130773095;
        public static final int rightViewPaddingLeft = 2130773096;
        public static final int rightViewPaddingRight = 2130773097;
        public static final int rightViewPaddingTop = 2130773098;
        public static final int titleText = 2130773378;
        public static final int titleTextColor = 2130773380;
        public static final int titleTextSize = 2130773382;

        private attr() {
        }
    }

    public static final class color {

        public static final int bg_color_ffffffff = 2131099704;
        public static final int btn_theme_color = 2131099726;
        public static final int commodity_bg = 2131099825;
        public static final int commodity_select_text = 2131099826;
        public static final int default_shadow_color = 2131099862;
        public static final int default_shadowback_color = 2131099863;
        public static final int main_color = 2131100361;
        public static final int member_renew_color = 2131100507;
        public static final int pag_bg_color = 2131100579;
        public static final int pay_color_ffffffff = 2131100597;
        public static final int text_color_ff2e2f33 = 2131100717;
        public static final int text_color_ff8c9099 = 2131100718;
        public static final int text_color_ffffffff_load = 2131100719;
        public static final int text_color_ffffffff_toast = 2131100720;
        public static final int theme_color = 2131100736;
        public static final int title_color = 2131100743;

        private color() {
        }
    }

    public static final class dimen {

        public static final int dp_0 = 2131165420;
        public static final int dp_15 = 2131165421;
        public static final int dp_5 = 2131165422;

        private dimen() {
        }
    }

    public static final class drawable {

        public static final int back_btn_bg = 2131230862;

        public static final int btn_weixuan_normal = 2131230939;


        public static final int btn_xuanzhong_selected = 2131230950;
        public static final int checkbox_check = 2131230983;
        public static final int checkbox_checked = 2131230984;
        public static final int commodity_default_background = 2131231003;
        public static final int commodity_select_background = 2131231004;
        public static final int common_bg_6f6f6f_c14 = 2131231005;
        public static final int common_bg_ff0097f8_r20 = 2131231006;
        public static final int common_bg_ffffffff_c20 = 2131231007;
        public static final int ic_arrow_left = 2131231103;
        public static final int ic_arrow_left_white = 2131231104;
        public static final int ic_gou = 2131231246;


        public static final int ic_vip = 2131231568;
        public static final int img_quanyi = 2131231755;
        public static final int img_touxiang = 2131231801;
        public static final int img_viphuiyuan = 2131231805;
        public static final int img_weixinzhifu = 2131231811;
        public static final int img_zhifubaozhifu = 2131231854;
        public static final int member_pay_btn_bg = 2131231971;
        public static final int pay_checkbox_bg = 2131232114;
        public static final int pay_info_bg = 2131232115;
        public static final int select_checkbox = 2131232224;
        public static final int selector_commodity_bg = 2131232324;

        private drawable() {
        }
    }

    public static final class id {

        public static final int alipay = 2131296409;
        public static final int alipay_state = 2131296411;

        public static final int btn_back = 2131296580;
        public static final int btn_open = 2131296665;

        public static final int cb_check = 2131296765;

        public static final int cl_container = 2131296832;
        public static final int cl_one = 2131296848;
        public static final int commodity = 2131296887;
        public static final int commodity1_duration = 2131296888;
        public static final int commodity1_price = 2131296889;
        public static final int commodity1_price_hint = 2131296890;
        public static final int commodity2_price = 2131296891;
        public static final int commodity2_price_hint = 2131296892;
        public static final int currency_type = 2131296966;
        public static final int head_portrait = 2131297559;
        public static final int iv_icon = 2131297775;
        public static final int iv_pay_result = 2131297807;
        public static final int ll_title = 2131298207;
        public static final int ll_upload = 2131298222;

        public static final int menu = 2131298381;
        public static final int order_number = 2131298562;
        public static final int pay = 2131298602;
        public static final int pay_amount = 2131298603;
        public static final int pay_amount_container = 2131298604;
        public static final int pay_btn = 2131298605;
        public static final int pay_info = 2131298606;
        public static final int pay_info_ll = 2131298607;
        public static final int pay_layout = 2131298608;
        public static final int pay_result = 2131298609;
        public static final int pay_type_container = 2131298610;
        public static final int pb_loading = 2131298614;
        public static final int phone = 2131298625;
        public static final int product_name = 2131298696;
        public static final int rcv_product_container = 2131298881;
        public static final int rcv_product_desc = 2131298882;
        public static final int rcv_product_info = 2131298883;
        public static final int time = 2131299425;
        public static final int title = 2131299431;
        public static final int title_bar = 2131299433;
        public static final int tv_content = 2131299605;
        public static final int tv_desc = 2131299642;
        public static final int tv_desc_one = 2131299643;
        public static final int tv_loading = 2131299782;
        public static final int tv_name = 2131299833;
        public static final int tv_pay_amount = 2131299852;
        public static final int tv_pay_back = 2131299853;
        public static final int tv_pay_confirm = 2131299854;
        public static final int tv_pay_result_desc = 2131299855;
        public static final int tv_pay_status_confirm = 2131299856;
        public static final int tv_temp_title = 2131299959;
        public static final int tv_text = 2131299961;
        public static final int tv_title = 2131299979;
        public static final int tv_xieyi = 2131300069;
        public static final int v_divider_one = 2131300145;
        public static final int v_divider_one_four = 2131300146;
        public static final int v_divider_one_six = 2131300147;
        public static final int v_divider_three = 2131300150;
        public static final int v_divider_two = 2131300151;
        public static final int wpay = 2131300233;
        public static final int wpay_layout = 2131300234;

        public static final int center = 2131296782;
        public static final int centerCrop = 2131296783;
        public static final int centerInside = 2131296784;
        public static final int fitCenter = 2131297342;
        public static final int fitEnd = 2131297343;
        public static final int fitStart = 2131297344;
        public static final int fitXY = 2131297346;
        public static final int gone = 2131297496;
        public static final int invisible = 2131297711;
        public static final int matrix = 2131298365;
        public static final int pressed = 2131298690;
        public static final int selected = 2131299108;
        public static final int visible = 2131300195;

        private id() {
        }
    }

    public static final class layout {

        public static final int activity_commodity = 2131492922;
        public static final int activity_pay = 2131493006;
        public static final int common_default_loading = 2131493096;
        public static final int dialog_common_single_button = 2131493136;
        public static final int dialog_loading = 2131493172;
        public static final int item_desc = 2131493363;
        public static final int item_product_double = 2131493445;
        public static final int item_product_recycler = 2131493446;
        public static final int item_product_single = 2131493447;
        public static final int layout_toast = 2131493520;
        public static final int pay_title_layout = 2131493661;

        private layout() {
        }
    }

    public static final class mipmap {

        public static final int common_ic_sign_selected = 2131689472;
        public static final int common_ic_white_back = 2131689473;
        public static final int common_iv_loading_src = 2131689474;

        public static final int icon_alipay = 2131689477;

        public static final int icon_failed = 2131689478;
        public static final int icon_loading = 2131689479;
        public static final int icon_ok = 2131689480;

        public static final int icon_pay_info_bg = 2131689481;

        private mipmap() {
        }
    }

    public static final class string {

        public static final int alipay = 2131951674;

        public static final int app_name = 2131951684;
        public static final int confirm_pay = 2131951851;
        public static final int order_id = 2131952437;
        public static final int pay_cancel = 2131952443;

        public static final int pay_failure = 2131952444;
        public static final int pay_result_info = 2131952445;

        public static final int pay_result_info2 = 2131952446;
        public static final int pay_status_retry = 2131952447;
        public static final int pay_success = 2131952448;
        public static final int pay_waiting = 2131952449;
        public static final int product_name = 2131952466;

        private string() {
        }
    }

    public static final class style {

        public static final int MyCheckBox = 2132017494;
        public static final int Theme_NoActionBar = 2132017838;
        public static final int Theme_Pay = 2132017839;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] RoundCornerLayout = {2130773019, 2130773062};
        public static final int RoundCornerLayout_position = 0x00000000;
        public static final int RoundCornerLayout_radius = 0x00000001;
        public static final int[] ShadowLayout = {2130772540, 2130772541, 2130772542, 2130772543, 2130772544, 2130772545, 2130772546, 2130772547, 2130772548, 2130772549, 2130772550, 2130772551, 2130772552, 2130772553, 2130772554, 2130772555, 2130772556, 2130772557, 2130772558, 2130772559, 2130772560, 2130772561};
        public static final int ShadowLayout_hl_cornerRadius = 0x00000000;
        public static final int ShadowLayout_hl_cornerRadius_leftBottom = 0x00000001;
        public static final int ShadowLayout_hl_cornerRadius_leftTop = 0x00000002;
        public static final int ShadowLayout_hl_cornerRadius_rightBottom = 0x00000003;
        public static final int ShadowLayout_hl_cornerRadius_rightTop = 0x00000004;
        public static final int ShadowLayout_hl_layoutBackground = 0x00000005;
        public static final int ShadowLayout_hl_layoutBackgroundClickableFalse = 0x00000006;
        public static final int ShadowLayout_hl_layoutBackground_true = 0x00000007;
        public static final int ShadowLayout_hl_shadowColor = 0x00000008;
        public static final int ShadowLayout_hl_shadowHidden = 0x00000009;
        public static final int ShadowLayout_hl_shadowHiddenBottom = 0x0000000a;
        public static final int ShadowLayout_hl_shadowHiddenLeft = 0x0000000b;
        public static final int ShadowLayout_hl_shadowHiddenRight = 0x0000000c;
        public static final int ShadowLayout_hl_shadowHiddenTop = 0x0000000d;
        public static final int ShadowLayout_hl_shadowLimit = 0x0000000e;
        public static final int ShadowLayout_hl_shadowOffsetX = 0x0000000f;
        public static final int ShadowLayout_hl_shadowOffsetY = 0x00000010;
        public static final int ShadowLayout_hl_shadowSymmetry = 0x00000011;
        public static final int ShadowLayout_hl_shapeMode = 0x00000012;
        public static final int ShadowLayout_hl_strokeColor = 0x00000013;
        public static final int ShadowLayout_hl_strokeColor_true = 0x00000014;
        public static final int ShadowLayout_hl_strokeWith = 0x00000015;
        public static final int[] TitleBar = {2130772094, 2130772095, 2130772772, 2130772773, 2130772774, 2130772775, 2130772776, 2130772779, 2130772780, 2130772781, 2130772782, 2130772783, 2130772784, 2130772785, 2130772786, 2130772787, 2130772788, 2130772789, 2130772790, 2130772791, 2130772792, 2130773079, 2130773080, 2130773081, 2130773082, 2130773083, 2130773084, 2130773085, 2130773086, 2130773087, 2130773089, 2130773090, 2130773091, 2130773092, 2130773093, 2130773094, 2130773095, 2130773096, 2130773097, 2130773098, 2130773378, 2130773380, 2130773382};
        public static final int TitleBar_bottomLineColor = 0x00000000;
        public static final int TitleBar_bottomLineVisibility = 0x00000001;
        public static final int TitleBar_leftImgHeight = 0x00000002;
        public static final int TitleBar_leftImgResource = 0x00000003;
        public static final int TitleBar_leftImgScaleType = 0x00000004;
        public static final int TitleBar_leftImgVisibility = 0x00000005;
        public static final int TitleBar_leftImgWidth = 0x00000006;
        public static final int TitleBar_leftText = 0x00000007;
        public static final int TitleBar_leftTextColor = 0x00000008;
        public static final int TitleBar_leftTextSize = 0x00000009;
        public static final int TitleBar_leftTextVisibility = 0x0000000a;
        public static final int TitleBar_leftViewMargin = 0x0000000b;
        public static final int TitleBar_leftViewMarginBottom = 0x0000000c;
        public static final int TitleBar_leftViewMarginLeft = 0x0000000d;
        public static final int TitleBar_leftViewMarginRight = 0x0000000e;
        public static final int TitleBar_leftViewMarginTop = 0x0000000f;
        public static final int TitleBar_leftViewPadding = 0x00000010;
        public static final int TitleBar_leftViewPaddingBottom = 0x00000011;
        public static final int TitleBar_leftViewPaddingLeft = 0x00000012;
        public static final int TitleBar_leftViewPaddingRight = 0x00000013;
        public static final int TitleBar_leftViewPaddingTop = 0x00000014;
        public static final int TitleBar_rightImgHeight = 0x00000015;
        public static final int TitleBar_rightImgResource = 0x00000016;
        public static final int TitleBar_rightImgScaleType = 0x00000017;
        public static final int TitleBar_rightImgVisibility = 0x00000018;
        public static final int TitleBar_rightImgWidth = 0x00000019;
        public static final int TitleBar_rightText = 0x0000001a;
        public static final int TitleBar_rightTextColor = 0x0000001b;
        public static final int TitleBar_rightTextSize = 0x0000001c;
        public static final int TitleBar_rightTextVisibility = 0x0000001d;
        public static final int TitleBar_rightViewMargin = 0x0000001e;
        public static final int TitleBar_rightViewMarginBottom = 0x0000001f;
        public static final int TitleBar_rightViewMarginLeft = 0x00000020;
        public static final int TitleBar_rightViewMarginRight = 0x00000021;
        public static final int TitleBar_rightViewMarginTop = 0x00000022;
        public static final int TitleBar_rightViewPadding = 0x00000023;
        public static final int TitleBar_rightViewPaddingBottom = 0x00000024;
        public static final int TitleBar_rightViewPaddingLeft = 0x00000025;
        public static final int TitleBar_rightViewPaddingRight = 0x00000026;
        public static final int TitleBar_rightViewPaddingTop = 0x00000027;
        public static final int TitleBar_titleText = 0x00000028;
        public static final int TitleBar_titleTextColor = 0x00000029;
        public static final int TitleBar_titleTextSize = 0x0000002a;

        private styleable() {
        }
    }

    public static final class xml {

        public static final int network_security_config = 2132148231;

        private xml() {
        }
    }
}
