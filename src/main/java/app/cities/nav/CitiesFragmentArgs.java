/*
 * Rebuilds the single required country argument from a Bundle and wraps it for the receiving
 * fragment. fromBundle checks three things in order: the key is present, the declared type can
 * live in a Bundle, and the stored value is non-null. Each failed check throws
 * IllegalArgumentException or UnsupportedOperationException instead of returning. Equality and
 * hashing depend only on country.
 */
package app.cities.nav;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import app.minerel.common.atom.bpc.AtomDataManager;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class CitiesFragmentArgs implements NavArgs {
   public final AtomDataManager.Location country;

   public CitiesFragmentArgs(AtomDataManager.Location country) {
      this.country = country;
   }

   public static final CitiesFragmentArgs fromBundle(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      // The class loader is set before reading so that a stored Location object can be rebuilt
      // with this app's classes.
      bundle.setClassLoader(CitiesFragmentArgs.class.getClassLoader());
      if (!bundle.containsKey("country")) {
         throw new IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue");
      } else if (!Parcelable.class.isAssignableFrom(AtomDataManager.Location.class) && !Serializable.class.isAssignableFrom(AtomDataManager.Location.class)) {
         throw new UnsupportedOperationException(AtomDataManager.Location.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      } else {
         // Bundle.get returns whatever is stored under the key. The cast throws ClassCastException
         // if that value is some other type.
         AtomDataManager.Location location = (AtomDataManager.Location)bundle.get("country");
         if (location == null) {
            throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
         } else {
            return new CitiesFragmentArgs(location);
         }
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CitiesFragmentArgs)) {
         return false;
      } else {
         CitiesFragmentArgs args = (CitiesFragmentArgs)other;
         // Intrinsics.areEqual treats two null countries as equal instead of throwing.
         if (!Intrinsics.areEqual(this.country, args.country)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.country.hashCode();
   }

   @Override
   public String toString() {
      return "CitiesFragmentArgs(country=" + this.country + ')';
   }
}
