/*
 * Builds the request maps for the API calls, one fresh HashMap per call, so a caller or a wrapper
 * such as upgradeSubscriptionParams can add keys. Device id and type are read from BuildApi when a
 * map is built, so maps made before BuildApi.setBasicParams carry empty strings there. Most
 * parameters are Strings passed by position, so swapped arguments still compile and show up only
 * as wrong values on the server.
 */
package app.minerel.common.model

/**
 * The request fields of each gateway, auth and TV-login call. Keys are snake_case; "username",
 * "uuid", "email" and "device_token" are also read back by the data sources before a call.
 */
object ApiParams {

    /**
     * Device id and type come from BuildApi, not from the caller.
     */
    @JvmStatic
    fun loginParams(username: String, password: String): HashMap<String, Any> = hashMapOf(
        "username" to username,
        "password" to password,
        "device_id" to BuildApi.DEVICE_ID,
        "device_type" to BuildApi.DEVICE_TYPE
    )

    @JvmStatic
    fun refreshTokenParams(refreshToken: String, realm: String): HashMap<String, Any> = hashMapOf(
        "refresh_token" to refreshToken,
        "realm" to realm
    )

    /**
     * Values are typed Any? here, unlike the other builders, though both values given are
     * non-null.
     */
    @JvmStatic
    fun getAccessTokenApiParams(accessToken: String, realm: String): HashMap<String, Any?> = hashMapOf(
        "access_token" to accessToken,
        "realm" to realm
    )

    /**
     * Identifies the caller by device id instead of an access token.
     */
    @JvmStatic
    fun getAccessTokenApiFreemiumParams(realm: String): HashMap<String, Any?> = hashMapOf(
        "device_id" to BuildApi.DEVICE_ID,
        "realm" to realm
    )

    /**
     * is_trial goes out as an Int, while signUpParams sends its flag as a Boolean.
     */
    @JvmStatic
    fun getStorePlansParams(isTrial: Int): HashMap<String, Any> = hashMapOf(
        "device_type" to BuildApi.DEVICE_TYPE,
        "is_trial" to isTrial
    )

    @JvmStatic
    fun createFcmTokenParams(fcmToken: String, customerId: String): HashMap<String, Any> = hashMapOf(
        "device_token" to fcmToken,
        "customer_id" to customerId,
        "device_id" to BuildApi.DEVICE_ID,
        "device_type" to BuildApi.DEVICE_TYPE
    )

    @JvmStatic
    fun deleteFcmTokenParams(customerId: String): HashMap<String, Any> = hashMapOf(
        "customer_id" to customerId,
        "device_id" to BuildApi.DEVICE_ID
    )

    @JvmStatic
    fun registerPushTokenParams(pushToken: String, username: String, uuid: String): HashMap<String, Any> =
        hashMapOf(
            "device_token" to pushToken,
            "username" to username,
            "uuid" to uuid,
            "device_id" to BuildApi.DEVICE_ID,
            "device_type" to BuildApi.DEVICE_TYPE
        )

    /**
     * Gives the same map as deleteNotificationParams; only the call it is sent with tells the two
     * apart.
     */
    @JvmStatic
    fun markNotificationAsReadParams(username: String, uuid: String, notificationId: String): HashMap<String, Any> =
        notificationParams(username, uuid, notificationId)

    @JvmStatic
    fun deleteNotificationParams(username: String, uuid: String, notificationId: String): HashMap<String, Any> =
        notificationParams(username, uuid, notificationId)

    private fun notificationParams(username: String, uuid: String, notificationId: String): HashMap<String, Any> =
        hashMapOf(
            "username" to username,
            "uuid" to uuid,
            "notification_id" to notificationId
        )

    /**
     * Same two keys as paramsWithUserNameAndUUID, but username comes first in the argument list.
     */
    @JvmStatic
    fun desiredOutComeParams(username: String, uuid: String): HashMap<String, Any> = hashMapOf(
        "username" to username,
        "uuid" to uuid
    )

