/*
 * Dialog button listener that keeps a JpmjActivity reference but takes no action of its own on
 * click.
 */
package com.melsalia.jpmj;

import android.content.DialogInterface;

final class ActivityDismissClickListener implements DialogInterface.OnClickListener {

    final JpmjActivity activity;

    ActivityDismissClickListener(JpmjActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {}
}
