package com.melsalia.jpmj;

/**
 * View and tag IDs use type byte 0x07. They come from the same sorted-name scheme as the
 * drawables, so an ID here can change whenever any id name is added or removed.
 */
public final class R$id {
    /**
     * Index 0 of the id type. View IDs in layouts and in findViewById calls must use these
     * constants, not literal numbers.
     */
    public static final int accessibility_action_clickable_span = 0x7f070000;
    public static final int accessibility_custom_action_0 = 0x7f070001;
    public static final int accessibility_custom_action_1 = 0x7f070002;
    /**
     * accessibility_custom_action_10 (0x7f070003) comes before accessibility_custom_action_2
     * (0x7f07000d) because the suffixes sort as text. So _0 + n only equals _n for n of 0 or 1.
     */
    public static final int accessibility_custom_action_10 = 0x7f070003;
    public static final int accessibility_custom_action_11 = 0x7f070004;
    public static final int accessibility_custom_action_12 = 0x7f070005;
    public static final int accessibility_custom_action_13 = 0x7f070006;
    public static final int accessibility_custom_action_14 = 0x7f070007;
    public static final int accessibility_custom_action_15 = 0x7f070008;
    public static final int accessibility_custom_action_16 = 0x7f070009;
    public static final int accessibility_custom_action_17 = 0x7f07000a;
    public static final int accessibility_custom_action_18 = 0x7f07000b;
    public static final int accessibility_custom_action_19 = 0x7f07000c;
    /**
     * The single-digit suffixes 2 to 9 are spread between the two-digit ones: 2 sits at 0x0d and 3
     * at 0x18. Map an action number to its ID through a table, never by adding it to _0.
     */
    public static final int accessibility_custom_action_2 = 0x7f07000d;
    public static final int accessibility_custom_action_20 = 0x7f07000e;
    public static final int accessibility_custom_action_21 = 0x7f07000f;
    public static final int accessibility_custom_action_22 = 0x7f070010;
    public static final int accessibility_custom_action_23 = 0x7f070011;
    public static final int accessibility_custom_action_24 = 0x7f070012;
    public static final int accessibility_custom_action_25 = 0x7f070013;
    public static final int accessibility_custom_action_26 = 0x7f070014;
    public static final int accessibility_custom_action_27 = 0x7f070015;
    public static final int accessibility_custom_action_28 = 0x7f070016;
    public static final int accessibility_custom_action_29 = 0x7f070017;
    public static final int accessibility_custom_action_3 = 0x7f070018;
    public static final int accessibility_custom_action_30 = 0x7f070019;
    public static final int accessibility_custom_action_31 = 0x7f07001a;
    public static final int accessibility_custom_action_4 = 0x7f07001b;
    public static final int accessibility_custom_action_5 = 0x7f07001c;
    public static final int accessibility_custom_action_6 = 0x7f07001d;
    public static final int accessibility_custom_action_7 = 0x7f07001e;
    public static final int accessibility_custom_action_8 = 0x7f07001f;
    public static final int accessibility_custom_action_9 = 0x7f070020;
    public static final int action_container = 0x7f070021;
    public static final int action_divider = 0x7f070022;
    public static final int action_image = 0x7f070023;
    public static final int action_text = 0x7f070024;
    public static final int actions = 0x7f070025;
    public static final int adjust_height = 0x7f070026;
    public static final int adjust_width = 0x7f070027;
    public static final int all = 0x7f070028;
    public static final int async = 0x7f070029;
    public static final int auto = 0x7f07002a;
    public static final int blocking = 0x7f07002b;
    public static final int bottom = 0x7f07002c;
    public static final int browser_actions_header_text = 0x7f07002d;
    public static final int browser_actions_menu_item_icon = 0x7f07002e;
    public static final int browser_actions_menu_item_text = 0x7f07002f;
    public static final int browser_actions_menu_items = 0x7f070030;
    public static final int browser_actions_menu_view = 0x7f070031;
    public static final int center = 0x7f070032;
    public static final int center_horizontal = 0x7f070033;
    public static final int center_vertical = 0x7f070034;
    public static final int chronometer = 0x7f070035;
    public static final int clip_horizontal = 0x7f070036;
    public static final int clip_vertical = 0x7f070037;
    public static final int dark = 0x7f070038;
    public static final int dialog_button = 0x7f070039;
    public static final int end = 0x7f07003a;
    public static final int fill = 0x7f07003b;
    public static final int fill_horizontal = 0x7f07003c;
    public static final int fill_vertical = 0x7f07003d;
    public static final int forever = 0x7f07003e;
    public static final int fragment_container_view_tag = 0x7f07003f;
    /**
     * This id shares the name icon with a drawable but not the value: 0x7f070040 here against
     * 0x7f0600ac there. The type byte keeps them apart, so a drawable ID passed where a view ID is
     * expected finds nothing.
     */
    public static final int icon = 0x7f070040;
    public static final int icon_group = 0x7f070041;
    public static final int icon_only = 0x7f070042;
    public static final int info = 0x7f070043;
    public static final int italic = 0x7f070044;
    public static final int left = 0x7f070045;
    public static final int light = 0x7f070046;
    public static final int line1 = 0x7f070047;
    public static final int line3 = 0x7f070048;
    public static final int none = 0x7f070049;
    public static final int normal = 0x7f07004a;
    public static final int notification_background = 0x7f07004b;
    public static final int notification_main_column = 0x7f07004c;
    public static final int notification_main_column_container = 0x7f07004d;
    public static final int right = 0x7f07004e;
    public static final int right_icon = 0x7f07004f;
    public static final int right_side = 0x7f070050;
    public static final int standard = 0x7f070051;
    public static final int start = 0x7f070052;
    public static final int tag_accessibility_actions = 0x7f070053;
    public static final int tag_accessibility_clickable_spans = 0x7f070054;
    public static final int tag_accessibility_heading = 0x7f070055;
    public static final int tag_accessibility_pane_title = 0x7f070056;
    public static final int tag_on_apply_window_listener = 0x7f070057;
    public static final int tag_on_receive_content_listener = 0x7f070058;
    public static final int tag_on_receive_content_mime_types = 0x7f070059;
    public static final int tag_screen_reader_focusable = 0x7f07005a;
    public static final int tag_state_description = 0x7f07005b;
    public static final int tag_transition_group = 0x7f07005c;
    public static final int tag_unhandled_key_event_manager = 0x7f07005d;
    public static final int tag_unhandled_key_listeners = 0x7f07005e;
    public static final int tag_window_insets_animation_callback = 0x7f07005f;
    /**
     * text and text2 are separate IDs, 0x7f070060 and 0x7f070061. They are adjacent only because
     * no name sorts between them.
     */
    public static final int text = 0x7f070060;
    public static final int text2 = 0x7f070061;
    public static final int time = 0x7f070062;
    public static final int title = 0x7f070063;
    public static final int top = 0x7f070064;
    public static final int usernametext = 0x7f070065;
    public static final int visible_removing_fragment_view_tag = 0x7f070066;
    /**
     * Last id entry, index 0x67 = 103, giving 104 IDs (0 to 103).
     */
    public static final int wide = 0x7f070067;
}
