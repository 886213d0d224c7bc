/*
 * Timer task that forwards each tick to GameView.OnTimer, running on the Timer's background thread
 * rather than the UI thread.
 */
package com.melsalia.jpmj;

import java.util.TimerTask;

final class GameViewTimerTask extends TimerTask {

    final GameView view;

    GameViewTimerTask(GameView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.OnTimer();
    }
}
