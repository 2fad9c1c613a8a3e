package com.shockwave.pdfium;

public final class R {

    private R() {
    }

    public static final class attr {
        private attr() { }
        public static final int font = 0x7f03018e;
        public static final int fontProviderAuthority = 0x7f030190;
        public static final int fontProviderCerts = 0x7f030191;
        public static final int fontProviderFetchStrategy = 0x7f030192;
        public static final int fontProviderFetchTimeout = 0x7f030193;
        public static final int fontProviderPackage = 0x7f030194;
        public static final int fontProviderQuery = 0x7f030195;
        public static final int fontStyle = 0x7f030197;
        public static final int fontWeight = 0x7f030199;
      }

    public static final class bool {
        private bool() { }
        public static final int abc_action_bar_embed_tabs = 0x7f040000;
      }

    public static final class color {
        private color() { }
        public static final int notification_action_color_filter = 0x7f0500c5;
        public static final int notification_icon_bg_color = 0x7f0500c6;
        public static final int notification_material_background_media_default_color = 0x7f0500c7;
        public static final int primary_text_default_material_dark = 0x7f0500cc;
        public static final int ripple_material_light = 0x7f0500d2;
        public static final int secondary_text_default_material_dark = 0x7f0500d3;
        public static final int secondary_text_default_material_light = 0x7f0500d4;
      }

    public static final class dimen {
        private dimen() { }
        public static final int compat_button_inset_horizontal_material = 0x7f060059;
        public static final int compat_button_inset_vertical_material = 0x7f06005a;
        public static final int compat_button_padding_horizontal_material = 0x7f06005b;
        public static final int compat_button_padding_vertical_material = 0x7f06005c;
        public static final int compat_control_corner_material = 0x7f06005d;
        public static final int notification_action_icon_size = 0x7f060187;
        public static final int notification_action_text_size = 0x7f060188;
        public static final int notification_big_circle_margin = 0x7f060189;
        public static final int notification_content_margin_start = 0x7f06018a;
        public static final int notification_large_icon_height = 0x7f06018b;
        public static final int notification_large_icon_width = 0x7f06018c;
        public static final int notification_main_column_padding_top = 0x7f06018d;
        public static final int notification_media_narrow_margin = 0x7f06018e;
        public static final int notification_right_icon_size = 0x7f06018f;
        public static final int notification_right_side_padding_top = 0x7f060190;
        public static final int notification_small_icon_background_padding = 0x7f060191;
        public static final int notification_small_icon_size_as_large = 0x7f060192;
        public static final int notification_subtext_size = 0x7f060193;
        public static final int notification_top_pad = 0x7f060194;
        public static final int notification_top_pad_large_text = 0x7f060195;
      }

    public static final class drawable {
        private drawable() { }
        public static final int notification_action_background = 0x7f0700d2;
        public static final int notification_bg = 0x7f0700d3;
        public static final int notification_bg_low = 0x7f0700d4;
        public static final int notification_bg_low_normal = 0x7f0700d5;
        public static final int notification_bg_low_pressed = 0x7f0700d6;
        public static final int notification_bg_normal = 0x7f0700d7;
        public static final int notification_bg_normal_pressed = 0x7f0700d8;
        public static final int notification_icon_background = 0x7f0700d9;
        public static final int notification_template_icon_bg = 0x7f0700da;
        public static final int notification_template_icon_low_bg = 0x7f0700db;
        public static final int notification_tile_bg = 0x7f0700dc;
        public static final int notify_panel_notification_icon_bg = 0x7f0700dd;
      }

    public static final class id {
        private id() { }
        public static final int action0 = 0x7f0800e8;
        public static final int action_container = 0x7f0800f3;
        public static final int action_divider = 0x7f0800f5;
        public static final int action_image = 0x7f0800f6;
        public static final int action_text = 0x7f0800fc;
        public static final int actions = 0x7f0800fd;
        public static final int async = 0x7f08010e;
        public static final int blocking = 0x7f080118;
        public static final int cancel_action = 0x7f08012c;
        public static final int chronometer = 0x7f08013d;
        public static final int end_padder = 0x7f08017a;
        public static final int forever = 0x7f080189;
        public static final int icon = 0x7f0801a1;
        public static final int icon_group = 0x7f0801a2;
        public static final int info = 0x7f0801ab;
        public static final int italic = 0x7f0801ae;
        public static final int line1 = 0x7f0801b7;
        public static final int line3 = 0x7f0801b8;
        public static final int media_actions = 0x7f0801ed;
        public static final int normal = 0x7f08022b;
        public static final int notification_background = 0x7f08022d;
        public static final int notification_main_column = 0x7f08022e;
        public static final int notification_main_column_container = 0x7f08022f;
        public static final int right_icon = 0x7f08024f;
        public static final int right_side = 0x7f080250;
        public static final int status_bar_latest_event_content = 0x7f08028c;
        public static final int text = 0x7f0802a6;
        public static final int text2 = 0x7f0802a7;
        public static final int time = 0x7f0802bc;
        public static final int title = 0x7f0802bd;
      }

    public static final class integer {
        private integer() { }
        public static final int cancel_button_image_alpha = 0x7f090004;
        public static final int status_bar_notification_info_maxnum = 0x7f09001d;
      }

