/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: the server's
 * answer that carries data.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class DataResultBean<T> extends ResultBean {
    private T data;

    public boolean getIssucc() {
        return isIssucc();
    }

    public T getData() {
        return data;
    }
}
