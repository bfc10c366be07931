/*
 * Implementers handle three outcomes. onError and onNetworkError both receive an AtomException,
 * and only the method called tells them apart.
 */
package com.lorrovia.sdk.android.data.callbacks;

import com.lorrovia.core.exceptions.AtomException;

/**
 * The answer of one SDK request: its result, an API error, or a network error.
 */
public interface Callback<T> {

    void onSuccess(T response);

    void onError(AtomException exception);

    void onNetworkError(AtomException exception);
}
