/*
 * Holds named int constants for color resources, one public static final field per name, and no
 * methods. Most fields get their value from an inline literal, which makes them compile-time
 * constants; three are declared blank and assigned in the static initializer instead. Values rise
 * strictly in declaration order and no two are equal, so each name maps to a distinct number.
 */
package unnamed;

/**
 * The class is final so it cannot be subclassed; the shown code only reads its static fields and
 * never creates an instance.
 */
public final class ColorRes {
    /**
     * A literal initializer makes this a constant variable, so the Java compiler copies the value
     * into each class that reads it; a changed number here reaches those classes only after they
     * are recompiled too.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static final int abc_background_cache_hint_selector_material_light = 2131099649;
    public static final int abc_btn_colored_borderless_text_material = 2131099650;
    /**
     * The sequence has gaps: the field before is 2131099650 and this one is 2131099652, so no
     * value can be computed from its neighbour's by adding one.
     */
    public static final int abc_color_highlight_material = 2131099652;
    public static final int abc_input_method_navigation_guard = 2131099655;
    public static final int abc_primary_text_disable_only_material_dark = 2131099656;
    public static final int abc_primary_text_disable_only_material_light = 2131099657;
    public static final int abc_primary_text_material_dark = 2131099658;
    public static final int abc_primary_text_material_light = 2131099659;
    public static final int abc_search_url_text = 2131099660;
    public static final int abc_search_url_text_normal = 2131099661;
    public static final int abc_search_url_text_pressed = 2131099662;
    public static final int abc_search_url_text_selected = 2131099663;
    public static final int abc_secondary_text_material_dark = 2131099664;
    public static final int abc_secondary_text_material_light = 2131099665;
    public static final int abc_tint_btn_checkable = 2131099666;
    public static final int abc_tint_default = 2131099667;
    public static final int abc_tint_edittext = 2131099668;
    public static final int abc_tint_seek_thumb = 2131099669;
    public static final int abc_tint_spinner = 2131099670;
    public static final int abc_tint_switch_track = 2131099671;
    public static final int accent_material_dark = 2131099672;
    public static final int accent_material_light = 2131099673;
    /**
     * Declared without a value, so this is a blank final that the static initializer must assign
     * exactly once; it is not a compile-time constant, so readers fetch it at run time and cannot
     * use it as a switch case label.
     */
    public static final int active_state_submit_button;
    public static final int back_net_banking = 2131099680;
    public static final int background_floating_material_dark = 2131099681;
    public static final int background_floating_material_light = 2131099682;
    public static final int background_material_dark = 2131099683;
    public static final int background_material_light = 2131099684;
    public static final int black = 2131099685;
    public static final int bright_foreground_disabled_material_dark = 2131099686;
    public static final int bright_foreground_disabled_material_light = 2131099687;
    public static final int bright_foreground_inverse_material_dark = 2131099688;
    public static final int bright_foreground_inverse_material_light = 2131099689;
    public static final int bright_foreground_material_dark = 2131099690;
    public static final int bright_foreground_material_light = 2131099691;
    public static final int button_material_dark = 2131099692;
    public static final int button_material_light = 2131099693;
    public static final int cardview_dark_background = 2131099723;
    public static final int cardview_light_background = 2131099724;
    public static final int cardview_shadow_end_color = 2131099725;
    public static final int cardview_shadow_start_color = 2131099726;
    public static final int dim_foreground_disabled_material_dark = 2131099764;
    public static final int dim_foreground_disabled_material_light = 2131099765;
    public static final int dim_foreground_material_dark = 2131099766;
    public static final int dim_foreground_material_light = 2131099767;
    public static final int foreground_material_dark = 2131099769;
    public static final int foreground_material_light = 2131099770;
    public static final int highlighted_text_material_dark = 2131099771;
    public static final int highlighted_text_material_light = 2131099772;
    /**
     * Also a blank final set in the static block; its value 2131099777 sits between 2131099772
     * above and 2131099778 below, keeping the rising order.
     */
    public static final int inActive_state_submit_button;
    public static final int material_blue_grey_800 = 2131099778;
    public static final int material_blue_grey_900 = 2131099779;
    public static final int material_blue_grey_950 = 2131099780;
    public static final int material_deep_teal_200 = 2131099781;
    public static final int material_deep_teal_500 = 2131099782;
    public static final int material_grey_100 = 2131099783;
    public static final int material_grey_300 = 2131099784;
    public static final int material_grey_50 = 2131099785;
    public static final int material_grey_600 = 2131099786;
    public static final int material_grey_800 = 2131099787;
    public static final int material_grey_850 = 2131099788;
    public static final int material_grey_900 = 2131099789;
    public static final int primary_dark_material_dark = 2131099793;
    public static final int primary_dark_material_light = 2131099794;
    public static final int primary_material_dark = 2131099795;
    public static final int primary_material_light = 2131099796;
    public static final int primary_text_default_material_dark = 2131099797;
    public static final int primary_text_default_material_light = 2131099798;
    public static final int primary_text_disabled_material_dark = 2131099799;
    public static final int primary_text_disabled_material_light = 2131099800;
    public static final int ripple_material_dark = 2131099802;
    public static final int ripple_material_light = 2131099803;
    public static final int secondary_text_default_material_dark = 2131099804;
    public static final int secondary_text_default_material_light = 2131099805;
    public static final int secondary_text_disabled_material_dark = 2131099806;
    public static final int secondary_text_disabled_material_light = 2131099807;
    public static final int submit_easy_pay = 2131099808;
    public static final int switch_thumb_disabled_material_dark = 2131099809;
    public static final int switch_thumb_disabled_material_light = 2131099810;
    public static final int switch_thumb_material_dark = 2131099811;
    public static final int switch_thumb_material_light = 2131099812;
    public static final int switch_thumb_normal_material_dark = 2131099813;
    public static final int switch_thumb_normal_material_light = 2131099814;
    /**
     * Third blank final; the static block gives it 2131099822, the largest value in the class.
     */
    public static final int white;

    static {
        // Runs once when the class is initialized, which a read of any of these three fields
        // triggers; dropping an assignment here is a compile error because a blank final must be
        // definitely assigned. 2131099674 lands between 2131099673 and 2131099680.
        active_state_submit_button = 2131099674;
        inActive_state_submit_button = 2131099777;
        white = 2131099822;
    }
}
