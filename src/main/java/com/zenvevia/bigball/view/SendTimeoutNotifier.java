package com.zenvevia.bigball.view;

import android.app.Activity;

import androidx.activity.k_2;

import com.zenvevia.henessytools2.R;

/**
 * Tells the user that a send got no answer in time.
 */
public class SendTimeoutNotifier {
    public static void show(Activity activity) {
        k_2.d0(R.string.failed_chao);
    }
}
