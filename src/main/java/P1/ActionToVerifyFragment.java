/*
 * Navigation action that carries only an email, packed under the key "email" when the controller
 * asks for arguments; two instances are equal when their emails are equal, null included.
 */
package P1;

import androidx.navigation.NavDirections;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;


public final class ActionToVerifyFragment implements NavDirections {
   public final String email;

   public ActionToVerifyFragment(String email) {
      this.email = email;
   }

   @Override
   public int getActionId() {
      return 2131361878;
   }

   @Override
   public Bundle getArguments() {
      Bundle result = new Bundle();
      result.putString("email", this.email);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActionToVerifyFragment)) {
         return false;
      } else {
         var that = (ActionToVerifyFragment)other;
         return Intrinsics.areEqual(this.email, that.email);
      }
   }

   @Override
   public int hashCode() {
      // Hashes the email alone to stay consistent with equals; a null email throws
      // NullPointerException here even though equals accepts it.
      return this.email.hashCode();
   }

   @Override
   public String toString() {
      return new StringBuilder("ActionToVerifyFragment(email=").append(this.email).append(")").toString();
   }
}
