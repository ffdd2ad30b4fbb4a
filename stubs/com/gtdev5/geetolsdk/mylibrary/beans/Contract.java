/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: the contact
 * of the update data; num is the customer-service QQ number.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Contract {
    private String num;

    public String getNum() {
        return num;
    }
}
