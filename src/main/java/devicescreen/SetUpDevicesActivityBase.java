/*
 * Adds nothing except passing 14 to HiltActivityBase through its no-argument constructor.
 */
package devicescreen;

import base.HiltActivityBase;

/**
 * Hilt base of SetUpDevicesActivity: ActivityInjector's id 14 injects it.
 */
public abstract class SetUpDevicesActivityBase extends HiltActivityBase {
    public SetUpDevicesActivityBase() {
        super(14);
    }
}
