/*
 * Hilt's fragment component implements this interface; once the component is cast to it, passing a
 * SavedEmailFragment to its one method fills that fragment's injected fields.
 */
package signup;

import app.minerel.ui.auth.signup.SavedEmailFragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point through which the fragment component injects SavedEmailFragment's fields.
 */
@OriginatingElement(topLevelClass = SavedEmailFragment.class)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SavedEmailFragmentEntryPoint {
    void injectSavedEmailFragment(SavedEmailFragment savedEmailFragment);
}
