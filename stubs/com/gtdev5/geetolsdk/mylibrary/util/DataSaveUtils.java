/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: keeps the last
 * update data from the server in the preferences, so it survives a restart, and hands out its
 * parts.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.Contract;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

import java.util.List;

public class DataSaveUtils {

    private static final String KEY_UPDATE = "sdk_update_data";
    private static DataSaveUtils mInstance;
    private final Gson mGson = new Gson();

    public static synchronized DataSaveUtils getInstance() {
        if (mInstance == null) {
            mInstance = new DataSaveUtils();
        }
        return mInstance;
    }

    public void saveUpdate(UpdateBean updateBean) {
        SpUtils.getInstance().putString(KEY_UPDATE, mGson.toJson(updateBean));
    }

    public UpdateBean getUpdate() {
        String json = SpUtils.getInstance().getString(KEY_UPDATE);
        return Utils.isEmpty(json) ? null : mGson.fromJson(json, UpdateBean.class);
    }

    public Vip getVip() {
        UpdateBean update = getUpdate();
        return update == null ? null : update.getVip();
    }

    public List<Ads> getAllAds() {
        UpdateBean update = getUpdate();
        return update == null ? null : update.getAds();
    }

    public Contract getContract() {
        UpdateBean update = getUpdate();
        return update == null ? null : update.getContract();
    }

    /**
     * 服务器记录的会员是否有效
     */
    public boolean isVip() {
        Vip vip = getVip();
        return vip != null && !vip.isIsout();
    }
}
