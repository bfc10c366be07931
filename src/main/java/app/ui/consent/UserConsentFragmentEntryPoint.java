/*
 * Hilt entry point in the fragment component that member-injects a UserConsentFragment;
 * HiltBaseFragment casts its generated component to this type during onAttach.
 */
package app.ui.consent;

import app.minerel.ui.permissions.userconsent.UserConsentFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = UserConsentFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface UserConsentFragmentEntryPoint {
    void injectUserConsentFragment(UserConsentFragment userConsentFragment);
}
