/*
 * Lets the user switch the app-lock method between a gesture pattern and a numeric code. The
 * current method is stored under "Lock_type" in SpUtils, as 0 for gesture or 1 for number, and the
 * selected row gets a check-mark drawable on its right. Choosing a row opens the matching create
 * screen for a result, and onActivityResult then updates the mark, the stored type and which row
 * is clickable. Leaving by the header arrow or the back key returns the stored type to the caller
 * under "type" with RESULT_OK.
 */
package com.gtdev5.app_lock.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.base.BaseActivity;
import com.gtdev5.app_lock.util.SpUtils;
import com.gtdev5.app_lock.util.ToastUtils;

/**
 * 更换解锁方式
 */
public class ChangeUnLockActivity extends BaseActivity {
    /**
     * These constants are used both as the stored Lock_type values and as request codes, so the
     * request code seen in onActivityResult is also the type it stores.
     */
    private static final int GESTURE_CODE = 0;
    private static final int NUMBER_CODE = 1;
    ImageView head_back;
    TextView head_title;
    RelativeLayout head_Relative;
    TextView btn_Num;
    TextView btn_Guesture;

    @Override
    protected int getLayouId() {
        return R.layout.activity_switch;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        head_Relative.setBackgroundColor(ContextCompat.getColor(this,R.color.bg_theme_lightgreen));
        head_back.setImageResource(R.mipmap.back);
        head_title.setText("更换解锁方式");
    }

    @Override
    protected void initDatas() {
        // A stored value other than 0 or 1 matches no case, so neither row gets a mark and the
        // clickability of both rows stays unchanged.
        int type = SpUtils.getmInstance().getInt("Lock_type");
        switch (type) {
            case GESTURE_CODE:
                Drawable gesture = ResourcesCompat.getDrawable(getResources(), R.mipmap.selected,null);
                // setCompoundDrawables draws nothing unless bounds are set, so the drawable is
                // first sized to its own minimum width and height.
                gesture.setBounds(0, 0, gesture.getMinimumWidth(), gesture.getMinimumHeight());
                btn_Guesture.setCompoundDrawables(null, null, gesture, null);
                btn_Num.setClickable(false);
                btn_Guesture.setClickable(true);
                break;
            case NUMBER_CODE:
                Drawable number = ResourcesCompat.getDrawable(getResources(), R.mipmap.selected,null);
                number.setBounds(0, 0, number.getMinimumWidth(), number.getMinimumHeight());
                btn_Num.setCompoundDrawables(null, null, number, null);
                btn_Num.setClickable(true);
                btn_Guesture.setClickable(false);
                break;
        }
    }

    @Override
    protected void initAction() {
        // Lock_type is read again at exit instead of reusing the value from initDatas, so a change
        // made in a create screen is what the caller receives.
        head_back.setOnClickListener((v)-> {
            Intent data=new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("type",SpUtils.getmInstance().getInt("Lock_type"));
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        });

        btn_Num.setOnClickListener((v)-> startActivityForResult(new Intent(ChangeUnLockActivity.this,CreateNumberPwdAcivity.class), NUMBER_CODE));

        /*设置图案*/
        btn_Guesture.setOnClickListener((v)-> startActivityForResult(new Intent(ChangeUnLockActivity.this,CreateGestureActivity.class), GESTURE_CODE));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without reaching the superclass. Only the back key sends the
        // result and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            Intent data=new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("type",SpUtils.getmInstance().getInt("Lock_type"));
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GESTURE_CODE://图案密码
                // Result code 2 from the gesture screen leaves the mark and the stored type as
                // they are and only resets clickability from the stored type. Any other code,
                // including RESULT_OK (-1) and RESULT_CANCELED (0), marks gesture, clears the
                // number mark and stores 0.
                if(resultCode == 2 ) {
                    if (SpUtils.getmInstance().getInt("Lock_type") == GESTURE_CODE){
                        btn_Num.setClickable(true);
                        btn_Guesture.setClickable(false);
                    }else {
                        btn_Num.setClickable(false);
                        btn_Guesture.setClickable(true);
                    }
                }else {
                    Drawable gesture = ResourcesCompat.getDrawable(getResources(), R.mipmap.selected,null);
                    gesture.setBounds(0, 0, gesture.getMinimumWidth(), gesture.getMinimumHeight());
                    btn_Guesture.setCompoundDrawables(null, null, gesture, null);
                    btn_Num.setCompoundDrawables(null, null, null, null);
                    SpUtils.getmInstance().putInt("Lock_type",GESTURE_CODE);
                    btn_Num.setClickable(true);
                    btn_Guesture.setClickable(false);
                }
                // The toast is shown after both branches, whatever the result code was.
                ToastUtils.showShortToast("密码创建成功");
                break;
            case NUMBER_CODE:
                // This mirrors the gesture case. Result code 1 keeps the current state, and any
                // other code, such as -1 or 0, marks number, clears the gesture mark and stores 1.
                if(resultCode == 1 ) {
                    if (SpUtils.getmInstance().getInt("Lock_type") == NUMBER_CODE){
                        btn_Num.setClickable(false);
                        btn_Guesture.setClickable(true);
                    }else {
                        btn_Num.setClickable(true);
                        btn_Guesture.setClickable(false);
                    }
                }else {
                    Drawable number = ResourcesCompat.getDrawable(getResources(), R.mipmap.selected,null);
                    number.setBounds(0, 0, number.getMinimumWidth(), number.getMinimumHeight());
                    btn_Num.setCompoundDrawables(null, null, number, null);
                    btn_Guesture.setCompoundDrawables(null, null, null, null);
                    //只设置数字密码
                    SpUtils.getmInstance().putInt("Lock_type",NUMBER_CODE);
                    btn_Num.setClickable(false);
                    btn_Guesture.setClickable(true);
                }
                ToastUtils.showShortToast("密码创建成功");
                break;
            default:
                break;
        }
    }
}
