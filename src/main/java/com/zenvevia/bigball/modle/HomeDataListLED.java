/*
 * Holder pairing a two-dimensional byte array with a pattern number. The array is null until
 * setData is called and is stored by reference.
 */
package com.zenvevia.bigball.modle;

public class HomeDataListLED {

    private byte[][] data;
    public int pattern =0;


    public byte[][] getData() {
        return data;
    }

    public int getPattern() {
        return pattern;
    }

    public void setData(byte[][] data) {
        this.data = data;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }
}
