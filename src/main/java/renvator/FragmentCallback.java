/*
 * Packs five unrelated deferred actions into one Function0, chosen by the integer kind, with first
 * and second holding the two captured values whose types depend on kind. invoke casts them to
 * match: kind 0 shows an error toast on a RenvaTorFragment and finishes its activity, and kind 1
 * stores a connecting location on a HomeFragment and starts two coroutines. Kinds 2 and 3 build a
 * city or country builder for a protocol, and any other kind processes a token through
 * AccessTokenRemoteDataSource. If kind and the captured types do not match, invoke fails with
 * ClassCastException.
 */
package renvator;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ui.home.LogLocationTypeCoroutine;
import ui.home.UpdateConnectingLocationCoroutine;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.minerel.common.atom.Atom;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.authenticate.oauth.AccessTokenRemoteDataSource;
import app.minerel.ui.auth.renvaTor.RenvaTorFragment;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import com.lorrovia.core.models.City;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.Protocol;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentCallback implements Function0 {
   public final int kind;
   public final Object first;
   public final Object second;


   /**
    * Argument order is first, kind, second; callers must pass values of the types that the
    * matching case casts to.
    */
   public FragmentCallback(Object first, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         ((Exception)this.first).toString();
         RenvaTorFragment loginFragment = (RenvaTorFragment)this.second;
         // Duration 0 is Toast.LENGTH_SHORT.
         Toast toast = Toast.makeText(loginFragment.requireContext(), (CharSequence)"Something went wrong, please try again later", 0);
         toast.show();
         Activity activity = loginFragment.getActivity();
         // getActivity returns null once the fragment is detached, and in that case finish is
         // skipped.
         if (activity != null) {
            activity.finish();
         }

         return Unit.INSTANCE;
      case 1:
         HomeFragment homeFragment = (HomeFragment)this.first;
         AtomDataManager.Location location = (AtomDataManager.Location)this.second;
         // The location is set on the fragment before either coroutine is launched.
         homeFragment.connectingLocation = location;
         int launchFlags = 3;
         // Both coroutines run in the fragment's lifecycle scope with the default start, so they
         // begin at once and are cancelled when that lifecycle is destroyed.
         BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateConnectingLocationCoroutine(homeFragment, null));
         BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(homeFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LogLocationTypeCoroutine(homeFragment, null));
         return Unit.INSTANCE;
      case 2:
         City city = (City)this.first;
         Protocol cityProtocol = (Protocol)this.second;
         return Atom.createCityBuilder(city, cityProtocol);
      case 3:
         Country country = (Country)this.first;
         Protocol countryProtocol = (Protocol)this.second;
         return Atom.createCountryBuilder(country, countryProtocol);
      // Every kind other than 0 to 3 lands here, including negative values.
      default:
         AccessTokenRemoteDataSource dataSource = (AccessTokenRemoteDataSource)this.first;
         String token = (String)this.second;
         return AccessTokenRemoteDataSource.process(dataSource, token);
      }
   }
}
