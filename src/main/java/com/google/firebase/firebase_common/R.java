package com.google.firebase.firebase_common;

public final class R {

    public static final class attr {
        public static final int font = 2130968834;
        public static final int fontProviderAuthority = 2130968836;
        public static final int fontProviderCerts = 2130968837;
        public static final int fontProviderFetchStrategy = 2130968838;
        public static final int fontProviderFetchTimeout = 2130968839;
        public static final int fontProviderPackage = 2130968840;
        public static final int fontProviderQuery = 2130968841;
        public static final int fontStyle = 2130968842;
        public static final int fontWeight = 2130968843;
    }
    public static final class color {
        public static final int notification_action_color_filter = 2131099790;
        public static final int notification_icon_bg_color = 2131099791;
        public static final int notification_material_background_media_default_color = 2131099792;
        public static final int primary_text_default_material_dark = 2131099797;
        public static final int ripple_material_light = 2131099803;
        public static final int secondary_text_default_material_dark = 2131099804;
        public static final int secondary_text_default_material_light = 2131099805;
    }

    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        public static final int[] FontFamily = {2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968834, 2130968842, 2130968843};
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820794;
        public static final int TextAppearance_Compat_Notification_Info = 2131820795;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820796;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820797;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820798;
        public static final int TextAppearance_Compat_Notification_Media = 2131820799;
        public static final int TextAppearance_Compat_Notification_Time = 2131820800;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820801;
        public static final int TextAppearance_Compat_Notification_Title = 2131820802;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820803;
        public static final int Widget_Compat_NotificationActionContainer = 2131820921;
        public static final int Widget_Compat_NotificationActionText = 2131820922;
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131755100;
        public static final int status_bar_notification_info_overflow = 2131755302;
    }

    public static final class layout {
        public static final int notification_action = 2131427478;
        public static final int notification_action_tombstone = 2131427479;
        public static final int notification_media_action = 2131427480;
        public static final int notification_media_cancel_action = 2131427481;
        public static final int notification_template_big_media = 2131427482;
        public static final int notification_template_big_media_custom = 2131427483;
        public static final int notification_template_big_media_narrow = 2131427484;
        public static final int notification_template_big_media_narrow_custom = 2131427485;
        public static final int notification_template_custom_big = 2131427486;
        public static final int notification_template_icon_group = 2131427487;
        public static final int notification_template_lines_media = 2131427488;
        public static final int notification_template_media = 2131427489;
        public static final int notification_template_media_custom = 2131427490;
        public static final int notification_template_part_chronometer = 2131427491;
        public static final int notification_template_part_time = 2131427492;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361799;
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class id {
        public static final int action0 = 2131296298;
        public static final int action_container = 2131296306;
        public static final int action_divider = 2131296308;
        public static final int action_image = 2131296310;
        public static final int action_text = 2131296316;
        public static final int actions = 2131296317;
        public static final int async = 2131296370;
        public static final int blocking = 2131296398;
        public static final int cancel_action = 2131296415;
        public static final int chronometer = 2131296438;
        public static final int end_padder = 2131296510;
        public static final int forever = 2131296620;
        public static final int icon = 2131296678;
        public static final int icon_group = 2131296679;
        public static final int info = 2131296685;
        public static final int italic = 2131296687;
        public static final int line1 = 2131296726;
        public static final int line3 = 2131296727;
        public static final int media_actions = 2131296747;
        public static final int normal = 2131296849;
        public static final int notification_background = 2131296851;
        public static final int notification_main_column = 2131296852;
        public static final int notification_main_column_container = 2131296853;
        public static final int right_icon = 2131296994;
        public static final int right_side = 2131296995;
        public static final int status_bar_latest_event_content = 2131297121;
        public static final int text = 2131297162;
        public static final int text2 = 2131297163;
        public static final int time = 2131297169;
        public static final int title = 2131297176;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231032;
        public static final int notification_bg = 2131231033;
        public static final int notification_bg_low = 2131231034;
        public static final int notification_bg_low_normal = 2131231035;
        public static final int notification_bg_low_pressed = 2131231036;
        public static final int notification_bg_normal = 2131231037;
        public static final int notification_bg_normal_pressed = 2131231038;
        public static final int notification_icon_background = 2131231039;
        public static final int notification_template_icon_bg = 2131231040;
        public static final int notification_template_icon_low_bg = 2131231041;
        public static final int notification_tile_bg = 2131231042;
        public static final int notify_panel_notification_icon_bg = 2131231043;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165266;
        public static final int compat_button_inset_vertical_material = 2131165267;
        public static final int compat_button_padding_horizontal_material = 2131165268;
        public static final int compat_button_padding_vertical_material = 2131165269;
        public static final int compat_control_corner_material = 2131165270;
        public static final int notification_action_icon_size = 2131165328;
        public static final int notification_action_text_size = 2131165329;
        public static final int notification_big_circle_margin = 2131165330;
        public static final int notification_content_margin_start = 2131165331;
        public static final int notification_large_icon_height = 2131165332;
        public static final int notification_large_icon_width = 2131165333;
        public static final int notification_main_column_padding_top = 2131165334;
        public static final int notification_media_narrow_margin = 2131165335;
        public static final int notification_right_icon_size = 2131165336;
        public static final int notification_right_side_padding_top = 2131165337;
        public static final int notification_small_icon_background_padding = 2131165338;
        public static final int notification_small_icon_size_as_large = 2131165339;
        public static final int notification_subtext_size = 2131165340;
        public static final int notification_top_pad = 2131165341;
        public static final int notification_top_pad_large_text = 2131165342;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

}
