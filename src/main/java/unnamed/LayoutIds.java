/*
 * Declares named int constants for layouts and has no methods, so it serves only as a table of
 * values. Read in listed order, the values rise and no two are equal, but the run has gaps.
 */
package unnamed;

public final class LayoutIds {
  public static final int abc_action_bar_title_item = 0x7f0b0000;
  public static final int abc_action_bar_up_container = 0x7f0b0001;
  public static final int abc_action_menu_item_layout = 0x7f0b0002;
  public static final int abc_action_menu_layout = 0x7f0b0003;
  public static final int abc_action_mode_bar = 0x7f0b0004;
  public static final int abc_action_mode_close_item_material = 0x7f0b0005;
  public static final int abc_activity_chooser_view = 0x7f0b0006;
  public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
  public static final int abc_alert_dialog_material = 0x7f0b0009;
  /**
   * The value after 0x7f0b0009 is skipped, so an id cannot be found by adding an offset to a
   * neighbour.
   */
  public static final int abc_dialog_title_material = 0x7f0b000b;
  public static final int abc_expanded_menu_layout = 0x7f0b000c;
  public static final int abc_list_menu_item_checkbox = 0x7f0b000d;
  public static final int abc_list_menu_item_icon = 0x7f0b000e;
  public static final int abc_list_menu_item_layout = 0x7f0b000f;
  public static final int abc_list_menu_item_radio = 0x7f0b0010;
  public static final int abc_popup_menu_header_item_layout = 0x7f0b0011;
  public static final int abc_popup_menu_item_layout = 0x7f0b0012;
  public static final int abc_screen_content_include = 0x7f0b0013;
  public static final int abc_screen_simple = 0x7f0b0014;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0015;
  public static final int abc_screen_toolbar = 0x7f0b0016;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0017;
  public static final int abc_search_view = 0x7f0b0018;
  public static final int abc_select_dialog_material = 0x7f0b0019;
  /**
   * Another gap: the previous field is 0x7f0b0019.
   */
  public static final int custom_progress_dialog_view = 0x7f0b002b;
  /**
   * This field and the next are blank finals set in the static block, so unlike the rest they are
   * not compile-time constants. Other classes read them at run time instead of copying the number
   * in, and they cannot serve as switch case labels.
   */
  public static final int easypay_browser_fragment;
  public static final int easypay_travel_browser_fragment;
  public static final int easy_pay_toolbar = 0x7f0b003e;
  /**
   * Jumps well past 0x7f0b0040, which is set in the static block.
   */
  public static final int netbanking = 0x7f0b0095;
  public static final int notification_media_action = 0x7f0b0098;
  public static final int notification_media_cancel_action = 0x7f0b0099;
  public static final int notification_template_big_media = 0x7f0b009a;
  public static final int notification_template_big_media_narrow = 0x7f0b009c;
  public static final int notification_template_media = 0x7f0b00a1;
  public static final int notification_template_part_chronometer = 0x7f0b00a3;
  public static final int notification_template_part_time = 0x7f0b00a4;
  public static final int progress_dialog = 0x7f0b00a6;
  public static final int radio_selector = 0x7f0b00a7;
  public static final int select_dialog_item_material = 0x7f0b00aa;
  public static final int select_dialog_multichoice_material = 0x7f0b00ab;
  public static final int select_dialog_singlechoice_material = 0x7f0b00ac;
  public static final int support_simple_spinner_dropdown_item = 0x7f0b00ae;

  static {
    easypay_browser_fragment = 0x7f0b003f;
    easypay_travel_browser_fragment = 0x7f0b0040;
  }
}
