/*
 * Pairs an image's upload name with its local file path. It does not override equals, so lookups
 * by indexOf match the same object only.
 */
package com.gtdev5.app_lock.feedback.tool;

/**
 * 要上传的图片：上传名和本地路径
 */
public class PicInfo {

    private String name;
    private String path;

    public PicInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
