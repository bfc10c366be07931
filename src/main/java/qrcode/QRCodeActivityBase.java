/*
 * Every subclass hands HiltActivityBase the fixed id 7.
 */
package qrcode;

import base.HiltActivityBase;

/**
 * Hilt base of QRCodeActivity: ActivityInjector's id 7 injects it.
 */
public abstract class QRCodeActivityBase extends HiltActivityBase {
    public QRCodeActivityBase() {
        super(7);
    }
}
