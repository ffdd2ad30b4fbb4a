/*
 * Holds one process-wide, lazily created single-thread executor: init() must run before execute(),
 * and tasks then run one after another in submission order.
 */
package com.gtdev5.app_lock.adset;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告请求在这里的后台线程里发出
 */
public class ExecuteTaskManager {

    private static final ExecuteTaskManager INSTANCE = new ExecuteTaskManager();
    private ExecutorService mExecutor;

    public static ExecuteTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calling it again keeps the existing executor; synchronized stops two callers from each
     * creating one.
     */
    public synchronized void init() {
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * init() 之前调用会抛 IllegalStateException
     */
    public synchronized void execute(Runnable task) {
        if (mExecutor == null) {
            throw new IllegalStateException("ExecuteTaskManager not initialised");
        }
        mExecutor.execute(task);
    }
}
