/*
 * A LitePal-persisted record holding one int, which getId and setId read and write through the
 * field num.
 */
package com.gtdev5.app_lock.bean;

import org.litepal.crud.DataSupport;

public class PwdBean extends DataSupport {
    private int num;

    public int getId() {
        return num;
    }

    public void setId(int id) {
        this.num = id;
    }
}
