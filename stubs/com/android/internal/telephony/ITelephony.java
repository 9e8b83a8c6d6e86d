package com.android.internal.telephony;

import android.os.RemoteException;

/**
 * Declaration of the platform's hidden telephony interface, so that MyConfig_Service compiles
 * (android-all 15's has no endCall). At run time the platform's own interface is loaded.
 */
public interface ITelephony {
    boolean endCall() throws RemoteException;
}
