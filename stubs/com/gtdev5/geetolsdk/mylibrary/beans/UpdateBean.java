/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: the app's
 * update data as the maker's server sends it.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {
    private boolean issucc;
    private Vip vip;
    private List<Gds> gds;
    private List<Ads> ads;
    private Contract contract;
    private List<Swt> swt;
    private String share_url;
    private AliOssBean oss;

    public boolean getIssucc() {
        return issucc;
    }

    public Vip getVip() {
        return vip;
    }

    public List<Gds> getGds() {
        return gds;
    }

    public List<Ads> getAds() {
        return ads;
    }

    public Contract getContract() {
        return contract;
    }

    public List<Swt> getSwt() {
        return swt;
    }

    public String getShare_url() {
        return share_url;
    }

    public AliOssBean getOss() {
        return oss;
    }
}
