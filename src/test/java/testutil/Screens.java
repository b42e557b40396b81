package testutil;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import backend.Publish;
import backend.Store;
import backend.User;

/**
 * Test helpers: a list's rows laid out, a list scrolled to its end, the text a view shows, a user of a test's own, an item a
 * user published.
 */
public final class Screens {

    private Screens() {
    }

    /** Row i of a list, laid out. */
    public static View row(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(i);
    }

    /** Scrolls a list, laid out short, to its end as a user does, so that its load-more asks for the next page. */
    public static void scrollToEnd(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 200);
        list.scrollBy(0, 100000);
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

    /** An item published by a user, with the given fields (name, value, ...). */
    public static Map<String, Object> item(List<Map<String, Object>> kind, User author, String... fields) {
        Map<String, Object> it = Publish.add(kind, author);
        for (int i = 0; i < fields.length; i += 2) it.put(fields[i], fields[i + 1]);
        return it;
    }
}
