package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The open activities, oldest first. Screens push themselves when created; the pop methods
 * finish them and drop them from the stack.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getScreenManager() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    /** Finishes this activity and drops it. */
    public void popActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every open activity of the given classes. */
    public void popActivities(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity a : new ArrayList<>(activities)) {
            if (list.contains(a.getClass())) {
                popActivity(a);
            }
        }
    }

    /** Finishes every open activity except those of the given class. */
    public void popAllActivityExcept(Class<?> keep) {
        for (Activity a : new ArrayList<>(activities)) {
            if (a.getClass() != keep) {
                popActivity(a);
            }
        }
    }

    /** Finishes every open activity except the newest one of the given class. */
    public void popAllActivityExceptOne(Class<?> keep) {
        Activity kept = null;
        for (Activity a : activities) {
            if (a.getClass() == keep) {
                kept = a;
            }
        }
        for (Activity a : new ArrayList<>(activities)) {
            if (a != kept) {
                popActivity(a);
            }
        }
    }

    public void popAllActivitys() {
        for (Activity a : new ArrayList<>(activities)) {
            popActivity(a);
        }
    }
}
