package jp.solveren.android.sdk;

public final class R {
    public static final class array {
        public static final int niconico_sdk_prefix_prefectures = 2131230720;
    }
    public static final class attr {
        public static final int checked_src=0x7f010002;
        public static final int state_checked=0x7f010001;
        public static final int sw600dp=0x7f010000;
        public static final int unchecked_src=0x7f010003;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
    }
    public static final class color {
        public static final int niconico_sdk_prefix_accountcreateprofileview_information_body=0x7f090000;
        public static final int niconico_sdk_prefix_accountcreateprofileview_information_head=0x7f090001;
        public static final int niconico_sdk_prefix_accountcreateview_current_step=0x7f090002;
        public static final int niconico_sdk_prefix_accountcreateview_step=0x7f090003;
        public static final int niconico_sdk_prefix_backgroundcolor_disabled=0x7f090004;
        public static final int niconico_sdk_prefix_black=0x7f090005;
        public static final int niconico_sdk_prefix_box_frame=0x7f090006;
        public static final int niconico_sdk_prefix_cancel_button=0x7f090007;
        public static final int niconico_sdk_prefix_cancel_button_pressed=0x7f090008;
        public static final int niconico_sdk_prefix_dark_gray=0x7f090009;
        public static final int niconico_sdk_prefix_gray=0x7f09000a;
        public static final int niconico_sdk_prefix_header_background=0x7f09000b;
        public static final int niconico_sdk_prefix_header_create_button=0x7f09000c;
        public static final int niconico_sdk_prefix_label=0x7f09000d;
        public static final int niconico_sdk_prefix_list_under_bar=0x7f09000e;
        public static final int niconico_sdk_prefix_livechannelview_info_background=0x7f09000f;
        public static final int niconico_sdk_prefix_livechannelview_notification_text=0x7f090010;
        public static final int niconico_sdk_prefix_livecreateview_create_button=0x7f090011;
        public static final int niconico_sdk_prefix_livecreateview_create_button_pressed=0x7f090012;
        public static final int niconico_sdk_prefix_livecreateview_detail=0x7f090013;
        public static final int niconico_sdk_prefix_livecreateview_switch_off=0x7f090014;
        public static final int niconico_sdk_prefix_livecreateview_switch_off_disable=0x7f090015;
        public static final int niconico_sdk_prefix_livecreateview_switch_off_track=0x7f090016;
        public static final int niconico_sdk_prefix_livecreateview_switch_off_track_disable=0x7f090017;
        public static final int niconico_sdk_prefix_livecreateview_switch_on=0x7f090018;
        public static final int niconico_sdk_prefix_livecreateview_switch_on_disable=0x7f090019;
        public static final int niconico_sdk_prefix_livecreateview_switch_on_track=0x7f09001a;
        public static final int niconico_sdk_prefix_livecreateview_switch_on_track_disable=0x7f09001b;
        public static final int niconico_sdk_prefix_livecreateview_text_details=0x7f09001c;
        public static final int niconico_sdk_prefix_livecreateview_text_input_error=0x7f09001d;
        public static final int niconico_sdk_prefix_livemenuview_base_background=0x7f09001e;
        public static final int niconico_sdk_prefix_livemenuview_base_box=0x7f09001f;
        public static final int niconico_sdk_prefix_livemenuview_camera_preview_border=0x7f090020;
        public static final int niconico_sdk_prefix_livemenuview_comment_background=0x7f090021;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_background=0x7f090022;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_button=0x7f090023;
        public static final int niconico_sdk_prefix_livemenuview_comment_text=0x7f090024;
        public static final int niconico_sdk_prefix_livemenuview_comment_toggle_pressed=0x7f090025;
        public static final int niconico_sdk_prefix_livemenuview_offair=0x7f090026;
        public static final int niconico_sdk_prefix_livemenuview_onair=0x7f090027;
        public static final int niconico_sdk_prefix_livemenuview_publish_bitrate_support_text=0x7f090028;
        public static final int niconico_sdk_prefix_loadingview_background=0x7f090029;
        public static final int niconico_sdk_prefix_loginview_box_frame=0x7f09002a;
        public static final int niconico_sdk_prefix_loginview_gray=0x7f09002b;
        public static final int niconico_sdk_prefix_loginview_login_button=0x7f09002c;
        public static final int niconico_sdk_prefix_loginview_login_button_pressed=0x7f09002d;
        public static final int niconico_sdk_prefix_new_account_create_button=0x7f09002e;
        public static final int niconico_sdk_prefix_new_account_create_button_pressed=0x7f09002f;
        public static final int niconico_sdk_prefix_plane_button=0x7f090030;
        public static final int niconico_sdk_prefix_plane_button_pressed=0x7f090031;
        public static final int niconico_sdk_prefix_popup_background_base=0x7f090032;
        public static final int niconico_sdk_prefix_red=0x7f090033;
        public static final int niconico_sdk_prefix_selected_toggle=0x7f090034;
        public static final int niconico_sdk_prefix_spinner_frame=0x7f090035;
        public static final int niconico_sdk_prefix_spinner_off=0x7f090036;
        public static final int niconico_sdk_prefix_spinner_on=0x7f090037;
        public static final int niconico_sdk_prefix_spinner_pressed=0x7f090038;
        public static final int niconico_sdk_prefix_submit_button=0x7f090039;
        public static final int niconico_sdk_prefix_submit_button_pressed=0x7f09003a;
        public static final int niconico_sdk_prefix_text_dark=0x7f09003b;
        public static final int niconico_sdk_prefix_text_gray=0x7f09003c;
        public static final int niconico_sdk_prefix_text_hint=0x7f09003d;
        public static final int niconico_sdk_prefix_title_label=0x7f09003e;
        public static final int niconico_sdk_prefix_transparent=0x7f09003f;
        public static final int niconico_sdk_prefix_walkthroughview_caption=0x7f090040;
        public static final int niconico_sdk_prefix_walkthroughview_description=0x7f090041;
        public static final int niconico_sdk_prefix_walkthroughview_indicator_active=0x7f090042;
        public static final int niconico_sdk_prefix_walkthroughview_indicator_inactive=0x7f090043;
        public static final int niconico_sdk_prefix_walkthroughview_start_button=0x7f090044;
        public static final int niconico_sdk_prefix_walkthroughview_start_button_pressed=0x7f090045;
        public static final int niconico_sdk_prefix_walkthroughview_start_button_text=0x7f090046;
        public static final int niconico_sdk_prefix_white=0x7f090047;
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int niconico_sdk_prefix_accountcreateprofileview_selector=0x7f020002;
        public static final int niconico_sdk_prefix_accountcreateprofileview_selector_background=0x7f020003;
        public static final int niconico_sdk_prefix_accountcreateview_current_step=0x7f020004;
        public static final int niconico_sdk_prefix_accountcreateview_sex_toggle_female=0x7f020005;
        public static final int niconico_sdk_prefix_accountcreateview_sex_toggle_male=0x7f020006;
        public static final int niconico_sdk_prefix_accountcreateview_sex_toggle_off=0x7f020007;
        public static final int niconico_sdk_prefix_accountcreateview_step=0x7f020008;
        public static final int niconico_sdk_prefix_arrow=0x7f020009;
        public static final int niconico_sdk_prefix_arrow_back=0x7f02000a;
        public static final int niconico_sdk_prefix_arrow_down=0x7f02000b;
        public static final int niconico_sdk_prefix_arrow_down_w=0x7f02000c;
        public static final int niconico_sdk_prefix_arrow_pull_down=0x7f02000d;
        public static final int niconico_sdk_prefix_arrow_up=0x7f02000e;
        public static final int niconico_sdk_prefix_arrow_w=0x7f02000f;
        public static final int niconico_sdk_prefix_borderbox=0x7f020010;
        public static final int niconico_sdk_prefix_camera_off=0x7f020011;
        public static final int niconico_sdk_prefix_cancel_button=0x7f020012;
        public static final int niconico_sdk_prefix_close=0x7f020013;
        public static final int niconico_sdk_prefix_close_button=0x7f020014;
        public static final int niconico_sdk_prefix_disabled_borderbox=0x7f020015;
        public static final int niconico_sdk_prefix_divider=0x7f020016;
        public static final int niconico_sdk_prefix_facebook_share_off=0x7f020017;
        public static final int niconico_sdk_prefix_facebook_share_on=0x7f020018;
        public static final int niconico_sdk_prefix_icon_noimage=0x7f020019;
        public static final int niconico_sdk_prefix_live_logo=0x7f02001a;
        public static final int niconico_sdk_prefix_livecreateview_borderbox=0x7f02001b;
        public static final int niconico_sdk_prefix_livecreateview_camera_toggle=0x7f02001c;
        public static final int niconico_sdk_prefix_livecreateview_community_list=0x7f02001d;
        public static final int niconico_sdk_prefix_livecreateview_facebook_toggle=0x7f02001e;
        public static final int niconico_sdk_prefix_livecreateview_live_broadcast_start_button=0x7f02001f;
        public static final int niconico_sdk_prefix_livecreateview_mike_toggle=0x7f020020;
        public static final int niconico_sdk_prefix_livecreateview_setting_button=0x7f020021;
        public static final int niconico_sdk_prefix_livecreateview_switch=0x7f020022;
        public static final int niconico_sdk_prefix_livecreateview_switch_track=0x7f020023;
        public static final int niconico_sdk_prefix_livecreateview_twitter_toggle=0x7f020024;
        public static final int niconico_sdk_prefix_livecreateview_user_icon=0x7f020025;
        public static final int niconico_sdk_prefix_livemenuview_camera_preview_border=0x7f020026;
        public static final int niconico_sdk_prefix_livemenuview_close_toggle=0x7f020027;
        public static final int niconico_sdk_prefix_livemenuview_comment_back=0x7f020028;
        public static final int niconico_sdk_prefix_livemenuview_component_box=0x7f020029;
        public static final int niconico_sdk_prefix_livemenuview_off_air=0x7f02002a;
        public static final int niconico_sdk_prefix_livemenuview_on_air=0x7f02002b;
        public static final int niconico_sdk_prefix_livemenuview_play_camera_toggle=0x7f02002c;
        public static final int niconico_sdk_prefix_livemenuview_play_comment_toggle=0x7f02002d;
        public static final int niconico_sdk_prefix_livemenuview_play_mike_toggle=0x7f02002e;
        public static final int niconico_sdk_prefix_livemenuview_play_toggle=0x7f02002f;
        public static final int niconico_sdk_prefix_livemenuview_seekbar_background=0x7f020030;
        public static final int niconico_sdk_prefix_livemenuview_seekbar_button=0x7f020031;
        public static final int niconico_sdk_prefix_livemenuview_seekbar_button_select=0x7f020032;
        public static final int niconico_sdk_prefix_livemenuview_seekbar_button_selector=0x7f020033;
        public static final int niconico_sdk_prefix_loginview_login_button=0x7f020034;
        public static final int niconico_sdk_prefix_mike_off=0x7f020035;
        public static final int niconico_sdk_prefix_mike_on=0x7f020036;
        public static final int niconico_sdk_prefix_new_account_create_button=0x7f020037;
        public static final int niconico_sdk_prefix_niconico_logo=0x7f020038;
        public static final int niconico_sdk_prefix_plane_button=0x7f020039;
        public static final int niconico_sdk_prefix_play_camera_off=0x7f02003a;
        public static final int niconico_sdk_prefix_play_camera_on=0x7f02003b;
        public static final int niconico_sdk_prefix_play_comment=0x7f02003c;
        public static final int niconico_sdk_prefix_play_comment_list=0x7f02003d;
        public static final int niconico_sdk_prefix_play_mike_off=0x7f02003e;
        public static final int niconico_sdk_prefix_play_mike_on=0x7f02003f;
        public static final int niconico_sdk_prefix_play_pause=0x7f020040;
        public static final int niconico_sdk_prefix_play_player_commtent_off=0x7f020041;
        public static final int niconico_sdk_prefix_play_player_commtent_on=0x7f020042;
        public static final int niconico_sdk_prefix_play_seek=0x7f020043;
        public static final int niconico_sdk_prefix_play_seek_active=0x7f020044;
        public static final int niconico_sdk_prefix_play_start=0x7f020045;
        public static final int niconico_sdk_prefix_play_stop=0x7f020046;
        public static final int niconico_sdk_prefix_play_time=0x7f020047;
        public static final int niconico_sdk_prefix_play_user=0x7f020048;
        public static final int niconico_sdk_prefix_popupwindow_tranparent=0x7f020049;
        public static final int niconico_sdk_prefix_reload=0x7f02004a;
        public static final int niconico_sdk_prefix_setting=0x7f02004b;
        public static final int niconico_sdk_prefix_slide_illust_step01=0x7f02004c;
        public static final int niconico_sdk_prefix_slide_illust_step02=0x7f02004d;
        public static final int niconico_sdk_prefix_submit_button=0x7f02004e;
        public static final int niconico_sdk_prefix_twitter_share_off=0x7f02004f;
        public static final int niconico_sdk_prefix_twitter_share_on=0x7f020050;
        public static final int niconico_sdk_prefix_user_icon=0x7f020051;
        public static final int niconico_sdk_prefix_video_off=0x7f020052;
        public static final int niconico_sdk_prefix_video_on=0x7f020053;
        public static final int niconico_sdk_prefix_walkthroughview_indicator_active=0x7f020054;
        public static final int niconico_sdk_prefix_walkthroughview_indicator_deactive=0x7f020055;
        public static final int niconico_sdk_prefix_walkthroughview_start_button=0x7f020056;
    }
    public static final class id {
        public static final int niconico_sdk_prefix_aboutniconicoview_license_box=0x7f0c0001;
        public static final int niconico_sdk_prefix_aboutniconicoview_terms_of_posting_box=0x7f0c0003;
        public static final int niconico_sdk_prefix_aboutniconicoview_terms_of_service_box=0x7f0c0002;
        public static final int niconico_sdk_prefix_accountcreateoauthview=0x7f0c0009;
        public static final int niconico_sdk_prefix_accountcreateprofileview_mail_address=0x7f0c000b;
        public static final int niconico_sdk_prefix_accountcreateprofileview_user_id=0x7f0c000a;
        /** Account creation steps id.
         */
        public static final int niconico_sdk_prefix_accountcreateview_account_linkage_step=0x7f0c0016;
        public static final int niconico_sdk_prefix_accountcreateview_all_layout=0x7f0c0012;
        public static final int niconico_sdk_prefix_accountcreateview_basic_information_step=0x7f0c0014;
        public static final int niconico_sdk_prefix_accountcreateview_cancel_button=0x7f0c0008;
        public static final int niconico_sdk_prefix_accountcreateview_contents_root=0x7f0c0013;
        public static final int niconico_sdk_prefix_accountcreateview_country=0x7f0c000f;
        public static final int niconico_sdk_prefix_accountcreateview_create_account_button=0x7f0c0007;
        public static final int niconico_sdk_prefix_accountcreateview_date_of_birth=0x7f0c000e;
        public static final int niconico_sdk_prefix_accountcreateview_email_form=0x7f0c0004;
        public static final int niconico_sdk_prefix_accountcreateview_nickname_form=0x7f0c0005;
        public static final int niconico_sdk_prefix_accountcreateview_prefecture=0x7f0c0010;
        public static final int niconico_sdk_prefix_accountcreateview_profile_step=0x7f0c0015;
        public static final int niconico_sdk_prefix_accountcreateview_register_profile_button=0x7f0c0011;
        public static final int niconico_sdk_prefix_accountcreateview_sex_female=0x7f0c000d;
        public static final int niconico_sdk_prefix_accountcreateview_sex_male=0x7f0c000c;
        public static final int niconico_sdk_prefix_accountcreateview_terms_of_service_button=0x7f0c0006;
        /** Common component.
         */
        public static final int niconico_sdk_prefix_common_header=0x7f0c0000;
        public static final int niconico_sdk_prefix_common_header_back_button=0x7f0c007b;
        public static final int niconico_sdk_prefix_common_header_close_button=0x7f0c007a;
        public static final int niconico_sdk_prefix_common_header_left_button_layout=0x7f0c0079;
        public static final int niconico_sdk_prefix_common_header_layout=0x7f0c0078;
        public static final int niconico_sdk_prefix_common_header_reload_button=0x7f0c007d;
        public static final int niconico_sdk_prefix_common_header_right_button_layout=0x7f0c007c;
        public static final int niconico_sdk_prefix_live_menu_account=0x7f0c001e;
        public static final int niconico_sdk_prefix_live_menu_account_icon=0x7f0c001f;
        public static final int niconico_sdk_prefix_live_menu_account_name=0x7f0c0020;
        public static final int niconico_sdk_prefix_live_menu_camera_mic_selecter_camera_button=0x7f0c0022;
        public static final int niconico_sdk_prefix_live_menu_camera_mic_selecter_mic_button=0x7f0c0023;
        public static final int niconico_sdk_prefix_live_menu_camera_mic_selecter_title=0x7f0c0021;
        public static final int niconico_sdk_prefix_live_menu_community_channel_selector=0x7f0c0026;
        public static final int niconico_sdk_prefix_live_menu_community_channel_selector_cursor=0x7f0c0028;
        public static final int niconico_sdk_prefix_live_menu_community_channel_selector_icon=0x7f0c0025;
        public static final int niconico_sdk_prefix_live_menu_community_channel_selector_selected_item_name=0x7f0c0027;
        public static final int niconico_sdk_prefix_live_menu_community_channel_selector_title=0x7f0c0024;
        public static final int niconico_sdk_prefix_livechannelview_camera_mic_selector=0x7f0c002b;
        public static final int niconico_sdk_prefix_livechannelview_channel_selector=0x7f0c002a;
        public static final int niconico_sdk_prefix_livechannelview_description=0x7f0c002e;
        public static final int niconico_sdk_prefix_livechannelview_description_scrollview=0x7f0c002d;
        public static final int niconico_sdk_prefix_livechannelview_end_time=0x7f0c0030;
        public static final int niconico_sdk_prefix_livechannelview_header=0x7f0c0029;
        public static final int niconico_sdk_prefix_livechannelview_start_live_channel=0x7f0c0031;
        public static final int niconico_sdk_prefix_livechannelview_start_time=0x7f0c002f;
        public static final int niconico_sdk_prefix_livechannelview_title=0x7f0c002c;
        /** Live create view id.
         */
        public static final int niconico_sdk_prefix_livecreateview_all_layout=0x7f0c0034;
        public static final int niconico_sdk_prefix_livecreateview_camera_mic_selectoer=0x7f0c0038;
        public static final int niconico_sdk_prefix_livecreateview_close_button=0x7f0c0040;
        public static final int niconico_sdk_prefix_livecreateview_debug_mode_text=0x7f0c0033;
        public static final int niconico_sdk_prefix_livecreateview_detailview=0x7f0c003f;
        public static final int niconico_sdk_prefix_livecreateview_facebook=0x7f0c003b;
        public static final int niconico_sdk_prefix_livecreateview_header=0x7f0c0032;
        public static final int niconico_sdk_prefix_livecreateview_header_start_button=0x7f0c0041;
        public static final int niconico_sdk_prefix_livecreateview_show_detail_button=0x7f0c003d;
        public static final int niconico_sdk_prefix_livecreateview_show_detail_button_arrow=0x7f0c003e;
        public static final int niconico_sdk_prefix_livecreateview_sns_share_container=0x7f0c0039;
        public static final int niconico_sdk_prefix_livecreateview_start_button=0x7f0c003c;
        public static final int niconico_sdk_prefix_livecreateview_title_edit=0x7f0c0037;
        public static final int niconico_sdk_prefix_livecreateview_title_validation_error_invalid_character=0x7f0c0036;
        public static final int niconico_sdk_prefix_livecreateview_title_validation_error_length_over=0x7f0c0035;
        public static final int niconico_sdk_prefix_livecreateview_twitter=0x7f0c003a;
        public static final int niconico_sdk_prefix_livedetailview_community_item_name=0x7f0c0049;
        public static final int niconico_sdk_prefix_livedetailview_community_selector=0x7f0c0042;
        public static final int niconico_sdk_prefix_livedetailview_description=0x7f0c0045;
        public static final int niconico_sdk_prefix_livedetailview_description_invalid_characters_error=0x7f0c0044;
        public static final int niconico_sdk_prefix_livedetailview_description_length_over_error=0x7f0c0043;
        public static final int niconico_sdk_prefix_livedetailview_permitted_audience_switch=0x7f0c0047;
        public static final int niconico_sdk_prefix_livedetailview_start_button=0x7f0c0048;
        public static final int niconico_sdk_prefix_livedetailview_timeshift_switch=0x7f0c0046;
        public static final int niconico_sdk_prefix_livemenuview_camera_mic_box=0x7f0c0054;
        public static final int niconico_sdk_prefix_livemenuview_camera_off=0x7f0c0052;
        public static final int niconico_sdk_prefix_livemenuview_camera_preview=0x7f0c0050;
        public static final int niconico_sdk_prefix_livemenuview_camera_preview_box=0x7f0c004f;
        public static final int niconico_sdk_prefix_livemenuview_camera_preview_surface_view=0x7f0c0051;
        public static final int niconico_sdk_prefix_livemenuview_camera_toggle=0x7f0c0056;
        public static final int niconico_sdk_prefix_livemenuview_camera_toggle_box=0x7f0c0055;
        public static final int niconico_sdk_prefix_livemenuview_close_button=0x7f0c0069;
        public static final int niconico_sdk_prefix_livemenuview_comment_and_list_box=0x7f0c0058;
        public static final int niconico_sdk_prefix_livemenuview_comment_back=0x7f0c005f;
        public static final int niconico_sdk_prefix_livemenuview_comment_change=0x7f0c0060;
        public static final int niconico_sdk_prefix_livemenuview_comment_count=0x7f0c006f;
        public static final int niconico_sdk_prefix_livemenuview_comment_list=0x7f0c0063;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_button=0x7f0c005b;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_comment=0x7f0c005c;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_comment_number=0x7f0c005d;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_number=0x7f0c0061;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_time=0x7f0c0062;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_vpos=0x7f0c005e;
        public static final int niconico_sdk_prefix_livemenuview_comment_toggle=0x7f0c005a;
        public static final int niconico_sdk_prefix_livemenuview_comment_toggle_box=0x7f0c0059;
        public static final int niconico_sdk_prefix_livemenuview_connect_state=0x7f0c0064;
        public static final int niconico_sdk_prefix_livemenuview_control_frame=0x7f0c004c;
        public static final int niconico_sdk_prefix_livemenuview_control_panel=0x7f0c004d;
        public static final int niconico_sdk_prefix_livemenuview_elapsed_time=0x7f0c006d;
        public static final int niconico_sdk_prefix_livemenuview_mic_toggle=0x7f0c0057;
        public static final int niconico_sdk_prefix_livemenuview_outside_area=0x7f0c004a;
        public static final int niconico_sdk_prefix_livemenuview_play_and_pause_box=0x7f0c0066;
        public static final int niconico_sdk_prefix_livemenuview_play_and_pause_text=0x7f0c0068;
        public static final int niconico_sdk_prefix_livemenuview_play_and_pause_toggle=0x7f0c0067;
        public static final int niconico_sdk_prefix_livemenuview_preview_and_pause_close_box=0x7f0c004e;
        public static final int niconico_sdk_prefix_livemenuview_program_id=0x7f0c0065;
        public static final int niconico_sdk_prefix_livemenuview_publish_bitrate_support_text=0x7f0c006a;
        public static final int niconico_sdk_prefix_livemenuview_view_flipper=0x7f0c004b;
        public static final int niconico_sdk_prefix_livemenuview_view_info=0x7f0c0053;
        public static final int niconico_sdk_prefix_livemenuview_watch_count=0x7f0c006e;
        public static final int niconico_sdk_prefix_loadingview=0x7f0c0070;
        public static final int niconico_sdk_prefix_loginview_all_layout=0x7f0c0071;
        public static final int niconico_sdk_prefix_loginview_create_niconico_account_button=0x7f0c0075;
        public static final int niconico_sdk_prefix_loginview_email_or_phone_number_form=0x7f0c0072;
        public static final int niconico_sdk_prefix_loginview_for_niconico_box=0x7f0c0077;
        public static final int niconico_sdk_prefix_loginview_help_box=0x7f0c0076;
        public static final int niconico_sdk_prefix_loginview_login_button=0x7f0c0074;
        public static final int niconico_sdk_prefix_loginview_password_form=0x7f0c0073;
        public static final int niconico_sdk_prefix_logoutview_about_niconico_box=0x7f0c001c;
        public static final int niconico_sdk_prefix_logoutview_help_box=0x7f0c001b;
        public static final int niconico_sdk_prefix_logoutview_logout_button=0x7f0c001a;
        public static final int niconico_sdk_prefix_logoutview_nickname_text_view=0x7f0c0017;
        public static final int niconico_sdk_prefix_logoutview_niconico_id_text_view=0x7f0c0018;
        public static final int niconico_sdk_prefix_logoutview_reload_user_info_button=0x7f0c0019;
        public static final int niconico_sdk_prefix_mic_gain_seekbar=0x7f0c006b;
        public static final int niconico_sdk_prefix_postloginoauthview_contents_root=0x7f0c007e;
        public static final int niconico_sdk_prefix_publish_bitrate_seekbar=0x7f0c006c;
        public static final int niconico_sdk_prefix_walkthroughview_header=0x7f0c007f;
        public static final int niconico_sdk_prefix_walkthroughview_indicator=0x7f0c0081;
        public static final int niconico_sdk_prefix_walkthroughview_page_caption=0x7f0c0084;
        public static final int niconico_sdk_prefix_walkthroughview_page_description=0x7f0c0085;
        public static final int niconico_sdk_prefix_walkthroughview_page_image=0x7f0c0083;
        public static final int niconico_sdk_prefix_walkthroughview_start_button=0x7f0c0082;
        public static final int niconico_sdk_prefix_walkthroughview_viewpager=0x7f0c0080;
        public static final int niconico_sdk_prefix_webview_container=0x7f0c001d;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0b0000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int niconico_sdk_prefix_aboutniconicoview=0x7f030001;
        public static final int niconico_sdk_prefix_accountcreatebasicinformationview=0x7f030002;
        public static final int niconico_sdk_prefix_accountcreateoauthview=0x7f030003;
        public static final int niconico_sdk_prefix_accountcreateprofileview=0x7f030004;
        public static final int niconico_sdk_prefix_accountcreateview=0x7f030005;
        public static final int niconico_sdk_prefix_accountcreateview_step_header=0x7f030006;
        public static final int niconico_sdk_prefix_accountinfoview=0x7f030007;
        public static final int niconico_sdk_prefix_announceview=0x7f030008;
        public static final int niconico_sdk_prefix_live_menu_account=0x7f030009;
        public static final int niconico_sdk_prefix_live_menu_camera_mic_selecter=0x7f03000a;
        public static final int niconico_sdk_prefix_live_menu_community_channel_selector=0x7f03000b;
        public static final int niconico_sdk_prefix_livechannelview=0x7f03000c;
        public static final int niconico_sdk_prefix_livecreateview=0x7f03000d;
        public static final int niconico_sdk_prefix_livecreateview_common_header=0x7f03000e;
        public static final int niconico_sdk_prefix_livedetailview=0x7f03000f;
        public static final int niconico_sdk_prefix_livedetailview_community_item=0x7f030010;
        public static final int niconico_sdk_prefix_livedetailview_community_list=0x7f030011;
        public static final int niconico_sdk_prefix_livemenuview=0x7f030012;
        public static final int niconico_sdk_prefix_livemenuview_camera_and_mike_box=0x7f030013;
        public static final int niconico_sdk_prefix_livemenuview_comment_and_list=0x7f030014;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_box_row=0x7f030015;
        public static final int niconico_sdk_prefix_livemenuview_comment_list_view=0x7f030016;
        public static final int niconico_sdk_prefix_livemenuview_landscape=0x7f030017;
        public static final int niconico_sdk_prefix_livemenuview_onair_bar=0x7f030018;
        public static final int niconico_sdk_prefix_livemenuview_pause_and_close=0x7f030019;
        public static final int niconico_sdk_prefix_livemenuview_publish_bitrate_support_text=0x7f03001a;
        public static final int niconico_sdk_prefix_livemenuview_sliders=0x7f03001b;
        public static final int niconico_sdk_prefix_livemenuview_statistics=0x7f03001c;
        public static final int niconico_sdk_prefix_loadingview=0x7f03001d;
        public static final int niconico_sdk_prefix_loginview=0x7f03001e;
        public static final int niconico_sdk_prefix_niconico_common_header=0x7f03001f;
        public static final int niconico_sdk_prefix_postloginoauthview=0x7f030020;
        public static final int niconico_sdk_prefix_spinner_dropdown_item=0x7f030021;
        public static final int niconico_sdk_prefix_walkthroughview=0x7f030022;
        public static final int niconico_sdk_prefix_walkthroughview_page=0x7f030023;
    }
    public static final class raw {
        public static final int niconico_sdk_prefix_auido_8bit_sample=0x7f050000;
        public static final int niconico_sdk_prefix_license=0x7f050001;
        public static final int niconico_sdk_prefix_license_style=0x7f050002;
    }
    public static final class string {

