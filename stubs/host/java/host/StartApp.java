package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (`mvn test -Dtest=StartApp`): boots the app under Robolectric as Android would
 * and shows its first screen, its texts printed and its screenshot saved under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AndroidHost.boot();
        Activity screen = AndroidHost.launch();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AndroidHost.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + AndroidHost.screenshot(screen, screen.getClass().getSimpleName()).getAbsolutePath());
    }
}
