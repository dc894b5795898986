/*
 * Covers the result screen's agree box and Enter, and the device choice screen reached through
 * Screens.deviceChoice. The record entry's target depends on the country string saved under
 * KEY_SAVE_COUNTRY, which recordScreen writes just before tapping. The bottle entry opens an
 * installed app's launcher activity, the store app's page, or a plain web page, chosen by what the
 * shadow package manager holds at the tap.
 */
package com.zenvevia.bigball.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.zenvevia.bigball.ui.home.MainActivity;
import com.zenvevia.bigball.ui.record.RecordMainActivity;

import host.AndroidHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** The result screen's accept and Enter, and the device choice it leads to. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChoiceTest {
    @Before
    public void setUp() throws Exception {
        AndroidHost.boot();
    }

    @Test
    public void enterNeedsTheTermsAccepted() throws Exception {
        // Without the agree box ticked, Enter starts nothing and the screen stays open.
        CheckResultActivity result = Screens.passGate();
        result.enterView.performClick();
        assertNull(shadowOf(result).getNextStartedActivity());
        assertFalse(result.isFinishing());
        // Once the box is ticked, Enter opens the device choice and finishes the result screen.
        result.agreeBox.performClick();
        result.enterView.performClick();
        Screens.follow(result, SelectBallActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void globeAndRecordOpenTheirScreens() throws Exception {
        SelectBallActivity devices = Screens.deviceChoice();
        devices.globeView.performClick();
        Screens.follow(devices, MainActivity.class);
        assertTrue(devices.isFinishing());
        // With the USA saved, the record entry opens the record home screen.
        assertEquals(RecordMainActivity.class.getName(), recordScreen("USA,21"));
    }

    @Test
    public void recordIsOnlyForTheUsa() throws Exception {
        // The Chinese name counts as the USA too; another country, or none saved, opens the screen
        // for other countries.
        assertEquals(RecordMainActivity.class.getName(), recordScreen("美国,21"));
        assertEquals(CheckNsnNotUsaActivity.class.getName(), recordScreen("Canada,19"));
        assertEquals(CheckNsnNotUsaActivity.class.getName(), recordScreen(null));
    }

    @Test
    public void bottleOpensItsAppOrTheStorePage() throws Exception {
        SelectBallActivity devices = Screens.deviceChoice();
        // With no store app installed, the page opens as a plain view intent with no target
        // package.
        Intent web = bottle(devices);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The query is cleared so only the address is compared; the id parameter is read further
        // down.
        assertEquals("https://play.google.com/store/apps/details", web.getData().buildUpon().clearQuery().toString());
        assertNull(web.getPackage());

        ShadowPackageManager packages = shadowOf(devices.getPackageManager());
        // Once the store package exists, the same address is sent to that package.
        packages.installPackage(packageInfo("com.android.vending"));
        Intent store = bottle(devices);
        assertEquals(web.getData(), store.getData());
        assertEquals("com.android.vending", store.getPackage());

        // Installed but without a launcher entry the app cannot be opened, so the store opens.
        String app = web.getData().getQueryParameter("id");
        // The package installed is the one that the store link names in its id parameter.
        packages.installPackage(packageInfo(app));
        assertEquals("com.android.vending", bottle(devices).getPackage());
        // Adding an activity with a MAIN and LAUNCHER filter makes the app launchable, so the next
        // tap starts that component.
        ComponentName main = new ComponentName(app, app + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        assertEquals(main, bottle(devices).getComponent());
    }

    /** The screen that the record entry opens with country saved by the picker (null: none). */
    private static String recordScreen(String country) throws Exception {
        SelectBallActivity devices = Screens.deviceChoice();
        // commit writes at once, so the click below reads the new value; a null value removes the
        // key, which stands for no country chosen.
        devices.getSharedPreferences("SharedPreferencesHelperData", Context.MODE_PRIVATE).edit()
                .putString("KEY_SAVE_COUNTRY", country).commit();
        // The record entry finishes the device choice whichever screen it opens.
        devices.nsnsView.performClick();
        assertTrue(devices.isFinishing());
        return shadowOf(devices).getNextStartedActivity().getComponent().getClassName();
    }

    private static Intent bottle(SelectBallActivity devices) {
        devices.bottleView.performClick();
        return shadowOf(devices).getNextStartedActivity();
    }

    /**
     * A package record with only its name, which is enough for the package manager queries in this
     * test to find it.
     */
    private static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }
}
