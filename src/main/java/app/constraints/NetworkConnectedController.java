/*
 * Decides whether the network state from its tracker meets a "connected network" constraint.
 * isConstrained selects work specs whose required network type is CONNECTED, and isViolated
 * reports states that do not count as connected.
 */
package app.constraints;

import android.os.Build;

import connectivity.NetworkState;

import model.WorkSpec;

import network.TaskRunnable;

import work.NearestCityMatcher;

/**
 * A {@link ConstraintController} for a connected network.
 *
 */

public final class NetworkConnectedController extends ConstraintController<NetworkState> {
  public final int priority;

  public NetworkConnectedController(TaskRunnable<NetworkState> tracker) {
    super(tracker);
    this.priority = 7;
  }

  @Override
  public final int getPriority() {
    return this.priority;
  }

  @Override
  public final boolean isConstrained(WorkSpec workSpec) {
    return workSpec.constraints.requiredNetworkType == NearestCityMatcher.CONNECTED;
  }

  @Override
  public final boolean isViolated(NetworkState value) {
    // On API 26 and later a connected but unvalidated network still counts as violated; older
    // versions check only the connected flag.
    return Build.VERSION.SDK_INT >= 26
        ? !(value.connected && value.validated)
        : !value.connected;
  }
}
