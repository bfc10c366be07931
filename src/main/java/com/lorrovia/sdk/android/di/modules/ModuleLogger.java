package com.lorrovia.sdk.android.di.modules;

/**
 * Routes logger messages by a fixed index chosen when it is built.
 */
public final class ModuleLogger implements i8.a_2.b_2 {
    // Selects which module receives the message: 0 for AtomNetworkModule, anything else for AtomVPNNetworkModule.
    public final int index;

    public ModuleLogger(int index) {
        this.index = index;
    }

    @Override
    public final void a(String message) {
        int target = this.index;
        switch (target)
        {
            case 0:
                AtomNetworkModule.logMessage(message);
                return;
            // Negative and unexpected index values also land here.
            default:
                AtomVPNNetworkModule.logVpnMessage(message);
                return;
        }
    }
}
