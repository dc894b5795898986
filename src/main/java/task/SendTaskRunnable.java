package task;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.henessytools2.R;

/**
 * Shows the screen's round "please wait" dialog while a send runs; it closes itself after 10 s.
 */
public final class SendTaskRunnable implements Runnable {

    public final BaseActivity activity;

    public SendTaskRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.roundDialog.showDialog(10000, R.string.please_wait);
    }
}
