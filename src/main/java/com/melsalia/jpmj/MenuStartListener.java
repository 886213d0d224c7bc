/*
 * Dialog button that sets the engine's bLoadRecord flag, then posts code 2, which MessageHandler
 * maps to initGameView, so the flag is in place first.
 */
package com.melsalia.jpmj;

import android.content.DialogInterface;

final class MenuStartListener implements DialogInterface.OnClickListener {

    final MenuView view;

    MenuStartListener(MenuView view) {
        this.view = view;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
       view.engine.bLoadRecord = true;//enter gameview
       view.engine.handler.sendEmptyMessage(2);
    }
}
