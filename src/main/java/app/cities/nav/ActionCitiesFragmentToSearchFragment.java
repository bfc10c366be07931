/*
 * Describes one navigation action that carries a country value and a constant "via" value of
 * "Cities" to its destination. getArguments packs both into a Bundle, choosing Parcelable or
 * Serializable storage from the declared class. equals, hashCode and toString depend only on
 * country because via never varies.
 */
package app.cities.nav;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import app.minerel.common.atom.bpc.AtomBPCLocations;

import java.io.Serializable;

public final class ActionCitiesFragmentToSearchFragment implements NavDirections {
   public final AtomBPCLocations country;

   public ActionCitiesFragmentToSearchFragment(AtomBPCLocations country) {
      this.country = country;
   }

   @Override
   public Bundle getArguments() {
      Bundle result = new Bundle();
      // The check is on the declared class, not on the runtime value, so every instance takes the
      // same branch. A class that is neither kind throws before anything is stored.
      if (Parcelable.class.isAssignableFrom(AtomBPCLocations.class)) {
         result.putParcelable("country", this.country);
      } else {
         if (!Serializable.class.isAssignableFrom(AtomBPCLocations.class)) {
            throw new UnsupportedOperationException(AtomBPCLocations.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }

         result.putSerializable("country", this.country);
      }

      result.putString("via", "Cities");
      return result;
   }

   @Override
   public int getActionId() {
      // Fixed resource id of the navigation action, the same for every instance.
      return 2131361855;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActionCitiesFragmentToSearchFragment)) {
         return false;
      } else {
         ActionCitiesFragmentToSearchFragment action = (ActionCitiesFragmentToSearchFragment)other;
         // country is dereferenced directly, so a null country throws NullPointerException here.
         // The constant via needs no comparison.
         if (!this.country.equals(action.country)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Combines the country hash with a fixed constant in place of the via part, so equal actions
      // hash alike.
      return this.country.hashCode() * 31 + 2018682729;
   }

   @Override
   public String toString() {
      return "ActionCitiesFragmentToSearchFragment(country=" + this.country + ", via=Cities)";
   }
}
