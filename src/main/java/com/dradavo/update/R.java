package com.dradavo.update;

public final class R {
  private R() {}

  public static final class color {
    public static final int colorAccent=0x7f06006b;

    public static final int colorPrimary=0x7f06006e;

    public static final int colorPrimaryDark=0x7f06006f;

    public static final int colorPrimaryUnable=0x7f060071;

    public static final int color_dialogactivity=0x7f06007e;

    public static final int color_dialogactivity2=0x7f06007f;

    public static final int color_text_55=0x7f060099;

    public static final int color_text_99=0x7f06009b;

    public static final int transparent=0x7f060457;

    private color() {}
  }

  public static final class dimen {
    public static final int text_size_8=0x7f070408;

    private dimen() {}
  }

  public static final class drawable {
    public static final int dialog_update=0x7f080138;

    public static final int ic_arrow_right=0x7f080181;

    public static final int ic_back=0x7f080185;

    public static final int ic_launcher=0x7f080233;

    public static final int ic_launcher_background=0x7f080234;

    public static final int ic_update_progress_b=0x7f08034c;

    public static final int ic_update_progress_p=0x7f08034d;

    public static final int progress_bg=0x7f080596;

    public static final int progress_load=0x7f080597;

    public static final int select_check_update=0x7f0805de;

    public static final int shape_check_update=0x7f080686;

    public static final int shape_check_update_c=0x7f080687;

    public static final int shape_check_update_u=0x7f080688;

    public static final int shape_solid_grey=0x7f0806ea;

    public static final int shape_solid_grey2=0x7f0806eb;

    public static final int shape_solid_white_corners_15dp=0x7f0806ec;

    public static final int style_check_update=0x7f080718;

    private drawable() {}
  }

  public static final class id {
    public static final int ac_app_check_text=0x7f090028;

    public static final int ac_app_icon=0x7f090029;

    public static final int ac_app_new_version=0x7f09002a;

    public static final int ac_app_new_version_title=0x7f09002b;

    public static final int ac_app_now_version=0x7f09002c;

    public static final int ac_app_now_version_title=0x7f09002d;

    public static final int ac_app_update_button=0x7f09002e;

    public static final int ac_app_update_content=0x7f09002f;

    public static final int ac_app_update_title=0x7f090030;

    public static final int ac_progress_layout=0x7f09003a;

    public static final int ac_title_progress=0x7f09003d;

    public static final int ac_title_progress_bg=0x7f09003e;

    public static final int dialog_app_name=0x7f090305;

    public static final int dialog_app_version=0x7f090306;

    public static final int dialog_cancel=0x7f090309;

    public static final int dialog_cancel2=0x7f09030a;

    public static final int dialog_ll=0x7f090320;

    public static final int dialog_message_tv=0x7f090322;

    public static final int dialog_sure=0x7f090328;

    public static final int dialog_sure_and_cancel_ll=0x7f090329;

    public static final int dialog_sure_and_cancel_ll2=0x7f09032a;

    public static final int dialog_title_tv=0x7f09032e;

    public static final int dialog_update_content=0x7f090330;

    public static final int download_num=0x7f090355;

    public static final int downloadinfo=0x7f09035f;

    public static final int fl_dialogactivity=0x7f09046c;

    public static final int progess_content=0x7f090989;

    public static final int progess_ll=0x7f09098a;

    public static final int progessbar=0x7f09098b;

    public static final int tv_app_infor_update_activity=0x7f090cc6;

    public static final int tv_update_page_activity=0x7f090ec8;

    public static final int update_dialog_ll=0x7f090f14;

    public static final int view_2=0x7f090f4b;

    private id() {}
  }

  public static final class layout {
    public static final int activity_update_check=0x7f0c00b2;

    public static final int activity_update_main=0x7f0c00b3;

    public static final int dialog_show_upprompt=0x7f0c0147;

    public static final int layout_my_dialog=0x7f0c028f;

    private layout() {}
  }

  public static final class string {
    public static final int app_name=0x7f130044;

    public static final int app_version_code=0x7f130048;

    public static final int mapzone_id=0x7f130236;

    public static final int mapzone_version=0x7f130237;

    public static final int secondary_mapzone_id=0x7f1303cf;

    private string() {}
  }

  public static final class style {
    public static final int AppThemeUpdate=0x7f140013;

    public static final int CommProgressDialog=0x7f14012d;

    public static final int CustomDialog=0x7f140133;

    public static final int MDialogTransparent=0x7f14013f;

    private style() {}
  }

  public static final class xml {
    public static final int file_paths=0x7f160005;

    public static final int network_security_config=0x7f160007;

    private xml() {}
  }
}
