/*
 * Declares the single member-injection method of the activity component that InstallIn places this
 * interface in. Calling it with a VpnPermissionActivity fills that activity's injected fields, and
 * OriginatingElement ties the interface to that class.
 */
package vpnpermission;

import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the activity component injects VpnPermissionActivity's fields.
 */
@OriginatingElement(topLevelClass = VpnPermissionActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface VpnPermissionActivityComponent {
    void injectVpnPermissionActivity(VpnPermissionActivity vpnPermissionActivity);
}
