/*
 * Every subclass hands HiltActivityBase the same fixed id, 6, through this constructor.
 */
package permission;

import base.HiltActivityBase;

/**
 * Hilt base of VpnPermissionActivity: ActivityInjector's id 6 injects it.
 */
public abstract class VpnPermissionActivityBase extends HiltActivityBase {
    public VpnPermissionActivityBase() {
        super(6);
    }
}
