/*
 * Gson model whose vpn_usernames array maps to a list of VpnAccount entries.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

data class UserAccountsResponse(
    @SerializedName("vpn_usernames")
    val vpnAccounts: List<UserResponse.VpnAccount>
)
