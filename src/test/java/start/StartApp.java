package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the backend stand-in, then the app under Robolectric from its launcher, following it to
 * the screen it opens, printing what each screen shows. Run only by the "start" profile.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on port " + Backend.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + " started");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = load(launch.getComponent().getClassName());
        if (launcher != null) {
            Intent next = show(launch, launcher);
            for (int i = 0; i < 3 && next != null && load(next.getComponent().getClassName()) != null; i++) {
                next = show(next, load(next.getComponent().getClassName()));
            }
            return;
        }
        // The launcher is not in the build yet: start each screen that is.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            Class<?> screen = load(info.name);
            if (screen == null) continue;
            try {
                show(new Intent(app, screen), screen);
            } catch (Throwable e) {
                System.out.println("== " + screen.getSimpleName() + " (needs what its caller hands it: " + e + ")");
            }
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Starts a screen, lets it settle, prints its visible texts; returns the intent of the screen it opens. */
    @SuppressWarnings("unchecked")
    private static Intent show(Intent intent, Class<?> screen) {
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        System.out.println("== " + screen.getSimpleName());
        print(activity.getWindow().getDecorView());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
