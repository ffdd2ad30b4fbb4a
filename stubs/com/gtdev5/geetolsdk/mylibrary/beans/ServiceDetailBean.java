/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: one feedback
 * ticket with its pictures and replies.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class ServiceDetailBean {
    private int id;
    private String title;
    private String describe;
    private String addtime;
    //0 新建 1 处理中 2 已回复 99 已结束
    private int status;
    private List<String> img;
    private List<Reply> reply;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getStatus() {
        return status;
    }

    public List<String> getImg() {
        return img;
    }

    public List<Reply> getReply() {
        return reply;
    }

    /**
     * 一条回复：type 1 用户，2 客服
     */
    public static class Reply {
        private int type;
        private String content;
        private String addtime;
        private List<String> img;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }

        public List<String> getImg() {
            return img;
        }
    }
}
