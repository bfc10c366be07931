/*
 * Holds a single reference to its AtomManager and adds no behaviour of its own.
 */
package com.lorrovia.sdk.android;

/**
 * The inventory fetch of one AtomManager: the tasks it starts (saving the fetched inventory,
 * storing the analytics events) reach the manager through it.
 */
class InventoryFetchCallback {

    final AtomManager outer;

    InventoryFetchCallback(AtomManager outer) {
        this.outer = outer;
    }
}
