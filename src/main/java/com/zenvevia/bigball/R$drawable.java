/*
 * Maps each drawable resource name to the integer ID that calls such as ContextCompat.getDrawable,
 * ImageView.setImageResource and View.setBackgroundResource accept. All IDs share package byte
 * 0x7f and type byte 0x08. The low 16 bits give the entry index, which rises by one in name order
 * from 0x22 for the first field to 0x11c for the last, 251 fields in all. Because every field is a
 * compile-time constant, readers hold their own copies of the numbers, and the values must keep
 * matching the resource table or lookups throw Resources.NotFoundException.
 */
package com.zenvevia.bigball;

/**
 * An ID does not say whether its resource is a bitmap, vector, shape or selector. A caller that
 * needs a specific Drawable subclass must therefore check the object it loads rather than infer
 * the kind from the ID.
 */
public final class R$drawable {
  /**
   * 0x7f080022 decodes as package 0x7f, type 0x08 and entry 0x22 = 34. Since the package byte 0x7f
   * is below 0x80, every ID here is a positive int, so signed comparison and sorting of IDs work
   * as expected.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080022;

  public static final int abc_action_bar_item_background_material = 0x7f080023;

  public static final int abc_btn_borderless_material = 0x7f080024;

  public static final int abc_btn_check_material = 0x7f080025;

  public static final int abc_btn_check_material_anim = 0x7f080026;

  /**
   * The numeric tails _000 and _015 belong to the names only. The two IDs sit at entries 0x27 and
   * 0x28, one apart like every neighbour, and the step carries no link to those digits.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080027;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080028;

  public static final int abc_btn_colored_material = 0x7f080029;

  public static final int abc_btn_default_mtrl_shape = 0x7f08002a;

  public static final int abc_btn_radio_material = 0x7f08002b;

  public static final int abc_btn_radio_material_anim = 0x7f08002c;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08002d;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08002e;

  /**
   * Likewise, the 00001 and 00012 suffixes do not show up in the values, which are entries 0x2f
   * and 0x30.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08002f;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080030;

  public static final int abc_cab_background_internal_bg = 0x7f080031;

  public static final int abc_cab_background_top_material = 0x7f080032;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080033;

  public static final int abc_control_background_material = 0x7f080034;

  public static final int abc_dialog_material_background = 0x7f080035;

  public static final int abc_edit_text_material = 0x7f080036;

  public static final int abc_ic_ab_back_material = 0x7f080037;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080038;

  public static final int abc_ic_clear_material = 0x7f080039;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08003a;

  public static final int abc_ic_go_search_api_material = 0x7f08003b;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08003c;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08003d;

  public static final int abc_ic_menu_overflow_material = 0x7f08003e;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08003f;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080040;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080041;

  public static final int abc_ic_search_api_material = 0x7f080042;

  public static final int abc_ic_voice_search_api_material = 0x7f080043;

  public static final int abc_item_background_holo_dark = 0x7f080044;

  public static final int abc_item_background_holo_light = 0x7f080045;

  public static final int abc_list_divider_material = 0x7f080046;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080047;

  public static final int abc_list_focused_holo = 0x7f080048;

  public static final int abc_list_longpressed_holo = 0x7f080049;

  public static final int abc_list_pressed_holo_dark = 0x7f08004a;

  public static final int abc_list_pressed_holo_light = 0x7f08004b;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f08004c;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f08004d;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f08004e;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08004f;

  public static final int abc_list_selector_holo_dark = 0x7f080050;

  public static final int abc_list_selector_holo_light = 0x7f080051;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080052;

  public static final int abc_popup_background_mtrl_mult = 0x7f080053;

  public static final int abc_ratingbar_indicator_material = 0x7f080054;

  public static final int abc_ratingbar_material = 0x7f080055;

  public static final int abc_ratingbar_small_material = 0x7f080056;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080057;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080058;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080059;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08005a;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f08005b;

  public static final int abc_seekbar_thumb_material = 0x7f08005c;

  public static final int abc_seekbar_tick_mark_material = 0x7f08005d;

  public static final int abc_seekbar_track_material = 0x7f08005e;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08005f;

  public static final int abc_spinner_textfield_background_material = 0x7f080060;

  public static final int abc_star_black_48dp = 0x7f080061;

  public static final int abc_star_half_black_48dp = 0x7f080062;

  public static final int abc_switch_thumb_material = 0x7f080063;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080064;

  public static final int abc_tab_indicator_material = 0x7f080065;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080066;

  public static final int abc_text_cursor_material = 0x7f080067;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080068;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080069;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08006a;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f08006b;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f08006c;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08006d;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08006e;

  public static final int abc_textfield_search_material = 0x7f08006f;

  /**
   * At entry 0x70 = 112 this is the last name with its prefix; add follows at 0x71 because the
   * sort runs by full name across all prefixes.
   */
  public static final int abc_vector_test = 0x7f080070;

