/*
 * A map of verified purchases keyed by sku. BillingHelper fills it through the package-private
 * addPurchase. A later purchase for the same sku replaces the earlier one, so there is at most one
 * entry per sku.
 */
package eu.torlerel.spacetablayoutdemo.wvmp.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The verified purchases owned by the user, by sku. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /** Returns a new list; callers may modify it. */
    public List<Purchase> getAllPurchases() {
        // Order follows HashMap iteration and is not specified.
        return new ArrayList<Purchase>(purchases.values());
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        // Returns null when the sku is not owned.
        return purchases.get(sku);
    }

    void addPurchase(Purchase p) {
        // The key comes from the purchase's own sku.
        purchases.put(p.getSku(), p);
    }
}
