/*
 * Wraps the feedback ticket endpoints. Each call builds a fresh parameter map holding the stored
 * phone number under "user", adds its own fields, and posts to a path under URL_SERVICE through
 * HttpUtils. The callback is raw, so each caller chooses the result type it parses into.
 */
package com.gtdev5.app_lock.feedback.tool;

import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈工单的接口，都带上当前登录的账号
 */
public class HttpHelper {

    private static final String URL_SERVICE = "http://api.example/client/service/";

    /**
     * A new map is made on each call, so fields added for one request never carry over into
     * another.
     */
    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("user", SpUtils.getInstance().getString("phone_number"));
        return params;
    }

    /**
     * 我的工单列表
     */
    public static void getFeedbackList(BaseCallback callback) {
        HttpUtils.getInstance().post(URL_SERVICE + "list.do", params(), callback);
    }

    /**
     * 工单详情（含回复）
     */
    public static void getFeedbackDetail(int id, BaseCallback callback) {
        Map<String, String> params = params();
        // The id is sent as a decimal string; for example, 42 is sent as "42".
        params.put("id", String.valueOf(id));
        HttpUtils.getInstance().post(URL_SERVICE + "detail.do", params, callback);
    }

    /**
     * 结束工单
     */
    public static void endFeedback(int id, BaseCallback callback) {
        Map<String, String> params = params();
        params.put("id", String.valueOf(id));
        HttpUtils.getInstance().post(URL_SERVICE + "end.do", params, callback);
    }

    /**
     * 回复工单，img 为逗号分隔的图片地址
     */
    public static void addReply(int id, String content, String img, BaseCallback callback) {
        Map<String, String> params = params();
        params.put("id", String.valueOf(id));
        params.put("content", content);
        params.put("img", img);
        HttpUtils.getInstance().post(URL_SERVICE + "reply.do", params, callback);
    }

    /**
     * 新建工单，img 为逗号分隔的图片地址
     */
    public static void addFeedback(String title, String describe, String type, String img, BaseCallback callback) {
        Map<String, String> params = params();
        params.put("title", title);
        params.put("describe", describe);
        params.put("type", type);
        params.put("img", img);
        HttpUtils.getInstance().post(URL_SERVICE + "add.do", params, callback);
    }
}
