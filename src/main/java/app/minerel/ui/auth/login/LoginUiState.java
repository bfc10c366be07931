/*
 * Describes the states a login screen can show, as a class tree rooted at LoginUiState. Empty
 * carries nothing. LoginOutcome covers how an attempt ended: cancelled, failed with a message,
 * dismissed, attempted with a method and a via string, succeeded, or failed validation.
 * SubscriptionState splits into no subscription for an email and the result of a subscription
 * lookup, which is either a single user or multiple. Only some cases override equals; the rest
 * compare by identity.
 */
package app.minerel.ui.auth.login;

import app.minerel.common.model.LoggedInUser;


import kotlin.jvm.internal.Intrinsics;

public abstract class LoginUiState {
    public static final class Empty extends LoginUiState {
        public static final Empty instance = new Empty();
    }

    public static abstract class LoginOutcome extends LoginUiState {

        public static final class Cancelled extends LoginOutcome {
            public static final Cancelled instance = new Cancelled();
        }

        public static final class Failed extends LoginOutcome {
            /**
             * May be null because the constructor does no check. Failed has no equals override, so
             * two failures with the same message are still unequal.
             */
            public final String errorMessage;
            public Failed(String str) {
                this.errorMessage = str;
            }
        }

        /**
         * Unlike its siblings, Dismissed is not final and can be subclassed.
         */
        public static class Dismissed extends LoginOutcome {
        }

        public static final class LoginAttempt extends LoginOutcome {
            public final String method;
            public final String via;

            /**
             * The null-check labels use the parameter names loginMethod and loginVia, while the
             * stored fields are named method and via.
             */
            public LoginAttempt(String loginMethod, String loginVia) {
                Intrinsics.checkNotNullParameter(loginMethod, "loginMethod");
                Intrinsics.checkNotNullParameter(loginVia, "loginVia");
                this.method = loginMethod;
                this.via = loginVia;
            }
        }

        /**
         * Carries no data and has no shared instance, so each Succeeded is equal only to itself.
         */
        public static final class Succeeded extends LoginOutcome {
        }

        public static final class ValidationFailure extends LoginOutcome {
            public final boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ValidationFailure)) {
                    return false;
                }
                ValidationFailure validationFailure = (ValidationFailure) obj;
                validationFailure.getClass();
                // All three comparisons are between null constants, so the condition is true and
                // any two ValidationFailure objects are equal.
                if (Intrinsics.areEqual((Object) null, null) && Intrinsics.areEqual((Object) null, null) && Intrinsics.areEqual((Object) null, null)) {
                    return true;
                }
                return false;
            }

            public final int hashCode() {
                throw null;
            }

            public final String toString() {
                // Returns a fixed string, with every field shown as null, whatever the instance.
                return "ValidationError(data=null, error=null, type=null)";
            }
        }
    }

    public static abstract class SubscriptionState extends LoginUiState {

        public static abstract class NoSubscriptionState extends SubscriptionState {

            public static final class NoSubscription extends NoSubscriptionState {
                /**
                 * Stored without a null check; hashCode dereferences it, so it must be non-null
                 * before hashing.
                 */
                public final String email;
                public final String via;

                public NoSubscription(String email) {
                    this.email = email;
                    // via is always set to the same empty literal, so equality and hashing in
                    // practice differ only by email.
                    this.via = "";
                }

                public final String toString() {
                    return new StringBuilder("NoSubscription(email=").append(this.email).append(", via=").append(this.via).append(")").toString();
                }

                public final boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof NoSubscription)) {
                        return false;
                    }
                    NoSubscription noSubscription = (NoSubscription) obj;
                    String str = noSubscription.email;
                    if (!Intrinsics.areEqual(this.email, str)) {
                        return false;
                    }
                    if (Intrinsics.areEqual(this.via, noSubscription.via)) {
                        return true;
                    }
                    return false;
                }

                public final int hashCode() {
                    // Weights email by 31 and adds via, the same fields equals checks.
                    return this.via.hashCode() + (this.email.hashCode() * 31);
                }
            }
        }

        public static abstract class SubscriptionOutcome extends SubscriptionState {

            public static final class MultipleSubscription extends SubscriptionOutcome {
                public final boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof MultipleSubscription)) {
                        return false;
                    }
                    ((MultipleSubscription) obj).getClass();
                    // Compares a null constant with null, so any two MultipleSubscription objects
                    // are equal.
                    if (Intrinsics.areEqual((Object) null, null)) {
                        return true;
                    }
                    return false;
                }

                public final int hashCode() {
                    throw null;
                }

                public final String toString() {
                    return "MultipleSubscription(data=null)";
                }
            }

            public static final class SingleSubscription extends SubscriptionOutcome {
                public final LoggedInUser loggedInUser;

                public SingleSubscription(LoggedInUser loggedInUser) {
                    // The check labels the argument "data", the name toString prints, rather than
                    // the field name.
                    Intrinsics.checkNotNullParameter(loggedInUser, "data");
                    this.loggedInUser = loggedInUser;
                }

                public final boolean equals(Object obj) {
                    if (this == obj) {
                        return true;
                    }
                    if (!(obj instanceof SingleSubscription)) {
                        return false;
                    }
                    // Two SingleSubscription values are equal when their users are, as decided by
                    // Intrinsics.areEqual and therefore LoggedInUser.equals.
                    if (Intrinsics.areEqual(this.loggedInUser, ((SingleSubscription) obj).loggedInUser)) {
                        return true;
                    }
                    return false;
                }

                public final int hashCode() {
                    return this.loggedInUser.hashCode();
                }

                public final String toString() {
                    return "SingleSubscription(data=" + this.loggedInUser + ")";
                }
            }
        }
    }
}
