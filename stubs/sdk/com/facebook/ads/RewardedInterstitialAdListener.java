// Stand-in for Audience Network 6.x (the served 5.8.0 lacks it): only the members the app calls.
package com.facebook.ads;

public interface RewardedInterstitialAdListener extends AdListener {
    void onRewardedInterstitialCompleted();

    void onRewardedInterstitialClosed();
}
