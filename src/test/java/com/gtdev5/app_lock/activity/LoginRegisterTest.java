package com.gtdev5.app_lock.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.Waits;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.MakerServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    /**
     * A fresh MakerServer is used per test, so accounts in server.users never carry over between
     * tests.
     */
    private MakerServer server;

    @Before
    public void setUp() throws Exception {
        server = new MakerServer().start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // One idle delivers posted work such as local toasts. Server answers arrive on another
        // thread and need Waits.until.
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerChecksInOrderAndHandsTheNewAccountToLogin() {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        click(login, R.id.tv_login_register);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), request.intent.getComponent().getClassName());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, request.intent).setup().get();
        // The checks run in order: account, password, confirmation, then match. Each one stops at
        // its own toast.
        click(register, R.id.tvRegister);
        assertEquals("请输入邮箱号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etAccount, "a@b.cn");
        click(register, R.id.tvRegister);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etPassword, "123456");
        click(register, R.id.tvRegister);
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etPasswordAgain, "654321");
        click(register, R.id.tvRegister);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etPasswordAgain, "123456");
        click(register, R.id.tvRegister);
        // Registration finishes only after the server answers, so this waits instead of idling
        // once.
        Waits.until(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", server.users.get("a@b.cn"));

        ShadowActivity shadow = shadowOf(register);
        // Register's result is handed to login by hand. Its intent carries the new account into
        // the username field.
        shadowOf(login).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("a@b.cn", ((EditText) login.findViewById(R.id.et_username_login)).getText().toString());

        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.etAccount, "a@b.cn");
        // An account that is already registered is refused even with a different password, and the
        // screen stays open.
        type(again, R.id.etPassword, "1");
        type(again, R.id.etPasswordAgain, "1");
        click(again, R.id.tvRegister);
        Waits.until(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginChecksThePasswordThenShowsTheUserAndLogsOut() {
        // The server holds this account with password "pw". The username field accepts a phone
        // number here.
        server.users.put("13812345678", "pw");
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        click(login, R.id.tv_login_login);
        assertEquals("请输入邮箱号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username_login, "13812345678");
        click(login, R.id.tv_login_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password_login, "bad");
        click(login, R.id.tv_login_login);
        Waits.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The "user_name" key holds a boolean login flag. A wrong password leaves it false.
        assertFalse(SpUtils.getInstance().getBoolean("user_name"));

        type(login, R.id.et_password_login, "pw");
        click(login, R.id.tv_login_login);
        // Login also stores update data. Waiting for both login and update data keeps getVip from
        // being read before the data is saved.
        Waits.until(() -> login.isFinishing() && DataSaveUtils.getInstance().getUpdate() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.getInstance().getBoolean("user_name"));
        assertEquals("13812345678", SpUtils.getInstance().getString("phone_number"));
        assertNotNull(DataSaveUtils.getInstance().getVip());

        CodeLoginActivity again = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        // A reopened screen shows the stored phone number and the logout row instead of the login
        // row.
        assertEquals("用户:13812345678", ((TextView) again.findViewById(R.id.tv_login_user)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_login_logout_ll).getVisibility());
        click(again, R.id.tv_login_logout);
        assertFalse(SpUtils.getInstance().getBoolean("user_name"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_login_login_ll).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_login_logout_ll).getVisibility());
    }
}
