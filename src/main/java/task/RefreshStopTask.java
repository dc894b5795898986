package task;

import com.zenvevia.bigball.ui.home.SearchDeviceActivity;

/**
 * Delayed work of several screens; mode selects it: 7 SearchDeviceActivity's refresh end, which
 * stops the scan and the refresh animation.
 */
public final class RefreshStopTask implements Runnable {

    public final int mode;
    public final Object owner;

    public RefreshStopTask(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 7: {
                SearchDeviceActivity activity = (SearchDeviceActivity) owner;
                activity.scanLeDevice(false);
                activity.refreshView.stopRefresh();
                break;
            }
            default:
                break;
        }
    }
}
