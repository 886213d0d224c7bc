/*
 * Dialog button listener for a MyView whose click takes no action of its own.
 */
package com.melsalia.jpmj;

import android.content.DialogInterface;

final class MyViewNoOpClickListener implements DialogInterface.OnClickListener {

    final MyView view;

    MyViewNoOpClickListener(MyView view) { this.view = view; }

    @Override
	public  void  onClick(DialogInterface dialog, int which) {}
}
