/*
 * Hilt entry point installed in the fragment component; BaseLoginFragment casts its generated
 * component to this type on first attach and calls injectLoginFragment.
 */
package login;

import app.minerel.ui.auth.login.LoginFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = LoginFragment.class)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface LoginFragmentEntryPoint {
    void injectLoginFragment(LoginFragment loginFragment);
}
