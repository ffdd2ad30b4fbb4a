/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: the upload
 * settings of the update data: the bucket pictures go to, and the address that takes and serves
 * them.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class AliOssBean {
    private String bucketName;
    private String endpoint;

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
