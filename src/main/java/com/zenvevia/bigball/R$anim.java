/*
 * Holds the integer IDs through which Android code names the app's animation resources, for
 * example as the argument to AnimationUtils.loadAnimation(context, id). Each value follows the
 * platform's resource ID layout: package byte 0x7f, type byte 0x01 shared by every field here, and
 * a 16-bit entry index in the low half. The platform resolves an ID only against the app's
 * resource table, so these numbers must keep matching it; an ID the table lacks makes lookups
 * throw Resources.NotFoundException.
 */
package com.zenvevia.bigball;

/**
 * The fields are compile-time constant ints, so javac copies their values into each class that
 * reads them. A value changed here reaches those callers only after they are recompiled too.
 */
public final class R$anim {
  /**
   * 0x7f010000 splits into package 0x7f, type 0x01 and entry 0x0000, the first index of this type.
   * Each later field steps the entry by one, in name order.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  public static final int activity_bottom_close = 0x7f01000c;

  public static final int activity_disappear_d = 0x7f01000d;

  public static final int activity_right_close = 0x7f01000e;

  public static final int anim_marquee_in = 0x7f01000f;

  public static final int anim_marquee_out = 0x7f010010;

  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;

  public static final int design_bottom_sheet_slide_in = 0x7f01001d;

  public static final int design_bottom_sheet_slide_out = 0x7f01001e;

  public static final int design_snackbar_in = 0x7f01001f;

  public static final int design_snackbar_out = 0x7f010020;

  public static final int fragment_fast_out_extra_slow_in = 0x7f010021;

  public static final int keyboard_bottom_in = 0x7f010022;

  public static final int keyboard_bottom_out = 0x7f010023;

  public static final int layout_anim = 0x7f010024;

  public static final int layout_item_anim_set = 0x7f010025;

  public static final int linear_indeterminate_line1_head_interpolator = 0x7f010026;

  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010027;

  public static final int linear_indeterminate_line2_head_interpolator = 0x7f010028;

  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f010029;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002a;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002b;

  public static final int mtrl_card_lowers_interpolator = 0x7f01002c;

  public static final int outdowntoup = 0x7f01002d;

  public static final int pophidden_anim = 0x7f01002e;

  public static final int popshow_anim = 0x7f01002f;

  public static final int rotate = 0x7f010030;

  public static final int screen_exit = 0x7f010031;

  /**
   * screen_show holds the last entry, 0x32 = 50, so the type spans 51 IDs, from 0x7f010000 to
   * 0x7f010032.
   */
  public static final int screen_show = 0x7f010032;

  /**
   * With the constructor private and the class final, the class serves only as a namespace for the
   * static IDs and cannot be instantiated.
   */
  private R$anim() {}
}
