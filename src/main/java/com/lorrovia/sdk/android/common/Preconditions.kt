/*
 * Validates SDK inputs before use. Each check either returns its argument, narrowed to non-null
 * where the return type allows, so callers can use the result inline, or throws a validation
 * exception whose message comes from Errors.getErrorMessage for a numeric code. Most checks take
 * that code from the caller, while the support checks and the server-filter check use fixed codes.
 * Port checking runs in two steps: checkMultiPortProtocolSupport passes a protocol's multiport
 * range through Common.portManipulation, then validatePort tests the manual port as text against a
 * regex built from NumericRangeRegexGenerator for each range.
 */
package com.lorrovia.sdk.android.common

import android.text.TextUtils

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.exceptions.AtomValidationException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.Errors
import com.lorrovia.sdk.android.InventoryProtocol
import com.lorrovia.sdk.android.ServerFilter

/**
 * Holds no state; every check is in the companion object, so callers reach the checks through the
 * class name without creating an instance.
 */
internal class Preconditions {

    companion object Conditions {

        /**
         * Returns the value unchanged when it is not null and not empty after trimming
         * leading and trailing characters up to a space; otherwise throws.
         * */
        @Throws(AtomValidationException::class)
        fun checkNotEmpty(reference: String?, name: String, code: Int): String {
            if (reference == null || reference.trim { it <= ' ' }.isEmpty()) {
                // The caller's code picks the user-facing message, while the argument name appears
                // only in the cause text.
                val msg = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    errorCode = code,
                    message = msg,
                    cause = IllegalArgumentException("Argument '$name' cannot be null or empty")
                )
            }
            return reference
        }

