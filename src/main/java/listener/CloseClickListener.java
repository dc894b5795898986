package listener;

import android.app.Activity;
import android.view.View;

/**
 * Button handlers of several screens; mode selects the screen: 1 SendSuccessActivity's button,
 * which closes it and returns to the screen that sent.
 */
public final class CloseClickListener implements View.OnClickListener {

    public final int mode;
    public final Activity owner;

    public CloseClickListener(int mode, Activity owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 1:
                owner.finish();
                break;
            default:
                break;
        }
    }
}