        public static final int app_id=0x7f060001;
        /**  ga tracking id 
         */
        public static final int ga_trackingId=0x7f060000;

        /**  achievements 
         */
        public static final int achievement_hidden_achievement_example=0x7f060003;
        public static final int achievement_incremental_achievement_example=0x7f060004;
        public static final int achievement_simple_achievement_example=0x7f060002;
        public static final int app_name=0x7f06000f;

        public static final int event_open_play_service_tab=0x7f060008;

        public static final int niconico_sdk_prefix_aboutniconicoview_about_niconico=0x7f060010;
        public static final int niconico_sdk_prefix_aboutniconicoview_license=0x7f060011;
        public static final int niconico_sdk_prefix_aboutniconicoview_terms_of_niconico_live_service=0x7f060012;
        public static final int niconico_sdk_prefix_aboutniconicoview_terms_of_niconico_service=0x7f060013;
        public static final int niconico_sdk_prefix_account_create_error_already_registered=0x7f060014;
        public static final int niconico_sdk_prefix_account_create_error_invalid_birthday=0x7f060015;
        public static final int niconico_sdk_prefix_account_create_error_invalid_mail=0x7f060016;
        public static final int niconico_sdk_prefix_account_create_error_invalid_nickname=0x7f060017;
        public static final int niconico_sdk_prefix_account_create_error_invalid_prefecture=0x7f060018;
        public static final int niconico_sdk_prefix_account_create_error_invalid_sex=0x7f060019;
        public static final int niconico_sdk_prefix_account_create_error_mail_not_confirmed=0x7f06001a;
        public static final int niconico_sdk_prefix_account_create_error_profile_internal_failed=0x7f06001b;
        public static final int niconico_sdk_prefix_account_create_error_registered_mail=0x7f06001c;
        public static final int niconico_sdk_prefix_accountcreatebasicinformationview_create_account=0x7f06001d;
        public static final int niconico_sdk_prefix_accountcreatebasicinformationview_mail_address=0x7f06001e;
        public static final int niconico_sdk_prefix_accountcreatebasicinformationview_mail_description=0x7f06001f;
        public static final int niconico_sdk_prefix_accountcreatebasicinformationview_nickname=0x7f060020;
        public static final int niconico_sdk_prefix_accountcreatebasicinformationview_terems_of_service=0x7f060021;
        public static final int niconico_sdk_prefix_accountcreatebasicinformationview_terms_of_service_description=0x7f060022;
        public static final int niconico_sdk_prefix_accountcreatebasicinformationview_top_description=0x7f060023;
        public static final int niconico_sdk_prefix_accountcreateprofileview_country_selector_label=0x7f060024;
        /** Date format.
         */
        public static final int niconico_sdk_prefix_accountcreateprofileview_date_format=0x7f060025;
        public static final int niconico_sdk_prefix_accountcreateprofileview_date_of_birth_selector_label=0x7f060026;
        public static final int niconico_sdk_prefix_accountcreateprofileview_description=0x7f060027;
        public static final int niconico_sdk_prefix_accountcreateprofileview_email_sended=0x7f060028;
        public static final int niconico_sdk_prefix_accountcreateprofileview_label_note=0x7f060029;
        public static final int niconico_sdk_prefix_accountcreateprofileview_mail_address=0x7f06002a;
        public static final int niconico_sdk_prefix_accountcreateprofileview_prefecture_selector_label=0x7f06002b;
        public static final int niconico_sdk_prefix_accountcreateprofileview_register_profile=0x7f06002c;
        public static final int niconico_sdk_prefix_accountcreateprofileview_selector_default_text=0x7f06002d;
        public static final int niconico_sdk_prefix_accountcreateprofileview_sex_female=0x7f06002e;
        public static final int niconico_sdk_prefix_accountcreateprofileview_sex_male=0x7f06002f;
        public static final int niconico_sdk_prefix_accountcreateprofileview_sex_toggle_label=0x7f060030;
        public static final int niconico_sdk_prefix_accountcreateprofileview_substitute_user_name=0x7f060031;
        public static final int niconico_sdk_prefix_accountcreateprofileview_user_id=0x7f060032;
        public static final int niconico_sdk_prefix_accountcreateview_account_auth_notice=0x7f060033;
        public static final int niconico_sdk_prefix_accountcreateview_step_header_account_auth=0x7f060034;
        public static final int niconico_sdk_prefix_accountcreateview_step_header_basic_information=0x7f060035;
        public static final int niconico_sdk_prefix_accountcreateview_step_header_profile=0x7f060036;
        public static final int niconico_sdk_prefix_accountinfoview_for_niconico=0x7f060037;
        public static final int niconico_sdk_prefix_accountinfoview_help=0x7f060038;
        public static final int niconico_sdk_prefix_accountinfoview_logout=0x7f060039;
        public static final int niconico_sdk_prefix_accountinfoview_logout_notice=0x7f06003a;
        public static final int niconico_sdk_prefix_accountinfoview_nickname=0x7f06003b;
        public static final int niconico_sdk_prefix_accountinfoview_niconico_account=0x7f06003c;
        public static final int niconico_sdk_prefix_accountinfoview_niconico_id=0x7f06003d;
        public static final int niconico_sdk_prefix_accountinfoview_premium_type_premium=0x7f06003e;
        public static final int niconico_sdk_prefix_accountinfoview_premium_type_regular=0x7f06003f;
        public static final int niconico_sdk_prefix_accountinfoview_refresh_notice=0x7f060040;
        public static final int niconico_sdk_prefix_accountinfoview_reload_user_info=0x7f060041;
        public static final int niconico_sdk_prefix_accountinfoview_support=0x7f060042;
        public static final int niconico_sdk_prefix_cancel=0x7f060043;
        public static final int niconico_sdk_prefix_community_create_error_maximum_create_count=0x7f060044;
        public static final int niconico_sdk_prefix_community_create_error_maximum_create_count_per_day=0x7f060045;
        public static final int niconico_sdk_prefix_community_create_error_maximum_favorite_count=0x7f060046;
        /**  Error code 
         */
        public static final int niconico_sdk_prefix_error_code_prefix=0x7f060047;
        /**  Communication server errors 
         */
        public static final int niconico_sdk_prefix_error_dialog_title=0x7f060048;
        public static final int niconico_sdk_prefix_error_invalid_token=0x7f060049;
        public static final int niconico_sdk_prefix_error_network_failed=0x7f06004a;
        public static final int niconico_sdk_prefix_error_server_maintenance=0x7f06004b;
        public static final int niconico_sdk_prefix_error_too_many_requests=0x7f06004c;
        public static final int niconico_sdk_prefix_error_update_required=0x7f06004d;
        public static final int niconico_sdk_prefix_internal_audio_publishing_error_and_pause=0x7f06004e;
        public static final int niconico_sdk_prefix_internal_video_publishing_error=0x7f06004f;
        public static final int niconico_sdk_prefix_internal_video_publishing_error_and_pause=0x7f060050;
        /**  live create api 
         */
        public static final int niconico_sdk_prefix_live_create_error_description_empty=0x7f060051;
        public static final int niconico_sdk_prefix_live_create_error_description_invalid_characters=0x7f060052;
        public static final int niconico_sdk_prefix_live_create_error_description_over_the_limit=0x7f060053;
        public static final int niconico_sdk_prefix_live_create_error_title_empty=0x7f060054;
        public static final int niconico_sdk_prefix_live_create_error_title_invalid_characters=0x7f060055;
        public static final int niconico_sdk_prefix_live_create_error_title_over_the_limit=0x7f060056;
        public static final int niconico_sdk_prefix_live_create_error_userinfo_not_reflected=0x7f060057;
        public static final int niconico_sdk_prefix_live_oauth_error_failed_live_ended=0x7f060058;
        public static final int niconico_sdk_prefix_live_oauth_error_has_already_another_live=0x7f060059;
        public static final int niconico_sdk_prefix_live_oauth_error_has_penalty=0x7f06005a;
        public static final int niconico_sdk_prefix_live_oauth_error_not_broadcastable_community=0x7f06005b;
        public static final int niconico_sdk_prefix_live_oauth_error_standard_user_limit=0x7f06005c;
        public static final int niconico_sdk_prefix_live_support_validation_error=0x7f06005d;
        /** Live channel view.
         */
        public static final int niconico_sdk_prefix_livechannelview_channel=0x7f06005e;
        public static final int niconico_sdk_prefix_livechannelview_channel_tool_inducition=0x7f06005f;
        /** Date format for start time and end time of channel.
         */
        public static final int niconico_sdk_prefix_livechannelview_date_format=0x7f060060;
        public static final int niconico_sdk_prefix_livechannelview_description=0x7f060061;
        public static final int niconico_sdk_prefix_livechannelview_end_time_title=0x7f060062;
        public static final int niconico_sdk_prefix_livechannelview_provide_live_channel=0x7f060063;
        /** Broadcast start confirm message.
         */
        public static final int niconico_sdk_prefix_livechannelview_publish_confirm=0x7f060064;
        public static final int niconico_sdk_prefix_livechannelview_publish_confirm_title=0x7f060065;
        public static final int niconico_sdk_prefix_livechannelview_start_time_title=0x7f060066;
        public static final int niconico_sdk_prefix_livechannelview_stert_live_channel=0x7f060067;
        public static final int niconico_sdk_prefix_livechannelview_title=0x7f060068;
        public static final int niconico_sdk_prefix_livecreateview_auto_create_community_description=0x7f060069;
        public static final int niconico_sdk_prefix_livecreateview_auto_create_community_name=0x7f06006a;
        public static final int niconico_sdk_prefix_livecreateview_camera_and_mic_setting=0x7f06006b;
        public static final int niconico_sdk_prefix_livecreateview_camera_use_forbidden=0x7f06006c;
        public static final int niconico_sdk_prefix_livecreateview_category=0x7f06006d;
        public static final int niconico_sdk_prefix_livecreateview_category_game=0x7f06006e;
        public static final int niconico_sdk_prefix_livecreateview_client_id_mismatch_error=0x7f06006f;
        /** Common header.
         */
        public static final int niconico_sdk_prefix_livecreateview_common_header_closed=0x7f060070;
        public static final int niconico_sdk_prefix_livecreateview_community=0x7f060071;
        public static final int niconico_sdk_prefix_livecreateview_description=0x7f060072;
        public static final int niconico_sdk_prefix_livecreateview_details=0x7f060073;
        public static final int niconico_sdk_prefix_livecreateview_header_button=0x7f060074;
        public static final int niconico_sdk_prefix_livecreateview_header_resume=0x7f060075;
        public static final int niconico_sdk_prefix_livecreateview_live_create=0x7f060076;
        public static final int niconico_sdk_prefix_livecreateview_live_resume=0x7f060077;
        public static final int niconico_sdk_prefix_livecreateview_mic_setting=0x7f060078;
        public static final int niconico_sdk_prefix_livecreateview_move_channel_provide_confirm=0x7f060079;
        public static final int niconico_sdk_prefix_livecreateview_need_login=0x7f06007a;
        /** LiveCreateView string.
         */
        public static final int niconico_sdk_prefix_livecreateview_setting=0x7f06007b;
        public static final int niconico_sdk_prefix_livecreateview_sns=0x7f06007c;
        public static final int niconico_sdk_prefix_livecreateview_text_invalid_characters_error=0x7f06007d;
        public static final int niconico_sdk_prefix_livecreateview_text_length_over_error=0x7f06007e;
        public static final int niconico_sdk_prefix_livecreateview_textedit_hint=0x7f06007f;
        public static final int niconico_sdk_prefix_livecreateview_timeshift=0x7f060080;
        public static final int niconico_sdk_prefix_livecreateview_title=0x7f060081;
        public static final int niconico_sdk_prefix_livecreateview_twitter_oauth_token_error=0x7f060082;
        public static final int niconico_sdk_prefix_livecreateview_twitter_tweet_error=0x7f060083;
        public static final int niconico_sdk_prefix_livecreateview_use_timeshift=0x7f060084;
        public static final int niconico_sdk_prefix_livemenuview_camera=0x7f060085;
        public static final int niconico_sdk_prefix_livemenuview_camera_use_forbidden=0x7f060086;
        public static final int niconico_sdk_prefix_livemenuview_comment=0x7f060087;
        public static final int niconico_sdk_prefix_livemenuview_comment_list=0x7f060088;
        public static final int niconico_sdk_prefix_livemenuview_comment_number=0x7f060089;
        public static final int niconico_sdk_prefix_livemenuview_comment_time=0x7f06008a;
        public static final int niconico_sdk_prefix_livemenuview_copy_program_id=0x7f06008b;
        public static final int niconico_sdk_prefix_livemenuview_mic=0x7f06008c;
        public static final int niconico_sdk_prefix_livemenuview_mic_gain=0x7f06008d;
        public static final int niconico_sdk_prefix_livemenuview_off_air=0x7f06008e;
        public static final int niconico_sdk_prefix_livemenuview_on_air=0x7f06008f;
        public static final int niconico_sdk_prefix_livemenuview_publish_close=0x7f060090;
        /** Publish status string
         */
        public static final int niconico_sdk_prefix_livemenuview_publish_pause=0x7f060091;
        public static final int niconico_sdk_prefix_livemenuview_publish_play=0x7f060092;
        public static final int niconico_sdk_prefix_livemenuview_publish_quality=0x7f060093;
        public static final int niconico_sdk_prefix_livemenuview_publish_quality_best=0x7f060094;
        public static final int niconico_sdk_prefix_livemenuview_publish_quality_better=0x7f060095;
        public static final int niconico_sdk_prefix_livemenuview_publish_quality_medium=0x7f060096;
        public static final int niconico_sdk_prefix_livemenuview_publish_quality_worse=0x7f060097;
        public static final int niconico_sdk_prefix_livemenuview_publish_quality_worst=0x7f060098;
        /** Publish quality string
         */
        public static final int niconico_sdk_prefix_livemenuview_quality_high=0x7f060099;
        public static final int niconico_sdk_prefix_livemenuview_quality_low=0x7f06009a;
        public static final int niconico_sdk_prefix_livemenuview_recconecting=0x7f06009b;
        public static final int niconico_sdk_prefix_livemenuview_stop_publish_confirmation=0x7f06009c;
        public static final int niconico_sdk_prefix_loginview_account_locked_error=0x7f06009d;
        public static final int niconico_sdk_prefix_loginview_for_niconico=0x7f06009e;
        public static final int niconico_sdk_prefix_loginview_help=0x7f06009f;
        public static final int niconico_sdk_prefix_loginview_invalid_credential_error=0x7f0600a0;
        public static final int niconico_sdk_prefix_loginview_login=0x7f0600a1;
        public static final int niconico_sdk_prefix_loginview_mail_or_phone_number=0x7f0600a2;
        public static final int niconico_sdk_prefix_loginview_new_account_create=0x7f0600a3;
        public static final int niconico_sdk_prefix_loginview_new_account_create_words=0x7f0600a4;
        public static final int niconico_sdk_prefix_loginview_niconico_account=0x7f0600a5;
        public static final int niconico_sdk_prefix_loginview_no_account=0x7f0600a6;
        /** Account items.
         */
        public static final int niconico_sdk_prefix_loginview_password=0x7f0600a7;
        public static final int niconico_sdk_prefix_loginview_publish_message_title=0x7f0600a8;
        public static final int niconico_sdk_prefix_loginview_support=0x7f0600a9;
        /** Generic dialog.
         */
        public static final int niconico_sdk_prefix_no=0x7f0600aa;
        public static final int niconico_sdk_prefix_ok=0x7f0600ab;
        public static final int niconico_sdk_prefix_open_external_browser=0x7f0600ac;
        /** Permission request failure text.
         */
        public static final int niconico_sdk_prefix_permission_camera_request_failed=0x7f0600ad;
        public static final int niconico_sdk_prefix_permission_mic_request_failed=0x7f0600ae;
        /**  Publish event 
         */
        public static final int niconico_sdk_prefix_publish_event_camera_and_mic_unavailable=0x7f0600af;
        public static final int niconico_sdk_prefix_publish_event_comment_render_stopped=0x7f0600b0;
        public static final int niconico_sdk_prefix_publish_event_publish_camera_failed=0x7f0600b1;
        public static final int niconico_sdk_prefix_publish_event_publish_camera_failed_or_permission_denied=0x7f0600b2;
        public static final int niconico_sdk_prefix_publish_event_publish_camera_permission_denied=0x7f0600b3;
        public static final int niconico_sdk_prefix_publish_event_publish_mic_failed=0x7f0600b4;
        public static final int niconico_sdk_prefix_publish_event_publish_mic_failed_or_permission_denied=0x7f0600b5;
        public static final int niconico_sdk_prefix_publish_event_publish_mic_permission_denied=0x7f0600b6;
        public static final int niconico_sdk_prefix_publish_event_sdkpublishcontroller_connection_error=0x7f0600b7;
        /** Sns share text.
         */
        public static final int niconico_sdk_prefix_sns_share_text_prefix=0x7f0600b8;
        /** Walk through view.
         */
        public static final int niconico_sdk_prefix_walkthroughview_page_1_caption=0x7f0600b9;
        public static final int niconico_sdk_prefix_walkthroughview_page_1_description=0x7f0600ba;
        public static final int niconico_sdk_prefix_walkthroughview_page_2_caption=0x7f0600bb;
        public static final int niconico_sdk_prefix_walkthroughview_page_2_description=0x7f0600bc;
        public static final int niconico_sdk_prefix_walkthroughview_page_start=0x7f0600bd;
        public static final int niconico_sdk_prefix_yes=0x7f0600be;

