package cn.dradavo.mapzoneloginmodule;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689475;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_edit_infor = 2131492945;
        public static final int activity_edit_password = 2131492946;
        public static final int activity_login = 2131492981;
        public static final int activity_main = 2131492982;
        public static final int activity_setting_name_psw_layout = 2131493023;
        public static final int activity_verification = 2131493047;
        public static final int activity_wx_binding = 2131493052;
        public static final int cancel_account_fragment = 2131493092;
        public static final int dialog_block_puzzle = 2131493131;
        public static final int dialog_ex_change = 2131493152;
        public static final int dialog_modify_name = 2131493175;
        public static final int dialog_word_captcha = 2131493204;
        public static final int drag_view = 2131493213;
        public static final int fragment_bind_device = 2131493241;
        public static final int fragment_change_password = 2131493242;
        public static final int fragment_login_code = 2131493270;
        public static final int fragment_login_password = 2131493271;
        public static final int fragment_login_regist = 2131493272;
        public static final int fragment_modify_psw = 2131493277;
        public static final int fragment_modify_psw_verify_phone = 2131493278;
        public static final int fragment_unbind_device = 2131493324;
        public static final int fragment_wx_binding = 2131493328;
        public static final int item_device_bind_layout = 2131493364;
        public static final int loading = 2131493540;
        public static final int web_view = 2131493858;
        public static final int word_view = 2131493869;

        private layout() {
        }
    }

    public static final class string {
        public static final int action_sign_in = 2131951667;
        public static final int action_sign_in_short = 2131951668;
        public static final int app_name = 2131951684;
        public static final int app_version = 2131951687;
        public static final int drag_login = 2131951946;
        public static final int error_field_required = 2131951976;
        public static final int error_incorrect_password = 2131951979;
        public static final int error_invalid_email = 2131951980;
        public static final int error_invalid_password = 2131951981;
        public static final int mapzone_id = 2131952182;
        public static final int permission_rationale = 2131952450;
        public static final int prompt_email = 2131952499;
        public static final int prompt_password = 2131952500;
        public static final int secondary_mapzone_id = 2131952591;
        public static final int word_login = 2131952761;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2132017165;
        public static final int LoginInputStyle = 2132017470;
        public static final int dialog = 2132018347;

        private style() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165268;
        public static final int im_logo_login_height = 2131165450;
        public static final int im_logo_login_width = 2131165451;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int arrows_left = 2131230852;
        public static final int bg_default = 2131230874;
        public static final int bg_login_foote_background = 2131230876;
        public static final int btn_back = 2131230879;
        public static final int btn_shape_cancel_bg = 2131230924;
        public static final int btn_xuanze = 2131230948;
        public static final int checkbox_check = 2131230983;
        public static final int checkbox_checked = 2131230984;
        public static final int drag_btn = 2131231043;
        public static final int drag_btn_error = 2131231044;
        public static final int drag_btn_n = 2131231045;
        public static final int drag_btn_success = 2131231046;
        public static final int drag_flash = 2131231047;
        public static final int drag_seek_progress = 2131231048;
        public static final int drag_seek_progress_fail = 2131231049;
        public static final int drag_seek_progress_success = 2131231050;
        public static final int drag_seek_thumb = 2131231051;
        public static final int et_delete = 2131231054;
        public static final int ic_back_whiter = 2131231115;
        public static final int ic_changyongshezhi = 2131231134;
        public static final int ic_guanyu = 2131231248;
        public static final int ic_launcher_background = 2131231284;
        public static final int ic_launcher_foreground = 2131231285;
        public static final int ic_menu = 2131231325;
        public static final int ic_right_arrow = 2131231424;
        public static final int ic_right_arrow_black = 2131231425;
        public static final int ic_rizhitijiao = 2131231429;
        public static final int ic_wodedingdan = 2131231571;
        public static final int ic_xianshi = 2131231574;
        public static final int ic_yijianfankui = 2131231580;
        public static final int ic_yincang = 2131231581;
        public static final int icon_password = 2131231596;
        public static final int icon_refresh = 2131231600;
        public static final int icon_user = 2131231603;
        public static final int img_dangqianshebei = 2131231636;
        public static final int img_login_content_logo = 2131231714;
        public static final int img_login_right_top = 2131231715;
        public static final int img_login_touxiang = 2131231716;
        public static final int img_morenshebeijiebang = 2131231747;
        public static final int img_weixin = 2131231810;
        public static final int logo_login = 2131231895;
        public static final int main_function_btn_bg = 2131231912;
        public static final int select_bind_device_item_bg = 2131232206;
        public static final int select_btn_login_bg = 2131232213;
        public static final int select_checkbox = 2131232224;
        public static final int select_item_btn_bg = 2131232247;
        public static final int select_text_login_bg = 2131232299;
        public static final int select_text_login_grey_bg = 2131232300;
        public static final int select_text_login_regist_or_psw = 2131232301;
        public static final int selector_btn_bg = 2131232318;
        public static final int selector_fillet_dodger_blue = 2131232327;
        public static final int selector_password = 2131232339;
        public static final int shape_bind_device_bg = 2131232372;
        public static final int shape_bottom_title_bg = 2131232378;
        public static final int shape_btn_bg_press = 2131232381;
        public static final int shape_btn_bg_unpress = 2131232382;
        public static final int shape_button_bg = 2131232383;
        public static final int shape_dot_bg = 2131232403;
        public static final int shape_et_bg = 2131232413;
        public static final int shape_fillet_dodger_blue = 2131232414;
        public static final int shape_fillet_dodger_blue_pressed = 2131232415;
        public static final int shape_grey_point = 2131232426;
        public static final int shape_setting_name_text_gray_5dp = 2131232485;
        public static final int shape_swipe_item_bg = 2131232495;
        public static final int shape_unbind_device_bg = 2131232507;
        public static final int shape_white_corner = 2131232516;

        private drawable() {
        }
    }

    public static final class color {
        public static final int black = 2131099706;
        public static final int blue_700 = 2131099709;
        public static final int colorAccent = 2131099755;
        public static final int colorPrimary = 2131099758;
        public static final int colorPrimaryDark = 2131099759;
        public static final int dark_slategray = 2131099837;
        public static final int login_btn_blue = 2131100018;
        public static final int red = 2131100630;
        public static final int theme_color = 2131100736;
        public static final int theme_color_pressed = 2131100737;
        public static final int white = 2131100774;

        private color() {
        }
    }

    public static final class integer {
        public static final int item_position = 2131361802;

        private integer() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132148231;

        private xml() {
        }
    }

    public static final class id {
        public static final int bGo = 2131296504;
        public static final int bGo_word = 2131296505;
        public static final int bottomTitle = 2131296541;
        public static final int btn_back = 2131296580;
        public static final int btn_binding = 2131296587;
        public static final int btn_cancel = 2131296589;
        public static final int btn_change_password = 2131296593;
        public static final int btn_choice_device = 2131296595;
        public static final int btn_finish = 2131296638;
        public static final int btn_get_code = 2131296640;
        public static final int btn_login = 2131296653;
        public static final int btn_mine = 2131296655;
        public static final int btn_next = 2131296657;
        public static final int btn_sure = 2131296697;
        public static final int cancel_account_text = 2131296754;
        public static final int check_box = 2131296806;
        public static final int check_code_fragment = 2131296807;
        public static final int code_login_fragment = 2131296872;
        public static final int dragView = 2131297130;
        public static final int drag_fl_content = 2131297131;
        public static final int drag_iv_block = 2131297132;
        public static final int drag_iv_cover = 2131297133;
        public static final int drag_sb = 2131297134;
        public static final int drag_tv_tips = 2131297135;
        public static final int drag_tv_tips2 = 2131297136;
        public static final int drag_v_flash = 2131297137;
        public static final int edit_new_password = 2131297160;
        public static final int edit_old_password = 2131297161;
        public static final int edit_password_button = 2131297162;
        public static final int edit_password_fragment = 2131297163;
        public static final int edit_qr_password = 2131297164;
        public static final int edt_code = 2131297175;
        public static final int edt_code_phone = 2131297176;
        public static final int edt_name = 2131297182;
        public static final int edt_new_password = 2131297183;
        public static final int edt_password = 2131297184;
        public static final int edt_phone = 2131297185;
        public static final int edt_psw = 2131297186;
        public static final int edt_psw_phone = 2131297187;
        public static final int edt_qr_psw = 2131297188;
        public static final int edt_tel_num = 2131297190;
        public static final int edt_user = 2131297192;
        public static final int edt_username = 2131297193;
        public static final int email_login_form = 2131297199;
        public static final int error_text = 2131297209;
        public static final int ex_change_button = 2131297286;
        public static final int fl_check = 2131297376;
        public static final int fl_layout = 2131297405;
        public static final int im_logo_login_activity = 2131297653;
        public static final int iv_close = 2131297757;
        public static final int iv_head = 2131297774;
        public static final int iv_left = 2131297794;
        public static final int iv_msg = 2131297801;
        public static final int iv_newpassword_eye = 2131297802;
        public static final int iv_password_eye = 2131297806;
        public static final int iv_set = 2131297821;
        public static final int iv_weiXin = 2131297839;
        public static final int linear_bottom = 2131297993;
        public static final int linear_code_login = 2131298001;
        public static final int linear_psw_login = 2131298045;
        public static final int linear_weixin_login = 2131298060;
        public static final int ll_action = 2131298086;
        public static final int ll_bingding_state = 2131298091;
        public static final int ll_bingding_title = 2131298092;
        public static final int ll_check = 2131298112;
        public static final int ll_modify_head_view = 2131298175;
        public static final int ll_modify_name = 2131298176;
        public static final int ll_modify_phone = 2131298177;
        public static final int ll_modify_psw = 2131298178;
        public static final int login_form = 2131298253;
        public static final int login_regist = 2131298255;
        public static final int pb_load = 2131298613;
        public static final int recycleView = 2131298890;
        public static final int sample_text = 2131299031;
        public static final int seting_name_psw_title = 2131299112;
        public static final int setting_name_psw_fragment = 2131299120;
        public static final int shuoming_textview = 2131299179;
        public static final int transition_layout = 2131299485;
        public static final int tv_account = 2131299509;
        public static final int tv_bind_time = 2131299543;
        public static final int tv_binding_state = 2131299544;
        public static final int tv_cancel_account = 2131299576;
        public static final int tv_create_name = 2131299621;
        public static final int tv_delete = 2131299639;
        public static final int tv_device_name = 2131299647;
        public static final int tv_device_type = 2131299648;
        public static final int tv_forget_psw = 2131299707;
        public static final int tv_left = 2131299768;
        public static final int tv_load_dialog = 2131299780;
        public static final int tv_login_code = 2131299800;
        public static final int tv_login_regist = 2131299801;
        public static final int tv_login_type = 2131299802;
        public static final int tv_login_version = 2131299803;
        public static final int tv_modify_psw = 2131299830;
        public static final int tv_name = 2131299833;
        public static final int tv_phone = 2131299857;
        public static final int tv_refresh = 2131299875;
        public static final int tv_right = 2131299883;
        public static final int tv_tel_num = 2131299958;
        public static final int tv_title = 2131299979;
        public static final int tv_unbind_count = 2131300037;
        public static final int tv_used_count = 2131300047;
        public static final int tv_user_xieyi = 2131300050;
        public static final int tv_verify_phone_tip = 2131300058;
        public static final int tv_yinsi_xieyi = 2131300080;
        public static final int webview = 2131300205;
        public static final int wordView = 2131300218;
        public static final int word_fl_content = 2131300219;
        public static final int word_iv_cover = 2131300220;
        public static final int word_v_flash = 2131300221;
        public static final int wx_binding_fragment = 2131300243;

        private id() {
        }
    }
}
