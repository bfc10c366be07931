/*
 * Every subclass hands HiltActivityBase the fixed id 12.
 */
package splittunnel;

import base.HiltActivityBase;

/**
 * Hilt base of BririRaActivity: ActivityInjector's id 12 injects it.
 */
public abstract class BririRaActivityBase extends HiltActivityBase {
    public BririRaActivityBase() {
        super(12);
    }
}
