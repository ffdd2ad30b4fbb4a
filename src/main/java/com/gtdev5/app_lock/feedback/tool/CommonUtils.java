/*
 * Builds image addresses from the stored upload settings.
 */
package com.gtdev5.app_lock.feedback.tool;

import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

public class CommonUtils {

    /**
     * 上传图片的地址（也是取回它的地址）：上传设置的 endpoint/bucket/name
     */
    public static String getImgUrl(String bucket, String name) {
        AliOssBean oss = Utils.getAliOssParam();
        // With no settings the endpoint part is empty, so bucket b and name n give "/b/n".
        return (oss == null ? "" : oss.getEndpoint()) + "/" + bucket + "/" + name;
    }
}