    /**
     * Takes uuid before username, the reverse of desiredOutComeParams; both are Strings, so
     * swapping them still compiles.
     */
    @JvmStatic
    fun paramsWithUserNameAndUUID(uuid: String, username: String): HashMap<String, Any> = hashMapOf(
        "uuid" to uuid,
        "username" to username
    )

    /**
     * Device type is a parameter here rather than BuildApi.DEVICE_TYPE, so the caller decides what
     * is sent.
     */
    @JvmStatic
    fun getAccountInfoParams(deviceType: String, username: String): HashMap<String, Any> = hashMapOf(
        "device_type" to deviceType,
        "username" to username
    )

    /**
     * Takes the device id from the caller, while device type still comes from BuildApi.
     */
    @JvmStatic
    fun createFreemiumVpnAccountParams(deviceId: String): HashMap<String, Any> = hashMapOf(
        "device_id" to deviceId,
        "device_type" to BuildApi.DEVICE_TYPE
    )

    /**
     * Gives the same single-key map as getOtherDevicesParams.
     */
    @JvmStatic
    fun getFreemiumCountriesParams(): HashMap<String, Any> = hashMapOf(
        "device_type" to BuildApi.DEVICE_TYPE
    )

    @JvmStatic
    fun getOtherDevicesParams(): HashMap<String, Any> = hashMapOf(
        "device_type" to BuildApi.DEVICE_TYPE
    )

    @JvmStatic
    fun signUpParams(email: String, isEmailVerified: Boolean): HashMap<String, Any> = hashMapOf(
        "email" to email,
        "is_email_verified" to isEmailVerified,
        "device_id" to BuildApi.DEVICE_ID,
        "device_type" to BuildApi.DEVICE_TYPE
    )

    /**
     * Eleven String parameters in a row, then trialDays as an Int; the keys map one to one onto
     * the parameters, in the same order.
     */
    @JvmStatic
    fun registerSubscriptionParams(
        deviceType: String, purchaseToken: String, skuId: String, packageName: String,
        productId: String, customerId: String, billingCycle: String, paymentMethod: String,
        transactionId: String, receipt: String, username: String, trialDays: Int
    ): HashMap<String, Any> = hashMapOf(
        "device_type" to deviceType,
        "purchase_token" to purchaseToken,
        "sku_id" to skuId,
        "package_name" to packageName,
        "product_id" to productId,
        "customer_id" to customerId,
        "billing_cycle" to billingCycle,
        "payment_method" to paymentMethod,
        "transaction_id" to transactionId,
        "receipt" to receipt,
        "username" to username,
        "trial_days" to trialDays
    )

    /**
     * The same fields as a new subscription, marked as an upgrade of the current one.
     */
    @JvmStatic
    fun upgradeSubscriptionParams(
        deviceType: String, purchaseToken: String, skuId: String, packageName: String,
        productId: String, customerId: String, billingCycle: String, paymentMethod: String,
        transactionId: String, receipt: String, username: String, trialDays: Int
    ): HashMap<String, Any> = registerSubscriptionParams(
        deviceType, purchaseToken, skuId, packageName, productId, customerId, billingCycle,
        paymentMethod, transactionId, receipt, username, trialDays
    ).apply { put("is_upgrade", true) }

    /**
     * Device details come from the caller rather than from BuildApi, so a ticket can carry values
     * other than the ones set at start.
     */
    @JvmStatic
    fun createTicketApiParams(
        message: String, clientId: String, subject: String, username: String, email: String,
        androidVersion: String, appVersion: String, deviceType: String, deviceModel: String
    ): HashMap<String, Any> = hashMapOf(
        "message" to message,
        "client_id" to clientId,
        "subject" to subject,
        "username" to username,
        "email" to email,
        "android_version" to androidVersion,
        "app_version" to appVersion,
        "device_type" to deviceType,
        "device_model" to deviceModel
    )

    /**
     * type and message are passed through as given, and no key from BuildApi is added.
     */
    @JvmStatic
    fun zendeskApiParams(uuid: String, type: String, message: String): HashMap<String, Any> = hashMapOf(
        "uuid" to uuid,
        "type" to type,
        "message" to message
    )
}
