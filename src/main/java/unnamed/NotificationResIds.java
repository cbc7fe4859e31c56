/*
 * Holds one fixed integer resource identifier under the name shown.
 */
package unnamed;

public final class NotificationResIds {
    public static final int status_bar_notification_info_overflow = 2131755302;
}
