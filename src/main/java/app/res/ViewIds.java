/*
 * Holds view ids copied from R.id into public static fields when the class loads, so code can look
 * views up by these names. Field names match their R.id names exactly, in both snake_case and
 * camelCase, so the right side of each line is also the name used in layouts.
 */
package app.res;

/**
 * Fields are not final, so they are read at run time and can't be switch case labels.
 * View ids, declared in values/ids.xml.
 */
public abstract class ViewIds {

    /**
     * A field holds only an int; findViewById with it returns null in a tree that has no view with
     * that id.
     */
    public static int ads_item = R.id.ads_item;
    public static int ads_option_item = R.id.ads_option_item;
    public static int bannerContainer = R.id.bannerContainer;
    public static int confirm_title = R.id.confirm_title;
    public static int battery_header = R.id.battery_header;
    public static int battery_item = R.id.battery_item;
    public static int battery_item_divider = R.id.battery_item_divider;
    /**
     * edgeLightingButton is camelCase while its neighbours are snake_case; the case must match the
     * id's declaration exactly.
     */
    public static int edgeLightingButton = R.id.edgeLightingButton;
    public static int edge_color_preview = R.id.edge_color_preview;
    public static int edge_lighting_item = R.id.edge_lighting_item;
    public static int edge_lighting_switch = R.id.edge_lighting_switch;
    public static int edge_panel_container = R.id.edge_panel_container;
    public static int edge_scroll_view = R.id.edge_scroll_view;
    public static int edge_toolbar = R.id.edge_toolbar;
    public static int menu_edge_reset = R.id.menu_edge_reset;
    public static int feedback_item = R.id.feedback_item;
    public static int gear_item = R.id.gear_item;
    public static int guide_action = R.id.guide_action;
    public static int guide_ad_container = R.id.guide_ad_container;
    public static int guide_bottom_layout = R.id.guide_bottom_layout;
    public static int guide_button = R.id.guide_button;
    public static int guide_icon = R.id.guide_icon;
    public static int guide_indicator = R.id.guide_indicator;
    public static int guide_space = R.id.guide_space;
    public static int guide_styled_text = R.id.guide_styled_text;
    public static int guide_title = R.id.guide_title;
    public static int help_item = R.id.help_item;
    public static int image_picker_add = R.id.image_picker_add;
    public static int image_picker_image = R.id.image_picker_image;
    public static int image_picker_overlay = R.id.image_picker_overlay;
    /**
     * One id can be used in several layouts; findViewById returns the first match within the tree
     * it searches, so an id is unique only within the searched tree.
     */
    public static int maskView = R.id.maskView;
    public static int menuButton = R.id.menuButton;
    public static int menu_item_image = R.id.menu_item_image;
    public static int menu_item_title = R.id.menu_item_title;
    public static int menu_pro = R.id.menu_pro;
    public static int music_player_icon = R.id.music_player_icon;
    public static int music_player_item = R.id.music_player_item;
    public static int music_player_title = R.id.music_player_title;
    public static int notify_pref_item = R.id.notify_pref_item;
    public static int playerContainer = R.id.playerContainer;
    public static int presetDrag = R.id.presetDrag;
    public static int presetEdit = R.id.presetEdit;
    public static int presetName = R.id.presetName;
    public static int preset_popup_icon = R.id.preset_popup_icon;
    public static int preset_popup_list = R.id.preset_popup_list;
    public static int preset_popup_manage = R.id.preset_popup_manage;
    public static int preset_popup_name = R.id.preset_popup_name;
    public static int pro_banner = R.id.pro_banner;
    public static int pro_banner_divider = R.id.pro_banner_divider;
    public static int pro_status_text = R.id.pro_status_text;
    public static int purchase_item = R.id.purchase_item;
    public static int record_mode_divider = R.id.record_mode_divider;
    public static int record_mode_item = R.id.record_mode_item;
    /**
     * recyclerView and recycler_view are two different ids; a view given one is not found with the
     * other.
     */
    public static int recyclerView = R.id.recyclerView;
    public static int recycler_view = R.id.recycler_view;
    public static int styleImage = R.id.styleImage;
    public static int styleSelected = R.id.styleSelected;
    public static int subscription_item = R.id.subscription_item;
    public static int tabLayout = R.id.tabLayout;
    public static int theme_color_item = R.id.theme_color_item;
    public static int tips_item = R.id.tips_item;
    public static int toggle_pref_item = R.id.toggle_pref_item;
    /**
     * toolbar and toolbar_container are likewise separate ids, and neither stands in for the
     * other.
     */
    public static int toolbar = R.id.toolbar;
    public static int toolbar_container = R.id.toolbar_container;
    /**
     * translucentBar and translucent_layout are separate ids as well, despite the shared prefix.
     */
    public static int translucentBar = R.id.translucentBar;
    public static int translucent_layout = R.id.translucent_layout;
    public static int viewPager = R.id.viewPager;
    public static int visualizer_item = R.id.visualizer_item;
    public static int widget_container = R.id.widget_container;
    public static int widget_image = R.id.widget_image;
    public static int widget_item = R.id.widget_item;
    public static int widget_name = R.id.widget_name;
    /**
     * The order carries no meaning: battery_guide_image sits last while the other battery ids are
     * near the top, so new ids can go anywhere.
     */
    public static int battery_guide_image = R.id.battery_guide_image;
}
