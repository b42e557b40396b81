package testutil;

import android.os.Looper;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;
import backend.User;
import utils.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in in-process, as the app's HTTP proxy, and waiting for the app's answers. */
public final class Backend {

    private Backend() {
    }

    /** Starts the stand-in once and routes the app's HTTP through it. */
    public static int start() {
        int port = BackendServer.start();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.clearProperty("http.nonProxyHosts"); // the default still keeps the loopback direct
        return port;
    }

    /** Registers a user and logs them in; returns the token (tests put it into PreferencesUtils as "token"). */
    public static String newUser(String mobile, String password) {
        start();
        Store.register(mobile, password);
        return Store.login(mobile, password);
    }

    /** A new user, signed in on the app as the user of what the next screens do; returns the user. */
    public static User signIn(String mobile) {
        String token = newUser(mobile, "123456");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", token);
        PreferencesUtils.putInt(RuntimeEnvironment.getApplication(), "IsLogin", 1);
        return Store.byToken(token);
    }

    /** The SMS code last sent to a phone. */
    public static String smsCode(String mobile) {
        return Store.smsCode(mobile);
    }

    /** Idles the main looper until the condition holds; fails after about 30 s (a loaded machine is slow). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
