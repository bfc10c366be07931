/*
 * Sign-in API client with a cached check of Play services availability. getAvailabilityStatus runs
 * the check once, stores a code in a static field shared by all instances, and returns the stored
 * code on later calls.
 */
package P3;

import S3.PermissionCompat;
import S3.PermissionName;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamite.DynamiteModule;

public final class GoogleSignInApiClient extends com.google.android.gms.common.api.b_2<GoogleSignInOptions> {
   // Cached result of the Play services check; 1 means not checked yet
   @VisibleForTesting
   public static int availabilityStatus;

   /**
    * Codes: 4 when checkAvailability returns 0; 3 when that result has no error resolution and
    * DynamiteModule.a returns non-zero for the fallback module; otherwise 2.
    */
   public final synchronized int getAvailabilityStatus() {
      if (availabilityStatus == 1) {
         Context context = this.a;
         PermissionName availability = PermissionCompat.instance;
         int resultCode = availability.checkAvailability(context, 12451000);
         if (resultCode == 0) {
            availabilityStatus = 4;
         } else if (availability.getErrorResolution(context, null, resultCode) == null && DynamiteModule.a(context, "com.google.android.gms.auth.api.fallback") != 0) {
            availabilityStatus = 3;
         } else {
            availabilityStatus = 2;
         }
      }

      return availabilityStatus;
   }

   public GoogleSignInApiClient(Context context, Activity activity, com.google.android.gms.common.api.a_2 api, com.google.android.gms.common.api.a_2.d_2 options, com.google.android.gms.common.api.b_2.a_2 settings) {
      super(context, activity, api, options, settings);
   }

   static {
      availabilityStatus = 1;
   }
}
