/*
 * Wraps a Country as a no-argument function whose invoke hands it to one of two Atom lambdas,
 * chosen by the kind code set at construction.
 */
package app.minerel.common.atom;

import com.lorrovia.core.models.Country;

import functions.Function0;

public final class AtomCountrySupplier implements Function0 {
    // Selects which of the two country lambdas this instance runs
    public final int kind;

    public final Country country;

    public AtomCountrySupplier(Country country, int kind) {
        this.kind = kind;
        this.country = country;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 picks the from-country builder; every other value, negatives included, falls
        // to the without-protocol builder.
        switch (kind) {
            case 0:
                return Atom.createCountryBuilderFromCountry$lambda$5(this.country);
            default:
                return Atom.createCountryBuilderWithoutProtocol$lambda$7(this.country);
        }
    }
}
