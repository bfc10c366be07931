/*
 * Hilt entry point installed in the fragment component; HiltViewBindingFragment casts its
 * generated component to this type and calls injectSignUpWithEmailFragment once on attach.
 */
package P1;

import app.minerel.ui.auth.signup.signup.SignUpWithEmailFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = SignUpWithEmailFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface SignUpFragmentEntryPoint {
   void injectSignUpWithEmailFragment(SignUpWithEmailFragment fragment);
}
