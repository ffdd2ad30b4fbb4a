/*
 * Collects tapped digits into the caller's list and checks the code once four digits have been
 * entered. Each accepted digit triggers setNumberPointImageResource. The fourth digit then
 * triggers unLockSuccess on a match, or unLockError, a list clear and clearPassword on a mismatch.
 */
package com.gtdev5.app_lock.mvp;

import android.widget.ImageView;

import java.util.List;

/**
 * 数字解锁：收集 4 位数字，满 4 位时和密码比较
 */
public class NumberUnlockPresenter {

    private static final int COUNT = 4;

    private NumberUnLockContract.View mView;

    public NumberUnlockPresenter(NumberUnLockContract.View view) {
        mView = view;
    }

    /**
     * pointList 由界面自己刷新，这里只按 numInput 通知它
     */
    public void clickNumber(List<String> numInput, List<ImageView> pointList, String digit, String lockPwd) {
        // After a successful unlock the list stays full, so any further taps are ignored.
        if (numInput.size() >= COUNT) {
            return;
        }
        numInput.add(digit);
        mView.setNumberPointImageResource(numInput);
        if (numInput.size() < COUNT) {
            return;
        }
        // Joins the digits in the order they were tapped; for example "1", "2", "3" and "4" become
        // "1234", which must equal lockPwd exactly. A null lockPwd never matches.
        StringBuilder input = new StringBuilder();
        for (String s : numInput) {
            input.append(s);
        }
        if (input.toString().equals(lockPwd)) {
            mView.unLockSuccess();
        } else {
            mView.unLockError();
            // Empties the list before telling the view, so the next tap starts a new four-digit
            // attempt.
            numInput.clear();
            mView.clearPassword();
        }
    }
}
