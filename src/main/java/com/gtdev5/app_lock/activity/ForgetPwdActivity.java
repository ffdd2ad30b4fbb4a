/*
 * Serves two modes chosen from the Lock_is_set_security flag: without a stored question it lists
 * questions from a string array as radio buttons and saves the picked one with the typed answer;
 * with one it shows that question and, on a matching answer, opens the update screen for the
 * stored lock type. The OK button handles both modes after rejecting an empty answer.
 */
package com.gtdev5.app_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.bean.QuestionBean;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.app_lock.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 密保问题：没设过时选问题、填答案并保存；设过时回答它，答对了重设密码
 */
public class ForgetPwdActivity extends BaseActivity {

    private static final String QUESTION = "lock_security_question";
    private static final String ANSWER = "lock_security_answer";

    /**
     * One bean per listed question, in array order; each bean's checked flag mirrors its radio
     * button through a listener.
     */
    private List<QuestionBean> questions = new ArrayList<>();
    /**
     * Read once in initViews and used by both initDatas and the OK handler, so the mode stays
     * fixed while the screen is open.
     */
    private boolean isSet;
    private TextView tv_question;
    private RadioGroup rg_questions;
    private EditText et_answer;

    @Override
    protected int getLayouId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tv_question = findViewById(R.id.forget_question);
        rg_questions = findViewById(R.id.forget_questions);
        et_answer = findViewById(R.id.forget_answer);
        isSet = SpUtils.getmInstance().getBoolean("Lock_is_set_security");
        ((TextView) findViewById(R.id.head_center_title)).setText(isSet ? "忘记密码" : "设置密保问题");
    }

    @Override
    protected void initDatas() {
        if (isSet) {
            tv_question.setText(SpUtils.getmInstance().getString(QUESTION));
            rg_questions.setVisibility(View.GONE);
            return;
        }
        tv_question.setText("请选择密保问题");
        // 问题来自字符串数组，默认选中第一个
        for (String q : getResources().getStringArray(R.array.security_questions)) {
            QuestionBean bean = new QuestionBean();
            bean.setQuestion(q);
            RadioButton rb = new RadioButton(this);
            rb.setText(q);
            rb.setOnCheckedChangeListener((btn, checked) -> bean.setChecked(checked));
            rg_questions.addView(rb);
            // The listener is attached before this call, so the first bean records the default
            // selection; later buttons start unchecked.
            rb.setChecked(questions.isEmpty());
            questions.add(bean);
        }
    }

    @Override
    protected void initAction() {
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        findViewById(R.id.forget_ok).setOnClickListener(v -> {
            String answer = et_answer.getText().toString().trim();
            if (answer.isEmpty()) {
                ToastUtils.showShortToast("请输入答案");
            } else if (!isSet) {
                // Reads the bean flags rather than the group; if several were flagged the last
                // wins, and if none is, no question is written while the answer still is.
                for (QuestionBean bean : questions) {
                    if (bean.isChecked()) {
                        SpUtils.getmInstance().putString(QUESTION, bean.getQuestion());
                    }
                }
                SpUtils.getmInstance().putString(ANSWER, answer);
                SpUtils.getmInstance().putBoolean("Lock_is_set_security", true);
                SpUtils.getmInstance().putBoolean("Lock_set_security_first", false);
                ToastUtils.showShortToast("密保设置成功");
                setResult(RESULT_OK);
                finish();
            } else if (answer.equals(SpUtils.getmInstance().getString(ANSWER))) {
                // 答对了，设一个当前种类的新密码
                boolean number = SpUtils.getmInstance().getInt("Lock_type") == 1;
                startActivity(new Intent(this, number ? UpdateNumberPwdActivity.class : UpdateGestureActivity.class));
                finish();
            } else {
                ToastUtils.showShortToast("答案错误");
            }
        });
    }
}
