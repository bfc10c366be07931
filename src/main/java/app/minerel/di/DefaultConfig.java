/*
 * Shared DefaultConfig instance of an InternetCheckCallback subclass, exposed as INSTANCE.
 */
package app.minerel.di;

public final class DefaultConfig extends InternetCheckCallback {
   public static final DefaultConfig INSTANCE = new DefaultConfig();
}