        /**
         * Turns T? into T for the caller, so one generic check serves any nullable reference; the
         * cause is a NullPointerException naming the argument.
         */
        @Throws(AtomValidationException::class)
        fun <T : Any> checkNotNull(reference: T?, name: String, code: Int): T {
            if (reference == null) {
                val msg = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    errorCode = code,
                    message = msg,
                    cause = NullPointerException("Argument '$name' cannot be null")
                )
            }
            return reference
        }

        @Throws(AtomValidationException::class)
        fun checkValidChannel(channel: Channel?, name: String, code: Int): Channel {
            // A null channel throws AtomValidationException. A channel with id <= 0 is still
            // accepted when it has a non-empty code.
            if (channel == null || channel.id <= 0) {
                if (channel == null || channel.code.isNullOrEmpty()) {
                    val msg = Errors.getErrorMessage(code)
                    throw AtomValidationException(
                        errorCode = code,
                        message = msg,
                        cause = IllegalArgumentException("Argument '$name' cannot be null")
                    )
                }
            }
            // Smart cast makes channel non-null here, because a null channel always reaches the
            // throw above.
            return channel
        }

        @Throws(AtomValidationException::class)
        fun checkValidCity(city: City?, name: String, code: Int): City {
            // A null city throws the validation error. Only a positive id passes this step.
            if (city == null || city.id <= 0) {
                // A city that is present but has a non-positive id also gets this
                // NullPointerException cause, not an IllegalArgumentException.
                val msg = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    errorCode = code,
                    message = msg,
                    cause = NullPointerException("Argument '$name' cannot be null")
                )
            }
            // Runs only after the id check passes, so a city with id 5 but no country still fails
            // with the same code and a different cause message.
            if (city.country == null) {
                val msg = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    errorCode = code,
                    message = msg,
                    cause = IllegalArgumentException("Argument country slug in city cannot be null")
                )
            }
            return city
        }

        @Throws(AtomValidationException::class)
        fun checkValidCountry(country: Country?, name: String, code: Int): Country? {
            // Fails only when both the country field and isoCode are null. A null country makes
            // both safe calls yield null, so it fails too. One of the two is enough: isoCode set
            // with country null passes.
            if (country?.country == null && country?.isoCode == null) {
                val msg = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    errorCode = code,
                    message = msg,
                    cause = IllegalArgumentException("Argument '$name' cannot be null")
                )
            }
            // The declared type stays Country?, though the value that reaches this line is never
            // null.
            return country
        }

        @Throws(AtomValidationException::class)
        fun checkValidProtocol(protocol: Protocol?, name: String, code: Int): Protocol {
            // Passes when either the protocol field or the name is non-empty. TextUtils.isEmpty
            // treats null and "" alike, so a protocol with protocol null and name "UDP" is
            // accepted.
            if (protocol == null || (TextUtils.isEmpty(protocol.protocol) && TextUtils.isEmpty(protocol.name))) {
                val msg = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    errorCode = code,
                    message = msg,
                    cause = IllegalArgumentException("Argument '$name' cannot be null")
                )
            }
            return protocol
        }

        @Throws(AtomValidationException::class)
        fun checkValidRecommendedProtocol(protocol: Protocol?, name: String, code: Int): Protocol {
            // Uses the same test as checkValidProtocol. It fails only when the protocol is null or
            // both of its fields are null or empty.
            if (protocol == null || (TextUtils.isEmpty(protocol.protocol) && TextUtils.isEmpty(protocol.name))) {
                val msg = Errors.getErrorMessage(code)
                throw AtomValidationException(
                    errorCode = code,
                    message = msg,
                    cause = IllegalArgumentException("Argument '$name' cannot be null")
                )
            }
            return protocol
        }

        @Throws(AtomValidationException::class)
        fun checkValidDedicatedDNSProtocol(protocol: Protocol?, name: String, code: Int): Protocol {
            // This always throws, whether or not a protocol is given. When a protocol is given,
            // its protocol field replaces the {InvalidProtocolName} placeholder in message 5137,
            // while the error code still comes from code.
            val error = Errors.getErrorMessage(5137)
            if (protocol != null) {
                val finalError = error.replace("{InvalidProtocolName}", protocol.protocol)
                throw AtomValidationException(
                    errorCode = code,
                    message = finalError,
                    cause = IllegalArgumentException()
                )
            } else {
                throw AtomValidationException(
                    errorCode = code,
                    message = error,
                    cause = IllegalArgumentException()
                )
            }
        }

        @Throws(AtomValidationException::class)
        fun checkValidOVPNConfiguration(dns: String?, configuration: String?, code: Int) =
            if (configuration != null && dns != null && configuration.lowercase()
                    .contains(dns.lowercase())
            ) {
                configuration
            } else {
                throw AtomValidationException(
                    errorCode = code,
                    message = Errors.getErrorMessage(code),
                    cause = IllegalArgumentException("Provided DNS is mismatching with configuration")
                )
            }

        @Throws(AtomValidationException::class)
        fun checkValidServerFilter(serverFilters: List<ServerFilter?>) {
            // An empty list passes. Null entries are skipped. The first non-null filter whose
            // nasIdentifier is null or empty throws with fixed code 5115, and that code's message
            // also serves as the cause text.
            if (serverFilters.isNotEmpty()) {
                serverFilters.forEach {
                    if (it != null && it.nasIdentifier.isNullOrEmpty()) {
                        throw AtomValidationException(
                            errorCode = 5115,
                            message = Errors.getErrorMessage(5115),
                            cause = IllegalArgumentException(Errors.getErrorMessage(5115))
                        )
                    }
                }
            }
        }

        @Throws(AtomValidationException::class, AtomException::class)
        fun checkValidFreemiumCountry(
            country: Country?,
            countriesList: List<Country>,
            name: String,
            code: Int
        ): Country? {
            // Applies the same test as checkValidCountry but throws the base AtomException type,
            // so callers catching only AtomValidationException will not catch it.
            if (country?.country == null && country?.isoCode == null) {
                val msg = Errors.getErrorMessage(code)
                throw AtomException(
                    code,
                    msg,
                    IllegalArgumentException("Argument '$name' cannot be null")
                )
            }
            return country
        }

        @Throws(AtomValidationException::class)
        fun checkCountrySupport(countryList: List<Country>?, givenCountry: Country?) {
            // A missing list or country is reported with code 5075, the same as an unsupported
            // country.
            if (countryList == null || givenCountry == null) {
                throw AtomValidationException(
                    errorCode = 5075,
                    message = Errors.getErrorMessage(5075),
                    cause = IllegalArgumentException()
                )
            }
            // Membership uses List.contains, so the outcome depends on how Country defines equals.
            if (!countryList.contains(givenCountry)) {
                throw AtomValidationException(
                    errorCode = 5075,
                    message = Errors.getErrorMessage(5075),
                    cause = IllegalArgumentException()
                )
            }
        }

        @Throws(AtomValidationException::class)
        fun checkChannelSupport(channelList: List<Channel>?, givenChannel: Channel?) {
            // A missing list or channel gives code 5094, the same as a channel not in the list.
            if (channelList == null || givenChannel == null) {
                throw AtomValidationException(
                    errorCode = 5094,
                    message = Errors.getErrorMessage(5094),
                    cause = IllegalArgumentException()
                )
            }
            // Relies on Channel equality through contains, unlike checkChannelSupportCountry,
            // which compares selected fields.
            if (!channelList.contains(givenChannel)) {
                throw AtomValidationException(
                    errorCode = 5094,
                    message = Errors.getErrorMessage(5094),
                    cause = IllegalArgumentException()
                )
            }
        }

        fun checkChannelSupportCountry(channelList: List<Channel>?, givenChannel: Channel?): Boolean {
            // Returns false instead of throwing, for missing input as well as for no match.
            return if (channelList == null || givenChannel == null) {
                false
            }
            else
                channelList.asSequence().firstOrNull {
                    // A match needs both the same slug and the same country, so a channel with a
                    // matching slug in another country does not count. firstOrNull on the sequence
                    // stops at the first hit.
                    it.slug == givenChannel.slug && it.country == givenChannel.country
                } != null
        }

        @Throws(AtomValidationException::class)
        fun checkCitySupport(cityList: List<City>?, givenCity: City?) {
            // A missing list or city gives fixed code 5092, the same as a city not in the list.
            if (cityList == null || givenCity == null) {
                throw AtomValidationException(
                    errorCode = 5092,
                    message = Errors.getErrorMessage(5092),
                    cause = IllegalArgumentException()
                )
            }
            // Membership depends on City's equals through List.contains.
            if (!cityList.contains(givenCity)) {
                throw AtomValidationException(
                    errorCode = 5092,
                    message = Errors.getErrorMessage(5092),
                    cause = IllegalArgumentException()
                )
            }
        }

        @Throws(AtomValidationException::class)
        fun checkProtocolSupport(protocolList: List<Protocol>?, givenProtocol: Protocol?) {
            val localProtocols = getLocalProtocols()
            val list = protocolList ?: localProtocols

            // A null list or protocol fails with fixed code 5042 before any membership test runs.
            if (protocolList == null || givenProtocol == null) {
                throw AtomValidationException(
                    errorCode = 5042,
                    message = Errors.getErrorMessage(5042),
                    cause = IllegalArgumentException()
                )
            }

            // The protocol must equal one of the four built-in entries from getLocalProtocols,
            // compared through Protocol's equals.
            if (!localProtocols.contains(givenProtocol)) {
                throw AtomValidationException(
                    errorCode = 5042,
                    message = Errors.getErrorMessage(5042),
                    cause = IllegalArgumentException()
                )
            }

            // Membership in the given list is checked but not acted upon.
            if (!list.contains(givenProtocol)) {
            }
        }

        @Throws(AtomValidationException::class)
        fun checkMultiPortProtocolSupport(protocol: InventoryProtocol?, manualPort: Int?) {
            // A null protocol passes with no checks at all, whatever the manual port is.
            if (protocol != null) {
                // A protocol without a multiport range fails with code 5079, the same code
                // validatePort uses for an unmatched port.
                if (protocol.multiportRange == null) {
                    throw AtomValidationException(
                        errorCode = 5079,
                        message = Errors.getErrorMessage(5079),
                        cause = IllegalArgumentException()
                    )
                }
                // When portManipulation yields null, port validation is skipped and the call
                // returns normally.
                Common.portManipulation(protocol.multiportRange)?.let {
                    validatePort(it, manualPort)
                }
            }
        }

        /**
         * Builds a new list on every call. Each entry has name and protocol set to the same
         * string: TCP, UDP, IKEV or WireGuard.
         */
        private fun getLocalProtocols(): List<Protocol> {
            val list = mutableListOf<Protocol>()
            val protocol1 = Protocol().also {
                it.name = "TCP"
                it.protocol = "TCP"
            }
            val protocol2 = Protocol().also {
                it.name = "UDP"
                it.protocol = "UDP"
            }
            val protocol3 = Protocol().also {
                it.name = "IKEV"
                it.protocol = "IKEV"
            }
            val protocol4 = Protocol().also {
                it.name = "WireGuard"
                it.protocol = "WireGuard"
            }
            list.add(protocol1)
            list.add(protocol2)
            list.add(protocol3)
            list.add(protocol4)

            return list
        }

        @Throws(AtomValidationException::class)
        fun validatePort(rangeList: List<String>?, manualPort: Int?) {
            // The port is matched as text, so the regexes work on its decimal string form.
            val port = manualPort.toString()
            rangeList?.forEach {
                // Each entry is split on "-", and trailing empty pieces are dropped. For example,
                // "1000-2000" yields ports[0] = "1000" and ports[1] = "2000" as the range bounds.
                val split = it.split("""-""".toRegex())
                val ports = split.dropLastWhile { it.isEmpty() }.toTypedArray()
                val finalRegex = NumericRangeRegexGenerator.rangeRegex(ports[0], ports[1])
                // Regex.matches requires the whole port string to match. The return inside the
                // inline forEach leaves validatePort itself, so the first matching range ends the
                // check.
                if (finalRegex.toRegex().matches(port)) {
                    return
                }
            }

            // Reached when no range matched, and also when rangeList is null or empty.
            throw AtomValidationException(
                errorCode = 5079,
                message = Errors.getErrorMessage(5079),
                cause = IllegalArgumentException()
            )
        }

    }
}
