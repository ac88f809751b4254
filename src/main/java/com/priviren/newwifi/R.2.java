package com.priviren.newwifi;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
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
