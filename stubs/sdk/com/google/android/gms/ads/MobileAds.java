// Stand-in for the Google Mobile Ads SDK (not served in a usable form): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}
}
