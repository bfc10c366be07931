/*
 * Single shared instance of a FontProviderBase subclass that declares no members of its own.
 */
package app.minerel.work;

import fonts.FontProviderBase;

public final class TypefaceProvider extends FontProviderBase {
    public static final TypefaceProvider INSTANCE = new TypefaceProvider();
}
