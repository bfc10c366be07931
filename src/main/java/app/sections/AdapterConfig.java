/*
 * Copies three integer ids from a builder into final fields and rejects any builder that leaves
 * itemResourceId null.
 */
package app.sections;

/**
 * The adapter configuration.
 *
 */
public final class AdapterConfig {

    public final transient Integer itemResourceId;

    public final transient Integer itemViewId;

    public final transient Integer secondaryResourceId;

    public AdapterConfig(AdapterConfigBuilder adapterConfigBuilder) {
        this.itemResourceId = adapterConfigBuilder.itemResourceId;
        this.itemViewId = adapterConfigBuilder.itemViewId;
        this.secondaryResourceId = adapterConfigBuilder.secondaryResourceId;

        // This check runs after all three copies, so itemViewId and secondaryResourceId may stay
        // null; only itemResourceId is required.
        if (itemResourceId == null) {
            throw new IllegalArgumentException(
                    "Either itemResourceId or itemViewWillBeProvided must be set");
        }
    }

    /**
     * The builder has no setters. Callers assign its public fields directly and then pass the
     * builder to the constructor.
     */
    public static final class AdapterConfigBuilder {

        public transient Integer itemResourceId;
        public transient Integer itemViewId;
        public transient Integer secondaryResourceId;

    }
    
}
