/*
 * Builds a service-scoped component for one Service. The singleton component is fixed at
 * construction, service() records the instance, and build() checks that it was set before handing
 * both to a new ServiceCImpl. Calls must go service() then build(). The builder keeps its seed, so
 * building again gives another component for the last service given.
 */
package app.minerel;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import dagger.internal.Preconditions;

import java.util.Objects;

/**
 * @apiNote hilt generated class: the service half of the builder that R8 had merged into
 * ActivityRetainedComponentBuilderImpl (both interfaces declare build()).
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {

    public final DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    // Holds the Service set by service().
    public Object seedInstance;

    public ServiceComponentBuilderImpl(DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // A null service fails here with NullPointerException, not later in build().
        this.seedInstance = Objects.requireNonNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        Preconditions.checkBuilderRequirement((Service) seedInstance, Service.class);
        Service service = (Service) seedInstance;
        return new DaggerApp_HiltComponents_SingletonC.ServiceCImpl(singletonCImpl, service, 0);
    }
}
