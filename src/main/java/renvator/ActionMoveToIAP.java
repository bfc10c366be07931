/*
 * Navigation action that carries a via value and an email, giving the navigation component a fixed
 * action id plus a Bundle holding both strings. Equality and hashing compare both fields, so two
 * actions with the same strings are interchangeable as destinations' inputs.
 */
package renvator;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;


public final class ActionMoveToIAP implements NavDirections {
   public final String via;
   public final String email;

   public ActionMoveToIAP(String via, String email) {
      this.via = via;
      this.email = email;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActionMoveToIAP)) {
         return false;
      } else {
         ActionMoveToIAP action = (ActionMoveToIAP)other;
         if (!Intrinsics.areEqual(this.via, action.via)) {
            return false;
         } else if (!Intrinsics.areEqual(this.email, action.email)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int getActionId() {
      return 2131361867;
   }

   @Override
   public final int hashCode() {
      // Combines both field hashes with multiplier 31; for example, via "a" (97) and email "b"
      // (98) give 97*31+98 = 3105.
      return this.via.hashCode() * 31 + this.email.hashCode();
   }

   @Override
   public final Bundle getArguments() {
      Bundle bundle = new Bundle();
      // Each value is stored under its field name, so the receiving side reads it back by "email"
      // and "via".
      bundle.putString("email", this.email);
      bundle.putString("via", this.via);
      return bundle;
   }

   @Override
   public final String toString() {
      final StringBuilder sb = new StringBuilder();
      sb.append("ActionMoveToIAP(via=");
      sb.append(this.via);
      sb.append(", email=");
      return sb.append(this.email).append(")").toString();
   }
}
