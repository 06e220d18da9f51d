// Stand-in for Facebook Audience Network's InterstitialAd: it never loads, so it never shows.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFill {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
