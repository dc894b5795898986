/*
 * Turns a finished send into the screen's reaction. Mode 0 is the custom screen: it closes the
 * wait dialog, then on success writes the effect and colour command and opens the success screen,
 * and on failure shows a toast. Mode 1 is the record-message screen: it completes its send dialog,
 * or dismisses it and shows a toast. The activity, result and mode are fixed in the constructor,
 * and run() casts the activity to the class the mode names, so the two must match.
 */
package state;

import android.content.Intent;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.ui.customized.CustomActivity;
import com.zenvevia.bigball.ui.home.SendSuccessActivity;
import com.zenvevia.bigball.ui.record.AddOrEditRecMsgActivity;
import com.zenvevia.henessytools2.R;

import sender.MessageSender;
import utils.CommonUtil;

/**
 * Handles a send result on the UI thread; mode selects the screen: 0 CustomActivity, 1
 * AddOrEditRecMsgActivity.
 */
public final class SendResultRunnable implements Runnable {

    public final BaseActivity activity;
    public final boolean result;
    public final int mode;

    public SendResultRunnable(BaseActivity activity, boolean result, int mode) {
        this.activity = activity;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                // Pairing mode 0 with any other activity type throws ClassCastException here.
                CustomActivity customActivity = (CustomActivity) activity;
                customActivity.roundDialog.dismissDialog();
                if (result) {
                    // Effect 2 gives the even bytes 32..46 and effect 3 the odd bytes 65..79 for
                    // colours 0..7; the first effect, or none, gives 17.
                    byte[] command = {17};
                    if (customActivity.effectId == R.id.checkbox02_effect_tv) {
                        // With colour index 3, effect 2 sends 32 + 6 = 38 and effect 3 sends 65 +
                        // 6 = 71.
                        command[0] = (byte) (32 + 2 * customActivity.selectedColorIndex);
                    } else if (customActivity.effectId == R.id.checkbox03_effect_tv) {
                        command[0] = (byte) (65 + 2 * customActivity.selectedColorIndex);
                    }
                    // The command is written before the success screen starts; send does nothing
                    // when no service is bound, but the screen still opens.
                    MessageSender.send(command);
                    customActivity.startActivity(new Intent(customActivity, SendSuccessActivity.class));
                } else {
                    CommonUtil.showToast(R.string.send_fail);
                }
                break;
            }
            case 1: {
                AddOrEditRecMsgActivity editActivity = (AddOrEditRecMsgActivity) activity;
                if (result) {
                    // A success only moves the dialog to its completed state; only a failure
                    // dismisses it here.
                    editActivity.sendDialog.progressComplete();
                } else {
                    editActivity.sendDialog.dismissDialog();
                    CommonUtil.showToast(R.string.send_fail);
                }
                break;
            }
            // Any other mode does nothing.
            default:
                break;
        }
    }
}
