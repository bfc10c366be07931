/*
 * Hilt entry point in the fragment component; HiltFragmentBase casts its generated component to
 * this type and calls injectGeneralFragment once per instance to fill SettingsFragment's injected
 * members.
 */
package p2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SettingsFragment.class)
@GeneratedEntryPoint
public interface GeneralFragmentInjector {
    void injectGeneralFragment(SettingsFragment settingsFragment);
}
