/*
 * Kotlin function that casts its argument to String and parses it through AtomManager, opcode 0 as
 * a DNS list and any other value as a dedicated DNS list.
 */
package com.lorrovia.sdk.android;

public final class ObjectToStringCallback implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int opcode;

    public ObjectToStringCallback(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.opcode) {
            case 0:
                return AtomManager.parseDnsList((String) obj);
            default:
                return AtomManager.processDedicatedDnsList((String) obj);
        }
    }
}
