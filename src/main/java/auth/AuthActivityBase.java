/*
 * Passes injector id 1 to HiltActivityBase, which does all the work.
 */
package auth;

import base.HiltActivityBase;

/**
 * Hilt base of AuthActivity: ActivityInjector's id 1 injects it.
 */
public abstract class AuthActivityBase extends HiltActivityBase {
    public AuthActivityBase() {
        super(1);
    }
}
