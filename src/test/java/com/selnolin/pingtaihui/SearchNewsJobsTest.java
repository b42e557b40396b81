/*
 * Robolectric tests of the home search screen and of the news fragment, run against the in-memory
 * test backend. The helpers lay a RecyclerView out in full and walk its rows. Each row has a
 * section title and a nested list of entries, each with a name and a clickable area. The first
 * test seeds one item of each kind whose name contains the keyword, then searches and checks the
 * section order and where every kind of entry leads. It then reopens the screen to check that the
 * search history outlives one screen and that clearing it lasts. The last test hosts NewsFragment
 * in a bare AppCompatActivity and moves between tags by tab and by drawer.
 */
package com.selnolin.pingtaihui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Details;
import backend.Messages;
import backend.Publish;
import backend.Social;
import backend.Store;
import backend.User;
import fragment.NewsFragment;
import testutil.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Screens.user;

/** Searching everything from the home page's search screen; reading news by tag. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewsJobsTest {

    /**
     * Casts without a check, so a view that is not a TextView fails with ClassCastException.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The rows of a list, all laid out. */
    private static List<View> rows(RecyclerView list) {
        // The width is exactly 1000; a height spec of 0 is UNSPECIFIED. Laying out 40000 pixels
        // high gives every result row a child view, not just the first screenful.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 40000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static SearchActivity search() {
        // An empty searchType is the all-sections search; the section shortcuts send a named type
        // instead, such as "Connection".
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchType", "")).setup().get();
    }

    /** The section titles shown and, after each, the names of its rows, in order. */
    private static List<String> shown(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (View row : rows(list)) {
            View title = row.findViewById(R.id.tv_name);
            // A row's title counts only when visible, but its entries always follow, so the result
            // reads title, names, title, names.
            if (title.getVisibility() == View.VISIBLE) shown.add(text(title));
            ViewGroup items = row.findViewById(R.id.li_search_list);
            for (int i = 0; i < items.getChildCount(); i++) shown.add(text(items.getChildAt(i).findViewById(R.id.tv_name)));
        }
        return shown;
    }

    /** Taps the row named so in the results; returns the screen it opens. */
    private static Intent open(SearchActivity page, String name) {
        // Scans rows in order and stops at the first entry with that name, so a name shown in two
        // sections resolves to the earlier one.
        for (View row : rows(page.findViewById(R.id.recycle_list))) {
            ViewGroup items = row.findViewById(R.id.li_search_list);
            for (int i = 0; i < items.getChildCount(); i++) {
                if (name.equals(text(items.getChildAt(i).findViewById(R.id.tv_name)))) {
                    items.getChildAt(i).findViewById(R.id.li_person).performClick();
                    return shadowOf(page).getNextStartedActivity();
                }
            }
        }
        // Thrown as an AssertionError so a missing row fails the test rather than erroring it.
        throw new AssertionError("no row " + name);
    }

    private static void opens(SearchActivity page, String name, Class<?> screen, Object id) {
        Intent next = open(page, name);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The target pages here take "id" in lower case.
        assertEquals(id, next.getStringExtra("id"));
    }

    /**
     * a word is searched in every section (my friends, what I collected, news, circles, teams, opportunities,
     * activities, people); each kind of row opens its page; the word is kept in the history, searched again from
     * there, and the history is cleared.
     */
    @Test
    public void everythingIsSearchedAndOpened() {
        User me = Backend.signIn("13772000001");
        User friend = user("13772000002", "周报朋友"), followed = user("13772000003", "周报人脉");
        // Making a friend puts the user under contacts; following puts the other user under
        // collected, and both appear under people.
        Messages.befriend(me.id, friend.id);
        Social.follow(me.id, followed.id);
        Map<String, Object> circle = Publish.add(Store.circles, followed);
        circle.put("title", "周报商圈");
        // A team is a company record keyed by companyId, and compName is the name searched and
        // shown.
        Map<String, Object> team = new HashMap<>();
        team.put("companyId", "13772-co");
        team.put("ownerId", followed.id);
        team.put("compName", "周报团队");
        Store.companies.put("13772-co", team);
        Map<String, Object> partner = Publish.add(Publish.partners, followed), activity = Publish.add(Publish.activities, followed);
        partner.put("title", "周报商机");
        // Titles are set on the returned maps before any search runs.
        activity.put("title", "周报活动");

        SearchActivity page = search();
        // No search has been made yet, so the history panel is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.li_history).getVisibility());
        assertNull(page.findViewById(R.id.ed_searchall)); // the legacy activity search's box is not here
        page.findViewById(R.id.tv_search_person).performClick();
        Intent section = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchSingleTypeActivity.class.getName(), section.getComponent().getClassName());
        assertEquals("Connection", section.getStringExtra("searchType"));

        ((EditText) page.findViewById(R.id.ced_search)).setText("周报");
        // The search runs asynchronously, so the test waits for the results adapter to fill.
        page.findViewById(R.id.tv_search).performClick();
        RecyclerView list = page.findViewById(R.id.recycle_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        String news = (String) Details.news.get(0).get("title");
        // The keyword matches the first news entry's title here. Both seeded people appear twice,
        // first in their own sections and again under people at the end.
        assertEquals(List.of("联系人", "周报朋友", "收藏", "周报人脉", "资讯", news, "商圈", "周报商圈", "团队", "周报团队",
                "商机", "周报商机", "活动", "周报活动", "人脉", "周报朋友", "周报人脉"), shown(list));

        opens(page, "周报朋友", PerMessageActivity.class, friend.id); // the friend row comes first
        opens(page, "周报人脉", PersonalXQActivity.class, followed.id); // collected: a person I follow
        // A news entry opens a web page whose "url" is the item's "brief", not its id.
        Intent article = open(page, news);
        assertEquals(SliderWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(Details.news.get(0).get("brief"), article.getStringExtra("url"));
        opens(page, "周报商圈", BusinessXQActivity.class, circle.get("blockbusId"));
        opens(page, "周报团队", TeamXQActivity.class, "13772-co");
        opens(page, "周报商机", ShangJiXQActivity.class, partner.get("blockbusId"));
        opens(page, "周报活动", ActivityXQActivity.class, activity.get("blockbusId"));
        // The people section, the last row, is reached by index, because open() would stop at the
        // earlier sections that show the same names.
        ViewGroup person = rows(list).get(rows(list).size() - 1).findViewById(R.id.li_search_list);
        person.getChildAt(0).findViewById(R.id.li_person).performClick();
        assertEquals(followed.id, shadowOf(page).getNextStartedActivity().getStringExtra("id"));

        // A new screen must show the history that the previous search saved.
        SearchActivity again = search();
        TagFlowLayout history = again.findViewById(R.id.flowlayout_searchhistory);
        assertEquals(View.VISIBLE, again.findViewById(R.id.li_history).getVisibility());
        // The one keyword searched above leaves exactly one history tag.
        assertEquals(1, history.getChildCount());
        history.getChildAt(0).findViewById(R.id.tv_name).performClick(); // searched again
        assertEquals("周报", ((EditText) again.findViewById(R.id.ced_search)).getText().toString());
        RecyclerView results = again.findViewById(R.id.recycle_list);
        // Rerunning from the history gives as many result rows as the first search.
        Backend.waitFor(() -> results.getAdapter().getItemCount() == list.getAdapter().getItemCount());
        again.findViewById(R.id.li_search_history).performClick();
        assertEquals(View.GONE, again.findViewById(R.id.li_history).getVisibility());
        // A fresh screen still shows no history, so clearing persists beyond the screen.
        assertEquals(View.GONE, search().findViewById(R.id.li_history).getVisibility());
    }

    /** An empty search box searches everything and keeps nothing in the history. */
    @Test
    public void emptyKeywordIsNotKept() {
        Backend.signIn("13772000011");
        SearchActivity page = search();
        RecyclerView list = page.findViewById(R.id.recycle_list);
        // The search is run with the box left empty.
        page.findViewById(R.id.tv_search).performClick();
        Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Results appear, but the empty keyword is not added to the history.
        assertEquals(View.GONE, search().findViewById(R.id.li_history).getVisibility());
    }

    /** The news of the first tag show; another tab or a tag picked in the drawer shows its news; a row opens; search. */
    @Test
    public void newsAreReadByTag() {
        Backend.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found through the host
        // activity.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, NewsFragment.instantiation()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycle_list);
        // The first tag has exactly one news item.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Map<String, Object> first = Details.news.get(0), second = Details.news.get(1);
        assertEquals(first.get("title"), text(rows(list).get(0).findViewById(R.id.tv_news_title)));
        // Child 0 of SlidingTabLayout is its tab strip, and each of its children is one tab's
        // title view.
        ViewGroup tabs = (ViewGroup) ((SlidingTabLayout) host.findViewById(R.id.tab_news)).getChildAt(0);
        assertEquals(first.get("tag"), text(tabs.getChildAt(0)));
        assertEquals(second.get("tag"), text(tabs.getChildAt(1)));

        tabs.getChildAt(1).performClick();
        // The same RecyclerView reference shows the second tag's news after the tab switch.
        Backend.waitFor(() -> second.get("title").equals(text(rows(list).get(0).findViewById(R.id.tv_news_title))));

        host.findViewById(R.id.li_news_screen).performClick();
        TagFlowLayout drawer = host.findViewById(R.id.tab_newstype);
        drawer.getChildAt(0).findViewById(R.id.tv_name).performClick();
        // Picking the first tag in the drawer and confirming brings its news back and moves the
        // pager to tab 0.
        host.findViewById(R.id.tv_patrol_sure).performClick();
        Backend.waitFor(() -> first.get("title").equals(text(rows(list).get(0).findViewById(R.id.tv_news_title))));
        assertEquals(0, ((ViewPager) host.findViewById(R.id.vp)).getCurrentItem());

        rows(list).get(0).findViewById(R.id.li_news).performClick();
        Intent article = shadowOf(host).getNextStartedActivity();
        assertEquals(SliderWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(first.get("brief"), article.getStringExtra("url"));
        host.findViewById(R.id.li_news_search).performClick();
        // Searching from the news page restricts the search to the "Information" type.
        assertEquals("Information", shadowOf(host).getNextStartedActivity().getStringExtra("searchType"));
    }
}
