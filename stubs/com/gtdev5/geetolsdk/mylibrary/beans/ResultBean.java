/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: the server's
 * plain answer; code "0" is success.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ResultBean {
    private String code;
    private String msg;
    private boolean issucc;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isIssucc() {
        return issucc;
    }
}
