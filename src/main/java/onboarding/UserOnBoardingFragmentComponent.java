/*
 * Hilt entry point installed in the fragment component. HiltViewBindingFragment casts its
 * generated component to this interface to inject UserOnBoardingFragment's members once on attach.
 */
package onboarding;

import app.minerel.ui.auth.useronboarding.UserOnBoardingFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
		topLevelClass = UserOnBoardingFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface UserOnBoardingFragmentComponent {
	
	void injectUserOnBoardingFragment(UserOnBoardingFragment fragment);
}
