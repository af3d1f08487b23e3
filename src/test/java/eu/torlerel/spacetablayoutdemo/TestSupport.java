/*
 * Helpers shared by the tests. reset returns the app's static lists, flags and user count, and
 * InAppBillingService's owned items, to a known start; startMain builds the main screen on top of
 * that and runs its queued start-up work. scan feeds a page made by chatPage straight to the
 * activity's HTMLOUT bridge on the test thread, then uses waitFor to alternate sleeping and
 * running the main looper until the loading dialog closes.
 */
package eu.torlerel.spacetablayoutdemo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import eu.torlerel.spacetablayoutdemo.wvmp.common.AppState;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Shared steps of the tests: fresh app state, the main screen, and a played Facebook page. */
class TestSupport
{
    static void reset()
    {
        // These are static fields, so without clearing them, values from an earlier test in the
        // same run would carry over.
        AppState.visibleProfiles.clear();
        AppState.viewers.clear();
        AppState.profiles.clear();
        AppState.hasUsers = true;
        AppState.hasMoreUsers = true;
        AppState.friendsFetched = false;
        PagerTabsActivity.shownUserCount = 10;
        InAppBillingService.clearOwnedItems();
    }

    static PagerTabsActivity startMain()
    {
        reset();
        PagerTabsActivity activity = Robolectric.buildActivity(PagerTabsActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle()
    {
        // Runs the tasks already due on the main looper without moving its clock, so delayed posts
        // such as the 20-second interstitial stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background tasks post to it). */
    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // Gives up after 30 seconds of wall time. Each 20 ms sleep gives background threads time
        // to post their results, and idle then runs them. The condition is checked first, so one
        // that is already true returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** A chat page listing friends numbered from 100000000000, in the page's quoted id form, then the rest of the page. */
    static String chatPage(int friends)
    {
        // For friends = 2 the list reads "100000000000-2","100000000001-2"; for 0 it is empty.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < friends; i++) {
            ids.append(i == 0 ? "" : ",").append('"').append(100000000000L + i).append("-2\"");
        }
        return "<html><script>[\"InitialChatFriendsList\",[],{\"list\":[" + ids + "]}]</script><p>" + " ".repeat(200) + "</p></html>";
    }

    /** Hands the page to the HTMLOUT bridge as the WebView would and waits for the scan to end. */
    static void scan(final PagerTabsActivity activity, String html) throws Exception
    {
        ((PagerTabsActivity.HtmlBridge) shadowOf(activity.webView).getJavascriptInterface("HTMLOUT")).processHTML(html);
        // progressDialog must exist, as it does after an online start; the scan counts as done
        // once the dialog no longer shows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !activity.progressDialog.isShowing();
            }
        });
    }
}
