/*
 * Holds integer ids for drawable resources as static constants. The two shadow ids are assigned in
 * the static initializer rather than inline, so unlike the others they are not compile-time
 * constants: callers read them at run time and can't use them as switch case labels.
 */
package unnamed;

public final class DrawableIds {
    public static final int above_shadow;
    public static final int below_shadow;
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

    static {
        above_shadow = 2131230809;
        below_shadow = 2131230816;
    }
}
