/*
 * Picks the next screen from the engine's bChooseUser flag: when set, bFromMyInfo becomes false
 * and code 3 (initInputView) is posted; otherwise bFromMyInfo becomes true and code 6 (initMyView)
 * is posted.
 */
package com.melsalia.jpmj;

import android.content.DialogInterface;

final class MenuUserListener implements DialogInterface.OnClickListener {

    final MenuView view;

    MenuUserListener(MenuView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(view.engine.bChooseUser){//Choose User
            view.engine.bFromMyInfo = false;
            view.engine.handler.sendEmptyMessage(3);
        }else{
            view.engine.bFromMyInfo = true;
            view.engine.handler.sendEmptyMessage(6);
        }
    }
}
