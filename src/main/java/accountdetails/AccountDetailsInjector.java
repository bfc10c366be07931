/*
 * Hilt entry point, installed in the activity component, through which generated code injects the
 * account details activity's dependencies.
 */
package accountdetails;

import app.minerel.ui.accountdetails.AccountDetailsActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = AccountDetailsActivity.class)
@GeneratedEntryPoint
public interface AccountDetailsInjector {
    void injectAccountDetailsActivity(AccountDetailsActivity activity);
}
