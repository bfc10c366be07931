package bririra;

import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for the fragment component, through which BririRaFragment receives its
 * injected fields.
 */
@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = BririRaFragment.class)
@GeneratedEntryPoint
public interface BririRaInjector {
    // Fills the given fragment's injected members; it must be called before those members are
    // used.
    void injectBririRaFragment(BririRaFragment bririRaFragment);
}
