/*
 * Checks whether the network state from its tracker meets a "metered network" constraint.
 * isConstrained selects work specs that require the METERED type, and isViolated decides from the
 * state's connected and metered flags, depending on the API level.
 */
package app.constraints;

import android.os.Build;

import connectivity.NetworkState;

import model.WorkSpec;

import network.TaskRunnable;

import app.minerel.work.Logger;
import work.NearestCityMatcher;

/**
 * A {@link ConstraintController} for a metered network.
 *
 */

public final class NetworkMeteredController extends ConstraintController<NetworkState> {
    static {
        Logger.tagWithPrefix("NetworkMeteredCtrlr");
    }

    public final int priority;

  public NetworkMeteredController(TaskRunnable<NetworkState> tracker) {
    super(tracker);
    this.priority = 7;
  }

  @Override
  public final int getPriority() {
    return this.priority;
  }

  @Override
  public final boolean isViolated(NetworkState value) {
    // Below API 26 the metered flag is ignored, so any connected network satisfies the constraint;
    // from 26 on, a connected unmetered network is a violation.
    if (Build.VERSION.SDK_INT < 26) {
        Logger.getInstance();
      return !value.connected;
    }
    return !value.connected || !value.metered;
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == NearestCityMatcher.METERED;
  }
}
