/*
 * Like Callback, but success delivers a List<T>; both failure methods still receive an
 * AtomException.
 */
package com.lorrovia.sdk.android.data.callbacks;

import com.lorrovia.core.exceptions.AtomException;

import java.util.List;

/**
 * The answer of one SDK request for a list: the items, an API error, or a network error.
 */
public interface CollectionCallback<T> {

    void onSuccess(List<T> response);

    void onError(AtomException exception);

    void onNetworkError(AtomException exception);
}
