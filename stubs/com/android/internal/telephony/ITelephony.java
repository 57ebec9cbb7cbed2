package com.android.internal.telephony;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the phone service's hidden interface as the call-block code calls it: Android 15,
 * which the build compiles against, no longer has endCall().
 */
public interface ITelephony extends IInterface {
    boolean endCall() throws RemoteException;
}
