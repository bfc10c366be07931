package com.lorrovia.sdk.android;

/** Runs an AtomManager action selected by opcode. */
public final class OvpnStopRetryTask implements Runnable {
    public final int opcode;
    public final Object target;

    public OvpnStopRetryTask(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Opcodes 0 to 4 cast target to AtomManager; any other value treats it as a
        // DisconnectVPN$1 (the disconnect activity's service connection). A target of the wrong type fails with
        // ClassCastException only when run.
        switch (opcode) {
            case 0:
                AtomManager.invokeDisconnectVPNTask((AtomManager) target);
                return;
            case 1:
                AtomManager.triggerGenerateUser((AtomManager) target);
                return;
            case 2:
                AtomManager.disconnectVPNFromManager((AtomManager) target);
                return;
            case 3:
                AtomManager.accessOnWireGuardDisconnected((AtomManager) target);
                return;
            case 4:
                AtomManager.startPauseVpnTimer((AtomManager) target);
                return;
            default:
                DisconnectVPN$1.runFinishActivity((DisconnectVPN$1) target);
                return;
        }
    }
}
