package com.lorrovia.core.models

import com.lorrovia.core.errors.Errors
import com.lorrovia.core.exceptions.AtomValidationException
import crypto.AesCipher
import java.net.URL
import java.util.regex.Pattern

/**
 * This class represents the configuration object of the SDK. It is used by the SDK to initialize.
 *
 * To prevent the user from doing improper configuration and allow them to easily customize or use the SDK.
 * SDK defines a builder class which help them to achieve this:
 */
class AtomConfiguration private constructor(
    /**
     * The secret key in encrypted form.
     */
    private val encryptedSecretKey: String,
    /**
     * It returns the base url of Atom APIs.
     *
     * @return base url
     */
    private val url: URL?,
    /**
     * It returns the vpn interface name.
     *
     * @return vpnInterfaceName
     */
    var vpnInterfaceName: String?,
    var vpnRemoteIdentifier: String?,
    /**
     * It returns the enableWhitelisting responsible for enabling or disabling whitelisting.
     *
     * @return enableWhitelisting
     */
    private val isWhitelistingEnabled: Boolean,
    var atomNotification: AtomNotification?,
    var isPersistVPNDetails: Boolean,
    var isAnalyticsEnabled: Boolean,
    private val enableVPNPause: Boolean,
    var SDKUserType: UserType = UserType.PREMIUM
) {
    /**
     * This class used to initialize the SDK configuration object. It exposes
     * a set of public methods with names as standard getters and setter.
     * Every set method uses the builder paradigm to chain initialization calls.
     */
    class Builder
    /**
     * Constructor that takes `secretKey` as parameter.
     *
     * @param secretKey secret key
     */(secretKey: String) {
        // Holds only the encrypted form. The plain key passed to the constructor is never stored
        // in the builder.
        private val secretKey: String
        private var baseUrl: URL? = null
        private var vpnInterfaceName: String? = null
        private var vpnRemoteIdentifier: String? = null
        // No builder method sets this, so every built configuration has whitelisting disabled.
        private var enableWhitelisting: Boolean = false
        private var atomNotification: AtomNotification? = null
        private var persistVPNDetails: Boolean = false
        // Analytics is on by default and VPN pause off. disableAnalytics and enableVPNPause each
        // work in one direction only.
        private var isAnalyticsEnabled = true
        private var enableVPNPause = false
        private var SDKUserType: UserType = UserType.PREMIUM

        /**
         * Set base url of Atom APIs.
         *
         * @param baseUrl base url
         * @return Builder
         */
        fun setBaseUrl(baseUrl: URL): Builder {
            this.baseUrl = baseUrl
            return this
        }

        /**
         * Set VPN Interface name of Atom VPN.
         *
         * @param vpnInterfaceName vpn service interface name
         * @return Builder
         */
        fun setVpnInterfaceName(vpnInterfaceName: String): Builder {
            this.vpnInterfaceName = vpnInterfaceName
            return this
        }

        /**
         * Set VPN remote identifier name of Atom VPN.
         *
         * @param vpnRemoteIdentifier vpn remote identifier
         * @return Builder
         */
        fun setVpnRemoteIdentifier(vpnRemoteIdentifier: String?): Builder {
            this.vpnRemoteIdentifier = vpnRemoteIdentifier
            return this
        }

        /**
         * Set `persistVPNDetails`. Default: false
         *
         * @return Builder
         */
        fun persistVPNDetails(persistVPNDetails: Boolean): Builder {
            this.persistVPNDetails = persistVPNDetails
            return this
        }

        /**
         * Set AtomNotification. To customize Atom VPN Notification according to app specs.
         * @see AtomNotification
         *
         * @param atomNotification custom notification builder
         * @return Builder
         */
        fun setNotification(atomNotification: AtomNotification): Builder {
            this.atomNotification = atomNotification
            return this
        }

        fun setSDKUserType(SDKUserType: UserType): Builder {
            this.SDKUserType = SDKUserType
            return this
        }

        /**
         * Call this method to disable analytics tracking of AtomVPN SDK
         *
         * @return Builder
         */
        fun disableAnalytics(): Builder {
            isAnalyticsEnabled = false
            return this
        }

        fun enableVPNPause(): Builder {
            enableVPNPause = true
            return this
        }

        /**
         * Use this method is called to initialize `AtomConfiguration` instance
         * By this time all parameters are set and object is ready to be returned.
         *
         * @return AtomConfiguration object of the SDK necessary for configuration
         */
        @Throws(AtomValidationException::class)
        fun build(): AtomConfiguration {
            // Validation runs only when a base URL was set. A null base URL passes through and
            // baseUrl later returns null.
            if (baseUrl != null) {
                val pattern =
                    Pattern.compile("^(https?://)(www\\.)?([a-zA-Z0-9-]+\\.){1,}[a-zA-Z]{2,}/?$")
                val matcher = pattern.matcher(baseUrl.toString())
                if (!matcher.matches()) throw AtomValidationException(
                    Errors.CommonErrorCodes.INVALID_BASE_URL_FORMAT,
                    "Provided base URL is not valid. Base URL format can be \"http://example.com/\" OR \"https://example.com/\" OR \"http://www.example.com/\" OR \"https://www.example.com/\" with optional trailing '/'",
                    null
                )
            }

            // Both branches yield the same shape. Without a notification, the secondary
            // constructor fills atomNotification with null. The secretKey passed here is already
            // encrypted and becomes encryptedSecretKey.
            return if (atomNotification != null) AtomConfiguration(
                secretKey,
                baseUrl,
                vpnInterfaceName,
                vpnRemoteIdentifier,
                enableWhitelisting,
                atomNotification,
                persistVPNDetails,
                isAnalyticsEnabled,
                enableVPNPause, SDKUserType
            ) else AtomConfiguration(
                secretKey,
                baseUrl,
                vpnInterfaceName,
                vpnRemoteIdentifier,
                enableWhitelisting,
                persistVPNDetails,
                isAnalyticsEnabled,
                enableVPNPause, SDKUserType
            )
        }

        // Runs after the property defaults above. This is the only assignment of secretKey, so the
        // key is encrypted and Base64-encoded before anything else can read it.
        init {
            this.secretKey = AesCipher.encryptToBase64(secretKey)
        }
    }

    /**
     * @return secret key in decrypted form
     */
    val secretKey: String
        get() = AesCipher.decryptBase64(encryptedSecretKey)

    /**
     * returns the baseUrl of Atom APIs.
     */
    val baseUrl: String?
        get() {
            var baseUrl = if (url != null) {
                url.toString()
            } else {
                null
            }
            if (baseUrl != null && !baseUrl.endsWith("/")) {
                baseUrl = "$baseUrl/"
            }
            return baseUrl
        }

    val isVPNPauseEnabled: Boolean
        get() = enableVPNPause

    /**
     * Constructor to initialize `AtomConfiguration` object.
     *
     * @param secretKey               secret key
     * @param baseUrl                 url of Atom APIs
     * @param vpnInterfaceName        vpn service interface name
     * @param vpnRemoteIdentifier     vpn remote identifier
     * @param enableWhitelisting      enable whitelisting
     * @param persistVPNDetails       persist vpn details
     * @param enableVPNPause          enable vpn pause
     */
    private constructor(
        secretKey: String,
        baseUrl: URL?,
        vpnInterfaceName: String?,
        vpnRemoteIdentifier: String?,
        enableWhitelisting: Boolean,
        persistVPNDetails: Boolean,
        isAnalyticsEnabled: Boolean,
        enableVPNPause: Boolean,
        SDKUserType: UserType = UserType.PREMIUM
    ) : this(
        secretKey,
        baseUrl,
        vpnInterfaceName,
        vpnRemoteIdentifier,
        enableWhitelisting,
        null,
        persistVPNDetails,
        isAnalyticsEnabled,
        enableVPNPause, SDKUserType
    ) {
    }
}
