// Local stand-in for the Google Mobile Ads SDK, which no reachable registry serves.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad that loads at once and, when shown, reports shown, impression and dismissed;
 * every callback runs on the main thread.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;

    protected static <T extends FullScreenAd> void deliver(T ad, AdLoadCallback<T> loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        final FullScreenContentCallback c = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Ads", getClass().getSimpleName() + " shown");
            if (c != null) {
                c.onAdShowedFullScreenContent();
                c.onAdImpression();
                c.onAdDismissedFullScreenContent();
            }
        });
    }
}
