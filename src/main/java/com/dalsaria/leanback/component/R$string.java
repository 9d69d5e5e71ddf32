/*
 * Maps 83 string-entry names to distinct int identifiers, one public static final field per entry,
 * with nothing else in the class beyond a private constructor. The fields are constant variables,
 * so Java copies each value into any class that reads it at compile time: a changed value only
 * reaches callers once they are rebuilt. Values rise strictly in declaration order, and no two
 * fields share a value.
 */
package com.dalsaria.leanback.component;

/**
 * Final with only a private constructor, so it can be neither subclassed nor instantiated; callers
 * only read its static fields.
 */
public final class R$string {
    /**
     * The run from here through abc_font_family_title_material is contiguous, 2131623936 up to
     * 2131623955, twenty fields one apart.
     */
    public static final int abc_action_bar_home_description = 2131623936;
    public static final int abc_action_bar_up_description = 2131623937;
    public static final int abc_action_menu_overflow_description = 2131623938;
    public static final int abc_action_mode_done = 2131623939;
    public static final int abc_activity_chooser_view_see_all = 2131623940;
    public static final int abc_activitychooserview_choose_application = 2131623941;
    public static final int abc_capital_off = 2131623942;
    public static final int abc_capital_on = 2131623943;
    /**
     * Each font-family field is an int key like any other here; its name says nothing about the
     * type of the value it identifies.
     */
    public static final int abc_font_family_body_1_material = 2131623944;
    public static final int abc_font_family_body_2_material = 2131623945;
    public static final int abc_font_family_button_material = 2131623946;
    public static final int abc_font_family_caption_material = 2131623947;
    public static final int abc_font_family_display_1_material = 2131623948;
    public static final int abc_font_family_display_2_material = 2131623949;
    public static final int abc_font_family_display_3_material = 2131623950;
    public static final int abc_font_family_display_4_material = 2131623951;
    public static final int abc_font_family_headline_material = 2131623952;
    public static final int abc_font_family_menu_material = 2131623953;
    public static final int abc_font_family_subhead_material = 2131623954;
    public static final int abc_font_family_title_material = 2131623955;
    /**
     * The sequence jumps here from 2131623955 to 2131623966, a gap of 11, so code must not derive
     * one identifier from another by adding an offset; always name the field.
     */
    public static final int abc_search_hint = 2131623966;
    public static final int abc_searchview_description_clear = 2131623967;
    public static final int abc_searchview_description_query = 2131623968;
    public static final int abc_searchview_description_search = 2131623969;
    public static final int abc_searchview_description_submit = 2131623970;
    public static final int abc_searchview_description_voice = 2131623971;
    public static final int abc_shareactionprovider_share_with = 2131623972;
    public static final int abc_shareactionprovider_share_with_application = 2131623973;
    public static final int abc_toolbar_collapse_description = 2131623974;
    /**
     * This field stands alone, 2131624016, well above the preceding 2131623974 and below the lb_
     * run that follows.
     */
    public static final int app_name = 2131624016;
    /**
     * From here through lb_search_bar_hint_with_title_speech the values run without a break from
     * 2131624104 to 2131624153, fifty fields one apart.
     */
    public static final int lb_control_display_fast_forward_multiplier = 2131624104;
    public static final int lb_control_display_rewind_multiplier = 2131624105;
    public static final int lb_guidedaction_continue_title = 2131624106;
    public static final int lb_guidedaction_finish_title = 2131624107;
    /**
     * These alpha, weight and keyline names are still plain int identifiers in this class; nothing
     * here converts them to a fraction or size.
     */
    public static final int lb_guidedactions_item_disabled_chevron_alpha = 2131624108;
    public static final int lb_guidedactions_item_disabled_description_text_alpha = 2131624109;
    public static final int lb_guidedactions_item_disabled_text_alpha = 2131624110;
    public static final int lb_guidedactions_item_enabled_chevron_alpha = 2131624111;
    public static final int lb_guidedactions_item_unselected_description_text_alpha = 2131624112;
    public static final int lb_guidedactions_item_unselected_text_alpha = 2131624113;
    public static final int lb_guidedactions_width_weight = 2131624114;
    public static final int lb_guidedactions_width_weight_two_panels = 2131624115;
    public static final int lb_guidedbuttonactions_width_weight = 2131624116;
    public static final int lb_guidedstep_height_weight = 2131624117;
    public static final int lb_guidedstep_height_weight_translucent = 2131624118;
    public static final int lb_guidedstep_keyline = 2131624119;
    public static final int lb_media_player_error = 2131624120;
    public static final int lb_navigation_menu_contentDescription = 2131624121;
    public static final int lb_onboarding_accessibility_next = 2131624122;
    public static final int lb_onboarding_get_started = 2131624123;
    /**
     * Closed-captioning, high-quality and shuffle each come as a disable/enable pair with adjacent
     * values, for example 2131624124 and 2131624125.
     */
    public static final int lb_playback_controls_closed_captioning_disable = 2131624124;
    public static final int lb_playback_controls_closed_captioning_enable = 2131624125;
    public static final int lb_playback_controls_fast_forward = 2131624126;
    public static final int lb_playback_controls_fast_forward_multiplier = 2131624127;
    public static final int lb_playback_controls_hidden = 2131624128;
    public static final int lb_playback_controls_high_quality_disable = 2131624129;
    public static final int lb_playback_controls_high_quality_enable = 2131624130;
    public static final int lb_playback_controls_more_actions = 2131624131;
    public static final int lb_playback_controls_pause = 2131624132;
    public static final int lb_playback_controls_picture_in_picture = 2131624133;
    public static final int lb_playback_controls_play = 2131624134;
    /**
     * The three repeat modes sit at consecutive values 2131624135 to 2131624137, but the ordering
     * is alphabetical by name, not by any mode order.
     */
    public static final int lb_playback_controls_repeat_all = 2131624135;
    public static final int lb_playback_controls_repeat_none = 2131624136;
    public static final int lb_playback_controls_repeat_one = 2131624137;
    public static final int lb_playback_controls_rewind = 2131624138;
    public static final int lb_playback_controls_rewind_multiplier = 2131624139;
    public static final int lb_playback_controls_shown = 2131624140;
    public static final int lb_playback_controls_shuffle_disable = 2131624141;
    public static final int lb_playback_controls_shuffle_enable = 2131624142;
    public static final int lb_playback_controls_skip_next = 2131624143;
    public static final int lb_playback_controls_skip_previous = 2131624144;
    /**
     * Thumb up and down each have a filled and an outline entry, four consecutive values from
     * 2131624145 to 2131624148.
     */
    public static final int lb_playback_controls_thumb_down = 2131624145;
    public static final int lb_playback_controls_thumb_down_outline = 2131624146;
    public static final int lb_playback_controls_thumb_up = 2131624147;
    public static final int lb_playback_controls_thumb_up_outline = 2131624148;
    public static final int lb_playback_time_separator = 2131624149;
    public static final int lb_search_bar_hint = 2131624150;
    public static final int lb_search_bar_hint_speech = 2131624151;
    public static final int lb_search_bar_hint_with_title = 2131624152;
    public static final int lb_search_bar_hint_with_title_speech = 2131624153;
    /**
     * The last three fields each stand alone, at 2131624167, 2131624218 and 2131624236, with gaps
     * between them.
     */
    public static final int orb_search_action = 2131624167;
    public static final int search_menu_title = 2131624218;
    public static final int status_bar_notification_info_overflow = 2131624236;
    
    /**
     * Blocks instantiation, since every member is static and an instance would hold no state.
     */
    private R$string() {}
}
