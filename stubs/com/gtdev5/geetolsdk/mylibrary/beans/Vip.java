/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: a user's VIP
 * record in the update data: its expiry time, and whether the server counts it as run out.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Vip {
    //到期时间 yyyy-MM-dd HH:mm:ss
    private String time;
    //是否已过期
    private boolean isout = true;

    public String getTime() {
        return time;
    }

    public boolean isIsout() {
        return isout;
    }
}
