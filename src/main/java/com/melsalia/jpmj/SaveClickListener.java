/*
 * Save button for a GameView dialog: it writes the game through the engine first, then posts code
 * 1 to return to the menu.
 */
package com.melsalia.jpmj;

import android.content.DialogInterface;

final class SaveClickListener implements DialogInterface.OnClickListener {

    final GameView view;

    SaveClickListener(GameView view) {
        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        view.engine.save();
        view.engine.handler.sendEmptyMessage(1);
    }
}
