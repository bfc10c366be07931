/*
 * Singleton whose getVersion reads the integer from VersionSource anew on each call.
 */
package app.minerel.version;

import platform.VersionSource;

public final class VersionProvider {
   public static final VersionProvider INSTANCE = new VersionProvider();

   public final int getVersion() {
      return VersionSource.read();
   }
}
