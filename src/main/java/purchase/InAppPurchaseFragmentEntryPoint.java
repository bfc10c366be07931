/*
 * Hilt entry point installed in the fragment component; through its one method, Hilt injects
 * dependencies into an InAppPurchaseFragment instance.
 */
package purchase;

import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = InAppPurchaseFragment.class)
@GeneratedEntryPoint
public interface InAppPurchaseFragmentEntryPoint {
    void injectInAppPurchaseFragment(InAppPurchaseFragment fragment);
}
