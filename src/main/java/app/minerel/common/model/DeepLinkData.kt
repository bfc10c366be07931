package app.minerel.common.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * What the web sign-in hands back to the app through its deep link.
 */
@Parcelize
data class DeepLinkData(val accessToken: String?) : Parcelable
