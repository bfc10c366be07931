/*
 * A generic one-method callback; what the value means is fixed by each caller.
 */
package com.lorrovia.sdk.android.delegete;

/**
 * A callback that receives one value of type T.
 */
public interface AtomCallback<T> {

    void onAtomCallbackInvoked(T value);
}
