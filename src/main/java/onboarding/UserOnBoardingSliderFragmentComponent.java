/*
 * Hilt entry point in the fragment component through which HiltFragment injects an
 * OnBoardingSlideFragment's members on its first attach.
 */
package onboarding;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
		topLevelClass = OnBoardingSlideFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface UserOnBoardingSliderFragmentComponent {
	void injectUserOnBoardingSliderFragment(OnBoardingSlideFragment fragment);
}
