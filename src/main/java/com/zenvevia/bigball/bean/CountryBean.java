/*
 * Plain serializable holder pairing an integer code with a string value, both read and written
 * only through getters and setters.
 */
package com.zenvevia.bigball.bean;

public class CountryBean extends BaseValue {

    private String wxj;
    private int code;

    public int getCode() {
        return code;
    }

    public String getWxj() {
        return wxj;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setWxj(String wxj) {
        this.wxj = wxj;
    }
}
