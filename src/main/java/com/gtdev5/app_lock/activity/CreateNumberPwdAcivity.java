/*
 * Builds a number password on a ten-button keypad: each press appends the button's label to a
 * buffer, hands the whole buffer to the shared input() round and redraws four progress dots, while
 * delete and clear edit the buffer.
 */
package com.gtdev5.app_lock.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.gtdev5.app_lock.R;
import com.gtdev5.app_lock.bean.InputResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建数字密码，用数字解锁的布局
 */
public class CreateNumberPwdAcivity extends BaseCreatePwdActivity {

    /**
     * The ten keypad button ids; each button's text is what gets appended, so the labels supply
     * the digits.
     */
    private static final int[] NUMBERS = {R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4, R.id.number_5,
            R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9, R.id.number_10};

    /**
     * Characters typed in the current round; reset after every entry that input() answers with
     * ONCE, ERROR or SUCCESS.
     */
    private final StringBuilder numInput = new StringBuilder();
    private final List<ImageView> pointList = new ArrayList<>();

    @Override
    protected int getLayouId() {
        return R.layout.activity_numselfunlock;
    }

    @Override
    protected int lockType() {
        return 1;
    }

    @Override
    protected String title() {
        return "设置数字密码";
    }

    @Override
    protected void initDatas() {
        hint.setText("请输入4位数字密码");
        for (int id : new int[]{R.id.num_point_1, R.id.num_point_2, R.id.num_point_3, R.id.num_point_4}) {
            pointList.add(findViewById(id));
        }
        showPoints();
    }

    @Override
    protected void initAction() {
        for (int id : NUMBERS) {
            findViewById(id).setOnClickListener(v -> {
                numInput.append(((TextView) v).getText().toString().trim());
                // 满 4 位交给 input，之后清空重新输入
                if (input(numInput.toString()) != InputResult.CONTINUE) {
                    numInput.setLength(0);
                }
                showPoints();
            });
        }
        findViewById(R.id.delete).setOnClickListener(v -> {
            // Deleting on an empty buffer does nothing.
            if (numInput.length() > 0) {
                numInput.setLength(numInput.length() - 1);
                showPoints();
            }
        });
        findViewById(R.id.clear).setOnClickListener(v -> {
            numInput.setLength(0);
            showPoints();
        });
    }

    /**
     * Fills one dot per buffered character: with "12" typed, dots 0 and 1 show yo and dots 2 and 3
     * show yt.
     */
    private void showPoints() {
        for (int i = 0; i < pointList.size(); i++) {
            pointList.get(i).setImageResource(i < numInput.length() ? R.mipmap.yo : R.mipmap.yt);
        }
    }
}
