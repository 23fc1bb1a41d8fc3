package com.meizu.upspushsdklib;

public final class R {
  public static final class drawable {
    public static final int stat_sys_third_app_notify=2131231069;
  }
  public static final class id {
    public static final int download_info_progress=2131296478;
    public static final int hms_message_text=2131296620;
    public static final int hms_progress_bar=2131296621;
    public static final int hms_progress_text=2131296622;
    public static final int push_big_bigtext_defaultView=2131297230;
    public static final int push_big_bigview_defaultView=2131297231;
    public static final int push_big_defaultView=2131297232;
    public static final int push_big_notification=2131297233;
    public static final int push_big_notification_content=2131297234;
    public static final int push_big_notification_date=2131297235;
    public static final int push_big_notification_icon=2131297236;
    public static final int push_big_notification_icon2=2131297237;
    public static final int push_big_notification_title=2131297238;
    public static final int push_big_pic_default_Content=2131297239;
    public static final int push_big_text_notification_area=2131297240;
    public static final int push_pure_bigview_banner=2131297243;
    public static final int push_pure_bigview_expanded=2131297244;
  }
  public static final class layout {
    public static final int hms_download_progress=2131427534;
    public static final int push_expandable_big_image_notification=2131427696;
    public static final int push_expandable_big_text_notification=2131427697;
    public static final int push_pure_pic_notification=2131427698;
  }
  public static final class string {
    public static final int hms_abort=2131689887;
    public static final int hms_abort_message=2131689888;
    public static final int hms_bindfaildlg_message=2131689889;
    public static final int hms_bindfaildlg_title=2131689890;
    public static final int hms_cancel=2131689891;
    public static final int hms_check_failure=2131689892;
    public static final int hms_check_no_update=2131689893;
    public static final int hms_checking=2131689894;
    public static final int hms_confirm=2131689895;
    public static final int hms_download_failure=2131689896;
    public static final int hms_download_no_space=2131689897;
    public static final int hms_download_retry=2131689898;
    public static final int hms_downloading=2131689899;
    public static final int hms_downloading_new=2131689901;
    public static final int hms_install=2131689903;
    public static final int hms_install_message=2131689904;
    public static final int hms_retry=2131689906;
    public static final int hms_update=2131689907;
    public static final int hms_update_message=2131689908;
    public static final int hms_update_message_new=2131689909;
    public static final int hms_update_title=2131689910;
  }
}
