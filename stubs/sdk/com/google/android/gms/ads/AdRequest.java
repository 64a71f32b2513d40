// Stand-in for the Google Mobile Ads SDK (not served in a usable form): only the members the app calls.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
