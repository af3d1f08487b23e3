/*
 * Wraps static calls to InAppBillingService for "inapp" items. startSetup checks support
 * synchronously. queryInventoryAsync reads owned purchases on a new thread and reports back on the
 * main looper. launchPurchaseFlow records a request code and listener, and handleActivityResult
 * consumes them once, when the matching result arrives. A purchase data string becomes a Purchase
 * only after its signature verifies against the public key given at construction. Only one
 * purchase flow is tracked at a time.
 */
package eu.torlerel.spacetablayoutdemo.wvmp.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/** Minimal in-app billing helper (API 3, "inapp" items only). */
public class BillingHelper {
    private static final String TAG = "BillingHelper";
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    /**
     * BillingResult.isSuccess tests response == 0, so RESULT_OK must stay 0.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_ERROR = 6;
    private static final int RESULT_VERIFICATION_FAILED = -1003;
    private static final int RESULT_SEND_INTENT_FAILED = -1004;
    private static final int RESULT_USER_CANCELLED = -1005;
    private static final int RESULT_BAD_RESPONSE = -1002;

    private final String packageName;
    private final String base64PublicKey;
    /**
     * Off by default, so logDebug prints nothing until enabled.
     */
    private boolean debugLog = false;

    /**
     * -1 means no purchase flow is pending, so callers must not pass -1 as their own request code.
     */
    private int requestCode = -1;
    private PurchaseListener purchaseListener;

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onInventoryReceived(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public BillingHelper(Context ctx, String base64PublicKey) {
        this.packageName = ctx.getPackageName();
        this.base64PublicKey = base64PublicKey;
    }

    public void setDebugLogEnabled(boolean enable) {
        debugLog = enable;
    }

    private void logDebug(String msg) {
        if (debugLog) Log.d(TAG, msg);
    }

    public void startSetup(SetupListener listener) {
        // Runs on the caller's thread and calls the listener before returning.
        int response = InAppBillingService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
        BillingResult result = response == RESULT_OK
                ? new BillingResult(RESULT_OK, "Setup successful.")
                : new BillingResult(response, "Error checking for billing v3 support.");
        logDebug("Setup finished: " + result);
        if (listener != null) listener.onSetupFinished(result);
    }

    public void queryInventoryAsync(final InventoryListener listener) {
        // Bound to the main looper whatever thread calls this, so the listener always runs on the
        // main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The inventory is filled completely on the worker thread before it is handed to
                // the main thread.
                final Inventory inventory = new Inventory();
                final BillingResult result = queryPurchases(inventory);
                logDebug("Inventory query finished: " + result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onInventoryReceived(result, inventory);
                    }
                });
            }
        }).start();
    }

    private BillingResult queryPurchases(Inventory inventory) {
        Bundle owned = InAppBillingService.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, null);
        // A null bundle is reported as RESULT_BAD_RESPONSE; a bundle without a code counts as OK.
        int response = getResponseCode(owned == null ? null : owned.get("RESPONSE_CODE"));
        if (owned == null || response != RESULT_OK) {
            return new BillingResult(owned == null ? RESULT_BAD_RESPONSE : response, "Error refreshing inventory (querying owned items).");
        }
        ArrayList<String> skus = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        // The three lists are parallel, so index i in each must describe the same purchase; a size
        // mismatch rejects the whole bundle.
        if (skus == null || dataList == null || signatures == null
                || dataList.size() != signatures.size() || skus.size() != dataList.size()) {
            return new BillingResult(RESULT_BAD_RESPONSE, "Bundle returned from getPurchases() doesn't contain required fields.");
        }
        BillingResult result = new BillingResult(RESULT_OK, "Inventory refresh successful.");
        for (int i = 0; i < dataList.size(); i++) {
            String data = dataList.get(i);
            String signature = signatures.get(i);
            // A failing item is skipped, but the loop goes on; for example, with three items where
            // the second fails, two purchases are added and the result is
            // RESULT_VERIFICATION_FAILED.
            if (!verify(base64PublicKey, data, signature)) {
                logDebug("Signature verification failed for sku " + skus.get(i));
                result = new BillingResult(RESULT_VERIFICATION_FAILED, "Signature verification failed for sku " + skus.get(i));
                continue;
            }
            try {
                // Inventory keys purchases by sku, so a repeated sku keeps the last one.
                inventory.addPurchase(new Purchase(data, signature));
            } catch (JSONException e) {
                result = new BillingResult(RESULT_BAD_RESPONSE, "Failed to parse purchase data for sku " + skus.get(i));
            }
        }
        // OK only if no item failed; otherwise the last failure seen in the loop.
        return result;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, PurchaseListener listener, String payload) {
        // The payload is passed to the service unchanged.
        Bundle buyIntentBundle = InAppBillingService.getBuyIntent(API_VERSION, packageName, sku, ITEM_TYPE_INAPP, payload);
        int response = getResponseCode(buyIntentBundle == null ? null : buyIntentBundle.get("RESPONSE_CODE"));
        PendingIntent pendingIntent = buyIntentBundle == null ? null : (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
        if (buyIntentBundle == null || response != RESULT_OK || pendingIntent == null) {
            // A non-OK service code is reported as it is; an OK code with a missing bundle or
            // intent becomes RESULT_BAD_RESPONSE.
            BillingResult result = new BillingResult(response != RESULT_OK ? response : RESULT_BAD_RESPONSE, "Unable to buy item " + sku);
            logDebug("Purchase flow failed: " + result);
            if (listener != null) listener.onPurchaseFinished(result, null);
            return;
        }
        // Stored before the intent starts so handleActivityResult can match the result; a flow
        // still pending is overwritten.
        this.requestCode = requestCode;
        this.purchaseListener = listener;
        try {
            // An empty fill-in intent and zero flags leave the buy intent unchanged.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Cleared so that no later result is taken for this failed flow.
            this.requestCode = -1;
            this.purchaseListener = null;
            if (listener != null) {
                listener.onPurchaseFinished(new BillingResult(RESULT_SEND_INTENT_FAILED, "Failed to send intent."), null);
            }
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for results that are not this helper's, so the caller can handle them
        // itself.
        if (this.requestCode == -1 || requestCode != this.requestCode) return false;
        PurchaseListener listener = purchaseListener;
        // Cleared before the listener runs, so the listener may start a new flow and a repeated
        // result is ignored.
        this.requestCode = -1;
        this.purchaseListener = null;

        BillingResult result;
        Purchase purchase = null;
        // Checks run in order: missing data, activity result code, response code, data and
        // signature present, signature valid, then JSON parse; the first that fails decides the
        // result.
        if (data == null) {
            result = new BillingResult(RESULT_BAD_RESPONSE, "Null data in purchase result.");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new BillingResult(RESULT_USER_CANCELLED, "Purchase canceled or failed (result code " + resultCode + ").");
        } else {
            Bundle extras = data.getExtras();
            // As in queryPurchases, a missing response code counts as OK.
            int response = getResponseCode(extras == null ? null : extras.get("RESPONSE_CODE"));
            if (response != RESULT_OK) {
                result = new BillingResult(response, "Problem purchasing item.");
            } else {
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                if (purchaseData == null || signature == null) {
                    result = new BillingResult(RESULT_ERROR, "Purchase data or signature missing.");
                } else if (!verify(base64PublicKey, purchaseData, signature)) {
                    result = new BillingResult(RESULT_VERIFICATION_FAILED, "Signature verification failed.");
                } else {
                    try {
                        purchase = new Purchase(purchaseData, signature);
                        result = new BillingResult(RESULT_OK, "Success");
                    } catch (JSONException e) {
                        result = new BillingResult(RESULT_BAD_RESPONSE, "Failed to parse purchase data.");
                    }
                }
            }
        }
        logDebug("Purchase finished: " + result);
        // A purchase is handed over only with a success result; every failure passes null.
        if (listener != null) listener.onPurchaseFinished(result, result.isSuccess() ? purchase : null);
        return true;
    }

    /** A missing response code means OK, as with the Play Store; Long values are accepted too. */
    private static int getResponseCode(Object o) {
        // Null counts as OK, so a bundle without the key reads as success.
        if (o == null) return RESULT_OK;
        if (o instanceof Integer) return ((Integer) o).intValue();
        // The Long is narrowed by a plain cast, keeping only its low 32 bits.
        if (o instanceof Long) return (int) ((Long) o).longValue();
        // Any other type, such as a String, counts as a bad response.
        return RESULT_BAD_RESPONSE;
    }

    /** Checks the RSA/SHA1 signature of data against the base64 X.509 public key; any error means false. */
    static boolean verify(String base64PublicKey, String data, String signature) {
        try {
            // The key is decoded and built again on every call.
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            byte[] sigBytes = Base64.decode(signature, Base64.DEFAULT);
            // An empty signature is rejected before any key work.
            if (sigBytes.length == 0) return false;
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            sig.update(data.getBytes());
            return sig.verify(sigBytes);
        } catch (Exception e) {
            // Bad Base64, a bad key or a missing algorithm all end here as false.
            return false;
        }
    }
}
