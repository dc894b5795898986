/*
 * Holds one progress snapshot and, when run, writes it into the send dialog of the screen that
 * sent. That screen is RecordMessagesActivity, or otherwise AddOrEditRecMsgActivity.
 */
package progress;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.ui.record.AddOrEditRecMsgActivity;
import com.zenvevia.bigball.ui.record.RecordMessagesActivity;
import com.zenvevia.bigball.view.SendProgressBarDialog;

/**
 * Shows send progress in the screen's progress dialog: the percent of packets sent and the
 * 1-based group out of the groups.
 */
public final class SendProgressRunnable implements Runnable {

    public final BaseActivity activity;
    public final int progress;
    public final int total;
    public final int group;
    public final int groups;

    public SendProgressRunnable(BaseActivity activity, int progress, int total, int group, int groups) {
        this.activity = activity;
        this.progress = progress;
        this.total = total;
        this.group = group;
        this.groups = groups;
    }

    @Override
    public void run() {
        // Any activity that is not a RecordMessagesActivity is cast to AddOrEditRecMsgActivity.
        SendProgressBarDialog dialog = activity instanceof RecordMessagesActivity
                ? ((RecordMessagesActivity) activity).sendDialog
                : ((AddOrEditRecMsgActivity) activity).sendDialog;
        // Integer percent; for example, 7 of 20 packets gives 35. A total of 0 throws
        // ArithmeticException. The group arrives 0-based and is shown 1-based.
        dialog.updateProgress(progress * 100 / total, group + 1, groups);
    }
}
