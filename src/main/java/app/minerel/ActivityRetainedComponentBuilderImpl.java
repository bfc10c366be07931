package app.minerel;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * @apiNote hilt generated class
 */
public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {

    /**
     * Parent of the activity-retained component this builder creates.
     */
    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    // Holds the SavedStateHandleHolder set by savedStateHandleHolder().
    public Object seedInstance;

    public ActivityRetainedComponentBuilderImpl(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        this.seedInstance = Objects.requireNonNull(savedStateHandleHolder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Null, and then rejected by the check, when nothing was set.
        Preconditions.checkBuilderRequirement((SavedStateHandleHolder) seedInstance, SavedStateHandleHolder.class);
        SavedStateHandleHolder savedStateHandleHolder = (SavedStateHandleHolder) seedInstance;
        // The holder is passed to the retained component, which keeps saved state across
        // configuration changes.
        return new DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder, 0);
    }
}
