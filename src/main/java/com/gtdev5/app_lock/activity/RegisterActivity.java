/*
 * Registers an account: checks on the client that the account, password and confirmation are
 * filled in and match, then posts them to the register endpoint through HttpUtilsNew. When the
 * server returns code "0" the screen hands the account back to its caller and closes; any other
 * code shows the server's message. All wiring happens in initViews, and initDatas and initAction
 * stay empty.
 */
package com.gtdev5.app_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.util.HttpUtilsNew;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    private EditText etAccount;
    private EditText etPassword;
    private EditText etPasswordAgain;
    private TextView tvRegister;
    private ImageView log_return;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etAccount = findViewById(R.id.etAccount);
        etPassword = findViewById(R.id.etPassword);
        etPasswordAgain = findViewById(R.id.etPasswordAgain);
        tvRegister = findViewById(R.id.tvRegister);
        log_return = findViewById(R.id.log_return);
        // The back image is optional in the layout, so the listener is attached only when it
        // exists.
        if (log_return != null) {
            log_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegisterActivity.this.finish();
                }
            });
        }
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt asks for an email address.
                final String account = etAccount.getText().toString();
                String password = etPassword.getText().toString();
                String pAgain = etPasswordAgain.getText().toString();
                // The checks run in order and stop at the first failure, so only one toast
                // appears; with both account and password empty, only the email prompt shows.
                if (Utils.isEmpty(account)) {
                    ToastUtils.showShortToast("请输入邮箱号");
                    return;
                }
                if (Utils.isEmpty(password)) {
                    ToastUtils.showShortToast("请输入密码");
                    return;
                }
                if (Utils.isEmpty(pAgain)) {
                    ToastUtils.showShortToast("请输入确认密码");
                    return;
                }
                // Compared exactly as typed with no trimming, so "abc " and "abc" count as
                // different.
                if (!password.equals(pAgain)) {
                    ToastUtils.showShortToast("两次密码输入不一致");
                    return;
                }

                // The server receives these two form fields; the confirmation stays on the device.
                Map<String, String> params = new HashMap<>();
                params.put("username", account);
                params.put("password", password);
                HttpUtilsNew.getInstance().post("https://api.example/client/user/register.do",
                        params, new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean resultBean) {
                        // The result code is compared as the string "0", not as a number.
                        if (resultBean.getCode().equals("0")) {
                            ToastUtils.showShortToast("注册成功");
                            Intent intent = new Intent();
                            intent.putExtra("account", account);
                            // The caller gets result code 1 and the entered account in the
                            // "account" extra.
                            setResult(1, intent);
                            finish();
                        } else {
                            ToastUtils.showShortToast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // Network failures and HTTP errors show the same message, and the form
                        // keeps its input so the user can send it again.
                        ToastUtils.showShortToast("网络错误，请稍后再试");
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                        ToastUtils.showShortToast("网络错误，请稍后再试");
                    }
                }, "");
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected int getLayouId() {
        return R.layout.activity_register;
    }
}
