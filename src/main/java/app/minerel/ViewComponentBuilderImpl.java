/*
 * Builds a view-scoped component for one View under a given activity. The singleton,
 * activity-retained and activity components are fixed at construction, view() records the View,
 * and build() checks it and passes all four to a new ViewCImpl. view() must come before build().
 * Each build() makes a new component, and the seed stays until view() replaces it.
 */
package app.minerel;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * @apiNote hilt generated class: the view half of the builder that R8 had merged into
 * FragmentComponentBuilderImpl (both interfaces declare build()).
 */
public final class ViewComponentBuilderImpl implements ViewComponentBuilder {

    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    public final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    public final DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    // Holds the View set by view().
    public Object seedInstance;

    /**
     * The three parent components are only stored here; ViewCImpl receives them so its bindings
     * can reach the wider scopes.
     */
    public ViewComponentBuilderImpl(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewComponentBuilder view(View view) {
        // Fails at once on null, so the check in build() only catches a builder that was never
        // given a view.
        this.seedInstance = Objects.requireNonNull(view);
        return this;
    }

    @Override
    public ViewComponent build() {
        // Null when view() was never called, which the check rejects.
        Preconditions.checkBuilderRequirement((View) seedInstance, View.class);
        View view = (View) seedInstance;
        return new DaggerApp_HiltComponents_SingletonC.ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view, 0);
    }
}
