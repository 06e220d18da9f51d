// Stand-in for Facebook Audience Network's banner AdView: a plain empty view that never loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private final NoFill loader;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        loader = new NoFill(placementId);
    }

    public void setAdListener(AdListener listener) {
        loader.setAdListener(listener);
    }

    public void loadAd() {
        loader.loadAd();
    }
}
