/*
 * Holds the IDs of three array resources, all with type byte 0x03 in package 0x7f.
 */
package com.zenvevia.bigball;

public final class R$array {
  public static final int forbidden = 0x7f030000;

  public static final int months = 0x7f030001;

  public static final int months_zh = 0x7f030002;

  private R$array() {}
}
