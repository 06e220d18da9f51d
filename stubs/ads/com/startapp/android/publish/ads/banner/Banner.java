// Stand-in for StartApp's Banner: a plain empty view, the last step of every banner chain.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