  /**
   * No field here is zero, the value the platform treats as no resource. Code can therefore keep 0
   * as an unset marker next to these IDs without a clash.
   */
  public static final int add = 0x7f080071;

  public static final int arrow_black_left_24 = 0x7f080072;

  public static final int arrow_left_24 = 0x7f080073;

  public static final int arrow_right_24 = 0x7f080074;

  public static final int avd_hide_password = 0x7f080075;

  public static final int avd_show_password = 0x7f080076;

  public static final int btn_checkbox_checked_mtrl = 0x7f080077;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080078;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080079;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007a;

  public static final int btn_radio_off_mtrl = 0x7f08007b;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08007c;

  public static final int btn_radio_on_mtrl = 0x7f08007d;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08007e;

  public static final int check_box = 0x7f08007f;

  public static final int check_box_b = 0x7f080080;

  public static final int checkbox_selector = 0x7f080081;

  public static final int circle_bg = 0x7f080082;

  public static final int default_scroll_handle_bottom = 0x7f080083;

  public static final int default_scroll_handle_left = 0x7f080084;

  public static final int default_scroll_handle_right = 0x7f080085;

  public static final int default_scroll_handle_top = 0x7f080086;

  public static final int delete_image = 0x7f080087;

  public static final int design_fab_background = 0x7f080088;

  public static final int design_ic_visibility = 0x7f080089;

  public static final int design_ic_visibility_off = 0x7f08008a;

  public static final int design_password_eye = 0x7f08008b;

  public static final int design_snackbar_background = 0x7f08008c;

  public static final int edit_image = 0x7f08008d;

  public static final int edittext_shape_corner = 0x7f08008e;

  public static final int gou_white = 0x7f08008f;

  /**
   * From here to entry 0x99, each base name is followed directly by its bg-suffixed name one ID
   * later, for example 0x7f080090 then 0x7f080091. That pairing comes only from name sorting, so
   * deriving one ID from the other by adding one would break if a name were inserted between them.
   */
  public static final int hennessy = 0x7f080090;

  public static final int hennessybg = 0x7f080091;

  public static final int hennessynewstart = 0x7f080092;

  public static final int hennessynewstartbg = 0x7f080093;

  public static final int hennessyveryspecial = 0x7f080094;

  public static final int hennessyveryspecialbg = 0x7f080095;

  public static final int hennessyvsop = 0x7f080096;

  public static final int hennessyvsopbg = 0x7f080097;

  public static final int hennessyxo = 0x7f080098;

  public static final int hennessyxobg = 0x7f080099;

  /**
   * These three names take entries 0x9a, 0x9b and 0x9c, that is 154 to 156, in the sorted
   * sequence.
   */
  public static final int hh5001g = 0x7f08009a;

  public static final int hh5002g = 0x7f08009b;

  public static final int hh5003g = 0x7f08009c;

  public static final int hook = 0x7f08009d;

  public static final int ic_baseline_bluetooth_24 = 0x7f08009e;

  public static final int ic_baseline_search_red = 0x7f08009f;

  public static final int ic_baseline_search_white = 0x7f0800a0;

  public static final int ic_clock_black_24dp = 0x7f0800a1;

  public static final int ic_keyboard_black_24dp = 0x7f0800a2;

  public static final int ic_launcher_background = 0x7f0800a3;

  public static final int ic_launcher_image = 0x7f0800a4;

  public static final int ic_m3_chip_check = 0x7f0800a5;

