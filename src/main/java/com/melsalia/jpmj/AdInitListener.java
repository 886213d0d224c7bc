/*
 * Receives the completion callback from Google Mobile Ads initialization and ignores the reported
 * status, holding only the activity it was given.
 */
package com.melsalia.jpmj;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

final class AdInitListener implements OnInitializationCompleteListener {

    final JpmjActivity activity;

    AdInitListener(JpmjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
}
