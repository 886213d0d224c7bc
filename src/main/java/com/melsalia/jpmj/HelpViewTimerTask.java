/*
 * Timer task that forwards each tick to HelpView.OnTimer on the Timer's background thread, not the
 * UI thread.
 */
package com.melsalia.jpmj;

import java.util.TimerTask;

final class HelpViewTimerTask extends TimerTask {

    final HelpView view;

    HelpViewTimerTask(HelpView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.OnTimer();
    }
}
