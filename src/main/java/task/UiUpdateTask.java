/*
 * Holds one screen and, when run, dismisses that screen's round dialog, the dialog
 * SendTaskRunnable shows.
 */
package task;

import com.zenvevia.bigball.base.BaseActivity;

/**
 * Closes the screen's round "please wait" dialog.
 */
public final class UiUpdateTask implements Runnable {

    public final BaseActivity activity;

    public UiUpdateTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.roundDialog.dismissDialog();
    }
}
