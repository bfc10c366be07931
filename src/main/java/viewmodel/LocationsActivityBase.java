/*
 * Passes a fixed id to HiltActivityBase's constructor, so subclasses inherit it without choosing
 * one.
 */
package viewmodel;

import base.HiltActivityBase;

/**
 * Hilt base of LocationsActivity: ActivityInjector's id 3 injects it.
 */
public abstract class LocationsActivityBase extends HiltActivityBase {
    public LocationsActivityBase() {
        super(3);
    }
}
