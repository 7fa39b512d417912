/*
 * Runs call() on a new background thread and then posts finish() to the main thread. finish()
 * closes the progress dialog, skips further UI work if the activity is closing, and calls
 * successUI on success. On failure it lets ErrorMesage handle the error before showing a toast.
 */
package com.solnoto.ytzh.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solnoto.ytzh.utils.DialogUtil;

/**
 * 后台任务：call() 在后台线程执行（网络、Rpc 调用），成功后 successUI() 在主线程执行；
 * 失败时在主线程交给 ErrorMesage，未处理则提示异常信息。执行期间显示进度文字（为空则不显示）。
 * 同一个任务可以多次 execute()。
 */
public abstract class ViewOnClickTask {
    private final Context mContext;
    private final String mProgressText;
    private ProgressDialog mProgress;

    public ViewOnClickTask(Context context, String progressText) {
        mContext = context;
        mProgressText = progressText;
    }

    public abstract Object call() throws Exception;

    protected abstract void successUI();

    /** 出错时调用；返回 true 表示已处理，不再提示。 */
    protected boolean ErrorMesage(Exception err) {
        return false;
    }

    public void execute() {
        if (mProgressText != null && mProgressText.length() > 0) {
            // Indeterminate and not cancelable, so the user cannot dismiss the dialog while call()
            // runs.
            mProgress = ProgressDialog.show(mContext, null, mProgressText, true, false);
        }
        // Bound to the main looper, so finish() runs on the UI thread whichever thread called
        // execute().
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    // The returned object is ignored, so results must be stored in fields that
                    // successUI reads.
                    call();
                } catch (Exception e) {
                    error = e;
                }
                // Copied into a final variable so the posted Runnable can capture it.
                final Exception err = error;
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(err);
                    }
                });
            }
        }).start();
    }

    private void finish(Exception err) {
        // Dismissed before the finishing check, so the dialog never outlives the task.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // 界面已关闭就不再更新它
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (err == null) {
            successUI();
        } else if (!ErrorMesage(err)) {
            // Uses toString() when the exception has no message, so the toast never shows "null".
            DialogUtil.AutoHiddenAlert(mContext, err.getMessage() != null ? err.getMessage() : err.toString());
        }
    }
}