  public static final int ic_m3_chip_checked_circle = 0x7f0800a6;

  public static final int ic_m3_chip_close = 0x7f0800a7;

  public static final int ic_mtrl_checked_circle = 0x7f0800a8;

  public static final int ic_mtrl_chip_checked_black = 0x7f0800a9;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0800aa;

  public static final int ic_mtrl_chip_close_circle = 0x7f0800ab;

  public static final int ic_search = 0x7f0800ac;

  public static final int jclearedittext_close_bg = 0x7f0800ad;

  public static final int jclearedittext_default_bg = 0x7f0800ae;

  public static final int jclearedittext_default_close_bg = 0x7f0800af;

  public static final int jclearedittext_default_icon_bg = 0x7f0800b0;

  public static final int jcontact_arrow = 0x7f0800b1;

  public static final int line = 0x7f0800b2;

  /**
   * load_01 through load_12 occupy the consecutive entries 0xb3 to 0xbe, so load_01 + k equals
   * load_(k+1) for k from 0 to 11 in these values. Code that walks them by arithmetic depends on
   * no new name sorting between them, while code that lists the twelve fields by name keeps
   * working after any reordering.
   */
  public static final int load_01 = 0x7f0800b3;

  public static final int load_02 = 0x7f0800b4;

  public static final int load_03 = 0x7f0800b5;

  public static final int load_04 = 0x7f0800b6;

  public static final int load_05 = 0x7f0800b7;

  public static final int load_06 = 0x7f0800b8;

  public static final int load_07 = 0x7f0800b9;

  public static final int load_08 = 0x7f0800ba;

  public static final int load_09 = 0x7f0800bb;

  public static final int load_10 = 0x7f0800bc;

  public static final int load_11 = 0x7f0800bd;

  public static final int load_12 = 0x7f0800be;

  /**
   * loading sits at 0xbf = 191, directly after load_12. A loop that runs one step past load_12
   * therefore reaches this resource instead of failing with an unknown ID.
   */
  public static final int loading = 0x7f0800bf;

  public static final int logo_image = 0x7f0800c0;

  public static final int m3_appbar_background = 0x7f0800c1;

  public static final int m3_popupmenu_background_overlay = 0x7f0800c2;

  public static final int m3_radiobutton_ripple = 0x7f0800c3;

  public static final int m3_selection_control_ripple = 0x7f0800c4;

  public static final int m3_tabs_background = 0x7f0800c5;

  public static final int m3_tabs_line_indicator = 0x7f0800c6;

  public static final int m3_tabs_rounded_line_indicator = 0x7f0800c7;

  public static final int m3_tabs_transparent_background = 0x7f0800c8;

  public static final int material_cursor_drawable = 0x7f0800c9;

  public static final int material_ic_calendar_black_24dp = 0x7f0800ca;

  public static final int material_ic_clear_black_24dp = 0x7f0800cb;

  public static final int material_ic_edit_black_24dp = 0x7f0800cc;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0800cd;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0800ce;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0800cf;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0800d0;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0800d1;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0800d2;

  public static final int message_seekbar_darwable = 0x7f0800d3;

  public static final int message_seekbar_thumb = 0x7f0800d4;

  public static final int mtrl_bottomsheet_drag_handle = 0x7f0800d5;

  /**
   * The mtrl_checkbox_button names fill entries 0xd6 to 0xdf, ten IDs, and sort so that the
   * shorter base name comes before each of its longer variants.
   */
  public static final int mtrl_checkbox_button = 0x7f0800d6;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0800d7;

  public static final int mtrl_checkbox_button_icon = 0x7f0800d8;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0800d9;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0800da;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0800db;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0800dc;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0800dd;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0800de;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0800df;

  public static final int mtrl_dialog_background = 0x7f0800e0;

  public static final int mtrl_dropdown_arrow = 0x7f0800e1;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0800e2;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0800e3;

  public static final int mtrl_ic_cancel = 0x7f0800e4;

  public static final int mtrl_ic_check_mark = 0x7f0800e5;

  public static final int mtrl_ic_checkbox_checked = 0x7f0800e6;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f0800e7;

  public static final int mtrl_ic_error = 0x7f0800e8;

