package com.priviren.newwifi;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int about_newwifi_icon=0x7f020000;
        public static final int album_division_line_bg=0x7f020001;
        public static final int album_sync_cloud_icon=0x7f020002;
        public static final int album_sync_condition_error_icon=0x7f020003;
        public static final int album_sync_default_img=0x7f020004;
        public static final int album_sync_dot_anim=0x7f020005;
        public static final int album_sync_dot_frame0=0x7f020006;
        public static final int album_sync_dot_frame1=0x7f020007;
        public static final int album_sync_dot_frame2=0x7f020008;
        public static final int album_sync_goto_sync_finish_icon=0x7f020009;
        public static final int album_sync_off_charge_icon=0x7f02000a;
        public static final int album_sync_on_charge_icon=0x7f02000b;
        public static final int album_sync_wifi_off_icon=0x7f02000c;
        public static final int album_sync_wifi_on_icon=0x7f02000d;
        public static final int auto_complete_textview_drop_down_bg=0x7f02000e;
        public static final int auto_complete_textview_drop_down_down=0x7f02000f;
        public static final int auto_complete_textview_drop_down_up=0x7f020010;
        public static final int background_public=0x7f020011;
        public static final int bottom_upload_icon=0x7f020012;
        public static final int bottom_upload_icon_default=0x7f020013;
        public static final int bottom_upload_icon_pressed=0x7f020014;
        public static final int camera_bottom_upload_btn_bg=0x7f020015;
        public static final int camera_bottom_upload_btn_default=0x7f020016;
        public static final int camera_bottom_upload_btn_pressed=0x7f020017;
        public static final int camera_progress_bar=0x7f020018;
        public static final int camera_progress_bar_progress=0x7f020019;
        public static final int camera_takepic_btn_bg=0x7f02001a;
        public static final int change_camera_icon=0x7f02001b;
        public static final int default_pic=0x7f02001c;
        public static final int delete_btn_bg_public=0x7f02001d;
        public static final int delete_btn_default=0x7f02001e;
        public static final int delete_btn_pressed=0x7f02001f;
        public static final int device_list_icon_router=0x7f020020;
        public static final int dialog_background=0x7f020021;
        public static final int dialog_cancel_btn_bg=0x7f020022;
        public static final int dialog_cancel_default=0x7f020023;
        public static final int dialog_cancel_pressed=0x7f020024;
        public static final int dialog_center_btn_bg=0x7f020025;
        public static final int dialog_center_btn_default=0x7f020026;
        public static final int dialog_center_btn_pressed=0x7f020027;
        public static final int dialog_confirm_btn_bg=0x7f020028;
        public static final int dialog_confirm_btn_default=0x7f020029;
        public static final int dialog_confirm_btn_pressed=0x7f02002a;
        public static final int dialog_left_btn_bg=0x7f02002b;
        public static final int dialog_left_btn_default=0x7f02002c;
        public static final int dialog_left_btn_pressed=0x7f02002d;
        public static final int dialog_right_btn_bg=0x7f02002e;
        public static final int dialog_right_btn_default=0x7f02002f;
        public static final int dialog_right_btn_pressed=0x7f020030;
        public static final int dialog_title_icon_correct=0x7f020031;
        public static final int dialog_title_icon_error=0x7f020032;
        public static final int edittext_background_public=0x7f020033;
        public static final int empty_no_connect=0x7f020034;
        public static final int file_type_choice_all_btn_bg=0x7f020035;
        public static final int file_type_choice_all_btn_checked=0x7f020036;
        public static final int file_type_choice_all_btn_default=0x7f020037;
        public static final int file_type_choice_arrow_btn_bg=0x7f020038;
        public static final int file_type_choice_arrow_btn_bgnew=0x7f020039;
        public static final int file_type_choice_arrow_down=0x7f02003a;
        public static final int file_type_choice_arrow_up=0x7f02003b;
        public static final int file_type_choice_background=0x7f02003c;
        public static final int file_type_choice_document_btn_bg=0x7f02003d;
        public static final int file_type_choice_document_btn_checked=0x7f02003e;
        public static final int file_type_choice_document_btn_default=0x7f02003f;
        public static final int file_type_choice_image_btn_bg=0x7f020040;
        public static final int file_type_choice_image_btn_checked=0x7f020041;
        public static final int file_type_choice_image_btn_default=0x7f020042;
        public static final int file_type_choice_last_upload_btn_bg=0x7f020043;
        public static final int file_type_choice_last_upload_btn_checked=0x7f020044;
        public static final int file_type_choice_last_upload_btn_default=0x7f020045;
        public static final int file_type_choice_music_btn_bg=0x7f020046;
        public static final int file_type_choice_music_btn_checked=0x7f020047;
        public static final int file_type_choice_music_btn_default=0x7f020048;
        public static final int file_type_choice_video_btn_bg=0x7f020049;
        public static final int file_type_choice_video_btn_checked=0x7f02004a;
        public static final int file_type_choice_video_btn_default=0x7f02004b;
        public static final int flash_auto=0x7f02004c;
        public static final int flash_off=0x7f02004d;
        public static final int flash_on=0x7f02004e;
        public static final int focus_default=0x7f02004f;
        public static final int focus_failed=0x7f020050;
        public static final int focus_succeed=0x7f020051;
        public static final int go_back_btn_bg=0x7f020052;
        public static final int go_back_btn_default=0x7f020053;
        public static final int go_back_btn_pressed=0x7f020054;
        public static final int gray_border=0x7f020055;
        public static final int grid_download_file_num_bg=0x7f020056;
        public static final int guide_image1_anim=0x7f020057;
        public static final int guide_img1=0x7f020058;
        public static final int guide_img1_frame0=0x7f020059;
        public static final int guide_img1_frame1=0x7f02005a;
        public static final int guide_img1_frame2=0x7f02005b;
        public static final int guide_img2=0x7f02005c;
        public static final int guide_img3=0x7f02005d;
        public static final int icon=0x7f02005e;
        public static final int icon_notification=0x7f02005f;
        public static final int init_account_end_img=0x7f020060;
        public static final int list_item_pressed_backgroud=0x7f020061;
        public static final int listview_selecter_bg=0x7f020062;
        public static final int load_doc_icon=0x7f020063;
        public static final int load_excel_icon=0x7f020064;
        public static final int load_image_icon=0x7f020065;
        public static final int load_music_icon=0x7f020066;
        public static final int load_pdf_icon=0x7f020067;
        public static final int load_ppt_icon=0x7f020068;
        public static final int load_txt_icon=0x7f020069;
        public static final int load_unknow_icon=0x7f02006a;
        public static final int load_video_icon=0x7f02006b;
        public static final int loading_public=0x7f02006c;
        public static final int login_account_icon=0x7f02006d;
        public static final int login_dialog_close_btn_bg=0x7f02006e;
        public static final int login_dialog_close_btn_default=0x7f02006f;
        public static final int login_dialog_close_btn_pressed=0x7f020070;
        public static final int login_logo=0x7f020071;
        public static final int login_password_icon=0x7f020072;
        public static final int main_app_gridview_add_plugin_icon=0x7f020073;
        public static final int main_app_load_default_icon=0x7f020074;
        public static final int main_app_no_app_icon=0x7f020075;
        public static final int main_devices_load_failed=0x7f020076;
        public static final int main_file_bak_address_book_icon=0x7f020077;
        public static final int main_file_cancle_up=0x7f020078;
        public static final int main_file_delete_btn=0x7f020079;
        public static final int main_file_delete_cancle_down=0x7f02007a;
        public static final int main_file_delete_notenable=0x7f02007b;
        public static final int main_file_download_btn=0x7f02007c;
        public static final int main_file_download_notenable=0x7f02007d;
        public static final int main_file_header_return_down=0x7f02007e;
        public static final int main_file_header_return_up=0x7f02007f;
        public static final int main_file_list_no_app=0x7f020080;
        public static final int main_file_list_no_avi=0x7f020081;
        public static final int main_file_list_no_doc=0x7f020082;
        public static final int main_file_list_no_file=0x7f020083;
        public static final int main_file_list_no_music=0x7f020084;
        public static final int main_file_list_no_photo=0x7f020085;
        public static final int main_file_menu_app=0x7f020086;
        public static final int main_file_menu_cache=0x7f020087;
        public static final int main_file_menu_doc=0x7f020088;
        public static final int main_file_menu_dropdown=0x7f020089;
        public static final int main_file_menu_list=0x7f02008a;
        public static final int main_file_menu_music=0x7f02008b;
        public static final int main_file_menu_other=0x7f02008c;
        public static final int main_file_menu_picture=0x7f02008d;
        public static final int main_file_menu_pullup=0x7f02008e;
        public static final int main_file_menu_video=0x7f02008f;
        public static final int main_file_move_btn=0x7f020090;
        public static final int main_file_move_notenable=0x7f020091;
        public static final int main_file_my_file_icon=0x7f020092;
        public static final int main_file_offline_file_icon=0x7f020093;
        public static final int main_file_ok_down=0x7f020094;
        public static final int main_file_ok_up=0x7f020095;
        public static final int main_file_operation_chooseon=0x7f020096;
        public static final int main_file_operation_deleteoff=0x7f020097;
        public static final int main_file_operation_deleteon=0x7f020098;
        public static final int main_file_operation_downloadoff=0x7f020099;
        public static final int main_file_operation_downloadon=0x7f02009a;
        public static final int main_file_operation_moveoff=0x7f02009b;
        public static final int main_file_operation_moveon=0x7f02009c;
        public static final int main_file_operation_renameoff=0x7f02009d;
        public static final int main_file_operation_renameon=0x7f02009e;
        public static final int main_file_rename_btn=0x7f02009f;
        public static final int main_file_rename_notenable=0x7f0200a0;
        public static final int main_file_text_color=0x7f0200a1;
        public static final int main_setting_user_default_icon=0x7f0200a2;
        public static final int main_status_bike=0x7f0200a3;
        public static final int main_status_car=0x7f0200a4;
        public static final int main_status_circle_in=0x7f0200a5;
        public static final int main_status_circle_in_progress=0x7f0200a6;
        public static final int main_status_circle_out=0x7f0200a7;
        public static final int main_status_circle_out_progress=0x7f0200a8;
        public static final int main_status_garbage_cleanup_down=0x7f0200a9;
        public static final int main_status_garbage_cleanup_up=0x7f0200aa;
        public static final int main_status_indicator_closed=0x7f0200ab;
        public static final int main_status_indicator_opened=0x7f0200ac;
        public static final int main_status_press_down=0x7f0200ad;
        public static final int main_status_press_up=0x7f0200ae;
        public static final int main_status_progress_table=0x7f0200af;
        public static final int main_status_rocket=0x7f0200b0;
        public static final int main_status_tack_photo_icon=0x7f0200b1;
        public static final int main_status_tortoise=0x7f0200b2;
        public static final int main_status_trash=0x7f0200b3;
        public static final int main_tab_app_btn_bg=0x7f0200b4;
        public static final int main_tab_file_btn_bg=0x7f0200b5;
        public static final int main_tab_icon_app_checked=0x7f0200b6;
        public static final int main_tab_icon_app_default=0x7f0200b7;
        public static final int main_tab_icon_file_checked=0x7f0200b8;
        public static final int main_tab_icon_file_default=0x7f0200b9;
        public static final int main_tab_icon_setting_checked=0x7f0200ba;
        public static final int main_tab_icon_setting_default=0x7f0200bb;
        public static final int main_tab_icon_status_checked=0x7f0200bc;
        public static final int main_tab_icon_status_default=0x7f0200bd;
        public static final int main_tab_setting_btn_bg=0x7f0200be;
        public static final int main_tab_status_btn_bg=0x7f0200bf;
        public static final int musci_paly_music_icon=0x7f0200c0;
        public static final int music_mode_loop_all=0x7f0200c1;
        public static final int music_mode_loop_one=0x7f0200c2;
        public static final int music_mode_next=0x7f0200c3;
        public static final int music_mode_random=0x7f0200c4;
        public static final int music_next=0x7f0200c5;
        public static final int music_pause=0x7f0200c6;
        public static final int music_pause_default=0x7f0200c7;
        public static final int music_pause_pressed=0x7f0200c8;
        public static final int music_play=0x7f0200c9;
        public static final int music_play_default=0x7f0200ca;
        public static final int music_play_pressed=0x7f0200cb;
        public static final int music_previous=0x7f0200cc;
        public static final int music_seekbar_bg=0x7f0200cd;
        public static final int my_device_list_item_bg_below=0x7f0200ce;
        public static final int my_device_list_item_bg_head=0x7f0200cf;
        public static final int my_device_list_item_bg_middle=0x7f0200d0;
        public static final int my_device_list_item_bg_up=0x7f0200d1;
        public static final int my_device_list_item_icon=0x7f0200d2;
        public static final int my_device_switc_on=0x7f0200d3;
        public static final int my_device_switch_off=0x7f0200d4;
        public static final int my_file_no_connect=0x7f0200d5;
        public static final int my_file_operate_delete_btn_bg=0x7f0200d6;
        public static final int my_file_operate_delete_icon=0x7f0200d7;
        public static final int my_file_operate_download_btn_bg=0x7f0200d8;
        public static final int my_file_operate_download_icon=0x7f0200d9;
        public static final int my_file_operate_more_btn_bg=0x7f0200da;
        public static final int my_file_operate_more_icon=0x7f0200db;
        public static final int my_file_operate_share_btn_bg=0x7f0200dc;
        public static final int my_file_operate_share_icon=0x7f0200dd;
        public static final int my_file_rename_del_btn_default=0x7f0200de;
        public static final int my_file_rename_edittext_bg=0x7f0200df;
        public static final int my_file_tab_btn_bg=0x7f0200e0;
        public static final int my_file_upload_file_audio_btn_bg=0x7f0200e1;
        public static final int my_file_upload_file_audio_default=0x7f0200e2;
        public static final int my_file_upload_file_audio_pressed=0x7f0200e3;
        public static final int my_file_upload_file_doc_btn_bg=0x7f0200e4;
        public static final int my_file_upload_file_doc_default=0x7f0200e5;
        public static final int my_file_upload_file_doc_pressed=0x7f0200e6;
        public static final int my_file_upload_file_photo_btn_bg=0x7f0200e7;
        public static final int my_file_upload_file_photo_default=0x7f0200e8;
        public static final int my_file_upload_file_photo_pressed=0x7f0200e9;
        public static final int my_file_upload_file_video_btn_bg=0x7f0200ea;
        public static final int my_file_upload_file_video_default=0x7f0200eb;
        public static final int my_file_upload_file_video_pressed=0x7f0200ec;
        public static final int my_file_usb_not_mount=0x7f0200ed;
        public static final int net_status_chart=0x7f0200ee;
        public static final int new_wifi_camera_cancel_btn_default=0x7f0200ef;
        public static final int new_wifi_camera_cancel_btn_pressed=0x7f0200f0;
        public static final int newwifi_camera_cancel_btn_bg=0x7f0200f1;
        public static final int newwifi_welcome_bg=0x7f0200f2;
        public static final int next_default=0x7f0200f3;
        public static final int next_pressed=0x7f0200f4;
        public static final int no_device_tip_icon=0x7f0200f5;
        public static final int no_router_device=0x7f0200f6;
        public static final int not_connect_tip_img=0x7f0200f7;
        public static final int notification_music_next=0x7f0200f8;
        public static final int notification_music_next_default=0x7f0200f9;
        public static final int notification_music_next_pressed=0x7f0200fa;
        public static final int notification_music_pause=0x7f0200fb;
        public static final int notification_music_pause_default=0x7f0200fc;
        public static final int notification_music_pause_pressed=0x7f0200fd;
        public static final int notification_music_play=0x7f0200fe;
        public static final int notification_music_play_default=0x7f0200ff;
        public static final int notification_music_play_pressed=0x7f020100;
        public static final int other_share_icon=0x7f020101;
        public static final int previous_default=0x7f020102;
        public static final int previous_pressed=0x7f020103;
        public static final int public_blue_arrows=0x7f020104;
        public static final int public_blue_border_bg=0x7f020105;
        public static final int public_blue_btn_bg=0x7f020106;
        public static final int public_blue_button_default=0x7f020107;
        public static final int public_blue_button_pressed=0x7f020108;
        public static final int public_blue_checkbox1_bg=0x7f020109;
        public static final int public_blue_checkbox1_checked=0x7f02010a;
        public static final int public_blue_checkbox1_uncheck=0x7f02010b;
        public static final int public_blue_checkbox2_bg=0x7f02010c;
        public static final int public_blue_checkbox2_checked=0x7f02010d;
        public static final int public_blue_checkbox2_uncheck=0x7f02010e;
        public static final int public_cancle_button_down=0x7f02010f;
        public static final int public_cancle_button_up=0x7f020110;
        public static final int public_disable_btn_bg=0x7f020111;
        public static final int public_edit_text_down=0x7f020112;
        public static final int public_edit_text_up=0x7f020113;
        public static final int public_file_type_icon_audio=0x7f020114;
        public static final int public_gray_refresh_btn=0x7f020115;
        public static final int public_gray_round_list_bg=0x7f020116;
        public static final int public_gray_round_list_bottom=0x7f020117;
        public static final int public_gray_round_list_top=0x7f020118;
        public static final int public_green2_btn_default=0x7f020119;
        public static final int public_green2_btn_pressed=0x7f02011a;
        public static final int public_green_arrows_btn_bg=0x7f02011b;
        public static final int public_green_arrows_default=0x7f02011c;
        public static final int public_green_arrows_pressed=0x7f02011d;
        public static final int public_green_border=0x7f02011e;
        public static final int public_green_border_bg=0x7f02011f;
        public static final int public_green_btn1_default=0x7f020120;
        public static final int public_green_btn1_pressed=0x7f020121;
        public static final int public_green_btn_bg1=0x7f020122;
        public static final int public_green_btn_bg2=0x7f020123;
        public static final int public_green_btn_default=0x7f020124;
        public static final int public_green_btn_pressed=0x7f020125;
        public static final int public_loading_small_img=0x7f020126;
        public static final int public_ok_button_down=0x7f020127;
        public static final int public_ok_button_up=0x7f020128;
        public static final int public_orange_btn_bg=0x7f020129;
        public static final int public_orange_btn_default=0x7f02012a;
        public static final int public_orange_btn_pressed=0x7f02012b;
        public static final int public_pop_box=0x7f02012c;
        public static final int public_pop_cancel_btn_bg=0x7f02012d;
        public static final int public_pop_cancel_btn_default=0x7f02012e;
        public static final int public_pop_cancel_btn_pressed=0x7f02012f;
        public static final int public_pop_white_btn_bg=0x7f020130;
        public static final int public_pop_white_btn_default=0x7f020131;
        public static final int public_pop_white_btn_pressed=0x7f020132;
        public static final int public_tab_leftbtn_bg=0x7f020133;
        public static final int public_tab_leftbtn_default=0x7f020134;
        public static final int public_tab_leftbtn_pressed=0x7f020135;
        public static final int public_tab_rightbtn_bg=0x7f020136;
        public static final int public_tab_rightbtn_default=0x7f020137;
        public static final int public_tab_rightbtn_pressed=0x7f020138;
        public static final int public_tab_switch_btn_text_selector=0x7f020139;
        public static final int public_toggle_btn_bg=0x7f02013a;
        public static final int public_toggle_btn_off=0x7f02013b;
        public static final int public_toggle_btn_on=0x7f02013c;
        public static final int public_white_arrows_btn_bg=0x7f02013d;
        public static final int qr_frame=0x7f02013e;
        public static final int remote_file_open_btn_default=0x7f02013f;
        public static final int remote_file_open_btn_pressed=0x7f020140;
        public static final int remotefile_load_progress_bar=0x7f020141;
        public static final int remotefile_open_blue_btn_bg=0x7f020142;
        public static final int router_app_uninstall_btn_bg=0x7f020143;
        public static final int router_install_complete_img=0x7f020144;
        public static final int router_list_item_icon=0x7f020145;
        public static final int router_manager_pw_bg=0x7f020146;
        public static final int router_plugin_install_btn_bg=0x7f020147;
        public static final int router_plugin_install_btn_default=0x7f020148;
        public static final int router_plugin_install_btn_pressed=0x7f020149;
        public static final int router_top_uninstall_app_btn_default=0x7f02014a;
        public static final int router_top_uninstall_app_btn_pressed=0x7f02014b;
        public static final int router_unbind_ui_icon=0x7f02014c;
        public static final int router_usb_not_mount=0x7f02014d;
        public static final int router_video_surveillance_capture_btn_bg=0x7f02014e;
        public static final int router_video_surveillance_entrance_logo=0x7f02014f;
        public static final int router_video_surveillance_entrance_logo_disable=0x7f020150;
        public static final int scan_imageview_background=0x7f020151;
        public static final int scan_imageview_line=0x7f020152;
        public static final int seekbar_thumb=0x7f020153;
        public static final int sina_weibo_icon=0x7f020154;
        public static final int space_progressbar_bg=0x7f020155;
        public static final int sync_gray_refresh_btn=0x7f020156;
        public static final int tab_bg_checked=0x7f020157;
        public static final int tab_bg_default=0x7f020158;
        public static final int take_pic_button_default=0x7f020159;
        public static final int take_pic_button_pressed=0x7f02015a;
        public static final int tip_new=0x7f02015b;
        public static final int toast_bg=0x7f02015c;
        public static final int top_bar_download_btn_bg=0x7f02015d;
        public static final int top_bar_download_btn_default=0x7f02015e;
        public static final int top_bar_download_btn_pressed=0x7f02015f;
        public static final int top_bar_open_btn_bg=0x7f020160;
        public static final int top_bar_open_btn_default=0x7f020161;
        public static final int top_bar_open_btn_pressed=0x7f020162;
        public static final int top_bar_share_btn_bg=0x7f020163;
        public static final int top_bar_share_btn_default=0x7f020164;
        public static final int top_bar_share_btn_gray=0x7f020165;
        public static final int top_bar_share_btn_pressed=0x7f020166;
        public static final int top_bar_upload_btn_bg=0x7f020167;
        public static final int top_bar_upload_btn_default=0x7f020168;
        public static final int top_bar_upload_btn_pressed=0x7f020169;
        public static final int top_download_file_num_bg=0x7f02016a;
        public static final int transfer_pause_btn_default=0x7f02016b;
        public static final int transfer_progress_bar=0x7f02016c;
        public static final int transfer_progress_bar_new=0x7f02016d;
        public static final int transfer_start_btn_default=0x7f02016e;
        public static final int type_doc_icon=0x7f02016f;
        public static final int type_excel_icon=0x7f020170;
        public static final int type_folder_icon=0x7f020171;
        public static final int type_image_icon=0x7f020172;
        public static final int type_music_icon=0x7f020173;
        public static final int type_pdf_icon=0x7f020174;
        public static final int type_ppt_icon=0x7f020175;
        public static final int type_txt_icon=0x7f020176;
        public static final int type_unknow_icon=0x7f020177;
        public static final int type_video_icon=0x7f020178;
        public static final int umeng_fb_arrow_right=0x7f020179;
        public static final int umeng_fb_back_normal=0x7f02017a;
        public static final int umeng_fb_back_selected=0x7f02017b;
        public static final int umeng_fb_back_selector=0x7f02017c;
        public static final int umeng_fb_bar_bg=0x7f02017d;
        public static final int umeng_fb_conversation_bg=0x7f02017e;
        public static final int umeng_fb_gradient_green=0x7f02017f;
        public static final int umeng_fb_gradient_orange=0x7f020180;
        public static final int umeng_fb_gray_frame=0x7f020181;
        public static final int umeng_fb_list_item=0x7f020182;
        public static final int umeng_fb_list_item_pressed=0x7f020183;
        public static final int umeng_fb_list_item_selector=0x7f020184;
        public static final int umeng_fb_logo=0x7f020185;
        public static final int umeng_fb_point_new=0x7f020186;
        public static final int umeng_fb_point_normal=0x7f020187;
        public static final int umeng_fb_reply_left_bg=0x7f020188;
        public static final int umeng_fb_reply_right_bg=0x7f020189;
        public static final int umeng_fb_see_list_normal=0x7f02018a;
        public static final int umeng_fb_see_list_pressed=0x7f02018b;
        public static final int umeng_fb_see_list_selector=0x7f02018c;
        public static final int umeng_fb_statusbar_icon=0x7f02018d;
        public static final int umeng_fb_submit_selector=0x7f02018e;
        public static final int umeng_fb_tick_normal=0x7f02018f;
        public static final int umeng_fb_tick_selected=0x7f020190;
        public static final int umeng_fb_tick_selector=0x7f020191;
        public static final int umeng_fb_user_bubble=0x7f020192;
        public static final int umeng_fb_write_normal=0x7f020193;
        public static final int umeng_fb_write_pressed=0x7f020194;
        public static final int umeng_fb_write_selector=0x7f020195;
        public static final int upload_item_delete_btn_default=0x7f020196;
        public static final int upload_item_status_pause_btn_default=0x7f020197;
        public static final int upload_item_status_start_btn_default=0x7f020198;
        public static final int upload_item_status_wait_btn_default=0x7f020199;
        public static final int upload_manager_tab_btn_bg=0x7f02019a;
        public static final int upload_manager_tab_text_color=0x7f02019b;
        public static final int upload_manager_uploading_empty=0x7f02019c;
        public static final int upload_operate_delete_btn_bg=0x7f02019d;
        public static final int upload_operate_delete_btn_default=0x7f02019e;
        public static final int upload_operate_delete_btn_pressed=0x7f02019f;
        public static final int upload_operate_pause_btn_bg=0x7f0201a0;
        public static final int upload_operate_pause_btn_default=0x7f0201a1;
        public static final int upload_operate_pause_btn_pressed=0x7f0201a2;
        public static final int upload_operate_resume_btn_bg=0x7f0201a3;
        public static final int upload_operate_resume_btn_default=0x7f0201a4;
        public static final int upload_operate_resume_btn_pressed=0x7f0201a5;
        public static final int video_mark_icon=0x7f0201a6;
        public static final int welcome_background=0x7f0201a7;
        public static final int wheel_bg=0x7f0201a8;
        public static final int wheel_val_holo=0x7f0201a9;
        public static final int wifi_switch_edit_bg_default=0x7f0201aa;
        public static final int wifi_switch_edit_bg_pressed=0x7f0201ab;
        public static final int wifi_switch_save_btn_bg=0x7f0201ac;
        public static final int wifi_switch_save_btn_default=0x7f0201ad;
        public static final int wifi_switch_save_btn_disenable=0x7f0201ae;
        public static final int wifi_switch_save_btn_pressed=0x7f0201af;
        public static final int wifi_switch_time_edit_bg=0x7f0201b0;
        public static final int xunlei_download_blue_btn_bg=0x7f0201b1;
        public static final int xunlei_download_blue_btn_default=0x7f0201b2;
        public static final int xunlei_download_blue_btn_pressed=0x7f0201b3;
        public static final int xunlei_download_close_bg=0x7f0201b4;
        public static final int xunlei_download_code_bg=0x7f0201b5;
        public static final int xunlei_set_blue_arrows=0x7f0201b6;
    }
	public static final class anim {
		public static final int activity_slide_in_left_anim = 0x7f040000;
		public static final int activity_slide_in_right_anim = 0x7f040001;
		public static final int activity_slide_out_left_anim = 0x7f040002;
		public static final int activity_slide_out_right_anim = 0x7f040003;
		public static final int fragment_slide_in_left_anim = 0x7f040004;
		public static final int fragment_slide_in_right_anim = 0x7f040005;
		public static final int fragment_slide_in_up_anim = 0x7f040006;
		public static final int fragment_slide_out_down_anmi = 0x7f040007;
		public static final int fragment_slide_out_left_anim = 0x7f040008;
		public static final int fragment_slide_out_right_anim = 0x7f040009;
		public static final int main_app_item_anim = 0x7f04000a;
		public static final int main_app_layout_anim = 0x7f04000b;
		public static final int menu_anim_in = 0x7f04000c;
		public static final int menu_anim_out = 0x7f04000d;
		public static final int my_file_operate_slide_in_right_anim = 0x7f04000e;
		public static final int my_file_operate_slide_out_right_anim = 0x7f04000f;
		public static final int public_fade_in_anim = 0x7f040010;
		public static final int public_fade_out_anim = 0x7f040011;
		public static final int public_rotate_anim = 0x7f040012;
		public static final int public_slide_in_bottom_anim = 0x7f040013;
		public static final int public_slide_in_right_anim = 0x7f040014;
		public static final int public_slide_out_bottom_anim = 0x7f040015;
		public static final int public_slide_out_left_anim = 0x7f040016;
		public static final int top_menu_anim_in = 0x7f040017;
		public static final int top_menu_anim_out = 0x7f040018;
		public static final int transmission_operate_in_anim = 0x7f040019;
		public static final int transmission_operate_out_anim = 0x7f04001a;
	}
	public static final class array {
		public static final int add_transmission_download_task_result = 0x7f0b0001;
		public static final int add_transmission_upload_task_result = 0x7f0b0000;
		public static final int mainFileChoosedModuleName = 0x7f0b0002;
		public static final int router_check_result_level = 0x7f0b0003;
		public static final int xunlei_download_speed_level_array = 0x7f0b0004;
	}
	public static final class attr {
		/**
		 * 动画间隔时间
		 */
		public static final int animSleepTime = 0x7f01001b;
		public static final int areHeadersSticky = 0x7f01000e;
		/**
		 * 背景色
		 */
		public static final int background = 0x7f010014;
		public static final int frameColor = 0x7f010015;
		/**
		 * 圆圈背景色
		 */
		public static final int backgroundColor = 0x7f010016;
		/**
		 * 滑动菜单偏移量
		 */
		public static final int behindOffset = 0x7f010003;
		/**
		 * 滑动缩放因子
		 */
		public static final int behindScrollScale = 0x7f010005;
		/**
		 * 滑动宽度
		 */
		public static final int behindWidth = 0x7f010004;
		/**
		 * 圆圈边框颜色
		 */
		public static final int borderColor = 0x7f010018;
		/**
		 * 圆圈边框宽度
		 */
		public static final int borderWidth = 0x7f010017;
		/**
		 * 滚动文字背景
		 */
		public static final int marqueeDrawable = 0x7f010019;
		/**
		 * 滚动文字位置
		 */
		public static final int marqueeDrawableGravity = 0x7f01001c;
		/**
		 * 最大值
		 */
		public static final int max = 0x7f010010;
		/**
		 * 滑动模式
		 */
		public static final int mode = 0x7f010000;
		/**
		 * 滚动文字移动速度
		 */
		public static final int offsetXSpeed = 0x7f01001a;
		public static final int progress = 0x7f01000f;
		/**
		 * 圆圈进度背景色
		 */
		public static final int progressBackColor = 0x7f010011;
		public static final int progressColor = 0x7f010012;
		/**
		 * 圆圈宽度
		 */
		public static final int progressWidth = 0x7f010013;
		public static final int selectorDrawable = 0x7f01000d;
		public static final int selectorEnabled = 0x7f01000c;
		/**
		 * 渐变显示
		 */
		public static final int fadeDegree = 0x7f01000b;
		public static final int fadeEnabled = 0x7f01000a;
		/**
		 * 标题显示在列表之下
		 */
		public static final int isDrawingListUnderStickyHeader = 0x7f01002a;

		/**
		 * 标题
		 */
		public static final int hasStickyHeaders = 0x7f01002b;
		/**
		 * 滑动阴影
		 */
		public static final int shadowDrawable = 0x7f010008;
		/**
		 * 滑动阴影宽度
		 */
		public static final int shadowWidth = 0x7f010009;
		public static final int textColor = 0x7f010021;
		public static final int showText = 0x7f010023;
		public static final int textSize = 0x7f010022;
		public static final int textStrokeWidth = 0x7f010024;
		public static final int textSpeedColor = 0x7f010025;
		public static final int textSpeedSize = 0x7f010026;
		public static final int textUnitColor = 0x7f010027;
		public static final int textUnitSize = 0x7f010028;
		public static final int textPadding = 0x7f010029;
		/**
		 * 圆圈背景
		 */
		public static final int viewBackgroundColor = 0x7f01001d;
		public static final int viewBorderColor = 0x7f01001f;
		public static final int viewBorderWidth = 0x7f01001e;
		public static final int viewCircleColor = 0x7f010020;
		/**
		 * 滑动page
		 */
		public static final int viewAbove = 0x7f010001;
		public static final int viewBehind = 0x7f010002;
		/**
		 * 触摸模式
		 */
		public static final int touchModeAbove = 0x7f010006;
		public static final int touchModeBehind = 0x7f010007;
	}
	public static final class color {
		public static final int auto_sync_num_text_color = 0x7f070038;
		public static final int auto_sync_progress_back_color = 0x7f07003a;
		public static final int auto_sync_progress_color = 0x7f070039;
		public static final int auto_sync_text_color = 0x7f070037;
		public static final int black = 0x7f070021;
		public static final int blue = 0x7f070022;
		public static final int bottom_bar_color = 0x7f070007;
		public static final int bottom_bar_transparency_color = 0x7f070008;
		public static final int button_not_enable_text_color = 0x7f070015;
		public static final int camera_bottom_color = 0x7f070035;
		public static final int camera_top_bar_transparency_color = 0x7f070065;
		public static final int camera_top_text_color = 0x7f070036;
		public static final int change_head_portrait_bg_color = 0x7f07004b;
		public static final int change_head_portrait_bottom_bg_color = 0x7f07004a;
		public static final int dialog_button_color = 0x7f070012;
		public static final int dialog_content_color = 0x7f070011;
		public static final int dialog_edit_text_color = 0x7f070013;
		public static final int dialog_edit_text_hint_color = 0x7f070014;
		public static final int dialog_title_color = 0x7f070010;
		public static final int edit_text_color = 0x7f07000e;
		public static final int edit_text_hint_color = 0x7f07000f;
		public static final int email_send_success_text_color = 0x7f07005e;
		public static final int file_transfer_switch_text_color = 0x7f07002f;
		public static final int goback_sub_layout_color = 0x7f070030;
		public static final int goback_sub_layout_text_color = 0x7f070031;
		public static final int gray = 0x7f070024;
		public static final int green = 0x7f070023;
		public static final int image_cutout_bg_color = 0x7f07005f;
		public static final int image_cutout_bottom_bar_color = 0x7f070061;
		public static final int image_cutout_circle_border_color = 0x7f070060;
		public static final int list_item_pressed_color_public = 0x7f07001e;
		public static final int list_item_sub_text_color_public = 0x7f07001d;
		public static final int list_item_text_color_public = 0x7f07001c;
		public static final int list_view_divider_color = 0x7f07000d;
		public static final int list_view_item_color = 0x7f07000c;
		public static final int list_view_selector_color = 0x7f07004e;
		public static final int login_edit_hint_color = 0x7f070028;
		public static final int login_msg_tip_color = 0x7f070027;
		public static final int login_register_layout_color = 0x7f070029;
		public static final int main_app_auto_login_failed_color = 0x7f07002e;
		public static final int main_app_grid_view_background_color = 0x7f07002c;
		public static final int main_app_label_default_color = 0x7f07002a;
		public static final int main_app_label_disabled_color = 0x7f07002b;
		public static final int main_app_no_connect_device_name_color = 0x7f07002d;
		public static final int main_color = 0x7f07004d;
		public static final int main_setting_gray_line_color = 0x7f07005c;
		public static final int main_setting_list_middle_color = 0x7f07005d;
		public static final int main_setting_user_text_color = 0x7f07005b;
		public static final int main_tab_color = 0x7f070062;
		public static final int music_play_side_color = 0x7f070032;
		public static final int music_seek_bar_bg_color = 0x7f070034;
		public static final int music_seek_bar_pro_color = 0x7f070033;
		public static final int my_file_operate_delete_btn_default_color = 0x7f07006c;
		public static final int my_file_operate_delete_btn_pressed_color = 0x7f07006d;
		public static final int my_file_operate_download_btn_default_color = 0x7f070066;
		public static final int my_file_operate_download_btn_pressed_color = 0x7f070067;
		public static final int my_file_operate_more_btn_default_color = 0x7f07006a;
		public static final int my_file_operate_more_btn_pressed_color = 0x7f07006b;
		public static final int my_file_operate_share_btn_default_color = 0x7f070068;
		public static final int my_file_operate_share_btn_pressed_color = 0x7f070069;
		public static final int my_file_tab_top_bar_checked_color = 0x7f070063;
		public static final int my_file_tab_top_bar_unchecked_color = 0x7f070064;
		public static final int possible_result_points = 0x7f070004;
		public static final int prompt_layout_color = 0x7f070016;
		public static final int public_33_gray_text_color = 0x7f070056;
		public static final int public_66_gray_text_color = 0x7f07005a;
		public static final int public_80_gary_color = 0x7f070059;
		public static final int public_background_mask_black_color = 0x7f07000a;
		public static final int public_background_mask_white_color = 0x7f07000b;
		public static final int public_bg_color = 0x7f07004f;
		public static final int public_black_color = 0x7f070057;
		public static final int public_blue_text_color = 0x7f070052;
		public static final int public_deep_gray_text_color = 0x7f070055;
		public static final int public_edit_text_color = 0x7f070058;
		public static final int public_gray_text_color = 0x7f070053;
		public static final int public_green_text_color = 0x7f070051;
		public static final int public_highlight_orange_color = 0x7f07001a;
		public static final int public_highlight_sky_blue_color = 0x7f07001b;
		public static final int public_orange_text_color = 0x7f070019;
		public static final int public_sub_layout_color = 0x7f070054;
		public static final int public_top_bar_bg_color = 0x7f070050;
		public static final int red = 0x7f070025;
		public static final int result_view = 0x7f070001;
		public static final int router_app_detail_sub_text_color = 0x7f070049;
		public static final int router_app_install_error_color = 0x7f070048;
		public static final int router_app_install_tip_color = 0x7f070047;
		public static final int router_app_manager_list_sub_text_color = 0x7f070045;
		public static final int router_app_not_online_text_color = 0x7f070046;
		public static final int router_bottom_border_checked_color = 0x7f070043;
		public static final int router_bottom_border_default_color = 0x7f070044;
		public static final int router_circle_background_color = 0x7f070041;
		public static final int router_circle_border_color = 0x7f070042;
		public static final int router_device_manager_sub_top_color = 0x7f07003f;
		public static final int router_label_default_color = 0x7f070040;
		public static final int top_bar_color = 0x7f070006;
		public static final int top_bar_transparency_color = 0x7f070009;
		public static final int top_sub_layout_color = 0x7f070017;
		public static final int translucence_float_color = 0x7f070018;
		public static final int transmission_manager_failed_text_color = 0x7f07003d;
		public static final int transmission_manager_pause_text_color = 0x7f07003c;
		public static final int transmission_manager_transferring_text_color = 0x7f07003b;
		public static final int transmission_manager_waiting_text_color = 0x7f07003e;
		public static final int transparent = 0x7f07001f;
		public static final int umeng_fb_color_btn_pressed = 0x7f07006e;
		public static final int viewfinder_bar_background = 0x7f070005;
		public static final int viewfinder_frame = 0x7f070002;
		public static final int viewfinder_laser = 0x7f070003;
		public static final int viewfinder_mask = 0x7f070000;
		public static final int white = 0x7f070020;
		public static final int xcloud_share_sub_list_bg_color = 0x7f07004c;
		public static final int yellow = 0x7f070026;
	}
	public static final class dimen {
		public static final int app_bottom_bg_h = 0x7f0a000a;
		public static final int app_bottom_layout_h = 0x7f0a000b;
		public static final int app_defaultsize_h = 0x7f0a0004;
		public static final int app_defaultsize_w = 0x7f0a0003;
		public static final int app_list_item_h = 0x7f0a0009;
		public static final int app_minimumsize_h = 0x7f0a0006;
		public static final int app_minimumsize_w = 0x7f0a0005;
		public static final int app_secondary_top_bar_h = 0x7f0a0010;
		public static final int app_top_bar_h = 0x7f0a0007;
		public static final int app_top_sub_bar_h = 0x7f0a0008;
		public static final int app_upload_bottom_bg_h = 0x7f0a0011;
		public static final int main_status_circle_download_progress_w = 0x7f0a0013;
		public static final int main_status_circle_download_w = 0x7f0a0012;
		public static final int main_status_circle_upload_progress_w = 0x7f0a0016;
		public static final int main_status_circle_upload_w = 0x7f0a0015;
		public static final int main_status_download_text_mt = 0x7f0a0014;
		public static final int main_status_rate_desc_text_size = 0x7f0a0019;
		public static final int main_status_rate_text_size = 0x7f0a0018;
		public static final int main_status_upload_text_mt = 0x7f0a0017;
		public static final int photo_target_size = 0x7f0a0002;
		public static final int public_button_text_size = 0x7f0a000c;
		public static final int router_check_rate_circle_progress_w = 0x7f0a001b;
		public static final int router_check_rate_circle_w = 0x7f0a001a;
		public static final int shadow_width = 0x7f0a0001;
		public static final int slidingmenu_offset = 0x7f0a0000;
		public static final int sync_menu_layout_h = 0x7f0a000d;
		public static final int xcloud_share_list_child_item_h = 0x7f0a000e;
		public static final int xcloud_share_list_item_h = 0x7f0a000f;
	}
	public static final class integer {
		public static final int config_activity_transition_anim_duration = 0x7f080000;
		public static final int config_public_fade_anim_duration = 0x7f080002;
		public static final int config_public_slide_anim_duration = 0x7f080001;
		public static final int config_refresh_rotate_anim_duration = 0x7f080003;
		/**
		 * XCloud分享码长度
		 */
		public static final int xCloudShareCodeLength = 0x7f080004;
	}
	public static final class layout {
		public static final int about_newwifi_activity = 0x7f030000;
		public static final int album_sync_activity = 0x7f030001;
		public static final int auto_complete_textview_layout = 0x7f030002;
		public static final int camera_preview_activity = 0x7f030003;
		public static final int change_head_portrait_activity = 0x7f030004;
		public static final int device_list_activity = 0x7f030005;
		public static final int device_list_new_activity = 0x7f030006;
		public static final int device_list_view_item_layout = 0x7f030007;
		public static final int dialog = 0x7f030008;
		public static final int dialog_listview_item = 0x7f030009;
		public static final int file_type_choice_layout = 0x7f03000a;
		public static final int guide_layout = 0x7f03000b;
		public static final int image_cut_out_activity = 0x7f03000c;
		public static final int image_gallery_item_layout = 0x7f03000d;
		public static final int image_gallery_layout = 0x7f03000e;
		public static final int image_share_item = 0x7f03000f;
		public static final int image_share_layout = 0x7f030010;
		public static final int init_account_activity = 0x7f030011;
		public static final int init_account_end_activity = 0x7f030012;
		public static final int loacl_upload_activity = 0x7f030013;
		public static final int load_progress_layout = 0x7f030014;
		public static final int local_ablums_head_layout = 0x7f030015;
		public static final int local_ablums_item_layout = 0x7f030016;
		public static final int local_albumfolder_activity = 0x7f030017;
		public static final int local_albumofolder_list_item_layout = 0x7f030018;
		public static final int local_albums_activity = 0x7f030019;
		public static final int local_device_list_item_new_layout = 0x7f03001a;
		public static final int local_file_browse_activity = 0x7f03001b;
		public static final int local_file_browse_list_item_layout = 0x7f03001c;
		public static final int local_music_list_activity = 0x7f03001d;
		public static final int local_music_list_item_layout = 0x7f03001e;
		public static final int local_musicfolder_activity = 0x7f03001f;
		public static final int local_musicfolder_list_item_layout = 0x7f030020;
		public static final int local_videofolder_activity = 0x7f030021;
		public static final int local_videofolder_list_item_layout = 0x7f030022;
		public static final int local_videos_activity = 0x7f030023;
		public static final int local_videos_item_layout = 0x7f030024;
		public static final int login_dialog_layout = 0x7f030025;
		public static final int main_activity = 0x7f030026;
		public static final int main_app_grid_view_item_layout = 0x7f030027;
		public static final int main_app_layout = 0x7f030028;
		public static final int main_file_choose_item_layout = 0x7f030029;
		public static final int main_file_delete_activity = 0x7f03002a;
		public static final int main_file_layout = 0x7f03002b;
		public static final int main_file_layout_new = 0x7f03002c;
		public static final int main_file_list_item_view = 0x7f03002d;
		public static final int main_file_listview_folder_layout = 0x7f03002e;
		public static final int main_file_listview_header_layout = 0x7f03002f;
		public static final int main_file_move_activity = 0x7f030030;
		public static final int main_file_move_list_item_layout = 0x7f030031;
		public static final int main_file_new_folder = 0x7f030032;
		public static final int main_file_operation_list_layout = 0x7f030033;
		public static final int main_file_rename_activity = 0x7f030034;
		public static final int main_setting_layout = 0x7f030035;
		public static final int main_status_layout = 0x7f030036;
		public static final int main_status_ratetest_result_layout = 0x7f030037;
		public static final int main_statusnew_layout = 0x7f030038;
		public static final int music_control_layout = 0x7f030039;
		public static final int music_play_activity = 0x7f03003a;
		public static final int music_play_notification_layout = 0x7f03003b;
		public static final int my_device_management_activity_view = 0x7f03003c;
		public static final int my_device_management_view = 0x7f03003d;
		public static final int my_file_file_list_child_item_layout = 0x7f03003e;
		public static final int my_file_file_list_header_item_layout = 0x7f03003f;
		public static final int my_file_file_list_layout = 0x7f030040;
		public static final int my_file_layout = 0x7f030041;
		public static final int my_file_move_activity = 0x7f030042;
		public static final int my_file_move_list_item_layout = 0x7f030043;
		public static final int my_file_rename_activity = 0x7f030044;
		public static final int my_file_upload_file_layout = 0x7f030045;
		public static final int newwifi_camera_layout = 0x7f030046;
		public static final int newwifi_welcome_layout = 0x7f030047;
		public static final int offline_file_file_list_child_item_layout = 0x7f030048;
		public static final int offline_file_layout = 0x7f030049;
		public static final int offline_file_list_layout = 0x7f03004a;
		public static final int progress_dialog_view = 0x7f03004b;
		public static final int public_top_bar_layout = 0x7f03004c;
		public static final int register_activity = 0x7f03004d;
		public static final int registration_agreement_layout = 0x7f03004e;
		public static final int remote_ablums_item_layout = 0x7f03004f;
		public static final int remote_image_item_layout = 0x7f030050;
		public static final int remotefile_preview_activity = 0x7f030051;
		public static final int retrieve_password_activity = 0x7f030052;
		public static final int router_authentication_layout = 0x7f030053;
		public static final int router_bind_by_other_dialog_view = 0x7f030054;
		public static final int router_change_wifi_pw_activity = 0x7f030055;
		public static final int router_check_download_rate_activity = 0x7f030056;
		public static final int router_connected_device_list_view_child_item = 0x7f030057;
		public static final int router_connected_device_list_view_group_item = 0x7f030058;
		public static final int router_plugin_detail_layout = 0x7f030059;
		public static final int router_plugin_install_layout = 0x7f03005a;
		public static final int router_plugin_install_list_item_layout = 0x7f03005b;
		public static final int router_pw_dialog_activity = 0x7f03005c;
		public static final int router_unbind_desc_activity = 0x7f03005d;
		public static final int router_usb_not_mount_dialog_layout = 0x7f03005e;
		public static final int router_video_surveillance_activity = 0x7f03005f;
		public static final int router_video_surveillance_entrance_activity = 0x7f030060;
		public static final int sliding_menu_frame = 0x7f030061;
		public static final int sliding_menu_main = 0x7f030062;
		public static final int sync_album_item_layout = 0x7f030063;
		public static final int sync_album_list_activity = 0x7f030064;
		public static final int synced_ablums_item_layout = 0x7f030065;
		public static final int synced_album_activity = 0x7f030066;
		public static final int test_layout = 0x7f030067;
		public static final int time_choose_activity = 0x7f030068;
		public static final int toast_view = 0x7f030069;
		public static final int umeng_fb_activity_contact = 0x7f03006a;
		public static final int umeng_fb_activity_conversation = 0x7f03006b;
		public static final int umeng_fb_list_header = 0x7f03006c;
		public static final int umeng_fb_list_item = 0x7f03006d;
		public static final int umeng_fb_new_reply_alert_dialog = 0x7f03006e;
		public static final int update_app_notification_layout = 0x7f03006f;
		public static final int upload_finish_list_item_layout = 0x7f030070;
		public static final int upload_list_item_layout = 0x7f030071;
		public static final int upload_manager_activity = 0x7f030072;
		public static final int upload_manager_upload_finish_layout = 0x7f030073;
		public static final int upload_manager_uploading_layout = 0x7f030074;
		public static final int welcome_layout = 0x7f030075;
		public static final int wifi_time_switch_activity = 0x7f030076;
		public static final int xcloud_sync_notification_layout = 0x7f030077;
		public static final int xunlei_download_activity = 0x7f030078;
		public static final int xunlei_set_activity = 0x7f030079;
		public static final int xunlei_set_list_activity = 0x7f03007a;
		public static final int xunlei_set_list_item = 0x7f03007b;
		public static final int zxing_camera = 0x7f03007c;
	}
	public static final class raw {
		public static final int beep = 0x7f050000;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0c0000;
		/**
		 * Application theme.
		 */
		public static final int AppTheme = 0x7f0c0001;
		public static final int CustomAlertDialog = 0x7f0c0008;
		public static final int DialogCustom = 0x7f0c0002;
		public static final int DialogNoAll = 0x7f0c0004;
		public static final int ProgressDialogCustom = 0x7f0c0003;
		public static final int TextViewSingleLine = 0x7f0c0007;
		public static final int Theme_WelcomeActivity = 0x7f0c0009;
		public static final int TranslucentFullScreenNoAll = 0x7f0c0005;
		public static final int TransmissionManagerPopuAnim = 0x7f0c0006;
	}
}
