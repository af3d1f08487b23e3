package eu.torlerel.spacetablayoutdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.zouhair.viewers.CircleSegmentBar;
import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.LoginActivity;
import eu.torlerel.spacetablayoutdemo.wvmp.PurchaseStore;
import eu.torlerel.spacetablayoutdemo.wvmp.common.AppState;
import eu.torlerel.spacetablayoutdemo.wvmp.common.FriendProfile;
import eu.torlerel.spacetablayoutdemo.wvmp.common.Utils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendsTabTest
{
    static final String URL = "https://facebook.com/friends/requests";
    /** Mutual friend named inside the item, in the 70 characters before the phrase. */
    static final String INSIDE = item(12345678901L, "<a href=\"/" + "x".repeat(70) + "\">Ann Lee</a> is a mutual friend");
    /** Mutual friend named after the item, before the next "<li". */
    static final String AFTER = item(12345678902L, "") + "<a href=\"/" + "y".repeat(50) + "\">Bob Ray</a> and 2 others";

    static String item(long id, String inner)
    {
        return "<li class=\"friendBrowserListUnit\" data-profileid=\"" + id + "\" class=\"friend\">" + inner + "</li>";
    }

    static String plain(int from, int count)
    {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            s.append(item(100000000000L + i, "<a>request</a>"));
        }
        return s.toString();
    }

    static void tab(PagerTabsActivity activity, int position)
    {
        ((ViewGroup) activity.tabLayout).getChildAt(position).performClick();
        TestSupport.idle();
    }

    static WebView web(FriendsFragment tab)
    {
        return (WebView) tab.getView().findViewById(R.id.webview_know);
    }

    static FriendsFragment.HtmlBridge bridge(FriendsFragment tab)
    {
        return (FriendsFragment.HtmlBridge) shadowOf(web(tab)).getJavascriptInterface("HTMLOUT");
    }

    /** Plays the page load and hands the HTML to the bridge, then waits for the list. */
    static void play(FriendsFragment tab, String items) throws Exception
    {
        WebView w = web(tab);
        WebViewClient client = shadowOf(w).getWebViewClient();
        client.onPageStarted(w, URL, null);
        client.onPageFinished(w, URL);
        bridge(tab).processHTML("<html>" + items + "<li></html>");
        waitForList();
    }

    static void waitForList() throws Exception
    {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppState.friendsFetched;
            }
        });
    }

    static FriendsFragment friends(PagerTabsActivity activity)
    {
        tab(activity, 2);
        return (FriendsFragment) activity.tabLayout.getFragment(2);
    }

    static Dialog click(FriendsFragment tab, int row)
    {
        tab.peopleList.performItemClick(null, row, row);
        return ShadowDialog.getLatestDialog();
    }

    static boolean isStore(Dialog dialog)
    {
        return dialog.findViewById(R.id.thirtyfive_user) != null;
    }

    @Test
    public void friendsTabLoadsRequestsAndOpensRows() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        FriendsFragment tab = friends(activity);
        WebView w = web(tab);
        assertEquals(URL, shadowOf(w).getLastLoadedUrl());
        assertTrue(tab.loadingDialog.isShowing());
        WebViewClient client = shadowOf(w).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(w, "https://example.com"));
        assertTrue(client.shouldOverrideUrlLoading(w, "http://facebook.com"));
        assertFalse(client.shouldOverrideUrlLoading(w, "https://m.facebook.com/x"));

        play(tab, AFTER + plain(1, 16));
        assertFalse(tab.loadingDialog.isShowing());
        assertEquals(17, tab.peopleList.getCount());
        Dialog dialog = click(tab, 0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_mutual).getVisibility());
        assertEquals("Bob Ray is Mutual Friend", ((TextView) dialog.findViewById(R.id.text1)).getText().toString());
        dialog = click(tab, 2);
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_mutual).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout).getVisibility());
        assertTrue(isStore(click(tab, 3)));

        Dialog loading = tab.loadingDialog;
        tab(activity, 0);
        tab(activity, 2);
        assertSame(loading, tab.loadingDialog);
        assertFalse(loading.isShowing());
    }

    @Test
    public void parsesIdsBothMutualFormsAndCapsAt100() throws Exception
    {
        play(friends(TestSupport.startMain()), INSIDE + AFTER + plain(2, 103));
        assertEquals(100, AppState.profiles.size());
        FriendProfile inside = AppState.profiles.get(0);
        assertEquals("12345678901", inside.getId());
        assertTrue(inside.isMutual());
        assertEquals("Ann Lee", inside.getMutualName());
        assertEquals("Bob Ray", AppState.profiles.get(1).getMutualName());
        assertFalse(AppState.profiles.get(2).isMutual());
        assertEquals("100000000099", AppState.profiles.get(99).getId());
    }

    @Test
    public void pageHandedAgainReplacesRowsLastItemNeedsNoNextOne() throws Exception
    {
        FriendsFragment tab = friends(TestSupport.startMain());
        play(tab, plain(0, 5));
        AppState.friendsFetched = false;
        bridge(tab).processHTML("<html><ul>" + plain(10, 3) + "</ul></html>");
        for (int i = 0; i < 500 && AppState.profiles.size() != 3; i++) {
            Thread.sleep(20);
        }
        assertEquals("rows change only when the list is told", 5, tab.peopleList.getAdapter().getCount());
        waitForList();
        assertEquals(3, tab.peopleList.getAdapter().getCount());
        assertEquals("100000000010", AppState.profiles.get(0).getId());
        assertEquals("100000000012", AppState.profiles.get(2).getId());
    }

    @Test
    public void loggedOutRequestsPageLogsOutOnce() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        play(friends(activity), "<p>Log in to Facebook</p>");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingStopsTheTimersAndTheResults() throws Exception
    {
        TestSupport.reset();
        ActivityController<PagerTabsActivity> controller = Robolectric.buildActivity(PagerTabsActivity.class).setup();
        FriendsFragment tab = friends(controller.get());
        WebView w = web(tab);
        WebViewClient client = shadowOf(w).getWebViewClient();
        client.onPageStarted(w, URL, null);
        client.onPageFinished(w, URL);
        final List<Throwable> thrown = new CopyOnWriteArrayList<Throwable>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            controller.pause().stop().destroy();
            Thread.sleep(9500);
            TestSupport.idle();

            controller = Robolectric.buildActivity(PagerTabsActivity.class).setup();
            tab = friends(controller.get());
            bridge(tab).processHTML("<html>" + plain(0, 3) + "<li></html>");
            tab.parseTask.get(30, TimeUnit.SECONDS);
            controller.pause().stop().destroy();
            TestSupport.idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void knowPackStoredBeforeScanUnlocksRows() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        PurchaseStore store = new PurchaseStore(activity);
        store.setKnow15(true);
        FriendsFragment tab = friends(activity);
        play(tab, plain(0, 30));
        assertTrue(AppState.profiles.get(14).isVisible());
        assertFalse(AppState.profiles.get(15).isVisible());
        assertFalse(isStore(click(tab, 14)));
        assertTrue(isStore(click(tab, 15)));
        store.setKnow25(true);
        assertFalse(isStore(click(tab, 24)));
        assertTrue(isStore(click(tab, 25)));
        store.setKnow50(true);
        assertFalse(isStore(click(tab, 29)));
    }

    @Test
    public void facebookTabLoadsMobileSiteUnderProgress()
    {
        PagerTabsActivity activity = TestSupport.startMain();
        tab(activity, 3);
        WebView w = (WebView) activity.tabLayout.getFragment(3).getView().findViewById(R.id.webview_facebook);
        assertEquals("https://m.facebook.com", shadowOf(w).getLastLoadedUrl());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.segment_bar) instanceof CircleSegmentBar);
        shadowOf(w).getWebViewClient().onPageFinished(w, "https://m.facebook.com/");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreAppsCardsOpenTheirLinks()
    {
        PagerTabsActivity activity = TestSupport.startMain();
        tab(activity, 4);
        ListView list = (ListView) activity.tabLayout.getFragment(4).getView().findViewById(R.id.card_listView);
        for (int i = 0; i < 3; i++) {
            View card = list.getAdapter().getView(i + 1, null, list);
            assertEquals(Utils.moreAppsTitles[i], ((TextView) card.findViewById(R.id.card_title)).getText().toString());
            list.performItemClick(card, i + 1, i + 1);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Utils.moreAppsLinks[i], intent.getDataString());
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(null, 2, 2);
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }
}
