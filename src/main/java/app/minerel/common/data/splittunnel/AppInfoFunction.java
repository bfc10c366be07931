/*
 * Wraps a captured AppInfo as a one-argument Kotlin function that tests each AppInfo passed to
 * invoke against it, using one of two SplitTunnelRepository checks chosen by kind.
 */
package app.minerel.common.data.splittunnel;

import app.minerel.common.model.AppInfo;

import kotlin.jvm.functions.Function1;

public final class AppInfoFunction implements Function1 {
  public final int kind;

  public final AppInfo appInfo;

  public AppInfoFunction(AppInfo appInfo, int kind) {
    this.kind = kind;
    this.appInfo = appInfo;
  }

  @Override
  public final Object invoke(Object obj) {
    int kind = this.kind;
    AppInfo appInfo = this.appInfo;
    // An argument that is not an AppInfo makes this cast throw ClassCastException.
    AppInfo it = (AppInfo) obj;
    // kind selects which SplitTunnelRepository comparison is applied
    switch (kind) {
      case 0:
        return SplitTunnelRepository.matchesLabel(appInfo, it);
      // Every kind other than 0, including negative values, uses hasSameLabel.
      default:
        return SplitTunnelRepository.hasSameLabel(appInfo, it);
    }
  }
}
