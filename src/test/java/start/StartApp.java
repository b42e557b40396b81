package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.Manifest;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.pingtaihui.R;
import com.selnolin.pingtaihui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the backend stand-in, then the app under Robolectric from its launcher, following it to
 * the screen it opens (through the first-run intro), printing what each screen shows. Run only by the "start" profile.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on port " + Backend.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application " + app.getClass().getName() + " started");
        // The user grants what the launcher asks at its permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; i < 4 && next != null && load(next.getComponent().getClassName()) != null; i++) {
            next = show(next, load(next.getComponent().getClassName()));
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
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null && activity instanceof WelcomeActivity) { // the first-run intro: the user pages to its end
            ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            print(activity.getWindow().getDecorView());
            System.out.println("  (the user taps it)");
            activity.findViewById(R.id.re_page3).performClick();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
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