    public static final class layout {
        private layout() { }
        public static final int notification_action = 0x7f0b007e;
        public static final int notification_action_tombstone = 0x7f0b007f;
        public static final int notification_media_action = 0x7f0b0080;
        public static final int notification_media_cancel_action = 0x7f0b0081;
        public static final int notification_template_big_media = 0x7f0b0082;
        public static final int notification_template_big_media_custom = 0x7f0b0083;
        public static final int notification_template_big_media_narrow = 0x7f0b0084;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b0085;
        public static final int notification_template_custom_big = 0x7f0b0086;
        public static final int notification_template_icon_group = 0x7f0b0087;
        public static final int notification_template_lines_media = 0x7f0b0088;
        public static final int notification_template_media = 0x7f0b0089;
        public static final int notification_template_media_custom = 0x7f0b008a;
        public static final int notification_template_part_chronometer = 0x7f0b008b;
        public static final int notification_template_part_time = 0x7f0b008c;
      }

    public static final class string {
        private string() { }
        public static final int status_bar_notification_info_overflow = 0x7f0f0099;
      }

    public static final class style {
        private style() { }
        public static final int TextAppearance_Compat_Notification = 0x7f100166;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100167;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f100168;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100169;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f10016a;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f10016b;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f10016c;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f10016d;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f10016e;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f10016f;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f100257;
        public static final int Widget_Compat_NotificationActionText = 0x7f100258;
      }

    public static final class styleable {
        private styleable() { }
        /**
         * Attributes that can be used with a FontFamily.
         * <p>Includes the following attributes: {@code
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderAuthority androidx.core:fontProviderAuthority}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderCerts androidx.core:fontProviderCerts}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderFetchStrategy androidx.core:fontProviderFetchStrategy}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderFetchTimeout androidx.core:fontProviderFetchTimeout}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderPackage androidx.core:fontProviderPackage}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderQuery androidx.core:fontProviderQuery}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamily_fontProviderSystemFontFamily androidx.core:fontProviderSystemFontFamily}</code></td><td></td></tr>
         * </table>
         * @see #FontFamily_fontProviderAuthority
         * @see #FontFamily_fontProviderCerts
         * @see #FontFamily_fontProviderFetchStrategy
         * @see #FontFamily_fontProviderFetchTimeout
         * @see #FontFamily_fontProviderPackage
         * @see #FontFamily_fontProviderQuery
         * @see #FontFamily_fontProviderSystemFontFamily
         */
        public static final int[] FontFamily = {
            0x7f030190, 0x7f030191, 0x7f030192, 0x7f030193,
            0x7f030194, 0x7f030195, 0x7f030196
        };

        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * <p>This symbol is the offset where the {@link androidx.core.R.attr#fontProviderSystemFontFamily}
         * attribute's value can be found in the {@link #FontFamily} array.
         *
         * @attr name androidx.core:fontProviderSystemFontFamily
         */
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:font
         */
        public static final int FontFamilyFont_android_font = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontWeight
         */
        public static final int FontFamilyFont_android_fontWeight = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontStyle
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:ttcIndex
         */
        public static final int FontFamilyFont_android_ttcIndex = 3;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#fontVariationSettings}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name android:fontVariationSettings
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        /**
         * <p>This symbol is the offset where the {@link androidx.core.R.attr#font}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.core:font
         */
        public static final int FontFamilyFont_font = 5;
        /**
         * <p>This symbol is the offset where the {@link androidx.core.R.attr#fontStyle}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.core:fontStyle
         */
        public static final int FontFamilyFont_fontStyle = 6;
        /**
         * <p>This symbol is the offset where the {@link androidx.core.R.attr#fontVariationSettings}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.core:fontVariationSettings
         */
        public static final int FontFamilyFont_fontVariationSettings = 7;
        /**
         * <p>This symbol is the offset where the {@link androidx.core.R.attr#fontWeight}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.core:fontWeight
         */
        public static final int FontFamilyFont_fontWeight = 8;
        /**
         * <p>This symbol is the offset where the {@link androidx.core.R.attr#ttcIndex}
         * attribute's value can be found in the {@link #FontFamilyFont} array.
         *
         * @attr name androidx.core:ttcIndex
         */
        public static final int FontFamilyFont_ttcIndex = 9;
        /**
         * Attributes that can be used with a FontFamilyFont.
         * <p>Includes the following attributes: {@code
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_font android:font}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontWeight android:fontWeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontStyle android:fontStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_ttcIndex android:ttcIndex}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_android_fontVariationSettings android:fontVariationSettings}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_font font}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontStyle fontStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontVariationSettings fontVariationSettings}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_fontWeight fontWeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #FontFamilyFont_ttcIndex ttcIndex}</code></td><td></td></tr>
         * </table>
         * @see #FontFamilyFont_android_font
         * @see #FontFamilyFont_android_fontWeight
         * @see #FontFamilyFont_android_fontStyle
         * @see #FontFamilyFont_android_ttcIndex
         * @see #FontFamilyFont_android_fontVariationSettings
         * @see #FontFamilyFont_font
         * @see #FontFamilyFont_fontStyle
         * @see #FontFamilyFont_fontVariationSettings
         * @see #FontFamilyFont_fontWeight
         * @see #FontFamilyFont_ttcIndex
         */
        public static final int[] FontFamilyFont = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f03018e, 0x7f030197, 0x7f030198,
            0x7f030199, 0x7f0303db
        };
    }
}
