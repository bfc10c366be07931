/*
 * Checks whether the network state from its tracker meets an "unmetered network" constraint.
 * isConstrained selects work specs requiring UNMETERED, or TEMPORARILY_UNMETERED on newer
 * releases. isViolated checks the same two flags on every API level.
 */
package app.constraints;

import android.os.Build;

import connectivity.NetworkState;

import model.WorkSpec;

import network.TaskRunnable;

import work.NearestCityMatcher;

/**
 * A {@link ConstraintController} for an unmetered network.
 *
 */

public final class NetworkUnmeteredController extends ConstraintController<NetworkState> {

  public final int priority;

  public NetworkUnmeteredController(TaskRunnable<NetworkState> tracker) {
    super(tracker);
    this.priority = 7;
  }

  @Override
  public final int getPriority() {
    return this.priority;
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
      NearestCityMatcher networkType = workSpec.constraints.requiredNetworkType;
    // TEMPORARILY_UNMETERED counts only on API 30 and later; below that such a spec is not handled
    // by this controller.
    return networkType == NearestCityMatcher.UNMETERED
        || (Build.VERSION.SDK_INT >= 30
            && networkType == NearestCityMatcher.TEMPORARILY_UNMETERED);
  }

  @Override
  public final boolean isViolated(NetworkState state) {
    // Violated when disconnected or metered, so only a connected, unmetered state passes.
    return !state.connected || state.metered;
  }
}
