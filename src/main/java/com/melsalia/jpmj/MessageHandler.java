/*
 * Turns integer message codes into actions on the activity, on the thread whose Looper this
 * handler is bound to. Codes 1 to 6 each build one screen, 21 shows an interstitial ad, and 101,
 * 103, 104, 105, 106 and 111 close, show text, open dialog 1, save settings or show a toast.
 * Dialog listeners post these codes with sendEmptyMessage, so screen changes run here rather than
 * on the caller's thread. Codes 22 and 100 and any unlisted code do nothing.
 */
package com.melsalia.jpmj;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class MessageHandler extends Handler {

    final JpmjActivity activity;

    MessageHandler(JpmjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            activity.initMenuView();
        } else if (message.what == 2) {
            activity.initGameView();
        } else if (message.what == 3) {
            activity.initInputView();
        } else if (message.what == 4) {
            activity.initRullView();
        } else if (message.what == 5) {
            activity.initHelpView();
        } else if (message.what == 6) {
            activity.initMyView();
        } else {
            if (message.what == 21) {
                // The ad is shown only when MayShowAd allows it and one has been loaded; with no
                // ad ready it just logs, and when MayShowAd is false the message is dropped.
                if (activity.MayShowAd()) {
                    if (activity.interstitialAd != null) {
                        activity.interstitialAd.show(activity);
                        return;
                    }
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    return;
                }
            } else if (message.what != 22 && message.what != 100) {
            	// Codes 22 and 100 skip this block. The checks below are separate ifs, but at most
            	// one matches a given code, and any other code passes through all of them with no
            	// effect.
            	if(message.what == 101) {
            		activity.MyClose();
            	}
            	if(message.what == 103) {
            		// Code 103 expects a String in obj; any other type makes this cast throw
            		// ClassCastException.
            		String msg = (String)message.obj;
            		activity.ShowMessage(msg);
            	}
            	if(message.what == 104) {
            		activity.showDialog(1);
            	}
            	if(message.what == 105) {//save speed
            		// Settings live in the private preferences file "jpmj"; commit writes
            		// synchronously on this thread.
            		SharedPreferences.Editor sharedata = activity.getSharedPreferences("jpmj", Context.MODE_PRIVATE).edit();            	
            		int speed = activity.gameEngine.nSpeed;
            		sharedata.putInt("speed", speed);
            		sharedata.commit();
            	}
            	if(message.what == 106 ) { //save sound and ming
            		SharedPreferences.Editor sharedata = activity.getSharedPreferences("jpmj", Context.MODE_PRIVATE).edit();
            		// Booleans are stored as ints, 1 for on and 0 for off; ming is stored as 1
            		// only when getming() returns exactly 1, and any other value stores 0.
            		if(activity.gameEngine.bSoundOn)
            			sharedata.putInt("sound", 1);
            		else
            			sharedata.putInt("sound", 0);
            		
            		if(activity.gameEngine.getming() == 1) {
            			sharedata.putInt("ming", 1);
            		} else {
            			sharedata.putInt("ming", 0);
            		}
            		sharedata.commit();
            	}
            	if(message.what == 111) {
            		// Code 111 also expects a String in obj.
            		Toast.makeText(activity, (String)message.obj, Toast.LENGTH_SHORT).show();
            	}
            }
			
		}
    }
}
