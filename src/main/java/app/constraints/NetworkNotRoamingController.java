/*
 * Checks whether the network state from its tracker meets a "not roaming" constraint.
 * isConstrained selects work specs that require the NOT_ROAMING type, and isViolated decides from
 * the connected and notRoaming flags, depending on the API level.
 */
package app.constraints;

import android.os.Build;

import connectivity.NetworkState;

import model.WorkSpec;

import network.TaskRunnable;

import app.minerel.work.Logger;
import work.NearestCityMatcher;

/**
 * A {@link ConstraintController} for a network that is not roaming.
 *
 */
public final class NetworkNotRoamingController extends ConstraintController<NetworkState> {
    static {
        Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
    }

    public final int priority;

  public NetworkNotRoamingController(TaskRunnable<NetworkState> tracker) {
    super(tracker);
    this.priority = 7;
  }

  @Override
  public final int getPriority() {
    return this.priority;
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == NearestCityMatcher.NOT_ROAMING;
  }

  @Override
  public final boolean isViolated(NetworkState value) {
    // Below API 24 roaming is not considered, so a connected roaming network passes there; from 24
    // on it must also be flagged notRoaming.
    if (Build.VERSION.SDK_INT < 24) {
        Logger.getInstance();
      return !value.connected;
    }
    return !value.connected || !value.notRoaming;
  }
}
