/*
 * Mutable holder for one text entry's display settings: the text, a language value, two
 * special-type values, an effect, a size, an id, an integer check flag, and speed and interval
 * values. Fields are read and written through accessors, and only the interval getter changes what
 * it returns.
 */
package com.zenvevia.bigball.bean;

public class DataBeen {
    /**
     * Empty string by default, so getFontData returns null only after setFontData(null).
     */
    private String fontData = "";
    private int language;
    private int special_type1;
    private int special_type2;
    private int effect;
    private int size = 12;
    private int id;
    private int isCheck = 0;
    private int speed = 1;
    private int interval = 1;

    /**
     * Clamps interval into the range 1 to 5 and writes the clamped value back to the field, so a
     * read changes state. For example, 0 or -3 become 1, 9 becomes 5, and 3 stays 3. setInterval
     * stores any value unchecked, so only this getter enforces the range.
     */
    public int getInterval() {
        if (interval<=0){
            interval =1;
        }
        if (interval>5){
            interval=5;
        }
        return interval;
    }

    public int getEffect() {
        return effect;
    }

    public String getFontData() {
        return fontData;
    }

    public int getId() {
        return id;
    }

    public int getLanguage() {
        return language;
    }

    public int getSize() {
        return size;
    }

    public int getSpecial_type1() {
        return special_type1;
    }

    public int getSpecial_type2() {
        return special_type2;
    }

    public int getSpeed() {
        return speed;
    }

    public int isCheck() {
        return isCheck;
    }

    public void setCheck(int check) {
        isCheck = check;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setFontData(String fontData) {
        this.fontData = fontData;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSpecial_type1(int special_type1) {
        this.special_type1 = special_type1;
    }

    public void setSpecial_type2(int special_type2) {
        this.special_type2 = special_type2;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
