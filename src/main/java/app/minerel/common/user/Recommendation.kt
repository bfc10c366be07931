/*
 * A closed set of two recommendation kinds, each carrying a SessionRating, so a when over it can
 * be exhaustive.
 */
package app.minerel.common.user

sealed class Recommendation {
    data class StoreRating(val sessionRating: SessionRating) : Recommendation()
    data class ReferAFriend(val sessionRating: SessionRating) : Recommendation()
}
