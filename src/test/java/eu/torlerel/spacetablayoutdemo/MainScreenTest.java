/*
 * Robolectric tests that run the sign-in screen, the five-tab main screen and the reminder service
 * through their lifecycles. They check what each leaves behind: the stored token, started intents,
 * dialogs and toasts, loaded URLs, scheduled alarms, notifications and ad show counts. Most tests
 * begin with TestSupport.reset or startMain because the app keeps lists and flags in static
 * fields, which would otherwise carry over from an earlier test in the same run. Timed work runs
 * through the main looper: idle runs what is due now, and idleFor moves its clock forward.
 */
package eu.torlerel.spacetablayoutdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.AlarmReceiver;
import eu.torlerel.spacetablayoutdemo.wvmp.LoginActivity;
import eu.torlerel.spacetablayoutdemo.wvmp.PurchaseStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
    @Test
    public void loginKeepsTokenAndOpensMainScreen()
    {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_login).performClick();
        // A fresh PurchaseStore reads the token back, so this checks that sign-in stored it and
        // not just that the activity holds it; the check follows the click with no looper idling,
        // so the token must be saved during performClick.
        assertFalse(new PurchaseStore(login).getAccessToken().isEmpty());
        // Robolectric records started intents instead of launching them; this pops the one the
        // sign-in screen started.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PagerTabsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void mainScreenShowsTabsBannerAlarmAndLoadsFacebook()
    {
        PagerTabsActivity activity = TestSupport.startMain();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(5, activity.viewPager.getAdapter().getCount());
        StringBuilder words = new StringBuilder();
        // Joins each tab button's label with a trailing space, hence the space at the end of the
        // expected string; SpaceTabLayout names a tab after its fragment class minus a Fragment or
        // Tab suffix, so FriendsFragment gives Friends, in page order.
        for (int i = 0; i < activity.tabLayout.getChildCount(); i++) {
            words.append(((Button) activity.tabLayout.getChildAt(i)).getText()).append(' ');
        }
        assertEquals("Admire WhoViewed Friends Facebook MoreApps ", words.toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.adView_main).getVisibility());
        assertNotNull(activity.billingHelper);
        assertTrue(activity.progressDialog.isShowing());
        // The dialog must also be the latest one shown, so nothing else has opened over it.
        assertEquals(activity.progressDialog, ShadowDialog.getLatestDialog());
        assertEquals("https://www.facebook.com", shadowOf(activity.webView).getLastLoadedUrl());

        // Exactly one alarm: it repeats every 48 × 60 × 60 × 1000 = 172,800,000 ms and first fires
        // about 48 hours after it was set; the 60,000 ms margin allows up to a minute between
        // scheduling during setup and this check.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        long hours48 = 48L * 60 * 60 * 1000;
        assertEquals(hours48, alarm.interval);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + hours48 - 60000);
        // The alarm fires a service PendingIntent aimed at AlarmReceiver, the class started as a
        // service in reminderPostsNotificationOpeningLogin.
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Only a second activity, built after the flag is set, shows the banner hidden; INVISIBLE
        // keeps the banner's space in the layout, unlike GONE.
        new PurchaseStore(activity).setRemoveAds(true);
        PagerTabsActivity noAds = Robolectric.buildActivity(PagerTabsActivity.class).setup().get();
        assertEquals(android.view.View.INVISIBLE, noAds.findViewById(R.id.adView_main).getVisibility());
    }

    @Test
    public void offlineSaysNoConnectivityAndLoadsNothing()
    {
        TestSupport.reset();
        // A null active network is how the shadow reports being offline; it has to be set before
        // the activity is built so the start-up check sees it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PagerTabsActivity activity = Robolectric.buildActivity(PagerTabsActivity.class).setup().get();
        TestSupport.idle();
        assertEquals("No connectivity kindly check your internet connection and restart app",
                ShadowToast.getTextOfLatestToast());
        // Offline, the loading dialog is never created, so it is null rather than hidden;
        // TestSupport.scan needs it to be non-null.
        assertNull(activity.progressDialog);
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void interstitialEvery20sUntilRemoveAdsOwned()
    {
        TestSupport.reset();
        ActivityController<PagerTabsActivity> controller = Robolectric.buildActivity(PagerTabsActivity.class).setup();
        PagerTabsActivity activity = controller.get();
        // Later counts are measured from this baseline, so any show during setup doesn't affect
        // them.
        int shown = activity.interstitialAd.showCalls;
        // Each 20-second advance of the looper clock runs one due interstitial post, so 20 s gives
        // one more show and 40 s gives two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(shown + 1, activity.interstitialAd.showCalls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(shown + 2, activity.interstitialAd.showCalls);
        new PurchaseStore(activity).setRemoveAds(true);
        // With the ad-free flag set, 40 more seconds (two periods) bring no show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(shown + 2, activity.interstitialAd.showCalls);
        // Clearing the flag before destroying means the last check tests the destroy alone: a show
        // after it would mean the repeating post outlived the activity.
        new PurchaseStore(activity).setRemoveAds(false);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(shown + 2, activity.interstitialAd.showCalls);
    }

    @Test
    public void reminderPostsNotificationOpeningLogin()
    {
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        ServiceController<AlarmReceiver> service = Robolectric.buildService(AlarmReceiver.class).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void recreatedScreenReturnsToSelectedTab()
    {
        TestSupport.reset();
        ActivityController<PagerTabsActivity> controller = Robolectric.buildActivity(PagerTabsActivity.class).setup();
        // The click sets the pager's page through SpaceTabLayout's click listener.
        controller.get().tabLayout.getChildAt(4).performClick();
        TestSupport.idle();
        assertEquals(4, controller.get().viewPager.getCurrentItem());
        // recreate saves state, destroys the activity and builds a new one, which is why
        // controller.get() is called again. SpaceTabLayout writes the page in saveState and
        // restores it in initialize only when it lies between 0 and the page count minus one.
        controller.recreate();
        TestSupport.idle();
        assertEquals(4, controller.get().viewPager.getCurrentItem());
        assertTrue(controller.get().tabLayout.getChildAt(4).isSelected());
        assertFalse(controller.get().tabLayout.getChildAt(0).isSelected());
    }

    @Test
    public void selectSocialTabStartsFriendsLoad()
    {
        PagerTabsActivity activity = TestSupport.startMain();
        activity.selectSocialTab();
        TestSupport.idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        // getFragment finds the fragment by the pager's own tag, so this is the attached instance,
        // whose view and dialog exist.
        FriendsFragment friends = (FriendsFragment) activity.tabLayout.getFragment(2);
        assertTrue(friends.loadingDialog.isShowing());
        assertEquals("https://facebook.com/friends/requests",
                shadowOf((WebView) friends.getView().findViewById(R.id.webview_know)).getLastLoadedUrl());
    }
}
