/*
 * Hilt's fragment component implements this interface; casting the component to it and passing a
 * RenvaTorFragment to its one method fills that fragment's injected fields.
 */
package renvator;

import app.minerel.ui.auth.renvaTor.RenvaTorFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the fragment component injects RenvaTorFragment's fields.
 */
@OriginatingElement(topLevelClass = RenvaTorFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface RenvaTorFragmentEntryPoint {
    void injectRenvaTorFragment(RenvaTorFragment renvaTorFragment);
}
