/*
 * Serializable record-message row holding text, a row id, a checked flag and a fixed flag, which
 * RecordMessageDao and SQLiteHelper map to and from the record_message table.
 */
package com.zenvevia.bigball.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String message;
    private int id = 0;
    private boolean isCheck = false;
    private boolean isFix = false;

    public MessageBean() {
        message = "";
        isCheck = false;
        isFix = false;
    }

    /**
     * Id stays 0 and both flags stay false from the field initializers.
     */
    public MessageBean(String message) {
        this.message = message;
    }

    /**
     * SQLiteHelper uses this constructor to seed default messages with isFix true. The id stays 0
     * because the database assigns it on insert.
     */
    public MessageBean(String message, boolean isFix) {
        this.message = message;
        this.isFix = isFix;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isFix() {
        return isFix;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setFix(boolean fix) {
        isFix = fix;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
