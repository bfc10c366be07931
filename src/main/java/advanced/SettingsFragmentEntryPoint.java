/*
 * Declares the one member-injection hook for j2.SettingsFragment; FragmentC inherits it, and
 * FragmentCImpl implements it with an empty body, so the call sets no fields.
 */
package advanced;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import j2.SettingsFragment;

/**
 * Hilt entry point through which the fragment component injects SettingsFragment's fields.
 */
@OriginatingElement(topLevelClass = SettingsFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SettingsFragmentEntryPoint {
    void injectAdvancedFragment(SettingsFragment settingsFragment);
}
