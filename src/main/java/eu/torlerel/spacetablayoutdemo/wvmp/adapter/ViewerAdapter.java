/*
 * Narrows PeopleAdapter to the first PagerTabsActivity.shownUserCount rows. It replaces isOpen
 * with position bands checked against PurchaseStore flags. Flags are read from preferences on
 * every getView, so a purchase or a rate or share takes effect at the next redraw.
 */
package eu.torlerel.spacetablayoutdemo.wvmp.adapter;

import eu.torlerel.spacetablayoutdemo.PagerTabsActivity;
import eu.torlerel.spacetablayoutdemo.wvmp.PurchaseStore;
import eu.torlerel.spacetablayoutdemo.wvmp.common.FriendProfile;

import java.util.List;

/**
 * The Who-viewed rows: the first shownUserCount viewers. A row shows who it is only where a tap
 * opens the profile dialog, by the bands of WhoViewedFragment's click handler.
 */
public class ViewerAdapter extends PeopleAdapter
{
    /**
     * Reads the same preferences file as every other PurchaseStore.
     */
    final PurchaseStore store;

    public ViewerAdapter(PagerTabsActivity activity, List<FriendProfile> viewers)
    {
        super(activity, viewers);
        store = new PurchaseStore(activity);
    }

    @Override
    public int getCount()
    {
        // Caps the snapshot's size; for example, 300 profiles with shownUserCount 40 give 40 rows,
        // and 12 profiles give 12.
        return Math.min(profiles.size(), PagerTabsActivity.shownUserCount);
    }

    @Override
    boolean isOpen(int position)
    {
        // Bands run by zero-based position: 0 to 9, 10 to 14, 15 to 19, 20 to 24, 25 to 49, 50 to
        // 99, then 100 and up; for example, position 12 needs rated and tier two, and position 60
        // needs tier four.
        if (position <= 9) {
            // With the paywall flag false, the first ten rows are open without any purchase.
            return !store.isPaywallEnabled() || store.hasTierOneAccess();
        } else if (position <= 14) {
            return store.isRated() && store.hasTierTwoAccess();
        } else if (position <= 19) {
            return store.isShared() && store.hasTierTwoAccess();
        } else if (position <= 24) {
            return store.hasTierTwoAccess();
        } else if (position <= 49) {
            return store.hasTierThreeAccess();
        } else if (position <= 99) {
            return store.hasTierFourAccess();
        }
        // Position 100 and beyond need the show_200 flag.
        return store.hasTierFiveAccess();
    }
}
