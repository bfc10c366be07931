/*
 * Makes sure the shared ServiceInstance slot in ServiceLocator2.holder is filled before this
 * constructor returns. When the slot is empty, it looks an instance up and falls back to a new
 * ConfigBuilder if the lookup returns null. It publishes the result with compare-and-set, so the
 * first thread to publish wins and later threads keep that value.
 */
package app.lazy;

import app.minerel.di.ConfigBuilder;
import app.minerel.di.ServiceInstance;
import app.minerel.di.ServiceLocator2;

import service.ServiceDependency;

import java.util.concurrent.atomic.AtomicReference;

public final class LazyInstanceInitializer {
    public LazyInstanceInitializer(ServiceDependency dependency) {
        AtomicReference<ServiceInstance> instance = ServiceLocator2.holder.instance;
        if (instance.get() == null) {
            Object element = ServiceLocator2.find(
                    ServiceInstance.class, ServiceLocator2.defaultFactory());

            // publish the found instance, or a default one, unless another thread already did
            if (element == null) {
                ConfigBuilder base = new ConfigBuilder();

                AtomicReference<ServiceInstance> atomic = instance;

                // compareAndSet fails only when the slot is no longer null, so the loop normally
                // ends after one try. It repeats only if the slot is cleared again in between.
                while (!atomic.compareAndSet(null, base)) {
                    if (atomic.get() != null) {
                        break;
                    }
                }

            } else {
                ServiceInstance configuration = (ServiceInstance) element;

                AtomicReference<ServiceInstance> atomicReference = instance;

                while (!atomicReference.compareAndSet(null, configuration)) {
                    if (atomicReference.get() != null) {
                        break;
                    }
                }
            }
        }
        // Dereferences the published value, so the constructor throws NullPointerException if the
        // slot is still empty here.
        instance.get().getClass();
    }
}
