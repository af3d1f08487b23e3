/*
 * Wraps one private SharedPreferences file as named boolean flags plus a token string. Every
 * instance opens the same file, so flags written through one PurchaseStore are seen by all others.
 * Reads default to false, or to an empty string for the token. The tier methods combine the Show
 * flags into cumulative access checks that ViewerAdapter uses for its row bands.
 */
package eu.torlerel.spacetablayoutdemo.wvmp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The owned packs, the rate and share state and the Facebook access token, kept in
 * SharedPreferences so they last across starts. Every flag is false until set.
 */
public class PurchaseStore
{
    /**
     * The only string key; all other keys are booleans.
     */
    private static final String ACCESS_TOKEN = "access_token";

    private final SharedPreferences prefs;

    public PurchaseStore(Context context)
    {
        // The file name is fixed and the mode private, so the state belongs to this app and is
        // shared by every instance.
        prefs = context.getSharedPreferences("purchase_store", Context.MODE_PRIVATE);
    }

    private boolean flag(String key)
    {
        // An absent key reads as false, which is why a fresh install owns nothing.
        return prefs.getBoolean(key, false);
    }

    private void setFlag(String key, boolean value)
    {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // flag read right after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns an empty string, not null, before a login or after clearSession.
     */
    public String getAccessToken() { return prefs.getString(ACCESS_TOKEN, ""); }
    public void setAccessToken(String token) { prefs.edit().putString(ACCESS_TOKEN, token).apply(); }
    /**
     * Removes the key, so getAccessToken falls back to the empty string.
     */
    public void clearSession() { prefs.edit().remove(ACCESS_TOKEN).apply(); }

    // Each Show pack holds the lower ones: the Stalkers store hides them once a higher one is owned.
    public boolean hasTierOneAccess() { return isShow10() || hasTierTwoAccess(); }
    /**
     * Each tier is true for its own pack or any higher one; for example, with only show_100 set,
     * tier five is false and tiers four through one are all true.
     */
    public boolean hasTierTwoAccess() { return isShow25() || hasTierThreeAccess(); }
    public boolean hasTierThreeAccess() { return isShow50() || hasTierFourAccess(); }
    public boolean hasTierFourAccess() { return isShow100() || hasTierFiveAccess(); }
    public boolean hasTierFiveAccess() { return isShow200(); }

    /**
     * These four flags have no setter here and are only read, defaulting to false.
     */
    public boolean isPaywallEnabled() { return flag("paywall_enabled"); }
    public boolean isShowingAll() { return flag("showing_all"); }
    public boolean isFacebookSourceFirst() { return flag("facebook_source_first"); }
    public boolean isFacebookSourceSecond() { return flag("facebook_source_second"); }

    public boolean isRated() { return flag("rated"); }
    public void setRated(boolean value) { setFlag("rated", value); }
    public boolean isShared() { return flag("shared"); }
    public void setShared(boolean value) { setFlag("shared", value); }
    /**
     * Written here but not read by any method of this class.
     */
    public void setRefreshed(boolean value) { setFlag("refreshed", value); }

    /**
     * The Admire packs are stored on their own and take no part in the tier chain.
     */
    public boolean isAdmire10() { return flag("admire_10"); }
    public void setAdmire10(boolean value) { setFlag("admire_10", value); }
    public boolean isAdmire25() { return flag("admire_25"); }
    public void setAdmire25(boolean value) { setFlag("admire_25", value); }
    public boolean isAdmire50() { return flag("admire_50"); }
    public void setAdmire50(boolean value) { setFlag("admire_50", value); }
    public boolean isAdmire100() { return flag("admire_100"); }
    public void setAdmire100(boolean value) { setFlag("admire_100", value); }
    public boolean isAdmire200() { return flag("admire_200"); }
    public void setAdmire200(boolean value) { setFlag("admire_200", value); }

    public boolean isShow10() { return flag("show_10"); }
    public void setShow10(boolean value) { setFlag("show_10", value); }
    public boolean isShow25() { return flag("show_25"); }
    public void setShow25(boolean value) { setFlag("show_25", value); }
    public boolean isShow50() { return flag("show_50"); }
    public void setShow50(boolean value) { setFlag("show_50", value); }
    public boolean isShow100() { return flag("show_100"); }
    public void setShow100(boolean value) { setFlag("show_100", value); }
    public boolean isShow200() { return flag("show_200"); }
    public void setShow200(boolean value) { setFlag("show_200", value); }

    public boolean isKnow15() { return flag("know_15"); }
    public void setKnow15(boolean value) { setFlag("know_15", value); }
    /**
     * The Unlocked getters return the same flag as the matching Know getter.
     */
    public boolean isUnlocked15() { return isKnow15(); }
    public boolean isKnow25() { return flag("know_25"); }
    public void setKnow25(boolean value) { setFlag("know_25", value); }
    public boolean isUnlocked25() { return isKnow25(); }
    public boolean isKnow50() { return flag("know_50"); }
    public void setKnow50(boolean value) { setFlag("know_50", value); }
    public boolean isUnlocked50() { return isKnow50(); }

    /**
     * isRemoveAdsOwned returns exactly this flag.
     */
    public boolean isRemoveAds() { return flag("remove_ads"); }
    public void setRemoveAds(boolean value) { setFlag("remove_ads", value); }
    public boolean isRemoveAdsOwned() { return isRemoveAds(); }
}
