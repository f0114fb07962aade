// Stand-in for the house-ads library's interstitial (an ad service, not rebuilt here): there is no
// ad server, so every load fails and the listener is told so.
package com.lazygeniouz.house.ads;

import android.content.Context;

import com.lazygeniouz.house.ads.listener.AdListener;

public class HouseAdsInterstitial {
    private final String url;
    private AdListener listener;

    public HouseAdsInterstitial(Context context, String url) {
        this.url = url;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoadFailed(new Exception("No ad server for " + url));
        }
    }

    /**
     * Does nothing in this stub, whereas the library shows the loaded interstitial.
     */
    public void show() {
    }
}
