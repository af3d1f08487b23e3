// Stand-in for Google Mobile Ads: an interstitial that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    /** How many times the app asked for the ad to be shown; none is shown. */
    public int showCalls;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
        // Only counts; Google Mobile Ads would show a loaded ad full screen.
        showCalls++;
    }
}
