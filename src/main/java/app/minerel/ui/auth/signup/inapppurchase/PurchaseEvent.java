/*
 * Reports the steps of an in-app purchase for one SKU: start, success with the billing library's
 * Purchase, failure and cancellation. The base class stores the SKU. Each subclass also keeps its
 * own copy and overrides getSku to return it. Equality is per subclass and checks the class first,
 * so a Start and a Fail for the same SKU are never equal. Three of the four constructors reject a
 * null SKU.
 */
package app.minerel.ui.auth.signup.inapppurchase;

import com.android.billingclient.api.Purchase;


import kotlin.jvm.internal.Intrinsics;

public abstract class PurchaseEvent {
    /**
     * Every subclass constructor sets this through super; the subclass fields returned by getSku
     * hold the same value.
     */
    public final String sku;

    public PurchaseEvent(String sku) {
        this.sku = sku;
    }

    /**
     * Base implementation; every subclass here overrides it to return its own field.
     */
    public String getSku() {
        return this.sku;
    }

    public static final class PurchaseSuccess extends PurchaseEvent {
        public final String successSku;
        public final Purchase purchase;

        /**
         * Neither argument is null-checked here; hashCode dereferences both, so callers must pass
         * non-null values.
         */
        public PurchaseSuccess(String itemName, Purchase purchase) {
            super(itemName);

            this.successSku = itemName;

            this.purchase = purchase;
        }

        @Override
        public final String getSku() {
            return this.successSku;
        }


        @Override
        public final int hashCode() {
            // The hash is the SKU hash times 31 plus the hash of the purchase's original JSON
            // string.
            return this.purchase.getOriginalJson().hashCode() + (this.successSku.hashCode() * 31);
        }


        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof PurchaseEvent.PurchaseSuccess)) {
                    return false;
                }
                PurchaseEvent.PurchaseSuccess that = (PurchaseEvent.PurchaseSuccess) other;
                if (!Intrinsics.areEqual(this.successSku, that.successSku)) {
                    return false;
                }
                // Both the SKU and the Purchase must match; if either differs, the events are
                // unequal.
                if (!Intrinsics.areEqual(this.purchase, that.purchase)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final String toString() {
            return "Success(sku=" + this.successSku + ", purchase=" + this.purchase + ")";
        }
    }

    public static final class PurchaseFail extends PurchaseEvent {
        public final String failSku;

        public PurchaseFail(String sku) {
            super(sku);
            // Rejects a null SKU, so getSku and hashCode never see null.
            Intrinsics.checkNotNullParameter(sku, "sku");
            this.failSku = sku;
        }

        @Override
        public final String getSku() {
            return this.failSku;
        }


        @Override
        public final String toString() {
            return new StringBuilder("Fail(sku=").append(this.failSku).append(")").toString();
        }


        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof PurchaseEvent.PurchaseFail)) {
                    return false;
                }
                PurchaseEvent.PurchaseFail that = (PurchaseEvent.PurchaseFail) other;
                if (!Intrinsics.areEqual(this.failSku, that.failSku)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.failSku.hashCode();
        }
    }

    public static final class PurchaseCancel extends PurchaseEvent {
        public final String cancelSku;

        public PurchaseCancel(String sku) {
            super(sku);
            // The same null check as the other SKU-only events, so cancelSku is never null.
            Intrinsics.checkNotNullParameter(sku, "sku");
            this.cancelSku = sku;
        }

        @Override
        public final String getSku() {
            return this.cancelSku;
        }


        @Override
        public final String toString() {
            return new StringBuilder("Cancel(sku=").append(this.cancelSku).append(")").toString();
        }


        @Override
        public final boolean equals(Object other) {
            // Identity short-cut, then a class check and a SKU comparison; Cancel("x") and
            // Fail("x") are unequal because the instanceof test fails.
            if (this != other) {
                if (!(other instanceof PurchaseEvent.PurchaseCancel)) {
                    return false;
                }
                PurchaseEvent.PurchaseCancel that = (PurchaseEvent.PurchaseCancel) other;
                if (!Intrinsics.areEqual(this.cancelSku, that.cancelSku)) {
                    return false;
                }
            }
            return true;
        }


        @Override
        public final int hashCode() {
            return this.cancelSku.hashCode();
        }
    }


    /**
     * Carries only the SKU; it sets the same fields as Fail and Cancel.
     */
    public static final class PurchaseStart extends PurchaseEvent {
        public final String startSku;

        public PurchaseStart(String sku) {
            super(sku);
            Intrinsics.checkNotNullParameter(sku, "sku");
            this.startSku = sku;
        }

        @Override
        public final String getSku() {
            return this.startSku;
        }


        @Override
        public final String toString() {
            return new StringBuilder("Start(sku=").append(this.startSku).append(")").toString();
        }


        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof PurchaseEvent.PurchaseStart)) {
                    return false;
                }
                PurchaseEvent.PurchaseStart that = (PurchaseEvent.PurchaseStart) other;
                if (!Intrinsics.areEqual(this.startSku, that.startSku)) {
                    return false;
                }
            }
            return true;
        }


        @Override
        public final int hashCode() {
            // Gives the same hash as a Fail or Cancel with the same SKU; equals still tells them
            // apart, so only hash-table buckets are shared.
            return this.startSku.hashCode();
        }
    }
}
