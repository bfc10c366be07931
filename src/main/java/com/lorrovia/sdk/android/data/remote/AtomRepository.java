/*
 * Performs the SDK's authenticated remote calls and turns each reply into a typed result or an
 * AtomException delivered through a callback. Each public request method follows the same chain:
 * getAccessToken obtains a token from the Authentication singleton, decAccessToken decrypts it
 * through AtomManager, getDomainUrl picks the base URL, and the AtomApiDataSource sends the
 * request. Each reply body is converted to JSON and read back as an Envelope. A header code of 1
 * with a usable payload is success; anything else becomes an error under an operation-specific
 * code, flagged by getAtomException. The AtomManager singleton is the shared state read for
 * configuration, decryption and storage.
 */
package com.lorrovia.sdk.android.data.remote;

import retrofit2.Response;

import android.content.Context;
import android.text.TextUtils;

import com.lorrovia.core.exceptions.AtomAPIException;
import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.models.AccessToken;
import com.lorrovia.sdk.android.AtomManager;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.Errors;
import com.lorrovia.sdk.android.IP2LocationResponse;
import com.lorrovia.sdk.android.InventoryBody;
import com.lorrovia.sdk.android.InventoryProtocol;
import com.lorrovia.sdk.android.MultipleDedicatedDNSBody;
import com.lorrovia.sdk.android.VPNCredentials;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.common.Common;
import com.lorrovia.sdk.android.data.callbacks.Callback;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.lorrovia.sdk.android.data.model.Envelope;
import com.lorrovia.sdk.android.data.model.ErrorMask;
import com.lorrovia.sdk.android.data.model.Header;
import com.lorrovia.sdk.android.data.model.dynamicUrls.ApiUrls;
import com.lorrovia.sdk.android.data.model.mixpanel.MPBody;
import com.lorrovia.sdk.android.data.model.protocol.ProtocolBody;
import com.lorrovia.sdk.android.data.model.speedtest.SpeedTestBody;
import com.lorrovia.sdk.android.data.model.user.VpnUserModel;
import com.lorrovia.sdk.android.data.model.verifyhost.VerifyHost;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class provides methods for performing various HTTP requests using the AtomApiDataSource.
 */
public class AtomRepository {

    /**
     * Constant representing the parameter key for the UUID in API requests.
     */
    private static final String PRM_UUID = "uuid";

    /**
     * Constant representing the parameter key for the username in API requests.
     */
    private static final String PRM_USERNAME = "sUsername";

    /**
     * Constant representing the parameter key for the password in API requests.
     */
    private static final String PRM_PASSWORD = "sPassword";

    /**
     * Constant representing the parameter key for the reseller ID in API requests.
     */
    private static final String PRM_RESELLER_ID = "iResellerId";

    /**
     * Constant representing the parameter key for the device type in API requests.
     */
    private static final String PRM_DEVICE_TYPE = "sDeviceType";

    /**
     * Constant representing the parameter key for the preshared key in API requests.
     */
    private static final String PRM_PSK = "sPsk";

    /**
     * The primary data source responsible for making web API requests.
     */
    private AtomApiDataSource atomApiDataSource;

    /**
     * Repository class responsible for managing data from remote API.
     */
    public AtomRepository(AtomApiDataSource atomApiDataSource) {
        // The data source stored here sends every request in this class, but it is only read
        // inside a token callback, so it has to be set before the first token arrives.
        this.atomApiDataSource = atomApiDataSource;
    }

    /**
     * Leaves atomApiDataSource unset; getDomainUrl and getAccessToken do not read that field,
     * while every request method does.
     */
    public AtomRepository() {}

