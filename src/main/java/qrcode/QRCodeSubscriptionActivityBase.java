/*
 * Every subclass hands HiltActivityBase the same fixed id, 8, through this constructor.
 */
package qrcode;

import base.HiltActivityBase;

/**
 * Hilt base of QRCodeSubscriptionActivity: ActivityInjector's id 8 injects it.
 */
public abstract class QRCodeSubscriptionActivityBase extends HiltActivityBase {
    public QRCodeSubscriptionActivityBase() {
        super(8);
    }
}
