/*
 * Callbacks the number-unlock screen implements to show typed digits and to learn whether the code
 * matched.
 */
package com.gtdev5.app_lock.mvp;

import java.util.List;

/**
 * 数字解锁界面和它的 presenter 之间的约定
 */
public interface NumberUnLockContract {

    interface View {
        void unLockSuccess();

        void unLockError();

        void clearPassword();

        void setNumberPointImageResource(List<String> numInputs);
    }
}