    /**
     * Disconnects the WireGuard API connection.
     * This function performs the following steps:
     * 1. Retrieves the access token.
     * 2. Uses the access token to send a delete API request to the specified URL.
     * 3. Processes the response and invokes the appropriate callback method based on the result.
     *
     * @param action            The action to be performed in the API request.
     * @param clientID          The client ID.
     * @param clientSecret      The client secret.
     * @param params            The parameters for the API request.
     * @param callback          The callback to handle the response or error.
     */
    public void disconnectWireGuardAPI(String action, String clientID, String clientSecret, JSONObject params, final Callback callback) {
        // The delete request is built only inside the token's onSuccess. If the token fails, no
        // request is sent and the token error reaches the caller unchanged, without being flagged.
        getAccessToken(clientID, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(final AccessToken token) {
                // The decrypted token and the current base URL are computed at send time, so a
                // change to the configured base URL or stored token applies from the next call.
                // The params object is sent as a JSON body.
                atomApiDataSource.deleteApiWebRequestAsJson(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(token.getAccessToken()), params, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // A failure reported by the data source is wrapped under 5029 with the
                        // original exception kept as its cause, then flagged before it reaches the
                        // caller.
                        callback.onError(getAtomException(new AtomException(5029, Errors.getErrorMessage(5029), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        // Network failures keep their own code and are only flagged, so callers
                        // can still tell them apart from the 5029 errors above.
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope;
                        // The raw body is converted to JSON through a LinkedTreeMap and then read
                        // into the Envelope model, so the header and body can be checked field by
                        // field below.
                        envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                // Header code 1 is the success marker. The Header itself, not a
                                // body model, is what the caller receives, so a caller that needs
                                // more detail must read it from the header.
                                if (header.getCode() == 1) {
                                    callback.onSuccess(header);
                                } else {
                                    // The server's code and message are kept in an
                                    // AtomAPIException used as the cause of the 5029 error, so the
                                    // server detail can be reached through the cause chain.
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    callback.onError(getAtomException(new AtomException(5029, Errors.getErrorMessage(5029), atomAPIException)));
                                }
                            } else {
                                // A missing header gives 5029 with a nested 5081 AtomAPIException
                                // as its cause. This separates it from the missing-envelope case
                                // below, which carries no cause at all.
                                callback.onError(getAtomException(new AtomException(5029, Errors.getErrorMessage(5029), new AtomAPIException(5081, Errors.getErrorMessage(5081)))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5029, Errors.getErrorMessage(5029))));
                        }
                    }
                }, true);
            }
        });
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    /**
     * Generates a user for a VPN service using the specified user details.
     *
     * @param action       The action to be performed.
     * @param clientID     The client ID.
     * @param clientSecret The client secret.
     * @param uuid         The UUID required for user generation.
     * @param callback     The callback to handle the generation result.
     */
    public void generateUser(String action, String clientID, String clientSecret, String uuid, final Callback<VpnUserModel> callback) {
        // Unlike most methods here, token failures are rewrapped as 5034 AtomAPIExceptions with
        // the original as cause, so every failure from this method carries 5034 or a code chosen
        // from the server header.
        getAccessToken(clientID, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(new AtomAPIException(5034, Errors.getErrorMessage(5034), e));
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(new AtomAPIException(5034, Errors.getErrorMessage(5034), e));
            }

            @Override
            public void onSuccess(AccessToken bearerToken) {
                HashMap<String, String> hashMap = new HashMap<>();
                // The UUID is the only parameter in this POST. It is put under the key held in
                // PRM_UUID.
                hashMap.put(PRM_UUID, uuid);
                atomApiDataSource.postApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), hashMap, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport errors become 5034 with the data source's exception as cause,
                        // matching the code used for token failures above.
                        callback.onError(getAtomException(new AtomException(5034, Errors.getErrorMessage(5034), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        // The body goes through the same JSON round trip as in the other methods
                        // before the Envelope is checked.
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    // The body is decoded only after the header reports success. A
                                    // user model whose VPN username or password is empty still
                                    // fails. In that case the cause holds header code 1 and its
                                    // message, even though the server reported success.
                                    VpnUserModel vpnUserModel = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), VpnUserModel.class);
                                    if (vpnUserModel != null && !TextUtils.isEmpty(vpnUserModel.getVpnUsername()) && !TextUtils.isEmpty(vpnUserModel.getVpnPassword())) {
                                        callback.onSuccess(vpnUserModel);
                                    } else {
                                        final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                        callback.onError(getAtomException(new AtomException(5034, Errors.getErrorMessage(5034), atomAPIException)));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());

                                    // Starts from 5034 and switches to the raw header code only
                                    // for the listed server codes. For example, header 100019
                                    // becomes the reported code and its message is looked up under
                                    // 100019, while header 100030 stays at 5034 with the 5034
                                    // message.
                                    int errorCode = 5034;
                                    // These server codes are reported to the caller as they are
                                    if (header.getCode() == 100016 ||
                                            header.getCode() == 100019 ||
                                            header.getCode() == 100023 ||
                                            header.getCode() == 100027 ||
                                            header.getCode() == 100028 ||
                                            header.getCode() == 100029 ||
                                            header.getCode() == 60001 ||
                                            header.getCode() == 60002 ||
                                            header.getCode() == 60003) {
                                        errorCode = header.getCode();
                                    }
                                    // The message is looked up after the code is chosen, so a
                                    // passed-through server code gets whatever text Errors holds
                                    // for that code.
                                    String errorMessage = Errors.getErrorMessage(errorCode);

                                    // Check if there's a mapped error
                                    ErrorMask mappedError = Errors.getMappedError(header.getCode());
                                    // A mapped error takes priority over both choices above. When
                                    // Errors has a mapping for the raw header code, its code and
                                    // message replace the ones picked, so the pass-through list
                                    // only decides codes that have no mapping.
                                    if (mappedError != null) {
                                        errorCode = mappedError.getCode();
                                        errorMessage = mappedError.getMessage();
                                    }

                                    // Create the AtomException
                                    final AtomException exception = new AtomException(errorCode, errorMessage, atomAPIException);

                                    // Pass the AtomException to the onError callback
                                    callback.onError(getAtomException(exception));
                                }
                            } else {
                                // A missing header and a missing envelope both give a bare 5034
                                // with no cause, so callers cannot tell these two cases apart by
                                // code.
                                callback.onError(getAtomException(new AtomException(5034, Errors.getErrorMessage(5034))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5034, Errors.getErrorMessage(5034))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves the access token through {@link Authentication}; the client credentials are not used.
     *
     * @param clientID     The client ID.
     * @param clientSecret The client secret.
     * @param callback     The callback to handle the response or error.
     */
    public void getAccessToken(String clientID, String clientSecret, final Callback<AccessToken> callback) {
        // Check if AtomManager instance is not null
        if (AtomManager.getInstance() != null) {
            // Perform authentication
            Authentication.Companion.getInstance().authenticate(callback);
        }
    }


    /**
     * Retrieves the acknowledgement servers using the access token.
     *
     * @param action   The action to be performed.
     * @param clientID The client ID.
     * @param secret   The client secret.
     * @param params   Not used by this request.
     * @param callback The callback to handle the response or error.
     */
    public void getAcknowledgementServers(final String action, final String clientID, final String secret, final String params, final Callback<InventoryBody> callback) {
        // The params argument is never read. The client ID and secret only go to getAccessToken,
        // so the request depends only on the action and the token.
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(final AccessToken bearerToken) {
                // The action is used unchanged as the request path of this GET.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport errors keep their own code and are only flagged, unlike the
                        // other inventory methods, which wrap them under the operation's code.
                        callback.onError(getAtomException(atomException));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        // The JSON round trip turns the response body into an Envelope so the
                        // header can be checked before the payload is touched.
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    InventoryBody inventoryBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                    // Success needs an acknowledgement server collection that is
                                    // neither null nor empty. An empty list under header code 1 is
                                    // reported as 5056 with no cause.
                                    if (inventoryBody != null && inventoryBody.getAcknowledgementServer() != null && !inventoryBody.getAcknowledgementServer().isEmpty()) {
                                        callback.onSuccess(inventoryBody);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    // A non-1 header gives 5056 with the server code and message
                                    // as cause. No error mapping is applied in this method.
                                    callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056), atomAPIException)));
                                }
                            } else {
                                // Missing header and missing envelope share the same bare 5056
                                // error.
                                callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves all configurations using the provided parameters and access token.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param deviceType  The device type for the API request.
     * @param callback    The callback to handle the response or error.
     */
    public void getAllConfigurations(final String action, final String clientID, final String secret, final String deviceType, final Callback<InventoryBody> callback) {
        // Token errors and token network errors are forwarded as they arrive, without flagging.
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(final AccessToken bearerToken) {
                // The device type is added to the path as one more segment. For example, action
                // "configs" with device type "android" requests "configs/android". A null device
                // type is added as the text "null" by Java string concatenation.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action + "/" + deviceType, decAccessToken(bearerToken.getAccessToken()), null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport errors become 5080 with the data source's exception as cause.
                        callback.onError(getAtomException(new AtomException(5080, Errors.getErrorMessage(5080), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        // Network failures are forwarded here without flagging, unlike the methods
                        // that pass them through getAtomThrowableException.
                        callback.onNetworkError(throwable);
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    InventoryBody inventoryBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                    // Only the Ovpn configuration collection decides success.
                                    // Other InventoryBody fields may be empty and the body is
                                    // still delivered.
                                    if (inventoryBody != null && inventoryBody.getOvpnConfiguration() != null && !inventoryBody.getOvpnConfiguration().isEmpty()) {
                                        callback.onSuccess(inventoryBody);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5080, Errors.getErrorMessage(5080))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    // The server's header code and message travel as the cause of
                                    // the 5080 error.
                                    callback.onError(getAtomException(new AtomException(5080, Errors.getErrorMessage(5080), atomAPIException)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5080, Errors.getErrorMessage(5080))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5080, Errors.getErrorMessage(5080))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves the channels using the provided parameters and access token.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param deviceType  The device type for the API request.
     * @param callback    The callback to handle the response or error.
     */
    public void getChannels(final String action, final String clientID, final String secret, final String deviceType, final Callback<InventoryBody> callback) {
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(final AccessToken bearerToken) {
                // Same path scheme as getAllConfigurations: action, a slash, then the device type.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action + "/" + deviceType, decAccessToken(bearerToken.getAccessToken()), null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport failures become 5093 with the original exception as cause.
                        callback.onError(getAtomException(new AtomException(5093, Errors.getErrorMessage(5093), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        // The network error is forwarded without the flag that
                        // getAtomThrowableException would set.
                        callback.onNetworkError(throwable);
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    InventoryBody inventoryBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                    // The channels list must hold at least one entry. The size() >
                                    // 0 test rejects an empty list just as isEmpty does in the
                                    // other methods.
                                    if (inventoryBody != null && inventoryBody.getChannels() != null && inventoryBody.getChannels().size() > 0) {
                                        callback.onSuccess(inventoryBody);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5093, Errors.getErrorMessage(5093))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    // Any non-1 header code gives 5093. The server detail is kept
                                    // only as the cause, with no error mapping.
                                    callback.onError(getAtomException(new AtomException(5093, Errors.getErrorMessage(5093), atomAPIException)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5093, Errors.getErrorMessage(5093))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5093, Errors.getErrorMessage(5093))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves a list of cities using the provided parameters and access token.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param params      The device type appended to the request path.
     * @param callback    The callback to handle the response or error.
     */
    public void getCities(final String action, final String clientID, final String secret, final String params, final Callback<InventoryBody> callback) {
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(final AccessToken bearerToken) {
                // The value of params becomes the last path segment, for example "cities/android"
                // when params is "android" and the action is "cities".
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action + "/" + params, decAccessToken(bearerToken.getAccessToken()), null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Data source failures become 5055 with the original as cause.
                        callback.onError(getAtomException(new AtomException(5055, Errors.getErrorMessage(5055), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    InventoryBody inventoryBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                    // Success needs a cities collection that is neither null nor
                                    // empty. Otherwise the caller gets 5055 without a cause.
                                    if (inventoryBody != null && inventoryBody.getCities() != null && !inventoryBody.getCities().isEmpty()) {
                                        callback.onSuccess(inventoryBody);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5055, Errors.getErrorMessage(5055))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    // Non-1 header codes are reported as 5055, with the server's
                                    // code and message as the cause.
                                    callback.onError(getAtomException(new AtomException(5055, Errors.getErrorMessage(5055), atomAPIException)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5055, Errors.getErrorMessage(5055))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5055, Errors.getErrorMessage(5055))));
                        }
                    }
                }, true);
            }
        });
    }


    /**
     * Retrieves a list of countries using the provided parameters and access token.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param params      The device type appended to the request path.
     * @param callback    The callback to handle the response or error.
     */
    public void getCountries(final String action, final String clientID, final String secret, final String params, final Callback<InventoryBody> callback) {
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(final AccessToken bearerToken) {
                // Built like getCities: action plus "/" plus params as the request path.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action + "/" + params, decAccessToken(bearerToken.getAccessToken()), null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // 5056 is also used by getAcknowledgementServers and getSmartConnect, so
                        // the error code alone does not tell which of these requests failed.
                        callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(throwable);
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    InventoryBody inventoryBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                    // Success needs a countries collection that is neither null
                                    // nor empty. Any other outcome under header code 1 becomes a
                                    // bare 5056.
                                    if (inventoryBody != null && inventoryBody.getCountries() != null && !inventoryBody.getCountries().isEmpty()) {
                                        callback.onSuccess(inventoryBody);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056), atomAPIException)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves data centers using the provided action and access token.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param callback    The callback to handle the response or error.
     */
    public void getDataCenters(final String action, final String clientID, final String secret, final Callback<InventoryBody> callback) {
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(final AccessToken bearerToken) {
                // The path suffix comes from the token's reseller ID, not from an argument, so the
                // data centers requested depend on the account the token was issued for.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action + "/" + bearerToken.getResellerId(), decAccessToken(bearerToken.getAccessToken()), null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport failures become 5054 with the data source's exception as
                        // cause.
                        callback.onError(getAtomException(new AtomException(5054, Errors.getErrorMessage(5054), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    InventoryBody inventoryBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                    // At least one data center must be present. An empty or
                                    // missing list gives 5054 even under header code 1.
                                    if (inventoryBody != null && inventoryBody.getDataCenters() != null && inventoryBody.getDataCenters().size() > 0) {
                                        callback.onSuccess(inventoryBody);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5054, Errors.getErrorMessage(5054))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    callback.onError(getAtomException(new AtomException(5054, Errors.getErrorMessage(5054), atomAPIException)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5054, Errors.getErrorMessage(5054))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5054, Errors.getErrorMessage(5054))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves the domain URL.
     *
     * @param context The Application Context.
     * @return The domain URL.
     */
    public String getDomainUrl(Context context) {
        // A base URL set in the AtomManager configuration takes priority. The context is used only
        // for the ApiUrls fallback, when there is no manager or the configured URL is null.
        String baseUrl = null;
        if (AtomManager.getInstance() != null) {
            baseUrl = AtomManager.getInstance().getAtomConfiguration().getBaseUrl();
        }

        if (baseUrl != null) {
            return baseUrl;
        } else {
            // Fallback used when the configuration supplies no base URL. The context given here is
            // passed to ApiUrls.getInstance.
            return ApiUrls.getInstance(context).getBaseUrl();
        }
    }

    /**
     * Retrieves the last connection details using the provided action and username.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param username    The username for the user.
     * @param callback    The callback to handle the response or error.
     */
    public void getLastConnectionDetail(final String action, final String clientID, final String secret, final String username, final Callback<ConnectionDetails> callback) {
        // Token failures reach the caller as they are, before any request is built.
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(final AccessToken bearerToken) {
                HashMap<String, String> hashMap = new HashMap<>();
                // The username is the only parameter in this POST, under the key held in
                // PRM_USERNAME.
                hashMap.put(PRM_USERNAME, username);
                atomApiDataSource.postApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), hashMap, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport failures become 5044 with the original exception as cause.
                        callback.onError(getAtomException(new AtomException(5044, Errors.getErrorMessage(5044), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    ConnectionDetails connectionDetails = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), ConnectionDetails.class);
                                    // Only a null model fails. No field of ConnectionDetails is
                                    // checked, so a body with empty fields is still delivered as
                                    // success.
                                    if (connectionDetails != null) {
                                        callback.onSuccess(connectionDetails);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5044, Errors.getErrorMessage(5044))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    // A non-1 header gives 5044 with the server code and message
                                    // in the cause.
                                    callback.onError(getAtomException(new AtomException(5044, Errors.getErrorMessage(5044), atomAPIException)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5044, Errors.getErrorMessage(5044))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5044, Errors.getErrorMessage(5044))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves location information from an IP address using the provided action and access token.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param callback    The callback to handle the response or error.
     */
    public void getLocationFromIP(final String action, final String clientID, final String secret, final Callback<IP2LocationResponse> callback) {
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(final AccessToken bearerToken) {
                // A plain GET on the action path. No caller input besides the action and the token
                // goes into the request.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport failures become 5114 with the original as cause.
                        callback.onError(getAtomException(new AtomException(5114, Errors.getErrorMessage(5114), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(throwable);
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    IP2LocationResponse ip2LocationResponse = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), IP2LocationResponse.class);
                                    // The result counts as valid only when getIso2 returns
                                    // non-empty text. A response without it gives 5114 even under
                                    // header code 1.
                                    if (ip2LocationResponse != null && !TextUtils.isEmpty(ip2LocationResponse.getIso2())) {
                                        callback.onSuccess(ip2LocationResponse);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5114, Errors.getErrorMessage(5114))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    callback.onError(getAtomException(new AtomException(5114, Errors.getErrorMessage(5114), atomAPIException)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5114, Errors.getErrorMessage(5114))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5114, Errors.getErrorMessage(5114))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves MixPanel analytics events using the provided action and access token.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param callback    The callback to handle the response or error.
     */
    public void getMPAnalyticsEvents(final String action, final String clientID, final String secret, final Callback<MPBody> callback) {
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(AccessToken bearerToken) {
                // A plain GET on the action path, like getLocationFromIP.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport errors keep their own code and are only flagged, as in
                        // getAcknowledgementServers.
                        callback.onError(getAtomException(atomException));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(throwable);
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        // The try block catches exceptions raised while reading the envelope,
                        // decoding the body or running the callback calls inside it, and reports
                        // them as 5029 with the exception as cause.
                        try {
                            if (envelope != null) {
                                Header header = envelope.getHeader();
                                if (header != null) {
                                    if (header.getCode() == 1) {
                                        MPBody mpBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), MPBody.class);
                                        // Success needs an MPBody whose event field is not null.
                                        if (mpBody != null && mpBody.getMpEvent() != null) {
                                            callback.onSuccess(mpBody);
                                        }
                                    } else {
                                        final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                        // A non-1 header gives 5029 with the server code and
                                        // message as cause.
                                        callback.onError(getAtomException(new AtomException(5029, Errors.getErrorMessage(5029), atomAPIException)));
                                    }
                                } else {
                                    // A missing header is reported directly as 5081. A missing
                                    // envelope and a non-1 header give 5029 instead.
                                    callback.onError(getAtomException(new AtomException(5081, Errors.getErrorMessage(5081), null)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5029, Errors.getErrorMessage(5029), null)));
                            }
                        } catch (Exception e) {
                            callback.onError(getAtomException(new AtomException(5029, Errors.getErrorMessage(5029), e)));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves the list of protocols using the provided data.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param params      The device type appended to the request path.
     * @param callback    The callback to handle the response or error.
     */
    public void getProtocols(final String action, final String clientID, final String secret, final String params, final CollectionCallback<InventoryProtocol> callback) {
        // Token failures are forwarded unchanged to the collection callback.
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(AccessToken bearerToken) {
                // The value of params is added as the last path segment, as in getCities and
                // getCountries.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action + "/" + params, decAccessToken(bearerToken.getAccessToken()), null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport failures become 5068 with the data source's exception as
                        // cause.
                        callback.onError(getAtomException(new AtomException(5068, Errors.getErrorMessage(5068), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(throwable);
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    ProtocolBody protocolBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), ProtocolBody.class);
                                    if (protocolBody != null && protocolBody.getProtocols() != null && protocolBody.getProtocols().size() > 0) {
                                        // The caller receives the protocol list itself through the
                                        // collection callback, not the ProtocolBody that wraps it.
                                        callback.onSuccess(protocolBody.getProtocols());
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5068, Errors.getErrorMessage(5068))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    // A non-1 header gives 5068, with the server's code and
                                    // message as cause.
                                    callback.onError(getAtomException(new AtomException(5068, Errors.getErrorMessage(5068), atomAPIException)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5068, Errors.getErrorMessage(5068))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5068, Errors.getErrorMessage(5068))));
                        }
                    }
                }, true);
            }
        });
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    /**
     * Retrieves a list of servers using the provided pre-shared key.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param secret      The client secret.
     * @param params      The pre-shared key sent with the request.
     * @param callback    The callback to handle the response or error.
     */
    public void getServers(final String action, final String clientID, final String secret, final String params, final Callback<SpeedTestBody> callback) {
        // Token errors are forwarded as they are. Only the server-list request below applies its
        // own error codes.
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(AccessToken bearerToken) {
                HashMap<String, String> hashMap = new HashMap<>();
                // The value of params is sent under the key held in PRM_PSK, as the only entry of
                // this POST.
                hashMap.put(PRM_PSK, params);
                // The request map is converted to JSON and saved before sending, so a stored copy
                // exists even when the request then fails.
                saveSpeedTestRequestResponse("key_speed_test_request", Common.getJSON(hashMap));
                atomApiDataSource.postApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), hashMap, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport failures become 5015, a different code from the 5014 used by
                        // the newer getServers overload.
                        callback.onError(getAtomException(new AtomException(5015, Errors.getErrorMessage(5015), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        // The JSON text is kept in a variable so the exact string that is saved is
                        // also the one parsed into the Envelope.
                        final String jsonStr = Common.getJSON(httpResponse.body(), LinkedTreeMap.class);
                        // Saved before parsing, so the stored response is kept even when the
                        // envelope or header turns out invalid.
                        saveSpeedTestRequestResponse("key_speed_test_response", jsonStr);
                        Envelope envelope = Common.getObjectFromGSON(jsonStr, Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    SpeedTestBody speedTestResponse = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), SpeedTestBody.class);
                                    if (speedTestResponse != null && speedTestResponse.getServerQueue() != null && !speedTestResponse.getServerQueue().isEmpty()) {
                                        // The success header is attached to the result so the
                                        // caller can read the header alongside the server queue.
                                        speedTestResponse.setHeader(header);
                                        callback.onSuccess(speedTestResponse);
                                    } else {
                                        // A header of 1 with an empty or missing server queue
                                        // gives 5014 without a cause.
                                        callback.onError(getAtomException(new AtomException(5014, Errors.getErrorMessage(5014))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());

                                    // Of the listed codes, 1008 becomes 5077, 1009 becomes 5078
                                    // and 1030 becomes 5071. Every other code, listed or not, ends
                                    // at 5029. For example, 1012 and 2000 both give 5029, so the
                                    // list only matters for those three codes.
                                    int errorCode;

                                    if (header.getCode() == 1002 ||
                                            header.getCode() == 1003 ||
                                            header.getCode() == 1004 ||
                                            header.getCode() == 1005 ||
                                            header.getCode() == 1006 ||
                                            header.getCode() == 1008 ||
                                            header.getCode() == 1009 ||
                                            header.getCode() == 1012 ||
                                            header.getCode() == 1013 ||
                                            header.getCode() == 1014 ||
                                            header.getCode() == 1016 ||
                                            header.getCode() == 1017 ||
                                            header.getCode() == 1051 ||
                                            header.getCode() == 1030) {

                                        if (header.getCode() == 1008) {
                                            errorCode = 5077;
                                        } else if (header.getCode() == 1009) {
                                            errorCode = 5078;
                                        } else if (header.getCode() == 1030) {
                                            errorCode = 5071;
                                        } else {
                                            errorCode = 5029;
                                        }
                                    } else {
                                        errorCode = 5029;
                                    }

                                    // The message follows the chosen code, so header 1008 without
                                    // a mapping yields 5077 and the 5077 text.
                                    String errorMessage = Errors.getErrorMessage(errorCode);

                                    // Check if there's a mapped error
                                    ErrorMask mappedError = Errors.getMappedError(header.getCode());
                                    // A mapping in Errors for the raw header code replaces both
                                    // the code and the message chosen above.
                                    if (mappedError != null) {
                                        errorCode = mappedError.getCode();
                                        errorMessage = mappedError.getMessage();
                                    }

                                    // Create the AtomException
                                    final AtomException exception = new AtomException(errorCode, errorMessage, atomAPIException);

                                    // Pass the AtomException to the onError callback
                                    callback.onError(getAtomException(exception));
                                }
                            } else {
                                // A missing header gives 5012 and a missing envelope gives 5013.
                                // These differ from the 5014 used when the queue is empty, so
                                // callers can tell the three cases apart.
                                callback.onError(getAtomException(new AtomException(5012, Errors.getErrorMessage(5012))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5013, Errors.getErrorMessage(5013))));
                        }
                    }
                }, true);
            }
        });
    }

    @Deprecated(forRemoval = true, since = "6.0.0")
    /**
     * Retrieves a list of smart connect servers using the provided parameters.
     *
     * @param action      The action to be performed.
     * @param clientID    The client ID.
     * @param params      The parameters for the API request.
     * @param secret      The client secret.
     * @param callback    The callback to handle the response or error.
     */
    public void getSmartConnect(final String action, final String clientID, final Map<String, String> params, final String secret, final Callback<InventoryBody> callback) {
        // Token failures are forwarded unchanged before any query is built.
        getAccessToken(clientID, secret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(AccessToken bearerToken) {
                // This call passes the caller's params map as an extra argument, through a
                // different getApiWebRequest overload from the other GET methods in this class.
                atomApiDataSource.getApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), params, null, null, null, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport failures become 5056 with the original exception as cause.
                        callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(throwable);
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    InventoryBody inventoryBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), InventoryBody.class);
                                    // Success needs a smart connect collection that is neither
                                    // null nor empty. Otherwise the caller gets 5056 without a
                                    // cause.
                                    if (inventoryBody != null && inventoryBody.getSmartConnect() != null && !inventoryBody.getSmartConnect().isEmpty()) {
                                        callback.onSuccess(inventoryBody);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    // A non-1 header gives 5056, with the server's code and
                                    // message as cause.
                                    callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056), atomAPIException)));
                                }
                            } else {
                                callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5056, Errors.getErrorMessage(5056))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Retrieves a list of servers using the provided action parameters.
     *
     * @param action          The API action to be performed.
     * @param clientID        The client ID.
     * @param clientSecret    The client secret.
     * @param actionParams    The hashmap of action parameters for the API request.
     * @param credentials     The VPN credentials.
     * @param properties      The VPN properties.
     * @param callback        The callback to handle the response.
     */
    public void getServers(String action, String clientID, String clientSecret, HashMap<String, Object> actionParams, VPNCredentials credentials, VPNProperties properties, final Callback<SpeedTestBody> callback) {
        // Token failures reach the caller unchanged. The caller's map is only modified after a
        // token is obtained.
        getAccessToken(clientID, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(AccessToken bearerToken) {
                // These entries are written into the caller's own map. After the call it holds the
                // device type, username and reseller ID, and any values the caller had under those
                // keys are overwritten.
                actionParams.put(PRM_DEVICE_TYPE, "android");
                actionParams.put(PRM_USERNAME, credentials.getUsername());
                actionParams.put(PRM_RESELLER_ID, bearerToken.getResellerId());
                // A password entry is added only when a WireGuard protocol is selected in the
                // properties and the manager exists. Its value is what credentials.getENCP returns
                // for the configured SDK user type. Otherwise the request carries no password key.
                if (Common.isWireGuardSelectedInAnyProtocol(properties)) {
                    if (AtomManager.getInstance() != null) {
                        String password = credentials.getENCP(AtomManager.getInstance().getAtomConfiguration().getSDKUserType());
                        actionParams.put(PRM_PASSWORD, password);
                    }
                }
                // Saved only after the map is complete, so the stored request includes every entry
                // added above.
                saveSpeedTestRequestResponse("key_speed_test_request", Common.getJSON(actionParams));

                // The completed map is sent as a JSON body.
                atomApiDataSource.postApiWebRequestAsJson(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), actionParams, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport failures become 5014 with the original exception as cause.
                        callback.onError(getAtomException(new AtomException(5014, Errors.getErrorMessage(5014), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        httpResponse.toString();
                        final String jsonStr = Common.getJSON(httpResponse.body(), LinkedTreeMap.class);
                        // The raw JSON reply is saved before it is parsed, so it is kept even when
                        // the envelope proves invalid.
                        saveSpeedTestRequestResponse("key_speed_test_response", jsonStr);
                        Envelope envelope = Common.getObjectFromGSON(jsonStr, Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    SpeedTestBody speedTestResponse = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), SpeedTestBody.class);
                                    if (speedTestResponse != null && speedTestResponse.getServerQueue() != null && !speedTestResponse.getServerQueue().isEmpty()) {
                                        // The success header is attached to the result, as in the
                                        // older overload.
                                        speedTestResponse.setHeader(header);
                                        callback.onSuccess(speedTestResponse);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5014, Errors.getErrorMessage(5014))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());

                                    // Starts from 5014. A code outside the listed set becomes
                                    // 5029. Inside the set, 1008 maps to 5077, 1009 to 5078, 1030
                                    // to 5071 and 40019 to 5172, while the rest, such as 1002,
                                    // 11002 or 1031, keep 5014. For example, header 1031 gives
                                    // 5014 and header 7 gives 5029.
                                    int errorCode = 5014;

                                    if (header.getCode() != 1002 &&
                                            header.getCode() != 11002 &&
                                            header.getCode() != 40019 &&
                                            header.getCode() != 1003 &&
                                            header.getCode() != 1004 &&
                                            header.getCode() != 1005 &&
                                            header.getCode() != 1006 &&
                                            header.getCode() != 1008 &&
                                            header.getCode() != 1009 &&
                                            header.getCode() != 1012 &&
                                            header.getCode() != 1013 &&
                                            header.getCode() != 1014 &&
                                            header.getCode() != 1016 &&
                                            header.getCode() != 1017 &&
                                            header.getCode() != 1051 &&
                                            header.getCode() != 1030 &&
                                            header.getCode() != 1031) {
                                        errorCode = 5029;
                                    } else if (header.getCode() == 1008) {
                                        errorCode = 5077;
                                    } else if (header.getCode() == 1009) {
                                        errorCode = 5078;
                                    } else if (header.getCode() == 1030) {
                                        errorCode = 5071;
                                    } else if (header.getCode() != 1031 && header.getCode() == 40019) {
                                        errorCode = 5172;
                                    }

                                    // The message is looked up for whichever code the branches
                                    // above left in place.
                                    String errorMessage = Errors.getErrorMessage(errorCode);

                                    // Check if there's a mapped error
                                    ErrorMask mappedError = Errors.getMappedError(header.getCode());
                                    // A mapping for the raw header code overrides the code and
                                    // message chosen above, whatever branch produced them.
                                    if (mappedError != null) {
                                        errorCode = mappedError.getCode();
                                        errorMessage = mappedError.getMessage();
                                    }

                                    // Create the AtomException
                                    final AtomException exception = new AtomException(errorCode, errorMessage, atomAPIException);

                                    // Pass the AtomException to the onError callback
                                    callback.onError(getAtomException(exception));
                                }
                            } else {
                                // A missing header gives 5012 and a missing envelope gives 5013,
                                // the same codes as the older overload.
                                callback.onError(getAtomException(new AtomException(5012, Errors.getErrorMessage(5012))));
                            }
                        } else {
                            callback.onError(getAtomException(new AtomException(5013, Errors.getErrorMessage(5013))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Validates a dedicated IP address using the provided action parameters.
     *
     * @param action          The API action to be performed.
     * @param clientID        The client ID.
     * @param clientSecret    The client secret.
     * @param actionParams    The hashmap of action parameters for the API request.
     * @param callback        The callback to handle the response.
     */
    public void validateDedicatedIp(String action, String clientID, String clientSecret, HashMap<String, String> actionParams, final Callback<VerifyHost> callback) {
        // Token failures are forwarded unchanged to the caller.
        getAccessToken(clientID, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(AccessToken bearerToken) {
                // The caller's map is sent as given. Nothing is added to it here, unlike in
                // getServers.
                atomApiDataSource.postApiWebRequest(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), actionParams, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        // Transport failures become 5085 with the data source's exception as
                        // cause.
                        callback.onError(getAtomException(new AtomException(5085, Errors.getErrorMessage(5085), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    VerifyHost verifyHost = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), VerifyHost.class);
                                    // Only a null VerifyHost fails. Its fields are not checked
                                    // before delivery.
                                    if (verifyHost != null) {
                                        callback.onSuccess(verifyHost);
                                    } else {
                                        callback.onError(getAtomException(new AtomException(5085, Errors.getErrorMessage(5085))));
                                    }
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    // Header codes from 70301 to 70400 inclusive get the standard
                                    // 5085 error unless Errors maps the code. For example, 70350
                                    // with no mapping yields 5085 wrapping the server detail.
                                    if (header.getCode() >= 70301 && header.getCode() <= 70400) {
                                        int errorCode = 5085;
                                        String errorMessage = Errors.getErrorMessage(5085);

                                        // Check if there's a mapped error
                                        ErrorMask mappedError = Errors.getMappedError(header.getCode());
                                        // A mapping for the raw code replaces both the 5085 code
                                        // and its message.
                                        if (mappedError != null) {
                                            errorCode = mappedError.getCode();
                                            errorMessage = mappedError.getMessage();
                                        }

                                        // Create the AtomException
                                        final AtomException exception = new AtomException(errorCode, errorMessage, atomAPIException);

                                        // Pass the AtomException to the onError callback
                                        callback.onError(getAtomException(exception));
                                    } else {
                                        // Outside that range, the server's own code becomes the
                                        // exception code while the message stays the 5085 text.
                                        // For example, header 80000 yields code 80000 with the
                                        // 5085 message.
                                        callback.onError(getAtomException(new AtomException(header.getCode(), Errors.getErrorMessage(5085), atomAPIException)));
                                    }
                                }
                            } else {
                                callback.onNetworkError(getAtomException(new AtomException(5085, Errors.getErrorMessage(5085))));
                            }
                        } else {
                            callback.onNetworkError(getAtomException(new AtomException(5085, Errors.getErrorMessage(5085))));
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Validates a dedicated multiple DNS name using the provided action parameters.
     *
     * @param action          The API action to be performed.
     * @param clientID        The client ID.
     * @param clientSecret    The client secret.
     * @param actionParams    The object of action parameters for the API request.
     * @param callback        The callback to handle the response.
     */
    public void validateMultipleDedicatedDNS(String action, String clientID, String clientSecret, Object actionParams, final Callback<MultipleDedicatedDNSBody> callback) {
        // Token failures are passed to the caller as they arrive.
        getAccessToken(clientID, clientSecret, new Callback<AccessToken>() {
            @Override
            public void onError(AtomException e) {
                callback.onError(e);
            }

            @Override
            public void onNetworkError(AtomException e) {
                callback.onNetworkError(e);
            }

            @Override
            public void onSuccess(AccessToken bearerToken) {
                // actionParams can be any object and is sent as a JSON body.
                atomApiDataSource.postApiWebRequestAsJson(getDomainUrl(AtomManager.getAppInstance()), action, decAccessToken(bearerToken.getAccessToken()), actionParams, new Callback<Response>() {
                    @Override
                    public void onError(AtomException atomException) {
                        callback.onNetworkError(getAtomException(new AtomException(5085, Errors.getErrorMessage(5085), atomException)));
                    }

                    @Override
                    public void onNetworkError(AtomException throwable) {
                        // Network failures keep their own code and are only flagged.
                        callback.onNetworkError(getAtomThrowableException(throwable));
                    }

                    @Override
                    public void onSuccess(Response httpResponse) {
                        Envelope envelope = Common.getObjectFromGSON(Common.getJSON(httpResponse.body(), LinkedTreeMap.class), Envelope.class);
                        if (envelope != null) {
                            Header header = envelope.getHeader();
                            if (header != null) {
                                if (header.getCode() == 1) {
                                    MultipleDedicatedDNSBody multipleDedicatedDNSBody = Common.getObjectFromGSON(Common.getJSON(envelope.getBody(), LinkedTreeMap.class), MultipleDedicatedDNSBody.class);
                                    // Only a non-null hosts field is required, so an empty hosts
                                    // collection is still delivered as success.
                                    if (multipleDedicatedDNSBody != null && multipleDedicatedDNSBody.getHosts() != null) {
                                        callback.onSuccess(multipleDedicatedDNSBody);
                                    } else callback.onError(getAtomException(new AtomException(5085, Errors.getErrorMessage(5085))));
                                } else {
                                    final AtomAPIException atomAPIException = new AtomAPIException(header.getCode(), header.getMessage());
                                    // This range ends at 70315, narrower than in
                                    // validateDedicatedIp. Codes inside it use 5085 or a mapped
                                    // error; for example, 70310 with a mapping takes the mapped
                                    // code and message.
                                    if (header.getCode() >= 70301 && header.getCode() <= 70315) {
                                        int errorCode = 5085;
                                        String errorMessage = Errors.getErrorMessage(5085);

                                        // Check if there's a mapped error
                                        ErrorMask mappedError = Errors.getMappedError(header.getCode());
                                        if (mappedError != null) {
                                            errorCode = mappedError.getCode();
                                            errorMessage = mappedError.getMessage();
                                        }

                                        // Create the AtomException
                                        final AtomException exception = new AtomException(errorCode, errorMessage, atomAPIException);

                                        // Pass the AtomException to the onError callback
                                        callback.onError(getAtomException(exception));
                                    } else {
                                        // Outside the range the code is always 5085, never the raw
                                        // server code, and the server detail stays in the cause.
                                        callback.onError(getAtomException(new AtomException(5085, Errors.getErrorMessage(5085), atomAPIException)));
                                    }
                                }
                            } else {
                                callback.onNetworkError(getAtomException(new AtomException(5085, Errors.getErrorMessage(5085))));
                            }
                        } else {
                            callback.onNetworkError(getAtomException(new AtomException(5085, Errors.getErrorMessage(5085))));
                        }
                    }
                }, true);
            }
        });
    }

    // Flags the exception as reported by this repository before it reaches the caller.
    private AtomException getAtomException(AtomException atomException) {
        // Marks the exception and returns the same instance, so a new AtomException can be built
        // and flagged in a single expression. No copy is made.
        atomException.setFlagged(true);
        return atomException;
    }

    // Flags a network exception as reported by this repository before it reaches the caller.
    private AtomException getAtomThrowableException(AtomException atomException) {
        // Behaves exactly like getAtomException. The separate name only marks the network path at
        // call sites.
        atomException.setFlagged(true);
        return atomException;
    }

    private void saveSpeedTestRequestResponse(String key, String requestResponse) {
        // Nothing is saved when there is no manager or no context. Any exception thrown while
        // saving is printed and not rethrown, so a storage problem never stops the request that
        // called this.
        try {
            if (AtomManager.getInstance() != null && AtomManager.getInstance().mContext != null)
                Common.saveData(AtomManager.getInstance().mContext, key, requestResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String decAccessToken(String accessToken) {
        // Without a manager instance the token is used as stored. With one, AtomManager.decrypt
        // turns it into the value passed to the data source for the request.
        return AtomManager.getInstance() != null ? AtomManager.getInstance().decrypt(accessToken) : accessToken;
    }
}
