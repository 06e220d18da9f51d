// Stand-in for the Facebook SDK's FacebookSdk: initialising it does nothing here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
