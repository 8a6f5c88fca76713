package com.lorvetec.common;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int ldxb_pop_menu_exit = 2130772000;
        public static final int ldxb_pop_menu_land_in = 2130772001;
        public static final int skr_animal_left_in = 2130772024;
        public static final int skr_animal_left_out = 2130772025;
        public static final int skr_animal_right_in = 2130772026;
        public static final int skr_animal_right_out = 2130772027;
        public static final int skr_animal_top_in = 2130772028;
        public static final int skr_animal_top_out = 2130772029;

        private anim() {
        }
    }

    public static final class array {
        public static final int create_field_type = 2130903041;

        private array() {
        }
    }

    public static final class attr {
        public static final int FocusLetterColor = 2130968579;
        public static final int LetterColor = 2130968580;
        public static final int LetterSize = 2130968581;
        public static final int btn_style = 2130968720;
        public static final int focusLetterColor = 2130969109;
        public static final int indicator = 2130969208;
        public static final int indicator_color = 2130969214;
        public static final int init_value = 2130969215;
        public static final int letterColor = 2130969401;
        public static final int letterSize = 2130969402;
        public static final int letterSpacingExtra = 2130969403;
        public static final int numStars = 2130969571;
        public static final int pressed_color = 2130969633;
        public static final int pressed_src = 2130969634;
        public static final int star_margin = 2130969795;
        public static final int start_normal_color = 2130969804;
        public static final int start_select_color = 2130969805;

        private attr() {
        }
    }

    public static final class color {
        public static final int background_color = 2131099691;
        public static final int background_recyclerview = 2131099696;
        public static final int blue_a = 2131099710;
        public static final int cell_hint_text_color = 2131099749;
        public static final int cell_title_text_color = 2131099750;
        public static final int cell_value_text_color = 2131099751;
        public static final int colorAccent = 2131099755;
        public static final int colorPrimary = 2131099758;
        public static final int colorPrimaryDark = 2131099759;
        public static final int color_line_pannel = 2131099787;
        public static final int color_text_gray_g = 2131099805;
        public static final int current_dialog_black_bg_color = 2131099834;
        public static final int dark_slategray = 2131099837;
        public static final int dialog_hint = 2131099905;
        public static final int error_red = 2131099920;
        /**
         * 窗体分割线颜色
         */
        public static final int form_split_line_color = 2131099928;
        public static final int grey_a = 2131099952;
        public static final int grey_d = 2131099958;
        public static final int grey_mini = 2131099961;
        public static final int indexbar_letter_color = 2131099968;
        public static final int item_decoration_title_background = 2131099974;
        public static final int item_decoration_title_fontcolor = 2131099975;
        public static final int light_seagreen = 2131099991;
        public static final int listitem_subtitle_text = 2131100014;
        public static final int listitem_title_text = 2131100015;
        public static final int slategray = 2131100655;
        public static final int text_alpha_gray = 2131100702;
        public static final int text_color_3 = 2131100706;
        public static final int text_color_6 = 2131100708;
        public static final int text_color_9 = 2131100710;
        public static final int text_normal = 2131100730;
        public static final int theme_color = 2131100736;
        public static final int theme_color_pressed = 2131100737;
        public static final int white = 2131100774;
        public static final int white_smoke = 2131100776;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_title_text_size = 2131165267;
        public static final int activity_vertical_margin = 2131165268;
        public static final int btn_height = 2131165283;
        public static final int btn_margin_right = 2131165284;
        public static final int btn_radius = 2131165285;
        public static final int btn_stroke_width = 2131165290;
        public static final int btn_width = 2131165291;
        public static final int cell_icon_height = 2131165321;
        public static final int cell_split_height = 2131165322;
        public static final int cell_title_text_size = 2131165323;
        public static final int cell_value_text_size = 2131165324;
        public static final int default_footer = 2131165358;
        public static final int default_item_height = 2131165359;
        public static final int default_min_height = 2131165360;
        public static final int dialog_bottompadding = 2131165409;
        public static final int dialog_toppadding = 2131165412;
        public static final int fab_margin = 2131165424;
        public static final int form_item_margin_left = 2131165430;
        public static final int form_item_margin_right = 2131165431;
        public static final int form_item_value_margin_left = 2131165432;
        public static final int item_decoration_title_fontsize = 2131165459;
        public static final int item_decoration_title_height = 2131165460;
        public static final int item_decoration_title_start_margin = 2131165461;
        public static final int item_height = 2131165462;
        public static final int item_margin_left = 2131165463;
        public static final int margin_10 = 2131165812;
        public static final int margin_15 = 2131165813;
        public static final int margin_20 = 2131165816;
        public static final int margin_25 = 2131165817;
        public static final int margin_5 = 2131165823;
        public static final int margin_left15dp = 2131165827;
        public static final int margin_left18dp = 2131165828;
        public static final int margin_left20dp = 2131165829;
        public static final int nav_header_height = 2131166075;
        public static final int nav_header_vertical_spacing = 2131166076;
        public static final int padding_left20dp = 2131166108;
        public static final int padding_m = 2131166110;
        public static final int page_magin = 2131166111;
        public static final int popup_item_height = 2131166143;
        public static final int query_btn_height = 2131166151;
        public static final int tag_common_list_item_menu_view = 2131166196;
        public static final int tag_common_list_item_position = 2131166197;
        public static final int template_input_panel_height = 2131166198;
        public static final int text_size_big = 2131166217;
        public static final int text_size_body = 2131166218;
        public static final int text_size_normal = 2131166219;
        public static final int text_size_small = 2131166220;
        public static final int textsize_7 = 2131166222;
        public static final int textsize_8 = 2131166223;
        public static final int textsize_9 = 2131166224;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int abc_item_background_holo_dark = 2131230796;
        public static final int btn_close = 2131230892;
        public static final int btn_shangchuantupian = 2131230918;
        public static final int btn_weixuanzhong = 2131230940;
        public static final int btn_xuanzhong = 2131230949;
        public static final int dialog_btn_bg = 2131231027;
        public static final int dialog_btn_textcolor = 2131231028;
        public static final int dialog_loading = 2131231029;
        public static final int dialog_loading_img = 2131231030;
        public static final int ic_add_6 = 2131231083;
        public static final int ic_add_adjunct = 2131231084;
        public static final int ic_add_button = 2131231087;
        public static final int ic_add_button_white = 2131231088;
        public static final int ic_add_picture_adjunct_cell_view = 2131231091;
        public static final int ic_arrow_right_small = 2131231106;
        public static final int ic_back = 2131231109;
        public static final int ic_back_white = 2131231113;
        public static final int ic_calendar_blue = 2131231128;
        public static final int ic_clear = 2131231145;
        public static final int ic_close_6 = 2131231153;
        public static final int ic_close_gray = 2131231159;
        public static final int ic_close_point_query = 2131231160;
        public static final int ic_code = 2131231164;
        public static final int ic_completed = 2131231167;
        public static final int ic_default_photo = 2131231174;
        public static final int ic_delete_black = 2131231176;
        public static final int ic_delete_grey = 2131231178;
        public static final int ic_delete_white = 2131231180;
        public static final int ic_details_wetland_data_list = 2131231186;
        public static final int ic_down = 2131231200;
        public static final int ic_down_arrow = 2131231201;
        public static final int ic_edit_6 = 2131231208;
        public static final int ic_empty_list_icon = 2131231213;
        public static final int ic_history_text_form = 2131231252;
        public static final int ic_img_load_error = 2131231255;
        public static final int ic_jiantou_expand = 2131231270;
        public static final int ic_launcher = 2131231283;
        public static final int ic_launcher_background = 2131231284;
        public static final int ic_layer_dw = 2131231286;
        public static final int ic_loading_progress = 2131231298;
        public static final int ic_location_blue = 2131231302;
        public static final int ic_location_xb_details = 2131231304;
        public static final int ic_menu_camera = 2131231327;
        public static final int ic_menu_gallery = 2131231328;
        public static final int ic_menu_manage = 2131231329;
        public static final int ic_menu_send = 2131231330;
        public static final int ic_menu_share = 2131231331;
        public static final int ic_menu_slideshow = 2131231332;
        public static final int ic_photo_blue = 2131231387;
        public static final int ic_pingpu = 2131231406;
        public static final int ic_qr_icon = 2131231418;
        public static final int ic_red_delete = 2131231423;
        public static final int ic_right_arrow = 2131231424;
        public static final int ic_right_arrow_gray = 2131231426;
        public static final int ic_search = 2131231432;
        public static final int ic_spinner_arrow_gray = 2131231507;
        public static final int ic_submit_tick_white = 2131231509;
        public static final int ic_template = 2131231530;
        public static final int ic_tick_grey = 2131231534;
        public static final int ic_tree = 2131231552;
        public static final int ic_tree_arrow_ec = 2131231553;
        public static final int ic_tree_arrow_ex = 2131231554;
        public static final int ic_tree_ec = 2131231555;
        public static final int ic_tree_ex = 2131231556;
        public static final int ic_tree_mrtb = 2131231558;
        public static final int ic_up = 2131231562;
        public static final int ic_upload_cloud_white = 2131231566;
        public static final int image_grid_empty = 2131231607;
        public static final int img_zaijiashibai01 = 2131231846;
        public static final int img_zaijiashibai02 = 2131231847;
        public static final int item_select_panel_bg = 2131231869;
        public static final int menu_view_btn_bg = 2131231976;
        public static final int ratate_progress_bar = 2131232193;
        public static final int select_btn_bg_corner_20dp = 2131232211;
        public static final int select_history_location_bg = 2131232240;
        public static final int select_item_gridview_tree_jc_dialog = 2131232248;
        public static final int select_item_text_template_bg = 2131232250;
        public static final int select_panel_text_color = 2131232284;
        public static final int selector_edit_bg = 2131232326;
        public static final int selector_fillet_dodger_blue = 2131232327;
        public static final int selector_fillet_float_add_button = 2131232328;
        public static final int shape_dialog_letter_hint_background = 2131232398;
        public static final int shape_edit_background = 2131232405;
        public static final int shape_edit_cell_confirm_btn = 2131232407;
        public static final int shape_edit_content_bg = 2131232408;
        public static final int shape_fillet_dodger_blue = 2131232414;
        public static final int shape_fillet_dodger_blue_pressed = 2131232415;
        public static final int shape_fillet_white_base_panel = 2131232416;
        public static final int shape_fillet_white_smoke = 2131232417;
        public static final int shape_fillet_white_title_base_panel = 2131232418;
        public static final int shape_filter_view_normal = 2131232419;
        public static final int shape_filter_view_select = 2131232420;
        public static final int shape_jc_setting_item_view_normal = 2131232433;
        public static final int shape_progress_dialog_bg = 2131232455;
        public static final int shape_rectangle_work_record_list_name = 2131232463;
        public static final int shape_recycler_view_split_line = 2131232464;
        public static final int shape_select_template_dialog = 2131232481;
        public static final int shape_share_contacts_item_background = 2131232486;
        public static final int shape_show_more_data_point_query = 2131232487;
        public static final int shape_solid_blue_cursor24 = 2131232488;
        public static final int shape_solid_gray_corsur24 = 2131232489;
        public static final int shape_solid_white_cursor20 = 2131232493;
        public static final int shape_white_conner_panel_5dp = 2131232513;
        public static final int shape_white_conner_panel_6dp = 2131232514;
        public static final int side_nav_bar = 2131232524;

        private drawable() {
        }
    }

    public static final class id {

        public static final int bl_bounce_layout_base_list_activity = 2131296537;
        public static final int btn_add = 2131296567;
        public static final int btn_add_field_dynamic_bar = 2131296570;
        public static final int btn_all_data_filter_bar = 2131296575;
        public static final int btn_back_title_bar = 2131296585;
        public static final int btn_clear_base_grou_panel = 2131296597;
        public static final int btn_close = 2131296604;
        public static final int btn_common_list_main_activity = 2131296613;
        public static final int btn_common_task_main_activity = 2131296615;
        public static final int btn_contacts_main_activity = 2131296619;
        public static final int btn_create_template_select_template_dialog = 2131296622;
        public static final int btn_delete = 2131296623;
        public static final int btn_dialog_main_activity = 2131296626;
        public static final int btn_dynamic_form_main_activity = 2131296628;
        public static final int btn_edit = 2131296629;
        public static final int btn_excel_main_activity = 2131296632;
        public static final int btn_form_main_activity = 2131296639;
        public static final int btn_import_template_dynamic_bar = 2131296645;
        public static final int btn_more_adjunct = 2131296656;
        public static final int btn_next = 2131296657;
        public static final int btn_point_query = 2131296667;
        public static final int btn_progress_bar_main_activity = 2131296668;
        public static final int btn_select_zq_select_zq_dialog = 2131296683;
        public static final int btn_side_activity_main_activity = 2131296692;
        public static final int btn_take_photo = 2131296700;
        public static final int cb_select = 2131296771;
        public static final int cb_select_all = 2131296772;
        public static final int checkbox = 2131296811;
        public static final int cl_set_jingjie_layout_jcsetting_dialog_layout = 2131296851;
        public static final int con_input_box = 2131296900;
        public static final int date_Picker_time_panel = 2131297002;
        public static final int date_btn_clear = 2131297003;
        public static final int dialog_cancel = 2131297033;
        public static final int dialog_content_ll = 2131297038;
        public static final int dialog_content_sv = 2131297039;
        public static final int dialog_letter_hint_textview = 2131297055;
        public static final int dialog_message_sv = 2131297057;
        public static final int dialog_message_tv = 2131297058;
        public static final int dialog_only_sure_ll = 2131297060;
        public static final int dialog_sure = 2131297064;
        public static final int dialog_sure_and_cancel_ll = 2131297065;
        public static final int dialog_sure_btn = 2131297067;
        public static final int dialog_title_tv = 2131297070;
        public static final int dialog_versionname_tv = 2131297074;
        public static final int divide_line_1 = 2131297095;
        public static final int divide_line_3 = 2131297096;
        public static final int drawer_layout = 2131297138;
        public static final int edt_input_content = 2131297177;
        public static final int et_field_name_cell_view = 2131297248;
        public static final int et_h_value_gps_panel = 2131297250;
        public static final int et_input_multiple_choice_panel = 2131297252;
        public static final int et_input_top_filter_bar = 2131297253;
        public static final int et_template_name_create_template_fragment = 2131297269;
        public static final int et_title = 2131297270;
        public static final int et_value_max_jj_js_setting = 2131297272;
        public static final int et_value_min_jj_js_setting = 2131297273;
        public static final int et_value_step_width_js_setting = 2131297274;
        public static final int et_x_value_gps_panel = 2131297279;
        public static final int et_y_value_gps_panel = 2131297280;
        public static final int ev_content = 2131297285;
        public static final int excel_view = 2131297287;
        public static final int fb_filter_bar_base_list_activity = 2131297303;
        public static final int fl_add_button_base_list_activity = 2131297349;
        public static final int fl_bottom_layout_base_form_activity = 2131297354;
        public static final int fl_content_layout_base_panel = 2131297383;
        public static final int fl_content_view_base_activity = 2131297386;
        public static final int fl_fragment_create_template_activity = 2131297396;
        public static final int fl_fragment_dynamic_form_activity = 2131297397;
        public static final int fl_head_excel_view_content_layout = 2131297399;
        public static final int form_adpter_item_positon = 2131297446;

        public static final int form_view = 2131297447;
        public static final int fv_form_view_dynamic_form_fragment = 2131297479;
        public static final int fv_form_view_form_activity = 2131297481;
        public static final int gps_btn_clear = 2131297525;
        public static final int group_index_layout_base_grou_panel = 2131297539;
        public static final int icon_delete_item_show_select_tree_gridview = 2131297601;
        public static final int idenfy_tile_name = 2131297612;
        public final static int im_btn_clear_history_input_panel = 2131297627;
        public final static int im_btn_play = 2131297628;
        public final static int im_check_box_contact_item = 2131297629;
        public final static int im_close_message_bar_base_main_activity = 2131297631;
        public final static int im_close_number_panel = 2131297632;
        public final static int im_close_select_zq_dialog = 2131297634;
        public static final int im_delete_field_cell_view = 2131297635;
        public final static int im_department_contact_item = 2131297636;
        public static final int im_icon_empty_list_layout = 2131297640;
        public static final int im_icon_filter_view = 2131297641;
        public static final int im_menu_icon_menu_view = 2131297655;
        public static final int im_save_field_icon_cell_view = 2131297664;
        public final static int im_template = 2131297669;
        public final static int im_thumbnail_picture_photo_grid_layout = 2131297670;
        public final static int im_title_icon_cell_view = 2131297671;
        public final static int im_user_name_contact_item = 2131297672;
        public final static int im_user_photo_contact_item = 2131297673;
        public final static int im_value_icon_cell_view = 2131297674;
        public static final int item_position = 2131297741;
        public static final int item_steer_name = 2131297742;
        public static final int iv_close = 2131297757;
        public static final int iv_icon = 2131297775;
        public static final int iv_panel_type = 2131297805;
        public static final int iv_show_code = 2131297824;
        public static final int iv_tip = 2131297831;
        public final static int linear_item = 2131298018;
        public static final int list_item_contact_name = 2131298071;
        public static final int list_item_contact_number = 2131298072;
        public static final int ll_cell_menu_layout_cell_view = 2131298107;
        public static final int ll_content_cell_view_layout = 2131298114;
        public static final int ll_dictionary_layout = 2131298130;
        public final static int ll_filter_top_layout_filter_view = 2131298145;
        public static final int ll_input_box = 2131298153;
        public static final int ll_location_layout_point_query = 2131298169;
        public static final int ll_manager = 2131298172;
        public static final int ll_manager_action_bar = 2131298173;
        public static final int ll_menu_layout_title_bar = 2131298174;
        public final static int ll_search_layout_multiple_panel = 2131298187;
        public final static int ll_search_top_layout_filter_view = 2131298188;
        public static final int ll_select_all = 2131298189;
        public static final int ll_select_type_layout_panel = 2131298194;
        public final static int ll_title_bar_history_input_panel = 2131298208;
        public static final int ll_title_layout_cell_view = 2131298211;
        public static final int ls_list_view_base_list_activity = 2131298268;
        public static final int ls_recycler_view_form_view = 2131298269;
        public final static int lv_list_view_multiple_choice_panel = 2131298296;
        public static final int message_or_audit_layout = 2131298388;
        public static final int nav_camera = 2131298456;
        public static final int nav_gallery = 2131298458;
        public static final int nav_manage = 2131298463;
        public static final int nav_send = 2131298464;
        public static final int nav_share = 2131298465;
        public static final int nav_slideshow = 2131298466;
        public static final int nav_view = 2131298467;
        public static final int pb_loading = 2131298614;
        public static final int pb_progress_bar_progress_dialog = 2131298615;
        public static final int pb_refreshing = 2131298616;
        public static final int progress_bar = 2131298700;
        public static final int rb_private_template_create_template_fragment = 2131298865;
        public static final int rb_public_template_create_template_fragment = 2131298866;
        public static final int rb_start_bar_main_activity = 2131298870;
        public static final int rc_body_excel_view_content_layout = 2131298879;
        public static final int recyclerView = 2131298894;
        public static final int recycler_view = 2131298896;
        public static final int recycler_view_show_form_data = 2131298897;
        public static final int rg_open_type_create_template_fragment = 2131298914;
        public static final int rv_calendar_list_date_select_panel = 2131299003;
        public static final int rv_index_base_grou_panel = 2131299007;
        public static final int rv_picture_grid_photo_cell_view = 2131299020;
        public static final int rv_recycler_view_number_panel = 2131299021;
        public static final int rv_recycler_view_test_activity = 2131299022;
        public static final int rv_show_dictionary_jcsettin_dialog_layout = 2131299025;
        public static final int rv_show_select_tree_code_jcsettin_dialog_layout = 2131299026;
        public static final int rv_template_list_select_template_dialog = 2131299028;
        public static final int sc_switch_cell_view_switch = 2131299043;
        public static final int share_add_contact_recyclerview = 2131299130;
        public static final int share_add_contact_sidebar = 2131299131;
        public static final int side_bar_test_activity = 2131299184;
        public static final int sp_field_type_cell_view = 2131299211;
        public static final int split_line = 2131299245;
        public static final int tb_title_bar_base_activity = 2131299356;
        public static final int time_Picker_time_panel = 2131299426;
        public static final int title_bar = 2131299433;
        public static final int tl_table_layout_base_grou_panel = 2131299446;
        public static final int tl_tab_layout_dc_form_activity = 2131299445;
        public static final int tv_bottom_button_base_form_activity = 2131299546;
        public static final int tv_cancel_button_base_panel = 2131299577;
        public static final int tv_check_in_check_out = 2131299583;
        public static final int tv_clear_base_cell_pop = 2131299592;
        public static final int tv_clear_button_base_panel = 2131299593;
        public static final int tv_confirm_button_base_panel = 2131299604;
        public static final int tv_content = 2131299605;
        public static final int tv_count = 2131299616;
        public static final int tv_count_content = 2131299617;
        public static final int tv_cun_field_point_query = 2131299623;
        public static final int tv_day = 2131299636;
        public static final int tv_elevation_gps_panel = 2131299664;
        public static final int tv_empty_aleart_message = 2131299665;
        public static final int tv_gps_location_gps_panel = 2131299714;
        public static final int tv_h_title_gps_panel = 2131299719;
        public static final int tv_index_base_grou_panel = 2131299734;
        public static final int tv_input_view_number_panel = 2131299736;
        public static final int tv_message = 2131299823;
        public static final int tv_message_progress_dialog = 2131299824;
        public static final int tv_month = 2131299831;
        public static final int tv_must_fill = 2131299832;
        public static final int tv_name = 2131299833;
        public static final int tv_name_item_show_select_tree_gridview = 2131299839;
        public static final int tv_notify_bar_base_activity = 2131299847;
        public static final int tv_satellite_precision_gps_panel = 2131299887;
        public static final int tv_satellite_size_gps_panel = 2131299888;
        public static final int tv_save_location_gps_panel = 2131299890;
        public static final int tv_save_location_srid_gps_panel = 2131299891;
        public static final int tv_show_error_group_panel_layout = 2131299913;
        public static final int tv_show_more = 2131299915;
        public static final int tv_split_title_contact_item = 2131299928;
        public static final int tv_text_empty_list_layout = 2131299962;
        public static final int tv_text_item_recycler_view_number_panel = 2131299964;
        public static final int tv_time_gps_panel = 2131299970;
        public static final int tv_time_title_gps_panel = 2131299975;
        public static final int tv_tip = 2131299976;
        public static final int tv_title = 2131299979;
        public static final int tv_title_base_panel = 2131299982;
        public static final int tv_title_cell_view = 2131299983;
        public static final int tv_title_common_list_footer_view = 2131299984;
        public static final int tv_title_elevation_gps_panel = 2131299986;
        public static final int tv_title_filter_view = 2131299989;
        public static final int tv_title_gps_location_gps_panel = 2131299991;
        public static final int tv_title_max_jj_js_setting = 2131299993;
        public static final int tv_title_min_jj_js_setting = 2131299994;
        public static final int tv_title_multiple_choice_layout = 2131299995;
        public static final int tv_title_name_group_child_point_query = 2131299996;
        public static final int tv_title_name_menu_view = 2131299997;
        public static final int tv_title_name_select_zq_layout = 2131299998;
        public static final int tv_title_name_title_bar = 2131299999;
        public static final int tv_title_precision_gps_panel = 2131300001;
        public static final int tv_title_save_location_gps_panel = 2131300002;
        public static final int tv_title_save_location_srid_gps_panel = 2131300003;
        public static final int tv_title_size_gps_panel = 2131300012;
        public static final int tv_title_step_width_js_setting = 2131300013;
        public static final int tv_value_cell_view = 2131300055;
        public static final int tv_value_name_group_child_point_query = 2131300056;
        public static final int tv_x_title_gps_panel = 2131300066;
        public static final int tv_xian_field_point_query = 2131300067;
        public static final int tv_xiang_field_point_query = 2131300068;
        public static final int tv_y_title_gps_panel = 2131300077;
        public static final int txt_error_hint = 2131300092;
        public static final int txt_input_btn_clear = 2131300093;
        public static final int txt_input_error_hint = 2131300094;
        public static final int txt_input_title = 2131300095;
        public static final int txt_sure_btn = 2131300096;
        public static final int v_show_error_cell_view = 2131300153;
        public static final int v_split2_line_common_list_footer_view = 2131300154;
        public static final int v_split_line_cell_view = 2131300155;
        public static final int v_split_line_common_form_activity = 2131300156;
        public static final int v_split_line_common_list_footer_view = 2131300157;
        public static final int v_split_line_contact_item = 2131300158;
        public static final int view_close = 2131300173;
        public static final int webview_point_query = 2131300206;
        public static final int work_plan_icon_tv = 2131300222;
        public static final int work_record_content = 2131300223;
        public static final int work_record_date = 2131300224;
        public static final int work_record_leave_message_tv = 2131300225;
        public static final int work_record_list_look_audit_bar = 2131300226;
        public static final int work_record_look_audit_layout = 2131300227;
        public static final int work_record_look_audit_person_tv = 2131300228;
        public static final int work_record_look_leave_message = 2131300229;
        public static final int work_record_project_name = 2131300230;
        public static final int work_record_use_time = 2131300231;
        public static final int work_record_username = 2131300232;
        public static final int xiaobantilepop_close_ib = 2131300252;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_base = 2131492908;
        public static final int activity_base_form = 2131492909;
        public static final int activity_base_list = 2131492910;
        public static final int activity_common_list = 2131492925;
        public static final int activity_contact_list = 2131492926;
        public static final int activity_create_template = 2131492932;
        public static final int activity_dynamic_form_test = 2131492944;
        public static final int activity_excel = 2131492949;
        public static final int activity_form = 2131492954;
        public static final int activity_main = 2131492982;
        public static final int activity_navigation_drawer = 2131492998;
        public static final int activity_show_adjunct = 2131493025;
        public static final int activity_test = 2131493037;
        public static final int activity_text_template = 2131493038;
        public static final int dialog_input_content = 2131493162;
        public static final int dialog_jianchi_setting_layout = 2131493165;
        public static final int dialog_letter_hint = 2131493169;
        public static final int dialog_progress_common_dialog_layout = 2131493180;
        public static final int dialog_select_template = 2131493187;
        public static final int fragmet_create_template_layout = 2131493330;
        public static final int fragmet_dynamic_form_layout = 2131493331;
        public static final int item_add_adjunct_grid_layout = 2131493347;
        public static final int item_calendar = 2131493354;
        public static final int item_common_list_card_view = 2131493356;
        public static final int item_common_list_footer_view = 2131493357;
        public static final int item_contact_layout = 2131493358;
        public static final int item_contact_tile_layout = 2131493359;
        public static final int item_day = 2131493362;
        public static final int item_gridview_layout_select_tree_dialog = 2131493377;
        public static final int item_list_multiple_choice_layout = 2131493408;
        public static final int item_list_show_adjunct = 2131493411;
        public static final int item_main_steer_index = 2131493431;
        public static final int item_month = 2131493434;
        public static final int item_number_panel_recycler_view_layout = 2131493440;
        public static final int item_select_template_grid_layout = 2131493461;
        public static final int item_show_adjunct_grid_layout = 2131493468;
        public static final int item_show_adjunct_manager_layout = 2131493469;
        public static final int item_text_template_layout = 2131493476;
        public static final int item_tree_panel_layout = 2131493488;
        public static final int item_view_point_query = 2131493491;
        public static final int item_work_record_list = 2131493493;
        public static final int listitem_share_contact_content = 2131493538;
        public static final int mz_dialog_container_view = 2131493617;
        public static final int panel_auto_get_gps_panel_layout = 2131493635;
        public static final int panel_base_group_panel_layout = 2131493637;
        public static final int panel_base_panel_layout = 2131493638;
        public static final int panel_date_select_panel_layout = 2131493640;
        public static final int panel_edit_gps_panel_layout = 2131493645;
        public static final int panel_history_input_panel_layout = 2131493646;
        public static final int panel_multiple_choice_panel_layout = 2131493653;
        public static final int panel_number_panel_layout = 2131493654;
        public static final int panel_select_date_time_layout = 2131493655;
        public static final int panel_template_input_panel_layout = 2131493656;
        public static final int popup_layout_long_click_cell = 2131493673;
        public static final int popup_layout_point_query = 2131493674;
        public static final int popup_web_window_point_query = 2131493687;
        public static final int popup_window_point_query = 2131493688;
        public static final int view_adjunct_cell_view_layout_h = 2131493809;
        public static final int view_all_data_filter_bar_layout = 2131493811;
        public static final int view_base_cell_view_layout_h = 2131493812;
        public static final int view_base_cell_view_layout_v = 2131493813;
        public static final int view_create_field_cell_view_layout = 2131493815;
        public static final int view_dynamic_split_bar_cell_view_layout = 2131493816;
        public static final int view_edit_cell_view_layout_h_edit_text = 2131493817;
        public static final int view_edit_cell_view_layout_h_text_view = 2131493818;
        public static final int view_edit_cell_view_layout_v = 2131493819;
        public static final int view_edit_cell_view_layout_v_edit_text = 2131493820;
        public static final int view_empty_list_layout = 2131493821;
        public static final int view_excel_content_layout = 2131493822;
        public static final int view_filter_bar_layout = 2131493824;
        public static final int view_filter_view_layout = 2131493825;
        public final static int view_float_button_layout = 2131493826;
        public static final int view_footer_default = 2131493827;
        public static final int view_form_view_layout = 2131493828;
        public static final int view_gps_cell_view_layout = 2131493829;
        public static final int view_header_default = 2131493831;
        public static final int view_image_wetland_action_details = 2131493835;
        public static final int view_input_cell_view_layout = 2131493836;
        public static final int view_menu_layout = 2131493844;
        public static final int view_multi_line_edit_cell_view_layout = 2131493845;
        public static final int view_multi_line_edit_text_layout = 2131493846;
        public static final int view_split_line_cell_view_layout = 2131493850;
        public static final int view_swtich_cell_view_layout = 2131493851;
        public static final int view_title_bar_layout = 2131493853;

        private layout() {
        }
    }

    public static final class menu {
        public static final int activity_navigation_drawer_drawer = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {

        public static final int pop_cell_item_bg = 2131689482;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131951666;
        public static final int app_name = 2131951684;
        public static final int cell_hint_date = 2131951783;
        public static final int cell_hint_default = 2131951784;
        public static final int cell_hint_dictionary = 2131951785;
        public static final int cell_hint_gps = 2131951786;
        public static final int cell_hint_not_edit = 2131951787;
        public static final int cell_hint_number = 2131951788;
        public static final int cell_hint_photo = 2131951789;
        public static final int cell_hint_qr_code = 2131951790;
        public static final int cell_hint_read_only = 2131951791;
        public static final int load_completed = 2131952145;
        public static final int load_more = 2131952147;
        public static final int loading = 2131952149;
        public static final int nav_header_desc = 2131952398;
        public static final int nav_header_subtitle = 2131952399;
        public static final int nav_header_title = 2131952400;
        public static final int navigation_drawer_close = 2131952401;
        public static final int navigation_drawer_open = 2131952402;
        public static final int refresh_completed = 2131952516;
        public static final int refresh_drag = 2131952517;
        public static final int refresh_release = 2131952518;
        public static final int refreshing = 2131952519;
        public static final int tag_excel_item_position = 2131952641;
        public static final int title_activity_navigation_drawer = 2131952676;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme_NoActionBar = 2132017168;
        public static final int CommontTheme = 2132017454;
        public static final int CommontTheme_AppBarOverlay = 2132017455;
        public static final int CommontTheme_PopupOverlay = 2132017456;
        public static final int GpsPanelContent = 2132017467;
        public static final int HintMsgDialogStyle = 2132017468;
        public static final int PanelDialog = 2132017503;
        public static final int Progress_circle_acting = 2132017524;
        public static final int current_dialog_black_bg = 2132018344;
        public static final int form_item_must_fill = 2132018351;
        public static final int form_item_value_icon = 2132018352;
        public static final int loading_dialog_style = 2132018378;
        public static final int location_name_split_img = 2132018379;
        public static final int location_tv_name = 2132018380;

        public static final int ProgressDialog = 2132017523;
        public static final int style_popuwindow_left = 2132018447;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] CommonButton = {2130968720};
        public static final int[] CommonImageButton = {2130969633, 2130969634};
        public static final int CommonButton_btn_style = 0;
        public static final int CommonImageButton_pressed_color = 0;
        public static final int CommonImageButton_pressed_src = 1;
        public static final int[] IndexBar = {2130969109, 2130969401, 2130969402, 2130969403};
        public static final int IndexBar_focusLetterColor = 0;
        public static final int IndexBar_letterColor = 1;
        public static final int IndexBar_letterSize = 2;
        public static final int IndexBar_letterSpacingExtra = 3;
        public static final int[] LoadingIndicatorView = {2130969208, 2130969214};
        public static final int LoadingIndicatorView_indicator = 0;
        public static final int LoadingIndicatorView_indicator_color = 1;
        public static final int[] MzRatingBar = {2130969215, 2130969571, 2130969795, 2130969804, 2130969805};
        public static final int MzRatingBar_init_value = 0;
        public static final int MzRatingBar_numStars = 1;
        public static final int MzRatingBar_star_margin = 2;
        public static final int MzRatingBar_start_normal_color = 3;
        public static final int MzRatingBar_start_select_color = 4;
        public static final int SideBar_FocusLetterColor = 0;
        public static final int SideBar_LetterColor = 1;
        public static final int SideBar_LetterSize = 2;
        public static final int[] SideBar = {2130968579, 2130968580, 2130968581};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132148231;
        public static final int provider_paths = 2132148233;

        private xml() {
        }
    }
}
