/*
 * Reuses the dialog plan adapter unchanged, adding only getPid(), which turns the inherited
 * getGid() value into text with String.valueOf.
 */
package com.gtdev5.app_lock.adapter;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;

import java.util.List;

/**
 * 会员界面的套餐列表，与弹窗的相同
 */
public class MemberAdapter extends DialogMemberAdapter {

    public MemberAdapter(Context context, List<Gds> list) {
        super(context, list);
    }

    /**
     * 选中套餐的 id
     */
    public String getPid() {
        return String.valueOf(getGid());
    }
}
