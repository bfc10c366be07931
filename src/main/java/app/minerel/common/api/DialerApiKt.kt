/*
 * Holds the endpoint paths as const vals in a file class named DialerApiKt; because they are
 * compile-time constants, they can be used inside Retrofit annotations. Most are relative paths
 * joined to the base URL, while FREEMIUM_SIGNUP starts with a slash and resolves from the host
 * root.
 */
@file:JvmName("DialerApiKt")

package app.minerel.common.api

//** URL */
const val URL_CREATETICKET = "AcmeApp/ticket/create"
const val URL_PORT_FORWARDING = "AcmeApp/user/portforwarding/v3"
const val URL_ACCOUNT_INFO = "AcmeApp/vpn/account/password"
const val URL_LOGIN = "AcmeApp/user/login/v2"
const val URL_FREEMIUM_COUNTRIES = "freemium/location"
const val URL_VERIFY_EMAIL = "AcmeApp/user/verifyemail/v3"
const val URL_MIGRATE_TO_FA = "AcmeApp/user/migrateemail/v3"
const val URL_SIGN_UP = "AcmeApp/user/signup/v3"
const val URL_IMPORT_TOKEN = "AcmeApp/user/importtoken"
const val URL_FIRESTORE = "AcmeApp/user/firestoretoken/v3"
const val URL_FALLBACK_DOMAINS = "AcmeApp/android/base_urls.txt"
const val URL_ZENDESK = "AcmeApp/user/zendeskticket"
const val URL_PAYMENT_PLANS = "AcmeApp/products/plans"
const val URL_PAYMENT_PLAYSTORE: String = "AcmeApp/subscription/create"
const val URL_SETUP_OTHER_DEVICES = "AcmeApp/device"
const val URL_IP_ADDRESS = "AcmeApp/user/ipaddress"
const val URL_PUSH_REGISTER = "AcmeApp/push/register/v3"
const val URL_NOTIFICATION_AS_READ = "AcmeApp/notification/markread/v3"
const val URL_NOTIFICATION_DELETE = "AcmeApp/notification/delete/v3"
const val URL_RESEND_CODE = "AcmeApp/user/resendverificationcode/v3"
const val URL_DESIRED_OUT_COME = "AcmeApp/user/setdesiredoutcome/v3"
const val URL_PROFILE = "AcmeApp/user/profile"
const val URL_CREATE_FCM_TOKEN = "AcmeApp/user/device/token"
const val URL_EXPERIMENTS = "AcmeApp/user/experiments/v3"
const val REFER_A_FRIEND = "AcmeApp/refer-a-friend/{Id}"
const val FREEMIUM_SIGNUP = "/freemium/signup"
