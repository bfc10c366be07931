package app.minerel;

import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * @apiNote hilt generated class
 */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder, ViewComponentBuilder {
    /**
     * Parent components are passed through to whichever child component is built.
     */
    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    public final DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl;

    public final DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl;

    // Holds the Fragment or the View, depending on which builder role is used.
    public Object seedInstance;

    public FragmentComponentBuilderImpl(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl, DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl activityRetainedCImpl, DaggerApp_HiltComponents_SingletonC.ActivityCImpl activityCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        this.seedInstance = Objects.requireNonNull(fragment);
        return this;
    }

    // Builds the FragmentComponent; ViewComponentBuilder also declares build().
    @Override
    public FragmentComponent buildFragmentComponent() {
        // Null when fragment() was never called, which the check rejects. A View here throws
        // ClassCastException instead.
        Preconditions.checkBuilderRequirement(Fragment.class, (Fragment) seedInstance);
        Fragment fragment = (Fragment) seedInstance;
        // The fragment component is a child of the activity component and receives all three
        // parents.
        return new DaggerApp_HiltComponents_SingletonC.FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment, 0);
    }

    @Override
    public ViewComponentBuilder view(View view) {
        this.seedInstance = Objects.requireNonNull(view);
        return this;
    }

    @Override
    public ViewComponent build() {
        // A Fragment left in seedInstance makes this cast throw, and null is rejected by the
        // check.
        Preconditions.checkBuilderRequirement(View.class, (View) seedInstance);
        View view = (View) seedInstance;
        return new DaggerApp_HiltComponents_SingletonC.ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view, 0);
    }
}
