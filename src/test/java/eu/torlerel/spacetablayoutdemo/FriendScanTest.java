package eu.torlerel.spacetablayoutdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.LoginActivity;
import eu.torlerel.spacetablayoutdemo.wvmp.PurchaseStore;
import eu.torlerel.spacetablayoutdemo.wvmp.common.AppState;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FriendScanTest
{
    static final String STALKERS = "Stalkers Store";

    /** Taps a row; returns the new dialog's store title, "profile <name>", or null when none opened. */
    static String tap(ListView list, int position)
    {
        Dialog before = ShadowDialog.getLatestDialog();
        list.performItemClick(null, position, position);
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == before || !dialog.isShowing()) {
            return null;
        }
        TextView title = (TextView) dialog.findViewById(R.id.textview_title);
        return title != null ? title.getText().toString()
                : "profile " + ((TextView) dialog.findViewById(R.id.text_user_stranger)).getText();
    }

    static PagerTabsActivity scanned(int friends) throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        TestSupport.scan(activity, TestSupport.chatPage(friends));
        return activity;
    }

    static ListView admireList(PagerTabsActivity activity)
    {
        return (ListView) activity.tabLayout.getFragment(0).getView().findViewById(R.id.admire_list);
    }

    static WhoViewedFragment whoViewed(PagerTabsActivity activity)
    {
        return (WhoViewedFragment) activity.tabLayout.getFragment(1);
    }

    static String id(int i)
    {
        return String.valueOf(100000000000L + i);
    }

    @Test
    public void scanFillsAdmireAndViewers() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        AdmireTab admire = (AdmireTab) activity.tabLayout.getFragment(0);
        assertEquals(View.INVISIBLE, admire.contentLayout.getVisibility());
        assertTrue(activity.progressDialog.isShowing());
        TestSupport.scan(activity, TestSupport.chatPage(30));
        assertEquals(30, AppState.visibleProfiles.size());
        assertEquals(30, AppState.viewers.size());
        assertEquals(id(0), AppState.viewers.get(0).getId());
        assertEquals(null, AppState.viewers.get(0).getName());
        assertEquals(View.VISIBLE, admire.contentLayout.getVisibility());
        assertFalse(activity.progressDialog.isShowing());

        PagerTabsActivity again = Robolectric.buildActivity(PagerTabsActivity.class).setup().get();
        TestSupport.scan(again, TestSupport.chatPage(20));
        assertEquals(20, AppState.viewers.size());
    }

    @Test
    public void loggedOutPageLogsOutToLogin() throws Exception
    {
        final PagerTabsActivity activity = TestSupport.startMain();
        PurchaseStore store = new PurchaseStore(activity);
        store.setAccessToken("token");
        WebView webView = activity.webView;
        ((PagerTabsActivity.HtmlBridge) shadowOf(webView).getJavascriptInterface("HTMLOUT"))
                .processHTML("<html><body>Log in to Facebook</body></html>");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.htmlTask.getStatus() == AsyncTask.Status.FINISHED && activity.isFinishing();
            }
        });
        assertFalse("background task threw", activity.htmlTask.isCancelled());
        assertEquals("", store.getAccessToken());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void admireRowsOpenProfileOrStore() throws Exception
    {
        PagerTabsActivity activity = scanned(30);
        ListView list = admireList(activity);
        assertEquals(30, list.getAdapter().getCount());
        AppState.visibleProfiles.get(2).setName("Ann Lee");
        assertEquals("profile Ann Lee", tap(list, 2));
        assertEquals("Admire Store", tap(list, 12));
    }

    @Test
    public void whoViewedShowsTenAndGatesRowsByBand() throws Exception
    {
        PagerTabsActivity activity = scanned(30);
        final WhoViewedFragment tab = whoViewed(activity);
        final PurchaseStore store = new PurchaseStore(activity);
        assertEquals(10, tab.viewerList.getAdapter().getCount());
        tab.getView().findViewById(R.id.text_load_more).performClick();
        assertEquals(20, tab.viewerList.getAdapter().getCount());

        AppState.viewers.get(3).setName("Bo");
        assertEquals("profile Bo", tap(tab.viewerList, 3));

        ListAdapter old = tab.viewerList.getAdapter();
        assertEquals(null, tap(tab.viewerList, 10));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zouhair.viewers", rate.getDataString());
        assertFalse(store.isRated());
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store.isRated();
            }
        });
        assertNotSame(old, tab.viewerList.getAdapter());
        assertSame(tab.viewerAdapter, tab.viewerList.getAdapter());
        assertEquals(STALKERS, tap(tab.viewerList, 10));

        assertEquals(null, tap(tab.viewerList, 15));
        assertTrue(store.isShared());
        assertEquals(STALKERS, tap(tab.viewerList, 15));
        assertEquals(STALKERS, tap(tab.viewerList, 20));
    }

    @Test
    public void profileDialogShowsNameCoverPlaceholderAndCloses() throws Exception
    {
        PagerTabsActivity activity = scanned(20);
        AppState.viewers.get(0).setName("Cy Doe");
        activity.showProfileDialog(AppState.viewers.get(0));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cy Doe", ((TextView) dialog.findViewById(R.id.text_user_stranger)).getText().toString());
        final ImageView cover = (ImageView) dialog.findViewById(R.id.image_cover);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cover.getDrawable() != null;
            }
        });
        assertEquals(R.drawable.cover_backgound, shadowOf(cover.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.button_done).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void friendIdsParsedOnceInOrderSkippingShortIds() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        String page = TestSupport.chatPage(25).replace("]}]",
                ",\"" + id(3) + "-2\",\"1234567890-2\",\"12345-2\",\"99999999999-0\"]}]");
        TestSupport.scan(activity, page);
        assertEquals(26, AppState.viewers.size());
        assertEquals(26, AppState.visibleProfiles.size());
        for (int i = 0; i < 25; i++) {
            assertEquals(id(i), AppState.viewers.get(i).getId());
        }
        assertEquals("99999999999", AppState.viewers.get(25).getId());

        scanned(5);
        assertEquals(5, AppState.visibleProfiles.size());

        scanned(100);
        assertEquals(100, AppState.visibleProfiles.size());
        for (int i = 0; i < 100; i++) {
            assertEquals(id(i), AppState.visibleProfiles.get(i).getId());
        }
    }

    static void assertVisible(int from, int to, boolean visible)
    {
        for (int i = from; i <= to; i++) {
            assertEquals("row " + i, visible, AppState.visibleProfiles.get(i).isVisible());
        }
    }

    @Test
    public void admireVisibilityFollowsPack() throws Exception
    {
        scanned(30);
        assertVisible(0, 9, true);
        assertVisible(10, 29, false);

        PagerTabsActivity activity = TestSupport.startMain();
        new PurchaseStore(activity).setAdmire25(true);
        TestSupport.scan(activity, TestSupport.chatPage(30));
        assertVisible(0, 24, true);
        assertVisible(25, 29, false);
        assertEquals("Admire Store", tap(admireList(activity), 25));

        activity = TestSupport.startMain();
        new PurchaseStore(activity).setAdmire200(true);
        TestSupport.scan(activity, TestSupport.chatPage(200));
        assertEquals(200, AppState.visibleProfiles.size());
        assertVisible(0, 9, true);
        assertVisible(20, 199, true);
    }

    @Test
    public void loadMoreStopsAt200AndNeedsConnectivity() throws Exception
    {
        PagerTabsActivity activity = scanned(200);
        WhoViewedFragment tab = whoViewed(activity);
        View loadMore = tab.getView().findViewById(R.id.text_load_more);
        for (int i = 0; i < 19; i++) {
            loadMore.performClick();
        }
        assertEquals(200, tab.viewerList.getAdapter().getCount());
        assertSame(AppState.viewers.get(199), tab.viewerList.getAdapter().getItem(199));
        loadMore.performClick();
        assertEquals("No more users available", ShadowToast.getTextOfLatestToast());
        assertEquals(200, PagerTabsActivity.shownUserCount);

        PagerTabsActivity.shownUserCount = 10;
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        loadMore.performClick();
        assertEquals("No connectivity kindly check your internet connection and restart app",
                ShadowToast.getTextOfLatestToast());
        assertEquals(10, PagerTabsActivity.shownUserCount);
    }

    @Test
    public void show50OpensRowsUpTo49() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        PurchaseStore store = new PurchaseStore(activity);
        store.setRated(true);
        store.setShared(true);
        store.setShow50(true);
        TestSupport.scan(activity, TestSupport.chatPage(60));
        ListView list = whoViewed(activity).viewerList;
        for (int row : new int[] {0, 10, 15, 20, 25, 49}) {
            assertEquals("row " + row, "profile ", tap(list, row));
        }
        assertEquals(STALKERS, tap(list, 50));
        assertEquals(STALKERS, tap(list, 59));
    }
}
