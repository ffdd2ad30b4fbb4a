/*
 * Stand-in for the maker's SDK (com.gtdev5.geetolsdk.mylibrary), which can't be had: its one HTTP
 * client. Form posts, uploads and downloads go out with OkHttp; an answer is parsed with Gson into
 * the callback's type and handed over on the main thread. When the system property server.url is
 * set, every request goes there instead (scheme, host and port replaced, path and query kept).
 */
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    public static final String URL_UPDATE = "http://api.example/app/update.do";

    private static HttpUtils mInstance;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUtils();
        }
        return mInstance;
    }

    /**
     * 获取更新数据（会员、套餐、广告、客服、开关、上传设置），成功后先保存再回调
     */
    public void postUpdate(BaseCallback<UpdateBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg", Utils.getContext().getPackageName());
        params.put("user", com.gtdev5.geetolsdk.mylibrary.util.SpUtils.getInstance().getString("phone_number"));
        post(URL_UPDATE, params, new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {
                callback.onRequestBefore();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onSuccess(Response response, UpdateBean updateBean) {
                if (updateBean != null && updateBean.getIssucc()) {
                    DataSaveUtils.getInstance().saveUpdate(updateBean);
                }
                callback.onSuccess(response, updateBean);
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                callback.onError(response, errorCode, e);
            }
        });
    }

    /**
     * 表单提交
     */
    public void post(String url, Map<String, String> params, BaseCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        request(new Request.Builder().url(serverUrl(url)).post(body.build()).build(), callback);
    }

    /**
     * 上传文件（请求体为文件内容）
     */
    public void upload(String url, File file, BaseCallback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        request(new Request.Builder().url(serverUrl(url)).put(body).build(), callback);
    }

    /**
     * 同步下载（在调用者的线程上），不成功时为 null
     */
    public byte[] download(String url) throws IOException {
        try (Response response = mClient.newCall(new Request.Builder().url(serverUrl(url)).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
        }
    }

    /**
     * 有 server.url 设置时换成它的协议、主机和端口
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("server.url");
        HttpUrl target = HttpUrl.parse(url);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (target == null || base == null) {
            return url;
        }
        return target.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    @SuppressWarnings("unchecked")
    private void request(Request request, BaseCallback callback) {
        mHandler.post(callback::onRequestBefore);
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        mHandler.post(() -> callback.onError(response, response.code(), null));
                        return;
                    }
                    Object result = callback.mType == String.class ? body : mGson.fromJson(body, callback.mType);
                    mHandler.post(() -> callback.onSuccess(response, result));
                } catch (Exception e) {
                    mHandler.post(() -> callback.onError(response, response.code(), e));
                }
            }
        });
    }
}
