/*
 * Represents the outcome of a signup request. It is either a success, carrying the email and
 * whether the account is verified, or an API-error failure carrying the message and the email.
 * Both cases implement value equality and matching hash codes over all their fields, so results
 * can be compared or deduplicated by content.
 */
package app.minerel.ui.auth.signup.signup;


import kotlin.jvm.internal.Intrinsics;

public abstract class SignupResult {
    public SignupResult() {
    }

    public static final class SignupSuccess extends SignupResult {
        /**
         * The fields are declared in the reverse of the constructor's parameter order (email, then
         * isVerified).
         */
        public final boolean isVerified;
        public final String email;

        /**
         * Takes email first, then the flag; swapping the arguments would not compile, since their
         * types differ.
         */
        public SignupSuccess(String email, boolean isVerified) {
            this.isVerified = isVerified;
            this.email = email;
        }

        @Override
        public final int hashCode() {
            // Uses the same constants as Boolean.hashCode, 1231 for true and 1237 for false.
            // Example: true with email "a" gives 1231*31 + 97 = 38258.
            int result = this.isVerified ? 1231 : 1237;

            result *= 31;
            result += this.email.hashCode();

            return result;
        }


        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (!(other instanceof SignupResult.SignupSuccess)) {
                    return false;
                }

                SignupResult.SignupSuccess that = (SignupResult.SignupSuccess) other;
                // Compares the cheap primitive first, then the email with the null-tolerant
                // areEqual.
                if (this.isVerified != that.isVerified) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.email, that.email)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public final String toString() {
            return "Success(isVerified=" + this.isVerified + ", email=" + this.email + ")";
        }
    }

    public static abstract class SignupFailure extends SignupResult {


        public static final class SignupApiError extends SignupFailure {
            /**
             * Nullable, unlike email, which hashCode dereferences.
             */
            public final String error;
            public final String email;


            /**
             * Keeps the email next to the error, so the failure still records which address the
             * attempt used.
             */
            public SignupApiError(String error, String email) {
                this.error = error;
                this.email = email;
            }

            @Override
            public final String toString() {
                StringBuilder sb = new StringBuilder("ApiError(error=");
                sb.append(this.error);
                sb.append(", email=");
                return sb.append(this.email).append(")").toString();
            }

            @Override
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SignupResult.SignupFailure.SignupApiError)) {
                    return false;
                }
                SignupResult.SignupFailure.SignupApiError that = (SignupResult.SignupFailure.SignupApiError) obj;

                if (!Intrinsics.areEqual(this.error, that.error)) {
                    return false;
                }
                return Intrinsics.areEqual(this.email, that.email);
            }


            @Override
            public final int hashCode() {
                String str = this.error;
                // A null error counts as 0; for example, error null with email "a" hashes to 0*31
                // + 97 = 97.
                int result = str == null ? 0 : str.hashCode();
                result *= 31;
                return result + this.email.hashCode();
            }

        }
    }

}
