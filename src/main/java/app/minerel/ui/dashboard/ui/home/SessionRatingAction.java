/*
 * Wraps a SessionRating in the only variant of an abstract action type, which gives it value
 * semantics: two UserSessionRating objects are equal when their ratings are equal under null-safe
 * comparison.
 */
package app.minerel.ui.dashboard.ui.home;

import app.minerel.common.user.SessionRating;

import kotlin.jvm.internal.Intrinsics;

public abstract class SessionRatingAction {
    public static final class UserSessionRating extends SessionRatingAction {
        public final SessionRating rating;

        public UserSessionRating(SessionRating sessionRating) {
            this.rating = sessionRating;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserSessionRating)) {
                return false;
            }
            UserSessionRating userSessionRating = (UserSessionRating) obj;
            if (!Intrinsics.areEqual(this.rating, userSessionRating.rating)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // The rating is dereferenced here, so it must be non-null before the action is hashed,
            // even though equals accepts null.
            return this.rating.hashCode();
        }

        @Override
        public final String toString() {
            return "UserSessionRating(rating=" + this.rating + ")";
        }
    }
}
