package com.aliyun.allinone;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int linear_max_ratio = 2130969288;

        private attr() {
        }
    }

    public static final class color {
        public static final int alivc_color_black = 2131099678;
        public static final int alivc_color_gry = 2131099679;
        public static final int alivc_version_color = 2131099680;
        public static final int bg_weak = 2131099692;
        public static final int border_infrared = 2131099703;
        public static final int border_medium = 2131099704;
        public static final int border_ultraweak = 2131099707;
        public static final int colorAccent = 2131099723;
        public static final int colorPrimary = 2131099724;
        public static final int colorPrimaryDark = 2131099725;
        public static final int color_07C2DE = 2131099726;
        public static final int color_background_black_alpha_30 = 2131099727;
        public static final int color_background_green = 2131099728;
        public static final int color_background_white = 2131099729;
        public static final int color_bg_border_model = 2131099730;
        public static final int color_bg_model = 2131099731;
        public static final int color_text_grey = 2131099735;
        public static final int color_text_white = 2131099736;
        public static final int color_title_text_black = 2131099737;
        public static final int colourful_border_weak = 2131099738;
        public static final int colourful_ic_strong = 2131099739;
        public static final int colourful_text_strong = 2131099740;
        public static final int darker_gray = 2131099746;
        public static final int fill_weak = 2131099832;
        public static final int grey_bg_color = 2131099856;
        public static final int ic_ultraweak = 2131099859;
        public static final int push_btn_border_color = 2131100028;
        public static final int red = 2131100031;
        public static final int shape_red_rectangle = 2131100051;
        public static final int sound_effect_background = 2131100052;
        public static final int switch_bar_on_color = 2131100054;
        public static final int text_black = 2131100070;
        public static final int text_blue = 2131100072;
        public static final int text_color_model_name = 2131100073;
        public static final int text_green = 2131100075;
        public static final int text_medium = 2131100076;
        public static final int text_strong = 2131100077;
        public static final int text_ultraweak = 2131100078;
        public static final int text_weak = 2131100079;
        public static final int thumbGradient = 2131100080;
        public static final int tips_color = 2131100081;
        public static final int title_bg_grey_color = 2131100086;
        public static final int title_color = 2131100087;
        public static final int trackGradient = 2131100090;
        public static final int transparent = 2131100091;
        public static final int wheel_black = 2131100184;
        public static final int wheel_text_color_1 = 2131100185;
        public static final int wheel_text_color_2 = 2131100186;
        public static final int wheel_white = 2131100187;
        public static final int yellow = 2131100197;

        private color() {
        }
    }

    public static final class drawable {
        public static final int dialog_bg = 2131231165;
        public static final int ic_launcher;

        static {
            ic_launcher = 2131231283;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int dialog_bottom_space = 2131362029;
        public static final int dialog_btn_line = 2131362030;
        public static final int dialog_btn_top_line = 2131362031;
        public static final int dialog_cancel_btn = 2131362033;
        public static final int dialog_confirm_btn = 2131362034;
        public static final int dialog_content_container = 2131362035;
        public static final int dialog_content_container2 = 2131362036;
        public static final int dialog_content_layout = 2131362037;
        public static final int dialog_expand_content_container = 2131362038;
        public static final int dialog_tip_content = 2131362039;
        public static final int dialog_title = 2131362040;

        private id() {
        }
    }

    public static final class layout {
        public static final int common_dialog = 2131558505;

        private layout() {
        }
    }

    public static final class string {
        public static final int GOP = 2131886080;
        public static final int accompaniment = 2131886108;
        public static final int add_dynamic_failed = 2131886109;
        public static final int advance_config = 2131886110;
        public static final int answer = 2131886115;
        public static final int app_name = 2131886116;
        public static final int asynchronous_interface = 2131886122;
        public static final int audio_bitrate = 2131886123;
        public static final int audio_encode = 2131886124;
        public static final int audio_encodebuffer = 2131886125;
        public static final int audio_fps = 2131886126;
        public static final int audio_hardware_encode = 2131886127;
        public static final int audio_only_push_streaming = 2131886128;
        public static final int audio_profile = 2131886129;
        public static final int audio_sampling_rate = 2131886130;
        public static final int audio_uploadbuffer = 2131886131;
        public static final int auth_text = 2131886132;
        public static final int auto_focus = 2131886133;
        public static final int auto_reconnect = 2131886134;
        public static final int av_resolution_music_operations = 2131886135;
        public static final int b_frames = 2131886136;
        public static final int back = 2131886137;
        public static final int backdoor_bare_stream = 2131886138;
        public static final int backdoor_tip = 2131886139;
        public static final int backdoor_title = 2131886140;
        public static final int backgroud_music = 2131886141;
        public static final int beauty = 2131886142;
        public static final int beauty_bigeye = 2131886143;
        public static final int beauty_cheekpink = 2131886144;
        public static final int beauty_enable = 2131886145;
        public static final int beauty_off = 2131886146;
        public static final int beauty_off_tips = 2131886147;
        public static final int beauty_on = 2131886148;
        public static final int beauty_ruddy = 2131886149;
        public static final int beauty_setting = 2131886150;
        public static final int beauty_shortenface = 2131886151;
        public static final int beauty_skin_smooth = 2131886152;
        public static final int beauty_thinface = 2131886153;
        public static final int beauty_white = 2131886154;
        public static final int bgm_open_failed = 2131886155;
        public static final int bite_error = 2131886156;
        public static final int bitrate = 2131886157;
        public static final int bitrate_control = 2131886158;
        public static final int btn_confirm = 2131886161;
        public static final int buffer = 2131886162;
        public static final int camera = 2131886171;
        public static final int camera_off = 2131886173;
        public static final int camera_on = 2131886174;
        public static final int camera_setting = 2131886175;
        public static final int cancle = 2131886176;
        public static final int captrue_fps = 2131886177;
        public static final int capture = 2131886178;
        public static final int close_audio_denoise = 2131886184;
        public static final int close_ears_back = 2131886185;
        public static final int close_loop = 2131886187;
        public static final int close_mute = 2131886188;
        public static final int connect_fail = 2131886189;
        public static final int connecting_dialog_tips = 2131886190;
        public static final int data_args = 2131886194;
        public static final int data_channel_name_tv = 2131886195;
        public static final int dialog_title = 2131886196;
        public static final int display_mode = 2131886197;
        public static final int display_mode_cut = 2131886198;
        public static final int display_mode_fit = 2131886199;
        public static final int display_mode_full = 2131886200;
        public static final int dual_track = 2131886201;
        public static final int dy_add_button = 2131886202;
        public static final int dy_remove_button = 2131886203;
        public static final int earphone_mode = 2131886204;
        public static final int encode = 2131886207;
        public static final int extern_stream_main = 2131886272;
        public static final int external_audio_stream_tv = 2131886273;
        public static final int external_video_stream_tv = 2131886274;
        public static final int failed = 2131886277;
        public static final int flash = 2131886279;
        public static final int front_camera = 2131886281;
        public static final int h264 = 2131886283;
        public static final int h265 = 2131886284;
        public static final int h5_compatible_name_tv = 2131886285;
        public static final int hardware_encode = 2131886286;
        public static final int homeLeft = 2131886288;
        public static final int homeRight = 2131886289;
        public static final int image_push = 2131886294;
        public static final int init_fps = 2131886296;
        public static final int initial_bit_value = 2131886297;
        public static final int initial_bitrate = 2131886298;
        public static final int input_desc = 2131886299;
        public static final int interact_live = 2131886300;
        public static final int interact_setting = 2131886301;
        public static final int interaction_mode = 2131886302;
        public static final int internet_music = 2131886303;
        public static final int ispushing = 2131886305;
        public static final int landscape_model = 2131886341;
        public static final int license_declaration = 2131886342;
        public static final int license_declaration_text = 2131886343;
        public static final int local_info = 2131886349;
        public static final int local_log = 2131886350;
        public static final int mic_off = 2131886372;
        public static final int mic_on = 2131886373;
        public static final int mic_volume = 2131886374;
        public static final int min_bitrate = 2131886375;
        public static final int min_fps = 2131886376;
        public static final int min_rate_value = 2131886377;
        public static final int mirror_desc = 2131886378;
        public static final int mix_off = 2131886379;
        public static final int mix_on = 2131886380;
        public static final int more_setting_button = 2131886381;
        public static final int music_list = 2131886420;
        public static final int music_mode = 2131886421;
        public static final int narrowband_hd = 2131886422;
        public static final int network_detect = 2131886423;
        public static final int network_image = 2131886425;
        public static final int network_poor = 2131886426;
        public static final int network_recovery = 2131886427;
        public static final int no_camera_permission = 2131886428;
        public static final int no_internet_permission = 2131886429;
        public static final int no_music = 2131886430;
        public static final int no_read_bluetooth_connect_permission = 2131886433;
        public static final int no_read_external_storage_permission = 2131886434;
        public static final int no_read_phone_state_permission = 2131886435;
        public static final int no_record_audio_permission = 2131886436;
        public static final int no_record_bluetooth_permission = 2131886437;
        public static final int no_write_external_storage_permission = 2131886438;
        public static final int ok = 2131886439;
        public static final int only_audio_or_video_push = 2131886440;
        public static final int open_audio_denoise = 2131886442;
        public static final int open_audio_intelligent_denoise = 2131886443;
        public static final int open_ears_back = 2131886445;
        public static final int open_loop = 2131886447;
        public static final int open_mute = 2131886448;
        public static final int other_func = 2131886449;
        public static final int pause = 2131886455;
        public static final int pause_button = 2131886456;
        public static final int pause_image = 2131886457;
        public static final int pause_push = 2131886458;
        public static final int permission_alert_cancel_tip = 2131886460;
        public static final int permission_alert_submit_tip = 2131886461;
        public static final int permission_float_deny_toast = 2131886462;
        public static final int pk_live = 2131886465;
        public static final int portrait = 2131886466;
        public static final int privacy_off = 2131886468;
        public static final int privacy_on = 2131886469;
        public static final int privacy_text = 2131886470;
        public static final int publisher_log = 2131886471;
        public static final int pull_common_enter_name_tv = 2131886472;
        public static final int pull_interact_name_tv = 2131886473;
        public static final int pull_multi_interact_name_tv = 2131886474;
        public static final int pull_multi_pk_name = 2131886475;
        public static final int pull_rtc_enter_name_tv = 2131886476;
        public static final int pull_rts_enter_name = 2131886477;
        public static final int pull_rts_error_demote = 2131886478;
        public static final int pull_rts_input_hint = 2131886479;
        public static final int pull_rts_play = 2131886480;
        public static final int pull_rts_problem_playback_failed = 2131886481;
        public static final int pull_rts_problem_playback_failed_tip = 2131886482;
        public static final int pull_rts_problem_stuck_delay = 2131886483;
        public static final int pull_rts_problem_stuck_delay_step1 = 2131886484;
        public static final int pull_rts_problem_stuck_delay_step1_title = 2131886485;
        public static final int pull_rts_problem_stuck_delay_step2 = 2131886486;
        public static final int pull_rts_problem_stuck_delay_step2_title = 2131886487;
        public static final int pull_rts_problem_title = 2131886488;
        public static final int pull_rts_start_play = 2131886489;
        public static final int pull_rts_stop = 2131886490;
        public static final int pull_rts_trace_id = 2131886491;
        public static final int pull_rts_trace_id_copy = 2131886492;
        public static final int pull_rts_trace_id_info_close = 2131886493;
        public static final int pull_rts_trace_id_info_confirm = 2131886494;
        public static final int pull_rts_trace_id_info_copy_success = 2131886495;
        public static final int pull_rts_trace_id_info_error = 2131886496;
        public static final int pull_rts_trace_id_info_success = 2131886497;
        public static final int pull_rts_url_generate_tip = 2131886498;
        public static final int pull_rts_url_title = 2131886499;
        public static final int push = 2131886500;
        public static final int push_args = 2131886501;
        public static final int push_enter_name_tv = 2131886502;
        public static final int push_local_video_name_tv = 2131886503;
        public static final int push_main_bottom_tip = 2131886504;
        public static final int push_main_title_name = 2131886505;
        public static final int push_mode = 2131886506;
        public static final int push_orientation = 2131886507;
        public static final int push_title_name = 2131886508;
        public static final int push_url = 2131886509;
        public static final int pushing = 2131886510;
        public static final int quality_custom = 2131886511;
        public static final int quality_fluency_first = 2131886512;
        public static final int quality_resolution_first = 2131886513;
        public static final int queen_log_license_verify_feature_msg_0 = 2131886514;
        public static final int queen_log_license_verify_feature_msg_1 = 2131886515;
        public static final int queen_log_license_verify_feature_msg_2 = 2131886516;
        public static final int queen_log_license_verify_feature_msg_3 = 2131886517;
        public static final int queen_log_license_verify_feature_msg_4 = 2131886518;
        public static final int queen_log_license_verify_feature_msg_max = 2131886519;
        public static final int queen_log_license_verify_msg_0 = 2131886520;
        public static final int queen_log_license_verify_msg_1 = 2131886521;
        public static final int queen_log_license_verify_msg_2 = 2131886522;
        public static final int queen_log_license_verify_msg_3 = 2131886523;
        public static final int queen_log_license_verify_msg_4 = 2131886524;
        public static final int queen_log_license_verify_msg_5 = 2131886525;
        public static final int queen_log_license_verify_msg_6 = 2131886526;
        public static final int queen_log_license_verify_msg_7 = 2131886527;
        public static final int queen_log_license_verify_msg_8 = 2131886528;
        public static final int queen_log_license_verify_msg_max = 2131886529;
        public static final int queen_log_result_detect_face_none = 2131886530;
        public static final int queen_log_result_detect_face_num = 2131886531;
        public static final int queen_log_result_failed = 2131886532;
        public static final int queen_log_result_file_error = 2131886533;
        public static final int queen_log_result_file_not_exist = 2131886534;
        public static final int queen_log_result_file_unzip_error = 2131886535;
        public static final int queen_log_result_invalid_handle = 2131886536;
        public static final int queen_log_result_invalid_params = 2131886537;
        public static final int queen_log_result_net_error = 2131886538;
        public static final int queen_log_result_no_effect = 2131886539;
        public static final int queen_log_result_timeout = 2131886540;
        public static final int reconnect = 2131886541;
        public static final int reconnect_duration = 2131886542;
        public static final int reconnect_fail = 2131886543;
        public static final int reconnect_start = 2131886544;
        public static final int reconnect_success = 2131886545;
        public static final int reconnect_times = 2131886546;
        public static final int render = 2131886548;
        public static final int repush_button = 2131886549;
        public static final int resolution_label = 2131886550;
        public static final int resolution_label_desc = 2131886551;
        public static final int restart = 2131886552;
        public static final int restart_success = 2131886553;
        public static final int resume = 2131886554;
        public static final int resume_button = 2131886555;
        public static final int resume_push = 2131886556;
        public static final int screen_note = 2131886559;
        public static final int screen_note1 = 2131886560;
        public static final int screen_tool = 2131886561;
        public static final int sdk_error = 2131886562;
        public static final int second_rate = 2131886564;
        public static final int send_bitrate = 2131886565;
        public static final int send_frame_rate = 2131886566;
        public static final int send_message = 2131886567;
        public static final int senddata_timeout = 2131886568;
        public static final int setting_audio_aac_he = 2131886569;
        public static final int setting_audio_aac_hev2 = 2131886570;
        public static final int setting_audio_aac_lc = 2131886571;
        public static final int setting_audio_aac_ld = 2131886572;
        public static final int setting_pre_mirror = 2131886573;
        public static final int setting_push_mirror = 2131886574;
        public static final int setting_resolution_1080P = 2131886575;
        public static final int setting_resolution_180P = 2131886576;
        public static final int setting_resolution_240P = 2131886577;
        public static final int setting_resolution_360P = 2131886578;
        public static final int setting_resolution_480P = 2131886579;
        public static final int setting_resolution_540P = 2131886580;
        public static final int setting_resolution_720P = 2131886581;
        public static final int share_button = 2131886582;
        public static final int shot_pic_toast = 2131886585;
        public static final int single_track = 2131886586;
        public static final int slide_left_view_log = 2131886587;
        public static final int slide_right_view_log_char = 2131886588;
        public static final int snapshot = 2131886589;
        public static final int software_encode = 2131886590;
        public static final int sound_effect_change_voice = 2131886591;
        public static final int sound_effect_changevoice_babyboy = 2131886592;
        public static final int sound_effect_changevoice_babygirl = 2131886593;
        public static final int sound_effect_changevoice_daimo = 2131886594;
        public static final int sound_effect_changevoice_echo = 2131886595;
        public static final int sound_effect_changevoice_ktv = 2131886596;
        public static final int sound_effect_changevoice_off = 2131886597;
        public static final int sound_effect_changevoice_oldman = 2131886598;
        public static final int sound_effect_changevoice_robot = 2131886599;
        public static final int sound_effect_reverb = 2131886600;
        public static final int sound_effect_reverb_bathroom = 2131886601;
        public static final int sound_effect_reverb_churchhall = 2131886602;
        public static final int sound_effect_reverb_largeroom = 2131886603;
        public static final int sound_effect_reverb_mediumroom = 2131886604;
        public static final int sound_effect_reverb_off = 2131886605;
        public static final int sound_effect_reverb_smallroom_bright = 2131886606;
        public static final int sound_effect_reverb_smallroom_dark = 2131886607;
        public static final int sound_effect_reverb_vocal1 = 2131886608;
        public static final int sound_effect_reverb_vocal2 = 2131886609;
        public static final int sound_effect_title = 2131886610;
        public static final int sound_track = 2131886611;
        public static final int start = 2131886612;
        public static final int start_button = 2131886613;
        public static final int start_preview = 2131886614;
        public static final int start_preview_button = 2131886615;
        public static final int start_push = 2131886616;
        public static final int stop = 2131886618;
        public static final int stop_button = 2131886619;
        public static final int stop_preview = 2131886620;
        public static final int stop_preview_button = 2131886621;
        public static final int stop_push = 2131886622;
        public static final int stream_pusher_tip = 2131886623;
        public static final int success = 2131886624;
        public static final int system_error = 2131886625;
        public static final int target_bitrate = 2131886626;
        public static final int target_rate_value = 2131886627;
        public static final int url_auth = 2131886807;
        public static final int url_empty = 2131886808;
        public static final int variable_resolution = 2131886809;
        public static final int version_desc = 2131886810;
        public static final int video_encode = 2131886811;
        public static final int video_encodebuffer = 2131886812;
        public static final int video_encoder = 2131886813;
        public static final int video_fps = 2131886814;
        public static final int video_label_desc = 2131886815;
        public static final int video_only_push_streaming = 2131886816;
        public static final int video_push_streaming = 2131886817;
        public static final int video_renderbuffer = 2131886818;
        public static final int video_uploadbuffer = 2131886819;
        public static final int view_string_hint_pull_url = 2131886820;
        public static final int view_string_hint_push_url = 2131886821;
        public static final int voice = 2131886822;
        public static final int waiting_download_video_resources = 2131886823;
        public static final int watermark = 2131886824;
        public static final int watermark_open = 2131886825;
        public static final int watermark_setting = 2131886826;
        public static final int wating_push = 2131886827;

        private string() {
        }
    }

    public static final class style {
        public static final int AUILiveDialog = 2131951616;
        public static final int DialogStyle = 2131951863;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] mMaxRatio = new int[]{R.attr.linear_max_ratio};
        public static final int mMaxRatio_linear_max_ratio = 0;

        private styleable() {
        }
    }
}
