/*
 * Every subclass hands HiltActivityBase the fixed id 15.
 */
package support;

import base.HiltActivityBase;

/**
 * Hilt base of SupportTicketActivity: ActivityInjector's id 15 injects it.
 */
public abstract class SupportTicketActivityBase extends HiltActivityBase {
    public SupportTicketActivityBase() {
        super(15);
    }
}
