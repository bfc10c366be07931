package general;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the fragment component injects GeneralSettingsFragment's fields.
 */
@OriginatingElement(topLevelClass = GeneralSettingsFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface GeneralSettingsFragmentEntryPoint {
    void injectGeneralFragment(GeneralSettingsFragment generalSettingsFragment);
}
