/*
 * Declares the callback through which a connected-location lookup reports either a location or an
 * AtomException.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.Location;

/**
 * Told of the location seen once connected; on failure the location is null and the exception
 * tells why.
 */
public interface ConnectedLocationListener {

    void onConnectedLocation(Location location, AtomException atomException);
}
