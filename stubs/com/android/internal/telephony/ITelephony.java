package com.android.internal.telephony;

/**
 * Stand-in, for the compiler alone, for the phone service's hidden interface as the call-block
 * code calls it. At run time the platform's own interface is used: up to Android 9 it has
 * endCall(); Android 15, which the build compiles against and Robolectric runs, has not.
 */
public interface ITelephony {
    boolean endCall();
}
