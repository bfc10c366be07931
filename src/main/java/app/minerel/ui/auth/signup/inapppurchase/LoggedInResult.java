/*
 * Models the outcome of a login request as a small class hierarchy: a success carrying a
 * LoggedInUser, or an API-error failure carrying a message. Callers tell the cases apart by the
 * concrete subclass. Each concrete case implements value equality, so two results with equal
 * contents compare equal.
 */
package app.minerel.ui.auth.signup.inapppurchase;

import app.minerel.common.model.LoggedInUser;


import kotlin.jvm.internal.Intrinsics;

/**
 * Base type with no state; the meaning lies entirely in which nested subclass an instance is.
 */
public abstract class LoggedInResult {
    public LoggedInResult() {
    }

    public static final class LoggedInSuccess extends LoggedInResult {
        public final LoggedInUser data;

        public LoggedInSuccess(LoggedInUser data) {
            // The null check lets hashCode call data.hashCode without a guard.
            Intrinsics.checkNotNullParameter(data, "data");

            this.data = data;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LoggedInResult.LoggedInSuccess)) {
                return false;
            }

            LoggedInResult.LoggedInSuccess other = (LoggedInResult.LoggedInSuccess) obj;

            if (!Intrinsics.areEqual(this.data, other.data)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    /**
     * Abstract grouping, so one instanceof check catches every failure kind before the concrete
     * kind is examined.
     */
    public static abstract class LoggedInFailure extends LoggedInResult {


        public static final class LoggedInApiError extends LoggedInFailure {
            /**
             * May be null; equals and hashCode both handle that, and null hashes to 0.
             */
            public final String error;

            public LoggedInApiError(String error) {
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
                if (!(obj instanceof LoggedInResult.LoggedInFailure.LoggedInApiError)) {
                    return false;
                }
                LoggedInResult.LoggedInFailure.LoggedInApiError that = (LoggedInResult.LoggedInFailure.LoggedInApiError) obj;

                // Null-tolerant comparison: two API errors that both have a null message are
                // equal.
                return Intrinsics.areEqual(this.error, that.error);
            }


            @Override
            public final int hashCode() {
                String str = this.error;
                return str == null ? 0 : str.hashCode();
            }
        }
    }

}
