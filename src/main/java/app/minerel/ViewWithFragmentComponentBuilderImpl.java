/*
 * Collects the View for a view component scoped under a fragment and builds it beneath four parent
 * components given at construction: singleton, activity-retained, activity and fragment. Set the
 * view before calling build().
 */
package app.minerel;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * @apiNote hilt generated class
 */
public final class ViewWithFragmentComponentBuilderImpl implements ViewWithFragmentComponentBuilder {
    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    public final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    public final DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    public final DaggerApp_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl;

    /**
     * Null until view() is called, and view() rejects null, so build() fails only when view() was
     * never called.
     */
    public View view;

    public ViewWithFragmentComponentBuilderImpl(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl, DaggerApp_HiltComponents_SingletonC.FragmentCImpl fragmentCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public final ViewWithFragmentComponentBuilder view(View view) {
        this.view = Objects.requireNonNull(view);
        return this;
    }

    @Override
    public final ViewWithFragmentComponent build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        // The parents are passed in the order they were received, and each call builds a new
        // component for the current view.
        return new DaggerApp_HiltComponents_SingletonC.ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view, 0);
    }
}
