/*
 * Serializable row of the text table as TextInfoDao reads it: the message text, an integer checked
 * state and the row id.
 */
package com.zenvevia.bigball.bean;

import java.io.Serializable;

public class EditDataBean implements Serializable {
    private String msg;
    /**
     * Holds the raw integer column value, and TextInfoDao's send list treats only 1 as checked.
     */
    private int isChecked;
    private int id;

    public int getChecked() {
        return isChecked;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public void setChecked(int checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
