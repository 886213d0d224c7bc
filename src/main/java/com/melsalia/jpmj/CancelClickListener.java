/*
 * Dialog button for a GameView whose click takes no action; unlike SaveClickListener it neither
 * saves nor posts a message.
 */
package com.melsalia.jpmj;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final GameView view;

    CancelClickListener(GameView view) {
        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {}
}
