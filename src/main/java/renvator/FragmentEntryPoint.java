package renvator;

import app.minerel.ui.auth.renvaTor.RenvaTorFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt uses this entry point to inject RenvaTorFragment members from the fragment component.
 */
@OriginatingElement(
   topLevelClass = RenvaTorFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface FragmentEntryPoint {
   void injectRenvaTorFragment(RenvaTorFragment fragment);
}