        public static final int quest_play_service_intro=0x7f060009;
        public static final int quest_rt=0x7f06000c;
        public static final int quest_rt2=0x7f06000d;
        public static final int quest_rt3=0x7f06000e;
        public static final int quest_t3=0x7f06000b;
        public static final int quest_test3=0x7f06000a;

        /**  leaderboard 
         */
        public static final int leaderboard_best_scores=0x7f060007;

        public static final int achievement_first_play_service_auth=0x7f060005;

        public static final int achievement_score_submit=0x7f060006;
    }
    public static final class style {
        public static final int niconico_sdk_prefix_accountcreateprofileview_label=0x7f0a0000;
        public static final int niconico_sdk_prefix_accountcreateprofileview_label_note=0x7f0a0001;
        public static final int niconico_sdk_prefix_accountcreateprofileview_selector=0x7f0a0002;
        public static final int niconico_sdk_prefix_accountcreateprofileview_selector_button=0x7f0a0003;
        public static final int niconico_sdk_prefix_accountcreateprofileview_selector_image=0x7f0a0004;
        public static final int niconico_sdk_prefix_accountcreateprofileview_sex_toggle=0x7f0a0005;
        public static final int niconico_sdk_prefix_accountcreateview_button=0x7f0a0006;
        public static final int niconico_sdk_prefix_accountcreateview_component_box=0x7f0a0007;
        public static final int niconico_sdk_prefix_accountcreateview_description_large=0x7f0a0008;
        public static final int niconico_sdk_prefix_accountcreateview_description_small=0x7f0a0009;
        public static final int niconico_sdk_prefix_accountcreateview_edittext=0x7f0a000a;
        public static final int niconico_sdk_prefix_accountcreateview_pair_box=0x7f0a000b;
        public static final int niconico_sdk_prefix_accountcreateview_step=0x7f0a000c;
        public static final int niconico_sdk_prefix_accountcreateview_step_arrow=0x7f0a000d;
        public static final int niconico_sdk_prefix_crossbar_layout=0x7f0a000e;
        public static final int niconico_sdk_prefix_header_button=0x7f0a000f;
        public static final int niconico_sdk_prefix_live_create_box=0x7f0a0010;
        public static final int niconico_sdk_prefix_live_create_button=0x7f0a0011;
        public static final int niconico_sdk_prefix_live_create_component_box=0x7f0a0012;
        public static final int niconico_sdk_prefix_live_create_dark_text=0x7f0a0013;
        public static final int niconico_sdk_prefix_live_create_edit_text=0x7f0a0014;
        public static final int niconico_sdk_prefix_live_create_gray_text=0x7f0a0015;
        public static final int niconico_sdk_prefix_live_create_header_button=0x7f0a0016;
        public static final int niconico_sdk_prefix_live_create_icon=0x7f0a0017;
        public static final int niconico_sdk_prefix_live_create_title=0x7f0a0018;
        public static final int niconico_sdk_prefix_live_create_toggle_box=0x7f0a0019;
        public static final int niconico_sdk_prefix_livechannelview_info=0x7f0a001a;
        /**  Debug mode 
         */
        public static final int niconico_sdk_prefix_livecreateview_debug_mode_text=0x7f0a001b;
        public static final int niconico_sdk_prefix_livemenuview_camera_preview_box=0x7f0a001c;
        public static final int niconico_sdk_prefix_livemenuview_camera_preview_box_sw600dp=0x7f0a001d;
        public static final int niconico_sdk_prefix_livemenuview_list_box=0x7f0a001e;
        public static final int niconico_sdk_prefix_livemenuview_list_row=0x7f0a001f;
        public static final int niconico_sdk_prefix_livemenuview_list_row_sw600dp=0x7f0a0020;
        public static final int niconico_sdk_prefix_livemenuview_publish_bitrate_support_text_layout=0x7f0a0021;
        public static final int niconico_sdk_prefix_livemenuview_publish_bitrate_support_text_layout_sw600dp=0x7f0a0022;
        public static final int niconico_sdk_prefix_loginview_button=0x7f0a0023;
        public static final int niconico_sdk_prefix_loginview_component_box=0x7f0a0024;
        public static final int niconico_sdk_prefix_loginview_edittext=0x7f0a0025;
        public static final int niconico_sdk_prefix_loginview_pair_box=0x7f0a0026;
        public static final int niconico_sdk_prefix_logoutview_button=0x7f0a0027;
        public static final int niconico_sdk_prefix_under_bar_layout=0x7f0a0028;
        public static final int niconico_sdk_prefix_walkthroughview_indicator=0x7f0a0029;
        public static final int niconico_sdk_prefix_walkthroughview_page_caption=0x7f0a002a;
        public static final int niconico_sdk_prefix_walkthroughview_page_description=0x7f0a002b;
        public static final int niconico_sdk_prefix_walkthroughview_start_button=0x7f0a002c;
    }
    public static final class styleable {

        public static final int[] SdkLiveMenuAttributeView = {
            0x7f010000
        };

        public static final int SdkLiveMenuAttributeView_sw600dp = 0;
        public static final int[] SdkToggleButton = {
            0x7f010001, 0x7f010002, 0x7f010003
        };

        public static final int SdkToggleButton_checked_src = 1;

        public static final int SdkToggleButton_state_checked = 0;

        public static final int SdkToggleButton_unchecked_src = 2;

    };
    public static final class xml {
        public static final int file_paths=0x7f040000;
        public static final int kii_push_config=0x7f040001;
    }
}
