/*
 * When the button is pressed, reads the username field from the dialog's inflated view and stores
 * it on the engine only if it is 1 to 7 characters long.
 */
package com.melsalia.jpmj;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

final class UsernameDialogListener implements DialogInterface.OnClickListener {

    final MyView view;
    final View dialogView;

    UsernameDialogListener(MyView view, View dialogView) { this.view = view; this.dialogView = dialogView; }

    @Override
	public  void  onClick(DialogInterface dialog, int which) {
        EditText eusername = dialogView.findViewById(R.id.username);

        Log.v("123", "username= "+eusername.getText().toString());
        // Empty text or 8 and more characters is ignored, keeping the previous engine.username;
        // e.g. "player" (6) is stored, "longname1" (9) is not.
        if(eusername.length()>0 &&eusername.length()<8) {
        	view.engine.username = eusername.getText().toString();
        }
    }
}
