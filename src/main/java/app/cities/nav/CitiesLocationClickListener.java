/*
 * Forwards a click on a city entry to the fragment's favourite method. It passes the location and
 * list position captured when the listener was built.
 */
package app.cities.nav;

import android.view.View;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.ui.locations.ui.cities.CitiesFragment;

public final class CitiesLocationClickListener implements View.OnClickListener {
   public final CitiesFragment fragment;
   public final AtomDataManager.Location location;
   public final int position;

   public CitiesLocationClickListener(CitiesFragment fragment, AtomDataManager.Location location, int position) {
      this.fragment = fragment;
      this.location = location;
      this.position = position;
   }

   @Override
   public final void onClick(View it) {
      this.fragment.favourite(this.location, this.position);
   }
}
