/*
 * Collects the one Activity an activity-level component needs and builds that component on top of
 * the singleton and activity-retained components given at construction. Callers set the activity
 * first and then call build().
 */
package app.minerel;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * @apiNote hilt generated class
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    public final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity() is called, and activity() rejects null, so build() fails only when the
     * setter was never called.
     */
    public Activity activity;

    public ActivityComponentBuilderImpl(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        this.activity = Objects.requireNonNull(activity);
        return this;
    }

    @Override
    public final ActivityComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        // Each call makes a new component, and all of them share the same two parent components.
        return new DaggerApp_HiltComponents_SingletonC.ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity, 0);
    }
}
