package eu.torlerel.spacetablayoutdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.zouhair.viewers.R;

import eu.torlerel.spacetablayoutdemo.wvmp.PurchaseStore;
import eu.torlerel.spacetablayoutdemo.wvmp.billing.BillingHelper;
import eu.torlerel.spacetablayoutdemo.wvmp.billing.BillingResult;
import eu.torlerel.spacetablayoutdemo.wvmp.billing.Inventory;
import eu.torlerel.spacetablayoutdemo.wvmp.billing.Purchase;
import eu.torlerel.spacetablayoutdemo.wvmp.common.AppState;
import eu.torlerel.spacetablayoutdemo.wvmp.common.FriendProfile;

import java.lang.reflect.Field;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
    @Test
    public void storesHideOwnedPacksAndStartUnpaidPurchase() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        PurchaseStore store = new PurchaseStore(activity);
        store.setAdmire25(true);
        activity.showAdmireStore();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.top_10).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.top_25).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.top_50).getVisibility());
        dialog.findViewById(R.id.top_25).performClick();
        assertEquals("You have already purchased", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        store.setShow200(true);
        activity.showStalkersStore();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.top_200).getVisibility());
        dialog.findViewById(R.id.remove_ads).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(store.isRemoveAds());

        for (int i = 0; i < 20; i++) {
            AppState.profiles.add(new FriendProfile());
        }
        store.setKnow15(true);
        activity.showStrangersStore();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.thirtyfive_user).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.hundred_user_layout).getVisibility());
        dialog.findViewById(R.id.fifty_user_layout).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(store.isKnow25());

        Field ready = PagerTabsActivity.class.getDeclaredField("billingReady");
        ready.setAccessible(true);
        ready.setBoolean(activity, false);
        AppState.profiles.clear();
        activity.showStrangersStore();
        assertEquals("You can't use this purchase.", ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void completedPurchaseStoresPackAndUnlocksRows() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        activity.selectSocialTab(); // the Know packs are sold from the Friends tab
        TestSupport.idle();
        for (int i = 0; i < 20; i++) {
            AppState.profiles.add(new FriendProfile());
        }
        activity.purchaseListener.onPurchaseFinished(new BillingResult(6, "failed"), purchase("know_15"));
        activity.purchaseListener.onPurchaseFinished(new BillingResult(0, "ok"), purchase("know_15"));
        TestSupport.idle();
        PurchaseStore store = new PurchaseStore(activity);
        assertTrue(store.isKnow15());
        assertTrue(AppState.profiles.get(14).isVisible());
        assertFalse(AppState.profiles.get(15).isVisible());

        activity.purchaseListener.onPurchaseFinished(new BillingResult(1, "canceled"), purchase("admire_10"));
        assertFalse(store.isAdmire10());
        activity.purchaseListener.onPurchaseFinished(new BillingResult(0, "ok"), purchase("admire_10"));
        TestSupport.idle();
        assertTrue(store.isAdmire10());
        assertEquals("Thank you for purchase", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoredPurchasesAreStoredAndHideBanner() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        own(keys, "ads");
        own(keys, "show_25");
        own(keys, "know_15"); // restored at start, before the Friends tab exists
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        assertTrue(restore(activity, new BillingHelper(activity, key)).isSuccess());
        PurchaseStore store = new PurchaseStore(activity);
        assertTrue(store.isRemoveAds());
        assertTrue(store.isShow25());
        assertTrue(store.isKnow15());
        assertEquals(View.GONE, activity.findViewById(R.id.adView_main).getVisibility());
    }

    @Test
    public void badSignatureRestoresNothing() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        own(keys, "ads");
        // the app's own helper checks against its placeholder key
        assertFalse(restore(activity, activity.billingHelper).isSuccess());
        // a signature made for other data
        InAppBillingService.clearOwnedItems();
        InAppBillingService.addOwnedItem("com_top_profile_ads", json("ads"), sign(keys, json("show_10")));
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        assertFalse(restore(activity, new BillingHelper(activity, key)).isSuccess());
        assertFalse(new PurchaseStore(activity).isRemoveAds());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView_main).getVisibility());
    }

    @Test
    public void activityResultWithoutPendingPurchaseIsNotHandled() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        assertFalse(activity.billingHelper.handleActivityResult(12345, Activity.RESULT_OK, new Intent()));
        activity.showAdmireStore();
        ShadowDialog.getLatestDialog().findViewById(R.id.top_10).performClick();
        assertFalse(activity.billingHelper.handleActivityResult(10001, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void showPacksGiveTheirTierAndLower() throws Exception
    {
        PagerTabsActivity activity = TestSupport.startMain();
        PurchaseStore store = new PurchaseStore(activity);
        store.setShow25(true);
        assertTrue(store.hasTierOneAccess());
        assertTrue(store.hasTierTwoAccess());
        assertFalse(store.hasTierThreeAccess());
        store.setShow200(true);
        assertTrue(store.hasTierFiveAccess());
        assertTrue(store.hasTierThreeAccess());
    }

    static Purchase purchase(String pack) throws Exception
    {
        return new Purchase(json(pack), "sig");
    }

    static String json(String pack)
    {
        return "{\"productId\":\"com_top_profile_" + pack + "\",\"developerPayload\":\"\"}";
    }

    static String sign(KeyPair keys, String data) throws Exception
    {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data.getBytes());
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    static void own(KeyPair keys, String pack) throws Exception
    {
        InAppBillingService.addOwnedItem("com_top_profile_" + pack, json(pack), sign(keys, json(pack)));
    }

    /** Queries the owned items with the helper, hands them to the app's inventory listener. */
    static BillingResult restore(final PagerTabsActivity activity, BillingHelper helper) throws Exception
    {
        final BillingResult[] got = new BillingResult[1];
        helper.queryInventoryAsync(new BillingHelper.InventoryListener() {
            @Override
            public void onInventoryReceived(BillingResult result, Inventory inventory) {
                activity.inventoryListener.onInventoryReceived(result, inventory);
                got[0] = result;
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got[0] != null;
            }
        });
        TestSupport.idle();
        return got[0];
    }
}
