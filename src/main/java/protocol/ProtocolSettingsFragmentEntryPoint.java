/*
 * Hilt's fragment component implements this interface; a component cast to it fills the injected
 * fields of the ProtocolFragment it is given, the class named by OriginatingElement.
 */
package protocol;

import protocol.settings.ProtocolFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the fragment component injects ProtocolFragment's fields.
 */
@OriginatingElement(topLevelClass = ProtocolFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ProtocolSettingsFragmentEntryPoint {
    void injectProtocolFragment(ProtocolFragment protocolFragment);
}
