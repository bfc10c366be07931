/*
 * Wraps the result of loading store plans: a success holding an ArrayList of StorePlan, or a
 * failure subtype carrying an API error message. Consumers branch on the concrete subclass.
 * Equality and hashing on each case follow the wrapped values.
 */
package app.minerel.ui.auth.signup.inapppurchase;


import app.minerel.common.model.StorePlan;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public abstract class PlansResult {
    public PlansResult() {
    }


    public static final class PlansSuccess extends PlansResult {
        /**
         * The constructor keeps the list reference it is given, so equality and hash follow the
         * list's current contents.
         */
        public final ArrayList<StorePlan> plans;

        public PlansSuccess(ArrayList<StorePlan> plans) {
            // The non-null check lets hashCode and equals use the list directly.
            Intrinsics.checkNotNullParameter(plans, "plans");

            this.plans = plans;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PlansResult.PlansSuccess)) {
                return false;
            }

            PlansResult.PlansSuccess other = (PlansResult.PlansSuccess) obj;

            // ArrayList equality is element by element and in order: [a, b] equals [a, b] but not
            // [b, a].
            if (!Intrinsics.areEqual(this.plans, other.plans)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.plans.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(plans=" + this.plans + ")";
        }

    }

    /**
     * Abstract grouping, so a single instanceof check recognises any plans failure.
     */
    public static abstract class PlansFailure extends PlansResult {


        public static final class PlansApiError extends PlansFailure {
            public final String error;

            public PlansApiError(String error) {
                this.error = error;
            }

            @Override
            public final String toString() {
                return new StringBuilder("ApiError(error=").append(this.error).append(")").toString();
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PlansResult.PlansFailure.PlansApiError)) {
                    return false;
                }
                PlansResult.PlansFailure.PlansApiError that = (PlansResult.PlansFailure.PlansApiError) obj;

                return Intrinsics.areEqual(this.error, that.error);
            }


            @Override
            public final int hashCode() {
                // A null message hashes to 0, which matches equals treating two null messages as
                // equal.
                String str = this.error;
                return str == null ? 0 : str.hashCode();
            }
        }
    }

}
