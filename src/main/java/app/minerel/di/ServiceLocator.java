/*
 * Shares one ServiceDependency through a volatile static field, so reassignments are visible
 * across threads.
 */
package app.minerel.di;

public final class ServiceLocator {
   public static volatile service.ServiceDependency client = new service.ServiceDependency();
}
