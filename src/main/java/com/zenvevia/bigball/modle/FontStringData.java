/*
 * Holder of one text entry with an id, an integer checked flag and a pattern number, defaulting to
 * 0 or an empty string. The fields are public and are also exposed through getters and setters.
 */
package com.zenvevia.bigball.modle;

public class FontStringData {

    public int getCheked() {
        return isCheked;
    }

    public int getId() {
        return id;
    }

    public int getPattern() {
        return pattern;
    }

    public String getText() {
        return text;
    }

    public int isCheked=0;
    public int id=0;
    public int pattern =0;
    public String text ="";

    public void setCheked(int cheked) {
        isCheked = cheked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setText(String text) {
        this.text = text;
    }
}
