/*
 * Runs on its own thread, starts JpmjActivity and finishes the splash, so the Back button does not
 * return to it.
 */
package com.melsalia.jpmj;

import android.content.Intent;

final class SplashLaunchTask implements Runnable {
    final SplashActivity activity;

    SplashLaunchTask(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, JpmjActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
