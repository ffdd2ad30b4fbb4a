/*
 * Runs the two-entry setup shared by the gesture and number screens: subclasses pass each finished
 * entry to input(), which keeps the first, compares the second and, on a match, stores the
 * password and its type in SpUtils before calling onCreated().
 */
package com.gtdev5.app_lock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.bean.InputResult;
import com.gtdev5.app_lock.util.SpUtils;

/**
 * 创建密码：输入一次，再输入一次确认，两次一样就保存
 */
public abstract class BaseCreatePwdActivity extends BaseActivity {

    /**
     * 数字密码 4 位，手势至少连 4 个点
     */
    private static final int MIN_LENGTH = 4;

    protected TextView hint;
    /**
     * Holds the first accepted entry between the two rounds; null means the next long-enough entry
     * starts a new round.
     */
    private String firstPwd;

    /**
     * 密码种类，存进 Lock_type：0 手势，1 数字
     */
    protected abstract int lockType();

    protected abstract String title();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 没设好密码就离开时的结果：数字 1，手势 2
        setResult(lockType() == 1 ? 1 : 2);
        hint = findViewById(R.id.pwd_hint);
        findViewById(R.id.icon).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.head_center_title)).setText(title());
        ImageView back = findViewById(R.id.head_back);
        back.setImageResource(R.mipmap.back);
        back.setOnClickListener(v -> finish());
    }

    /**
     * 一次完整的输入：第一次 ONCE，一样的第二次 SUCCESS（保存），不一样 ERROR（从头来），不够长 CONTINUE
     */
    protected InputResult input(String pwd) {
        // Short entries are ignored without touching firstPwd, e.g. "12" typed after a stored
        // "1234" leaves "1234" waiting for confirmation.
        if (pwd.length() < MIN_LENGTH) {
            return InputResult.CONTINUE;
        }
        if (firstPwd == null) {
            firstPwd = pwd;
            hint.setText("请再次输入确认");
            return InputResult.ONCE;
        }
        if (!firstPwd.equals(pwd)) {
            firstPwd = null;
            hint.setText("两次输入不一致，请重新设置");
            return InputResult.ERROR;
        }
        SpUtils.getmInstance().putString("lock_pwd", pwd);
        SpUtils.getmInstance().putInt("Lock_type", lockType());
        hint.setText("密码设置成功");
        onCreated();
        return InputResult.SUCCESS;
    }

    /**
     * Default ending; a subclass can replace it to continue somewhere else instead of finishing.
     */
    protected void onCreated() {
        setResult(RESULT_OK);
        finish();
    }
}
