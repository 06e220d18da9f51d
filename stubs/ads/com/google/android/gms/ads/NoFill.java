// Part of the AdMob stand-in: every load answers "no fill" through the listener set by then,
// later on the main looper, never inside loadAd.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class NoFill {
    AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
