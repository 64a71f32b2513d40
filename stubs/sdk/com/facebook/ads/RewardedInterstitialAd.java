// Stand-in for Audience Network 6.x (the served 5.8.0 lacks it): only the members the app calls.
// loadAd answers onAdLoaded on the main thread; show reports the impression, the completed reward
// and the close next on the main thread, through the listener the app set.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class RewardedInterstitialAd implements Ad {
    private final String placementId;
    private RewardedInterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedInterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public final class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(RewardedInterstitialAdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig();
        }
    }

    public static final class LoadConfig {}

    public static final class ShowConfigBuilder {
        public ShowConfigBuilder withAppOrientation(int orientation) {
            return this;
        }

        public ShowConfig build() {
            return new ShowConfig();
        }
    }

    public static final class ShowConfig {}

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public ShowConfigBuilder buildShowAdConfig() {
        return new ShowConfigBuilder();
    }

    /**
     * Unlike Audience Network, which requests an ad over the network and may report onError, this
     * never fails: onAdLoaded follows on the next main-looper turn unless destroy() came first.
     */
    public void loadAd(LoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * No ad screen opens, unlike the real SDK; all three callbacks run in one posted task.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
                listener.onRewardedInterstitialCompleted();
                listener.onRewardedInterstitialClosed();
            }
        });
        return true;
    }

    public boolean show(ShowConfig config) {
        return show();
    }

    @Override
    public void loadAd() {
        loadAd(new LoadConfig());
    }

    @Override
    public void loadAdFromBid(String bid) {
        loadAd();
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void setExtraHints(ExtraHints extraHints) {}
}
