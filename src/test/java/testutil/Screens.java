package testutil;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Store;
import backend.User;

/** Test helpers: a list's rows laid out, the text a view shows, a user of a test's own. */
public final class Screens {

    private Screens() {
    }

    /** Row i of a list, laid out. */
    public static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(i);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A registered user (password 123456) with a name. */
    public static User user(String mobile, String name) {
        User u = Store.register(mobile, "123456");
        u.put("userName", name);
        return u;
    }
}
