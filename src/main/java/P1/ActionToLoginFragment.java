/*
 * Carries an email and a password as the arguments of one navigation action, so a NavController
 * can navigate with both packed into a Bundle. Equality and hashing use both values, so two
 * directions with the same pair are interchangeable.
 */
package P1;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;


public final class ActionToLoginFragment implements NavDirections {
   public final String email;
   public final String password;

   public ActionToLoginFragment(String email, String password) {
      this.email = email;
      this.password = password;
   }

   /**
    * Fixed id that the navigation graph uses to look up this action.
    */
   @Override
   public int getActionId() {
      return 2131361874;
   }

   @Override
   public Bundle getArguments() {
      Bundle result = new Bundle();
      // The keys are the argument names the destination sees, so renaming one changes where the
      // value arrives.
      result.putString("email", this.email);
      result.putString("password", this.password);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActionToLoginFragment)) {
         return false;
      } else {
         var that = (ActionToLoginFragment)other;
         if (!Intrinsics.areEqual(this.email, that.email)) {
            return false;
         } else if (!Intrinsics.areEqual(this.password, that.password)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Dereferences both fields, so both must be non-null here; with email "a" (hash 97) and
      // password "b" (hash 98) the result is 97*31+98 = 3105.
      return this.email.hashCode() * 31 + this.password.hashCode();
   }

   @Override
   public String toString() {
      return new StringBuilder("ActionToLoginFragment(email=").append(this.email).append(", password=").append(this.password).append(")").toString();
   }
}
