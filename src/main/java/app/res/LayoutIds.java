/*
 * Holds layout resource ids copied from R.layout into public static fields when the class first
 * loads. Code may reassign any field, and every later read anywhere then gets the new id. The
 * right side of each line is the resource name to look for under res/layout.
 */
package app.res;

/**
 * Fields are not final, so they are read at run time and can't be switch case labels.
 * Layout ids. Names with capitals name a lower-case layout file.
 */
public abstract class LayoutIds {

    /**
     * When a layout file is renamed, only the right side must change; the field name can stay, as
     * billingPurchase already differs from billing_purchase.
     */
    public static int activity_first_launch_guide = R.layout.activity_first_launch_guide;
    public static int activity_notification_access_guide = R.layout.activity_notification_access_guide;
    public static int activity_welcome = R.layout.activity_welcome;
    public static int billingPurchase = R.layout.billing_purchase;
    public static int dialog_theme_color = R.layout.dialog_theme_color;
    public static int item_guide_button = R.layout.item_guide_button;
    public static int item_guide_page = R.layout.item_guide_page;
    public static int item_theme_color = R.layout.item_theme_color;
    /**
     * activityEqualizer reads R.layout.activity_equalizer: search for the snake_case name, not the
     * field name, when looking for the file.
     */
    public static int activityEqualizer = R.layout.activity_equalizer;
    public static int compactLandscape = R.layout.compact_landscape;
    public static int compactPortrait = R.layout.compact_portrait;
    public static int equalizerContent = R.layout.equalizer_content;
    public static int equalizerFragment = R.layout.equalizer_fragment;
    public static int equalizerLandscape = R.layout.equalizer_landscape;
    public static int equalizerPortrait = R.layout.equalizer_portrait;
    public static int equalizerSecondaryLandscape = R.layout.equalizer_secondary_landscape;
    public static int equalizerSecondaryPortrait = R.layout.equalizer_secondary_portrait;
    public static int musicPlayer = R.layout.music_player;
    public static int dialogConfirm = R.layout.dialog_confirm;
    /**
     * The two naming styles alternate freely from here on, so a field's style says nothing about
     * the layout it names.
     */
    public static int dialog_permission = R.layout.dialog_permission;
    public static int layoutEffectName = R.layout.layout_effect_name;
    public static int layoutEffectNameFull = R.layout.layout_effect_name_full;
    public static int layoutMusicPlayer = R.layout.layout_music_player;
    public static int layoutMusicPlayerItem = R.layout.layout_music_player_item;
    public static int layoutOpenMusicPlayer = R.layout.layout_open_music_player;
    public static int layoutOptionChoice = R.layout.layout_option_choice;
    public static int layoutRate = R.layout.layout_rate;
    public static int layoutRateExtra = R.layout.layout_rate_extra;
    public static int popupMenu = R.layout.popup_menu;
    public static int popupMenuItem = R.layout.popup_menu_item;
    public static int popupPreset = R.layout.popup_preset;
    public static int popupPresetItem = R.layout.popup_preset_item;
    /**
     * A field naming a layout that does not exist keeps the code from building, since R.layout
     * would lack that member.
     */
    public static int preference_item_view = R.layout.preference_item_view;
    /**
     * runModeItem names run_mode_item; it has no link to the RunModeItem styleable group beyond
     * the similar name.
     */
    public static int runModeItem = R.layout.run_mode_item;
    public static int shape_select_item = R.layout.shape_select_item;
    public static int shape_tune_item = R.layout.shape_tune_item;
    public static int activity_edge_lighting = R.layout.activity_edge_lighting;
    public static int edge_lighting_panel = R.layout.edge_lighting_panel;
    public static int item_decorate = R.layout.item_decorate;
    public static int subscriptionManager = R.layout.subscription_manager;
    /**
     * The order follows no rule; a new id can be added anywhere in the class.
     */
    public static int activity_setting = R.layout.activity_setting;
    public static int activityPreset = R.layout.activity_preset;
    public static int itemEffect = R.layout.item_effect;
    public static int activityNotificationStyle = R.layout.activity_notification_style;
    /**
     * Each field is just an int; inflating the layout and binding its views is done by the
     * callers.
     */
    public static int itemNotificationStyle = R.layout.item_notification_style;
    public static int activity_widget = R.layout.activity_widget;
    public static int item_widget = R.layout.item_widget;
    public static int activity_battery_optimization = R.layout.activity_battery_optimization;
    public static int fragment_battery_guide = R.layout.fragment_battery_guide;
    public static int feedback = R.layout.feedback;
    public static int item_image_picker = R.layout.item_image_picker;
    public static int dialog_gear = R.layout.dialog_gear;
    public static int dialog_choice = R.layout.dialog_choice;
    public static int dialog_guide = R.layout.dialog_guide;
    public static int item_guide_image = R.layout.item_guide_image;
}
