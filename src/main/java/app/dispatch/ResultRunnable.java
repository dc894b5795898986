/*
 * Reacts to a send result on one of three screens chosen by mode: 0 for the brand screen, 1 for
 * the predefined-effects screen, and any other value for the record screen. For the first two
 * screens, a true result builds one command byte from the screen's current selection, sends it
 * through MessageSender and then starts the success screen. The record screen instead completes or
 * dismisses its send dialog. The activity passed in must be the type that mode implies, or the
 * cast in run throws ClassCastException.
 */
package app.dispatch;

import sender.MessageSender;

import android.content.Intent;

import com.zenvevia.bigball.base.BaseActivity;
import com.zenvevia.bigball.ui.brand.ShowBrandActivity;
import com.zenvevia.bigball.ui.home.SendSuccessActivity;
import com.zenvevia.bigball.ui.predefined.PredefinedActivity;
import com.zenvevia.bigball.ui.record.RecordMessagesActivity;
import com.zenvevia.henessytools2.R;

import task.UiUpdateTask;
import utils.CommonUtil;

/**
 * Handles a send result for one of three screens; mode selects which one.
 */
public final class ResultRunnable implements Runnable {

    /**
     * Chooses the branch in run; every value other than 0 and 1 falls through to the record-screen
     * branch.
     */
    public final int mode;
    public final BaseActivity activity;
    public final boolean result;

    public ResultRunnable(BaseActivity activity, boolean result, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        switch (mode){
            case 0:{
                ShowBrandActivity brandActivity = (ShowBrandActivity) activity;
                CommonUtil.logWarn("isResult===>" + result);
                if (result) {
                    // In this branch the UI task is posted only when result is true.
                    brandActivity.runOnUiThread(new UiUpdateTask(brandActivity));
                    // Command byte for the selected brand
                    byte[] command = {0};
                    // brandType 1 through 5 maps to 69, 67, 79, 71 and 65. Any other value leaves
                    // the byte at 0, which is still sent.
                    int brandIndex = brandActivity.brandType;
                    if (brandIndex == 1) {
                        command[0] = 69;
                    } else if (brandIndex == 2) {
                        command[0] = 67;
                    } else if (brandIndex == 3) {
                        command[0] = 79;
                    } else if (brandIndex == 4) {
                        command[0] = 71;
                    } else if (brandIndex == 5) {
                        command[0] = 65;
                    }
                    MessageSender.send(command);
                    brandActivity.startActivity(new Intent(brandActivity, SendSuccessActivity.class));
                }
                break;
            }
            case 1:{
                PredefinedActivity predefinedActivity = (PredefinedActivity) activity;
                // This is posted before result is checked, so it runs on failure as well, unlike
                // in the brand branch.
                predefinedActivity.runOnUiThread(new UiUpdateTask(predefinedActivity));
                CommonUtil.logWarn("isResult===>" + result);
                if (result) {
                    // Command byte depends on the chosen effect and its option
                    byte[] command = {17};
                    // The byte starts at 17, so 17 is sent when the effect id matches none of the
                    // three checkboxes, or when the option is outside 0 to 7.
                    int selectedEffectId = predefinedActivity.effectId;
                    if (selectedEffectId == R.id.checkbox01_effect_tv) {
                        command[0] = 17;
                    } else if (selectedEffectId == R.id.checkbox02_effect_tv) {
                        // Option i maps to 32 + 2i. For example, option 3 gives 38, and the range
                        // runs from 32 to 46.
                        int selectedOption = predefinedActivity.selectedIndex;
                        if (selectedOption == 0) {
                            command[0] = 32;
                        } else if (selectedOption == 1) {
                            command[0] = 34;
                        } else if (selectedOption == 2) {
                            command[0] = 36;
                        } else if (selectedOption == 3) {
                            command[0] = 38;
                        } else if (selectedOption == 4) {
                            command[0] = 40;
                        } else if (selectedOption == 5) {
                            command[0] = 42;
                        } else if (selectedOption == 6) {
                            command[0] = 44;
                        } else if (selectedOption == 7) {
                            command[0] = 46;
                        }
                    } else if (selectedEffectId == R.id.checkbox03_effect_tv) {
                        // Option i maps to 65 + 2i. For example, option 3 gives 71, and the range
                        // runs from 65 to 79.
                        int selectedOption = predefinedActivity.selectedIndex;
                        if (selectedOption == 0) {
                            command[0] = 65;
                        } else if (selectedOption == 1) {
                            command[0] = 67;
                        } else if (selectedOption == 2) {
                            command[0] = 69;
                        } else if (selectedOption == 3) {
                            command[0] = 71;
                        } else if (selectedOption == 4) {
                            command[0] = 73;
                        } else if (selectedOption == 5) {
                            command[0] = 75;
                        } else if (selectedOption == 6) {
                            command[0] = 77;
                        } else if (selectedOption == 7) {
                            command[0] = 79;
                        }
                    } else {
                        command[0] = 17;
                    }
                    // The success screen is started only after send returns, so if send throws, no
                    // screen is opened.
                    MessageSender.send(command);
                    predefinedActivity.startActivity(new Intent(predefinedActivity, SendSuccessActivity.class));
                }
                break;
            }
            default:{
                // This local name shadows the field, so this.activity is needed for the cast.
                RecordMessagesActivity activity = (RecordMessagesActivity) this.activity;
                CommonUtil.logWarn("isResult===>" + result);
                if (result) {
                    // Success completes the dialog's progress, while failure dismisses the dialog
                    // and shows the send_fail toast. No command is sent from this branch.
                    activity.sendDialog.progressComplete();
                } else {
                    activity.sendDialog.dismissDialog();
                    CommonUtil.showToast(R.string.send_fail);
                }
                break;
            }
        }
    }
}
