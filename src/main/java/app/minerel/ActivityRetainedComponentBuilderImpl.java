package app.minerel;

import android.app.Service;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * @apiNote hilt generated class
 */
public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder, ServiceComponentBuilder {

    /**
     * Shared parent for both component kinds this builder can create.
     */
    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    // Holds the SavedStateHandleHolder or the Service, depending on which builder role is used.
    public Object seedInstance;

    public ActivityRetainedComponentBuilderImpl(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        this.seedInstance = Objects.requireNonNull(savedStateHandleHolder);
        return this;
    }

    // Builds the ActivityRetainedComponent; ServiceComponentBuilder also declares build().
    @Override
    public ActivityRetainedComponent buildRetainedComponent() {
        // The cast throws ClassCastException if seedInstance holds a Service. It is null, and then
        // rejected by the check, when nothing was set.
        Preconditions.checkBuilderRequirement(SavedStateHandleHolder.class, (SavedStateHandleHolder) seedInstance);
        SavedStateHandleHolder savedStateHandleHolder = (SavedStateHandleHolder) seedInstance;
        // The holder is passed to the retained component, which keeps saved state across
        // configuration changes.
        return new DaggerApp_HiltComponents_SingletonC.ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder, 0);
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.seedInstance = Objects.requireNonNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Same single-role rule: a SavedStateHandleHolder in seedInstance makes this cast throw.
        Preconditions.checkBuilderRequirement(Service.class, (Service) seedInstance);
        Service service = (Service) seedInstance;
        return new DaggerApp_HiltComponents_SingletonC.ServiceCImpl(singletonCImpl, service, 0);
    }

}
