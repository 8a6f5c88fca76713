package com.velreria;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int activity_back_layout_click_bg = 2131099679;
        public static final int amend_gps_bg = 2131099683;

        public static final int black = 2131099706;
        public static final int blue = 2131099708;
        public static final int buss_bg = 2131099728;
        public static final int buss_check_bottom = 2131099729;
        public static final int buss_check_top = 2131099730;
        public static final int buss_light_blue = 2131099733;
        public static final int buss_list_item_bg = 2131099734;
        public static final int buss_list_title_bg = 2131099735;
        public static final int buss_pre_llyt_bg = 2131099736;
        public static final int buss_record_list_bg = 2131099737;
        public static final int client_Frame_gray = 2131099754;
        public static final int colorAccent = 2131099755;

        public static final int colorPrimary = 2131099758;
        public static final int colorPrimaryDark = 2131099759;
        public static final int darkgray = 2131099841;

        public static final int dinglan = 2131099912;
        public static final int dinglanbackground = 2131099913;

        public static final int founction_zoning_textcolor_black = 2131099929;
        public static final int founction_zoning_textcolor_white = 2131099930;

        public static final int green = 2131099946;
        public static final int grey = 2131099948;

        public static final int grey_3 = 2131099949;
        public static final int grey_6 = 2131099950;
        public static final int grey_8 = 2131099951;
        public static final int grey_a = 2131099952;
        public static final int grey_b = 2131099953;

        public static final int grey_c = 2131099957;
        public static final int grey_d = 2131099958;
        public static final int grey_e = 2131099959;

        public static final int grid_state_focused = 2131099962;
        public static final int grid_state_pressed = 2131099963;

        public static final int info_background = 2131099971;
        public static final int info_text_color = 2131099972;
        public static final int jianchipagebg = 2131099981;

        public static final int light_blue = 2131099990;
        public static final int listview_division_color = 2131100016;
        public static final int listview_division_color_light = 2131100017;

        public static final int main_expand_pressed = 2131100362;
        public static final int map_black = 2131100364;
        public static final int map_gray = 2131100365;
        public static final int menu_pressed = 2131100508;
        public static final int panel_list_divide_line = 2131100584;
        public static final int panel_list_item = 2131100585;
        public static final int panel_list_item_pressed = 2131100586;
        public static final int panel_list_title = 2131100587;
        public static final int panel_normal_btn = 2131100588;
        public static final int panel_normal_btn_disable = 2131100589;
        public static final int panel_normal_btn_pressed = 2131100590;
        public static final int panel_title = 2131100592;
        public static final int panel_title_btn = 2131100593;
        public static final int panel_title_btn_pressed = 2131100594;
        public static final int popup_tab_check_bg = 2131100606;
        public static final int popup_title_background = 2131100607;
        public static final int red = 2131100630;

        public static final int screen_background_black = 2131100642;

        public static final int shugaobg = 2131100650;
        public static final int solid_blue = 2131100658;
        public static final int solid_green = 2131100659;
        public static final int solid_red = 2131100660;
        public static final int solid_yellow = 2131100661;
        public static final int status_bar = 2131100679;
        public static final int status_bar_light_blue = 2131100681;
        public static final int tabOrange = 2131100691;
        public static final int tabmenunomol = 2131100693;

        public static final int tabmenupressd = 2131100694;
        public static final int tabmenupressd2 = 2131100695;
        public static final int tabmenupressd3 = 2131100696;
        public static final int textbuttoncolor = 2131100733;
        public static final int textnnomol = 2131100734;
        public static final int textpressed = 2131100735;
        public static final int toolbar_bg = 2131100751;
        public static final int translucent_background = 2131100758;
        public static final int transparent = 2131100759;
        public static final int transparent_background = 2131100760;
        public static final int white = 2131100774;
        public static final int xiaobancg = 2131100784;
        public static final int yellow = 2131100785;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165268;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dinglanbutton_selector = 2131231034;

        public static final int founction_zoning_textcolor_black = 2131231061;
        public static final int founction_zoning_textcolor_white = 2131231062;

        public static final int linearlayout_bg = 2131231887;

        public static final int packeg_download_finish = 2131232082;

        public static final int shugaogriditem_selector = 2131232523;
        public static final int upgradelinearlayout_bg = 2131232616;

        private drawable() {
        }
    }

    public static final class id {
        public static final int collapse_exit_crash_act = 2131296874;
        public static final int collapse_restart_crash_act = 2131296875;
        public static final int download = 2131297104;
        public static final int gengxin = 2131297483;
        public static final int gengxinneirong = 2131297484;
        public static final int newversion = 2131298507;
        public static final int oldversion = 2131298549;
        public static final int pbb = 2131298619;
        public static final int probuttonqx = 2131298695;
        public static final int progressbar = 2131298705;
        public static final int protv = 2131298724;
        public static final int queding = 2131298754;
        public static final int quxiao = 2131298842;
        public static final int show_logcat_crash_act = 2131299162;
        public static final int updatapoputitle = 2131300115;
        public static final int wangluo = 2131300201;
        public static final int tvgengxinneirong = 2131300086;
        public static final int lishixian = 2131298065;
        public static final int about_version = 2131296286;
        public static final int xh_about_version_describe = 2131300246;
        public static final int about_newversion = 2131296284;
        public static final int tvshengji = 2131300087;
        public static final int dangqianline = 2131296986;
        public static final int tv_log_content = 2131299799;
        private id() {
        }
    }

    public static final class layout {
        public static final int progressbar = 2131493705;
        public static final int progressbar2 = 2131493706;
        public static final int update = 2131493808;
        public static final int activity_crash = 2131492928;
        public static final int activity_show_log_cat = 2131493027;
        public static final int activity_download2 = 2131492941;
        public static final int fragment_gy = 2131493253;

        private layout() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131951666;
        public static final int app_name = 2131951684;
        public static final int bkrz = 2131951728;
        public static final int hello_world = 2131952097;
        public static final int mapzone_id = 2131952182;


        public static final int secondary_mapzone_id = 2131952591;
        public static final int update_data = 2131952753;

        private string() {
        }
    }
}
