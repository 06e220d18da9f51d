// Part of the Facebook Audience Network stand-in: an ad that keeps the placement id it was made
// with and never loads. Every load answers "no fill" through the listener set by then, later on
// the main looper, never inside loadAd.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill implements Ad {
    private final String placementId;
    private AdListener listener;

    NoFill(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NoFill.this, AdError.NO_FILL);
                }
            }
        });
    }
}
