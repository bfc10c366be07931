/*
 * Declares the account, VPN, support, billing, push and notification endpoints as Retrofit suspend
 * functions. Each returns Response<Envelope<T>>, so HTTP error statuses come back as a Response
 * for the caller to check, while network failures throw. The payload sits in Envelope.body beside
 * a Header. Paths come from the constants in DialerApiKt. Every call takes a HashMap, sent as a
 * query string (GET, DELETE), as form fields (@FormUrlEncoded) or as a converter-serialized body
 * (@Body).
 */
package app.minerel.common.api

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap

import app.minerel.common.model.AccountInfo
import app.minerel.common.model.CreateTicketResponse
import app.minerel.common.model.ExperimentResponse
import app.minerel.common.model.FirestoreToken
import app.minerel.common.model.FreemiumCountriesResponse
import app.minerel.common.model.IpAddress
import app.minerel.common.model.OtherDevices
import app.minerel.common.model.PortForwardingModel
import app.minerel.common.model.SignUpResponse
import app.minerel.common.model.StorePlansResponse
import app.minerel.common.model.TokenMigrationResponse
import app.minerel.common.model.UserProfileResponse
import app.minerel.common.model.UserResponse

interface DialerApi {
    /**
     * The leading slash in FREEMIUM_SIGNUP makes Retrofit resolve it from the host root, dropping
     * any path in the base URL. The three push-token methods that follow share one path and differ
     * only by verb; delete sends its map as query parameters.
     */
    @POST(FREEMIUM_SIGNUP)
    suspend fun createFreemiumVpnAccount(@Body params: HashMap<String, Any>): Response<Envelope<UserProfileResponse>>

    //** create push token */
    @POST(URL_CREATE_FCM_TOKEN)
    suspend fun createPushToken(@Body params: HashMap<String, Any>): Response<Envelope<Any>>

    //** delete push token */
    @DELETE(URL_CREATE_FCM_TOKEN)
    suspend fun deletePushToken(@QueryMap params: HashMap<String, Any>): Response<Envelope<Any>>

    //** update push token */
    @PUT(URL_CREATE_FCM_TOKEN)
    suspend fun updatePushToken(@Body params: HashMap<String, Any>): Response<Envelope<Any>>

    @POST(URL_CREATETICKET)
    suspend fun createTicketInSupport(@Body params: HashMap<String, Any>): Response<Envelope<CreateTicketResponse>>

    /**
     * Form-encoded calls turn each map value into text with toString(), so numbers and other
     * non-String values are sent in their string form.
     */
    @FormUrlEncoded
    @POST(URL_ZENDESK)
    suspend fun createTicketInZendesk(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    /**
     * GET methods put every map entry into the query string; an empty map sends no parameters.
     */
    @GET(URL_PORT_FORWARDING)
    suspend fun portForwarding(@QueryMap params: HashMap<String, Any>): Response<Envelope<PortForwardingModel>>

    @GET(URL_ACCOUNT_INFO)
    suspend fun getAccountInfo(@QueryMap params: HashMap<String, Any>): Response<Envelope<AccountInfo>>

    /**
     * Login is form-encoded and, like registerSubscription, yields a UserResponse in the envelope
     * body.
     */
    @FormUrlEncoded
    @POST(URL_LOGIN)
    suspend fun login(@FieldMap params: HashMap<String, Any>): Response<Envelope<UserResponse>>

    @GET(URL_FREEMIUM_COUNTRIES)
    suspend fun getFreeCountries(@QueryMap params: HashMap<String, Any>): Response<Envelope<FreemiumCountriesResponse>>

    @FormUrlEncoded
    @POST(URL_VERIFY_EMAIL)
    suspend fun verifyEmail(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST(URL_MIGRATE_TO_FA)
    suspend fun migrateToFA(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST(URL_SIGN_UP)
    suspend fun signUp(@FieldMap params: HashMap<String, Any>): Response<Envelope<SignUpResponse>>

    @FormUrlEncoded
    @POST(URL_IMPORT_TOKEN)
    suspend fun migrateToken(@FieldMap params: HashMap<String, Any>): Response<Envelope<TokenMigrationResponse>>

    @FormUrlEncoded
    @POST(URL_FIRESTORE)
    suspend fun firestoreToken(@FieldMap params: HashMap<String, Any>): Response<Envelope<FirestoreToken>>

    @GET(URL_PAYMENT_PLANS)
    suspend fun getStorePlans(@QueryMap params: HashMap<String, Any>): Response<Envelope<StorePlansResponse>>

    /**
     * Unlike the form-encoded calls, this posts the map as a serialized body.
     */
    @POST(URL_PAYMENT_PLAYSTORE)
    suspend fun registerSubscription(@Body params: HashMap<String, Any>): Response<Envelope<UserResponse>>

    @GET(URL_SETUP_OTHER_DEVICES)
    suspend fun setupOtherDevices(@QueryMap params: HashMap<String, Any>): Response<Envelope<OtherDevices>>

    @GET(URL_IP_ADDRESS)
    suspend fun ipAddress(@QueryMap params: HashMap<String, Any>): Response<Envelope<IpAddress>>

    @FormUrlEncoded
    @POST(URL_PUSH_REGISTER)
    suspend fun registerPushToken(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST(URL_NOTIFICATION_AS_READ)
    suspend fun markNotificationAsRead(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST(URL_NOTIFICATION_DELETE)
    suspend fun deleteNotification(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST(URL_RESEND_CODE)
    suspend fun resendVerificationCode(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    @FormUrlEncoded
    @POST(URL_DESIRED_OUT_COME)
    suspend fun setDesiredOutCome(@FieldMap params: HashMap<String, Any>): Response<Envelope<Any>>

    /**
     * Returns the same payload type as createFreemiumVpnAccount.
     */
    @GET(URL_PROFILE)
    suspend fun getProfile(@QueryMap params: HashMap<String, Any>): Response<Envelope<UserProfileResponse>>

    @GET(URL_EXPERIMENTS)
    suspend fun userExperiment(@QueryMap params: HashMap<String, Any>): Response<Envelope<ExperimentResponse>>
}
