/*
 * Callback that receives a username and password pair from its caller.
 */
package app.minerel.common.model

interface UserAccountReceiver {
    fun onUserAccountReceived(username : String, password : String)
}
