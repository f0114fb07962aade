// Stand-in for the house-ads library's listener (an ad service, not rebuilt here).
package com.lazygeniouz.house.ads.listener;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClosed();

    void onApplicationLeft();

    void onAdLoadFailed(Exception e);
}
