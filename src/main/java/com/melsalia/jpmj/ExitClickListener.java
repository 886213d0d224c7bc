/*
 * Exit dialog button: when the engine's bWaiting is set it saves and posts code 1 to go back to
 * the menu, otherwise it ends the process.
 */
package com.melsalia.jpmj;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

    final JpmjActivity activity;

    ExitClickListener(JpmjActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Saving comes before the post so state is written before MessageHandler builds the menu;
        // System.exit(0) ends the process without the activity's lifecycle callbacks.
        if (activity.gameEngine.bWaiting) {
            activity.gameEngine.save();
            activity.handler.sendEmptyMessage(1);
        } else {
            System.exit(0);
        }
    }
}
