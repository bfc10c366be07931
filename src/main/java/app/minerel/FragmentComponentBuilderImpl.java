/*
 * Collects the Fragment for a fragment-level component and builds it beneath the singleton,
 * activity-retained and activity components given at construction. Call fragment() before build(),
 * and each build() creates a new component sharing the same three parents.
 */
package app.minerel;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * @apiNote hilt generated class
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    /**
     * Parent components are passed through to the fragment component.
     */
    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    public final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    public final DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    // Holds the Fragment set by fragment().
    public Object seedInstance;

    public FragmentComponentBuilderImpl(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // Rejects null at once, so a null fragment fails here rather than in build(). A second
        // call replaces the first fragment.
        this.seedInstance = Objects.requireNonNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        // Null when fragment() was never called, which the check rejects.
        Preconditions.checkBuilderRequirement((Fragment) seedInstance, Fragment.class);
        // fragment() is the only method here that writes seedInstance, and it accepts only a
        // Fragment, so this cast matches what was stored.
        Fragment fragment = (Fragment) seedInstance;
        return new DaggerApp_HiltComponents_SingletonC.FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment, 0);
    }
}
