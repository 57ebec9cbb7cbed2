/*
 * Ends incoming calls from numbers saved in the call-lock database. On each broadcast it reloads
 * the stored list. For a phone-state change whose state is ringing, it compares the incoming
 * number with each stored number, and on the first match it ends the call through the hidden
 * ITelephony interface reached by reflection.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.internal.telephony.ITelephony;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.CallLock;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.ModelCallLock;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class IncomingCallReceiver extends BroadcastReceiver {
    public static final String PHONE_NUMBER= "phone_number_incoming_call";
    public static final String NAME = "name_incoming_call";
    private ArrayList<CallLock> listCallLock = new ArrayList<>();
    private ModelCallLock modelCallLock;

    @Override
    public void onReceive(Context context, Intent intent) {

        modelCallLock = new ModelCallLock(context);
        // Reloaded on every broadcast, so numbers added or removed take effect on the next call.
        listCallLock = modelCallLock.getListCallLock();
        String action = intent.getAction();
        Log.d("action_incoming", action);
        // With no stored numbers, nothing is compared and no call is ended.
        if (listCallLock.size() > 0) {
            if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                String phoneNumberIncomming = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                Log.d("action_incoming", phoneNumberIncomming + "-" + action);
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

                // Only the ringing state is acted on; offhook and idle broadcasts pass through
                // untouched.
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    for (int i = 0; i < listCallLock.size(); i++) {
                        // Stored numbers lose all spaces, but the incoming number is only trimmed.
                        // A stored "090 123 4567" therefore matches an incoming "0901234567",
                        // while a stored number with a different prefix or punctuation does not.
                        String phoneNumberDatabase = listCallLock.get(i).getPhoneNumber().trim().replaceAll(" ", "");
                        // hidden numbers arrive without an incoming number
                        if (phoneNumberIncomming != null && phoneNumberDatabase.equals(phoneNumberIncomming.trim())) {
                            endCall(context);
                            return;
                        }
                    }
                }
            }

        }
    }

    /**
     * getITelephony is reached by reflection. Any failure, a platform without endCall too (Android
     * 10 and later), is printed and the call keeps ringing.
     */
    private void endCall(Context context) {
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Uses the class of the actual TelephonyManager instance, so its private getITelephony
            // can be found and made accessible.
            Class<?> c = Class.forName(telephony.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony telephonyService = (ITelephony) m.invoke(telephony);
            telephonyService.endCall();

            AudioManager am = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            // Sets the audio mode back to its current value; if getMode returned -1, MODE_NORMAL
            // is applied instead.
            int modeCurent = am.getMode();
            if (am != null && modeCurent != -1) {
                am.setMode(modeCurent);
            } else {
                am.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception | LinkageError e) {
            e.printStackTrace();

        }
    }
}
