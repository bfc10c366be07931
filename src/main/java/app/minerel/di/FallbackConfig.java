/*
 * Shared FallbackConfig instance of a RedialCallback subclass, exposed as INSTANCE.
 */
package app.minerel.di;

public final class FallbackConfig extends RedialCallback {
   public static final FallbackConfig INSTANCE = new FallbackConfig();
}
