/*
 * Dialog button listener that holds the JpmjActivity passed in and does nothing when its button is
 * pressed.
 */
package com.melsalia.jpmj;

import android.content.DialogInterface;

final class ActivityNoOpClickListener implements DialogInterface.OnClickListener {

    final JpmjActivity activity;

    ActivityNoOpClickListener(JpmjActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {}
}
