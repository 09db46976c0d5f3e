package com.fenlania.unitybridge;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonSize = 2130903106;
        public static final int circleCrop = 2130903121;
        public static final int colorScheme = 2130903136;
        public static final int imageAspectRatio = 2130903198;
        public static final int imageAspectRatioAdjust = 2130903199;
        public static final int scopeUris = 2130903306;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034155;
        public static final int common_google_signin_btn_text_dark_default = 2131034156;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034157;
        public static final int common_google_signin_btn_text_dark_focused = 2131034158;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034159;
        public static final int common_google_signin_btn_text_light = 2131034160;
        public static final int common_google_signin_btn_text_light_default = 2131034161;
        public static final int common_google_signin_btn_text_light_disabled = 2131034162;
        public static final int common_google_signin_btn_text_light_focused = 2131034163;
        public static final int common_google_signin_btn_text_light_pressed = 2131034164;
        public static final int common_google_signin_btn_tint = 2131034165;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165280;
        public static final int common_google_signin_btn_icon_dark = 2131165281;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165282;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165283;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165284;
        public static final int common_google_signin_btn_icon_disabled = 2131165285;
        public static final int common_google_signin_btn_icon_light = 2131165286;
        public static final int common_google_signin_btn_icon_light_focused = 2131165287;
        public static final int common_google_signin_btn_icon_light_normal = 2131165288;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165289;
        public static final int common_google_signin_btn_text_dark = 2131165290;
        public static final int common_google_signin_btn_text_dark_focused = 2131165291;
        public static final int common_google_signin_btn_text_dark_normal = 2131165292;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165293;
        public static final int common_google_signin_btn_text_disabled = 2131165294;
        public static final int common_google_signin_btn_text_light = 2131165295;
        public static final int common_google_signin_btn_text_light_focused = 2131165296;
        public static final int common_google_signin_btn_text_light_normal = 2131165297;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165298;
        public static final int googleg_disabled_color_18 = 2131165303;
        public static final int googleg_standard_color_18 = 2131165304;
        public static final int ic_reload_black_24dp = 2131165315;

        private drawable() {
        }
    }

    public static final class id {
        public static final int ad_image_view = 2131230784;
        public static final int adjust_height = 2131230788;
        public static final int adjust_width = 2131230789;
        public static final int auto = 2131230794;
        public static final int center = 2131230812;
        public static final int dark = 2131230832;
        public static final int icon_only = 2131230857;
        public static final int light = 2131230870;
        public static final int none = 2131230890;
        public static final int normal = 2131230891;
        public static final int progressBar = 2131230901;
        public static final int progress_bar = 2131230902;
        public static final int radio = 2131230906;
        public static final int standard = 2131230946;
        public static final int text = 2131230959;
        public static final int text2 = 2131230960;
        public static final int wide = 2131230987;
        public static final int wrap_content = 2131230990;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296262;

        private integer() {
        }
    }

    public static final class layout {
        public static final int progress_dialog = 2131361851;

        private layout() {
        }
    }

    public static final class string {
        public static final int abandon_alert_title = 2131558400;
        public static final int abandon_message = 2131558401;
        public static final int abandon_url_not_found = 2131558402;
        public static final int abdandon = 2131558442;
        public static final int actionbar_title = 2131558443;
        public static final int app_name = 2131558445;
        public static final int cancel = 2131558446;
        public static final int close = 2131558447;
        public static final int common_google_play_services_enable_button = 2131558448;
        public static final int common_google_play_services_enable_text = 2131558449;
        public static final int common_google_play_services_enable_title = 2131558450;
        public static final int common_google_play_services_install_button = 2131558451;
        public static final int common_google_play_services_install_text = 2131558452;
        public static final int common_google_play_services_install_title = 2131558453;
        public static final int common_google_play_services_notification_ticker = 2131558455;
        public static final int common_google_play_services_unknown_issue = 2131558456;
        public static final int common_google_play_services_unsupported_text = 2131558457;
        public static final int common_google_play_services_update_button = 2131558458;
        public static final int common_google_play_services_update_text = 2131558459;
        public static final int common_google_play_services_update_title = 2131558460;
        public static final int common_google_play_services_updating_text = 2131558461;
        public static final int common_google_play_services_wear_update_text = 2131558462;
        public static final int common_open_on_phone = 2131558463;
        public static final int common_signin_button_text = 2131558464;
        public static final int common_signin_button_text_long = 2131558465;
        public static final int continue_text = 2131558466;
        public static final int default_mesaage_offer_entry = 2131558467;
        public static final int message_no_offer = 2131558469;
        public static final int ok_caps = 2131558470;
        public static final int orientation_landscape = 2131558471;
        public static final int orientation_portrait = 2131558472;
        public static final int reload = 2131558476;
        public static final int test = 2131558479;
        public static final int unknown = 2131558480;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {2130903121, 2130903198, 2130903199};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {2130903106, 2130903136, 2130903306};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {
        }
    }
}