  public static final int mtrl_ic_indeterminate = 0x7f0800e9;

  public static final int mtrl_navigation_bar_item_background = 0x7f0800ea;

  public static final int mtrl_popupmenu_background = 0x7f0800eb;

  public static final int mtrl_popupmenu_background_overlay = 0x7f0800ec;

  /**
   * The mtrl_switch_thumb names hold entries 0xed to 0xf6, ten IDs. The base name comes first at
   * 0x7f0800ed, and the variants follow in name order rather than in any state order.
   */
  public static final int mtrl_switch_thumb = 0x7f0800ed;

  public static final int mtrl_switch_thumb_checked = 0x7f0800ee;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f0800ef;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0800f0;

  public static final int mtrl_switch_thumb_pressed = 0x7f0800f1;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f0800f2;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0800f3;

  public static final int mtrl_switch_thumb_unchecked = 0x7f0800f4;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0800f5;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0800f6;

  public static final int mtrl_switch_track = 0x7f0800f7;

  public static final int mtrl_switch_track_decoration = 0x7f0800f8;

  public static final int mtrl_tabs_default_indicator = 0x7f0800f9;

  public static final int navigation_empty_icon = 0x7f0800fa;

  public static final int notification_action_background = 0x7f0800fb;

  public static final int notification_bg = 0x7f0800fc;

  public static final int notification_bg_low = 0x7f0800fd;

  public static final int notification_bg_low_normal = 0x7f0800fe;

  public static final int notification_bg_low_pressed = 0x7f0800ff;

  /**
   * Entry 0x100 = 256 is the first index needing more than one byte. The 16-bit entry field holds
   * it without touching the type byte, so 0x7f080100 still decodes as type 0x08.
   */
  public static final int notification_bg_normal = 0x7f080100;

  public static final int notification_bg_normal_pressed = 0x7f080101;

  public static final int notification_icon_background = 0x7f080102;

  public static final int notification_template_icon_bg = 0x7f080103;

  public static final int notification_template_icon_low_bg = 0x7f080104;

  public static final int notification_tile_bg = 0x7f080105;

  public static final int notify_panel_notification_icon_bg = 0x7f080106;

  /**
   * These three names take entries 0x107, 0x108 and 0x109, that is 263 to 265. qi sorts before qi1
   * because the shorter name is a prefix of the longer.
   */
  public static final int pg = 0x7f080107;

  public static final int qi = 0x7f080108;

  public static final int qi1 = 0x7f080109;

  public static final int rounddialog_bg = 0x7f08010a;

  /**
   * search_off sorts before search_on, so the off ID is the smaller, 0x7f08010b against
   * 0x7f08010c. The same order holds for switch_off and switch_on at 0x113 and 0x114.
   */
  public static final int search_off = 0x7f08010b;

  public static final int search_on = 0x7f08010c;

  public static final int send_dialog_bg = 0x7f08010d;

  public static final int send_progressbar_darwable = 0x7f08010e;

  public static final int shape_check_rectangle_bg = 0x7f08010f;

  public static final int shape_record_check_off = 0x7f080110;

  public static final int shape_record_check_on = 0x7f080111;

  public static final int shape_search_rectangle_bg = 0x7f080112;

  public static final int switch_off = 0x7f080113;

  public static final int switch_on = 0x7f080114;

  public static final int test_level_drawable = 0x7f080115;

  public static final int ti_shi = 0x7f080116;

  public static final int tooltip_frame_dark = 0x7f080117;

  public static final int tooltip_frame_light = 0x7f080118;

  public static final int xiang_you = 0x7f080119;

  public static final int xiang_zuo = 0x7f08011a;

  /**
   * Together with the next field this closes the type at entries 0x11b and 0x11c, because an
   * underscore sorts before a lowercase letter. Any ID above 0x7f08011c with type byte 0x08 has no
   * field here.
   */
  public static final int xrefresh_ok = 0x7f08011b;

  public static final int xrefreshview_arrow = 0x7f08011c;

  /**
   * The private constructor and the final class keep the class a holder of static IDs only.
   * Nothing can instantiate or extend it.
   */
  private R$drawable() {}
}
