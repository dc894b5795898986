/*
 * attachCallback accepts a send-progress callback and does nothing with it.
 */
package com.zenvevia.bigball.view;

public final class SendProgressBarHelper {

    public static void attachCallback(SendProgressBarDialog.SendProgressBarCallback callback) {
        // 空实现
    }
}
