/*
 * Handles account login and logout against a remote service and remembers the signed-in state in
 * SpUtils. onViewClicked dispatches the bound buttons. Login checks that both inputs are non-empty
 * and posts them as "username" and "password". On a result code of "0" it saves the login flag and
 * account, refreshes shared update data and closes the screen. Logout clears the flag and swaps
 * the panels, and register opens another screen whose returned account fills the username box.
 * onResume picks the visible panel from the stored flag, so the screen matches the saved state
 * each time it comes back.
 */
package com.gtdev5.app_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.constants.AppConstants;
import com.gtdev5.app_lock.util.HttpUtilsNew;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录界面
 *
 */

public class CodeLoginActivity extends BaseActivity {
    /**
     * CodeLoginActivity_ViewBinding fills these fields by lookup in the layout, so they stay
     * package-visible and must not be used before binding runs.
     */
    ImageView logReturn;
    TextView logTitleTv;
    RelativeLayout logTitle;
    EditText etUsernameLogin;
    EditText etPasswordLogin;
    TextView tvLoginLogin;
    TextView tvLoginUser;
    TextView tvLoginLogout;
    LinearLayout tvLoginLogoutLl;
    LinearLayout tvLoginLoginLl;

    @Override
    protected int getLayouId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 11 with result code 1 is handled, and only a non-empty "account" extra is
        // copied into the username box. A null intent, any other code or an empty account leaves
        // the box as it was.
        if (data != null){
            switch (requestCode){
                case 11:
                    if (resultCode == 1){
                        String username = data.getStringExtra("account");
                        if (!TextUtils.isEmpty(username)){
                            if (etUsernameLogin != null){
                                etUsernameLogin.setText(""+username);
                            }
                        }
                    }
                    break;
            }

        }
    }

    public void onViewClicked(View view) {
        // pas is declared outside the switch so the login case can assign it. The other cases
        // leave it null and unused.
        String pas = null;//密码
        switch (view.getId()) {
            case R.id.log_return:
                finish();
                break;
            case R.id.tv_login_login:
                //登录
                String account = etUsernameLogin.getText().toString();//账号
                pas = etPasswordLogin.getText().toString();
                // The empty checks run in order, so when both fields are blank only the account
                // prompt is shown.
                if (Utils.isEmpty(account)) {
                    ToastUtils.showShortToast("请输入邮箱号");
                    return;
                }
                if (Utils.isEmpty(pas)) {
                    ToastUtils.showShortToast("请输入密码");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("username", account);
                params.put("password", pas);

                HttpUtilsNew.getInstance()
                        .post("https://api.example/client/user/login.do", params,
                                new BaseCallback<ResultBean>() {

                                    @Override
                                    public void onRequestBefore() {

                        }

                                    @Override
                                    public void onSuccess(Response response, ResultBean resultBean) {

                                        // A null result body does nothing. Code "0" counts as
                                        // success; any other code shows the server's message when
                                        // there is one and otherwise fails silently.
                                        if (resultBean!=null){
                                            if (resultBean.getCode().equals("0")){
                                                // The update refresh starts before this screen
                                                // finishes. Its callback writes only static
                                                // AppConstants fields, so it does not need the
                                                // activity to stay alive.
                                                getUpdateInfo();
                                                // "user_name" holds a boolean logged-in flag and
                                                // "phone_number" holds the account text. onResume
                                                // reads both keys to pick the panel.
                                                SpUtils.getInstance().putBoolean("user_name",true);
                                                SpUtils.getInstance().putString("phone_number",account);
                                                ToastUtils.showShortToast("登录成功");
                                                CodeLoginActivity.this.finish();
                                            }else if (!TextUtils.isEmpty(resultBean.getMsg())){
                                                ToastUtils.showShortToast(resultBean.getMsg());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Request request, Exception e) {
                                        ToastUtils.showShortToast("网络错误，请稍后再试");
                        }

                                    @Override
                                    public void onError(Response response, int errorCode, Exception e) {
                                        ToastUtils.showShortToast("网络错误，请稍后再试");
                        }
                                }, "");
                break;
            case R.id.tv_login_logout:
                //退出
                SpUtils.getInstance().putBoolean("user_name",false);
                ToastUtils.showShortToast("退出登录成功");
                tvLoginLogoutLl.setVisibility(View.GONE);
                tvLoginLoginLl.setVisibility(View.VISIBLE);

                break;
            case R.id.tv_login_register:
                // Request code 11 is the code onActivityResult checks for the returned account.
                startActivityForResult(new Intent(this,RegisterActivity.class),11);
                break;
        }
    }

    /**
     * 手机号验证
     */
    public boolean isMobileNO(String mobiles) {
        // The pattern matches exactly eleven digits starting with 1. For example, 12345678901
        // passes, while 1234567890 (ten digits) and 22345678901 both fail.
        Pattern p = Pattern
                .compile("^1[0-9]{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 获取基本信息
     */
    private void getUpdateInfo() {
        // The saved data is read from DataSaveUtils, not from the callback argument. The bean's
        // getIssucc only decides whether to copy it into AppConstants. Failure and error do
        // nothing, so earlier AppConstants values stay in place.
        HttpUtils.getInstance().postUpdate(
                new BaseCallback<UpdateBean>() {

                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onSuccess(Response response, UpdateBean updateBean) {

                        if (updateBean != null){
                            if (updateBean.getIssucc()){
                                AppConstants.updateBean = DataSaveUtils.getInstance().getUpdate();
                                AppConstants.vip = DataSaveUtils.getInstance().getVip();
                            }

                        }
                    }


                    @Override
                    public void onFailure(Request request, Exception e) {

                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {

                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, including after register, so the panels always
        // follow the stored flag.
        if (SpUtils.getInstance().getBoolean("user_name")){
            tvLoginUser.setText("用户:"+SpUtils.getInstance().getString("phone_number"));
            tvLoginLogoutLl.setVisibility(View.VISIBLE);
            tvLoginLoginLl.setVisibility(View.GONE);
        }else {
            tvLoginLogoutLl.setVisibility(View.GONE);
            tvLoginLoginLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
