/*
 * A stand-in for the Play Store's in-app billing service, which these machines lack.
 * It answers unpaid: every buy request comes back as canceled by the user, and no
 * item is owned unless a test adds one.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public final class InAppBillingService {
    private static final ArrayList<String> OWNED_SKUS = new ArrayList<String>();
    private static final ArrayList<String> OWNED_DATA = new ArrayList<String>();
    private static final ArrayList<String> OWNED_SIGNATURES = new ArrayList<String>();

    private InAppBillingService() {
    }

    /** 0 (supported) for "inapp" with API 3 or later, else 3 (billing unavailable). */
    public static int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    /** The user did not pay: RESPONSE_CODE 1 (user canceled) and no BUY_INTENT. */
    public static Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // Ignores sku and payload; the Play Store service answers 0 with a BUY_INTENT for an item
        // that can be bought.
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 1);
        return bundle;
    }

    /** The owned items: RESPONSE_CODE 0 and the sku, purchase data and signature lists. */
    public static synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // Type and continuationToken are ignored, and no INAPP_CONTINUATION_TOKEN is ever
        // returned, unlike the Play Store service, which may page results.
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(OWNED_SKUS));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(OWNED_DATA));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>(OWNED_SIGNATURES));
        return bundle;
    }

    /** Marks an item as owned. Only a test calls this; the app never does. */
    public static synchronized void addOwnedItem(String sku, String purchaseData, String signature) {
        OWNED_SKUS.add(sku);
        OWNED_DATA.add(purchaseData);
        OWNED_SIGNATURES.add(signature);
    }

    public static synchronized void clearOwnedItems() {
        OWNED_SKUS.clear();
        OWNED_DATA.clear();
        OWNED_SIGNATURES.clear();
    }
}
