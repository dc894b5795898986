package listener;

import android.app.Activity;
import android.view.View;

import com.zenvevia.henessytools2.R;

/**
 * Back buttons of several screens; mode selects the screen: 2 PdfViewActivity, 4
 * SearchDeviceActivity. Each finishes its screen with that screen's closing animation.
 */
public final class BackClickListener implements View.OnClickListener {

    public final int mode;
    public final Activity owner;

    public BackClickListener(int mode, Activity owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 2:
                owner.finish();
                owner.overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_bottom_close);
                break;
            case 4:
                owner.finish();
                owner.overridePendingTransition(R.anim.activity_disappear_d, R.anim.activity_right_close);
                break;
            default:
                break;
        }
    }
}
