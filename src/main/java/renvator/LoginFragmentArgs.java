/*
 * Navigation arguments for the login screen, holding one source string that is read from a Bundle
 * and defaults to the empty string when the key is absent. Equality and hashing use source only.
 */
package renvator;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFragmentArgs implements NavArgs {
   public final String source;

   public LoginFragmentArgs() {
      this.source = "";
   }

   public LoginFragmentArgs(String source) {
      super();
      this.source = source;
   }

   public static final LoginFragmentArgs fromBundle(Bundle bundle) {
      // The class loader is set before reading so the bundle can unparcel its values with this
      // app's classes.
      bundle.setClassLoader(LoginFragmentArgs.class.getClassLoader());
      String source;
      // A missing key falls back to the empty default, while a present key with a null value is
      // rejected: an empty bundle gives source "", but source mapped to null throws.
      if (bundle.containsKey("source")) {
         source = bundle.getString("source");
         if (source == null) {
            throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
         }
      } else {
         source = "";
      }

      return new LoginFragmentArgs(source);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LoginFragmentArgs)) {
         return false;
      } else {
         LoginFragmentArgs args = (LoginFragmentArgs)other;
         return Intrinsics.areEqual(this.source, args.source);
      }
   }

   @Override
   public final int hashCode() {
      return this.source.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // The text is labelled RenvaTorFragmentArgs, not with this class's name.
      builder.append("RenvaTorFragmentArgs(source=");
      builder.append(this.source);
      builder.append(")");
      return builder.toString();
   }
}
