/*
 * Empty final subclass of ServiceInstance that adds no members.
 */
package app.minerel.di;

public final class ConfigBuilder extends ServiceInstance {
}
