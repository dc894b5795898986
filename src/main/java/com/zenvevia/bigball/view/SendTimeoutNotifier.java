package com.zenvevia.bigball.view;

import android.app.Activity;

import com.zenvevia.henessytools2.R;

import utils.CommonUtil;

/**
 * Tells the user that a send got no answer in time.
 */
public class SendTimeoutNotifier {
    public static void show(Activity activity) {
        CommonUtil.showToast(R.string.failed_chao);
    }
}
