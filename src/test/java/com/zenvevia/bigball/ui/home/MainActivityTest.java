/*
 * Drives the globe home screen through Robolectric against the display reached by
 * LedDisplay.globe(). Before Globe.link, each menu and the switch only toast the connect warning
 * and start nothing. After linking, the switch background and guide views take their connected
 * state, switch clicks reach the display's switchOn, and each menu opens its own screen. All steps
 * share one activity and one display, so the unlinked checks must run before Globe.link.
 */
package com.zenvevia.bigball.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zenvevia.bigball.ui.brand.BrandActivity;
import com.zenvevia.bigball.ui.customized.CustomActivity;
import com.zenvevia.bigball.ui.predefined.PredefinedActivity;
import com.zenvevia.henessytools2.R;

import host.display.LedDisplay;

import manager.BleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeScreenWorksTheGlobeOnceLinked() throws Exception {
        MainActivity main = Globe.home();
        // The BLE service is already present here, so the toasts below are checked with a service
        // in place and only the link missing.
        assertNotNull(BleManager.getInstance().service);
        for (View view : new View[]{main.menu01Tv, main.menu02Tv, main.menu03Tv, main.bleSwitchView}) {
            // Reset before each click so getTextOfLatestToast reads this click's toast and not one
            // left by the previous view.
            ShadowToast.reset();
            view.performClick();
            assertEquals(main.getString(R.string.connect_warn), ShadowToast.getTextOfLatestToast());
            // Null means the click started no activity.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // Null, not false: no switch state has reached the display yet.
        assertNull(LedDisplay.globe().switchOn);

        Globe.link(main);
        assertEquals(R.drawable.switch_on, shadowOf(main.bleSwitchView.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, main.connectWarnTv.getVisibility());
        assertEquals(View.INVISIBLE, main.findDeviceGuideTv.getVisibility());
        assertEquals(View.GONE, main.searchDeviceTv.getVisibility());
        assertEquals(View.VISIBLE, main.searchDeviceTv2.getVisibility());

        // From switch_on, one click turns the display off and a second turns it back on; switchOn
        // is read only after Globe.idle.
        main.bleSwitchView.performClick();
        Globe.idle();
        assertEquals(false, LedDisplay.globe().switchOn);
        assertEquals(R.drawable.switch_off, shadowOf(main.bleSwitchView.getBackground()).getCreatedFromResId());
        main.bleSwitchView.performClick();
        Globe.idle();
        assertEquals(true, LedDisplay.globe().switchOn);

        Class<?>[] screens = {BrandActivity.class, PredefinedActivity.class, CustomActivity.class};
        View[] menus = {main.menu01Tv, main.menu02Tv, main.menu03Tv};
        // Menus and screens pair by index: menu01 opens BrandActivity, menu02 PredefinedActivity
        // and menu03 CustomActivity.
        for (int i = 0; i < menus.length; i++) {
            menus[i].performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
