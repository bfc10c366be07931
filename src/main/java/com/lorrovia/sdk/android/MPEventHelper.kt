/*
 * Turns an HTTP exchange into JSON parameters and reports it as an analytics event through
 * MPAnalyticsManager. Callers build the parameters with one of the buildHttpParams overloads, may
 * add a source-IP flag or rewrite the client IP inside the stored response, then pass them with
 * the raw response text to sendMPEvents. sendMPEvents parses the response envelope and chooses a
 * success or error event from its header code. Most steps catch their own exceptions, so bad input
 * gives partial parameters or an error event, while addIsSourceIpToHttpParams declares
 * JSONException instead.
 */
package com.lorrovia.sdk.android

import android.text.TextUtils

import com.lorrovia.sdk.android.common.Common
import com.lorrovia.sdk.android.common.Utils
import com.lorrovia.sdk.android.data.model.Envelope

import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

object MPEventHelper {


  /* ------------------------------------------------------------------------------------------------------------------
   *
   * Utility-functions to generate specific event json-Objects
   *
   * ------------------------------------------------------------------------------------------------------------------
   */

  /**
   * Constructs [JSONObject] with the details of an API [Request].
   */
  fun buildHttpParams(
          apiRequest: Request?,
          responseCode: Int?,
          response: String?
  ): JSONObject {

    // Each put has its own try, so a failure on the header, URL or method/body does not stop the
    // other fields from being recorded, and an empty object is still returned.
    val httpParams = JSONObject()
    if(apiRequest!=null){
      try {
        httpParams.put("Sdk_APIHttpRequestHeader", apiRequest.headers.toString())
      } catch (e: Exception) {
      }
      try {
        httpParams.put("Sdk_APIUrl", apiRequest.url.toString())
      } catch (e: Exception) {
      }
      try {
        httpParams.put("Sdk_APIHttpRequestMethod", apiRequest.method)
        // A body is recorded only for non-GET requests that have one; a POST with a body gets
        // Sdk_APIHttpRequestBody, and a GET never does.
        if (apiRequest.method != "GET" && apiRequest.body != null) {
          httpParams.put("Sdk_APIHttpRequestBody", Utils.objectToStringSync(apiRequest.body!!))
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    try {
      // A null or empty response adds no Sdk_APIHttpResponse key, and a null code adds no
      // Sdk_APIHttpResponseCode key.
      if (response != null && !TextUtils.isEmpty(response))
        httpParams.put("Sdk_APIHttpResponse", response)
      if (responseCode != null)
        httpParams.put("Sdk_APIHttpResponseCode", responseCode)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return httpParams
  }


  /**
   * Works like the three-argument overload, except that a non-empty params string is recorded as
   * the request body instead of serializing the request's own body.
   */
  fun buildHttpParams(
          apiRequest: Request?,
          responseCode: Int?,
          params: String?,
          response: String?
  ): JSONObject {

    val httpParams = JSONObject()
    if(apiRequest!=null){
      try {
        httpParams.put("Sdk_APIHttpRequestHeader", apiRequest.headers.toString())
      } catch (e: Exception) {
      }
      try {
        httpParams.put("Sdk_APIUrl", apiRequest.url.toString())
      } catch (e: Exception) {
      }
      try {
        httpParams.put("Sdk_APIHttpRequestMethod", apiRequest.method)
      } catch (e: Exception) {
        e.printStackTrace()
      }
      try {
        // TextUtils.isEmpty treats null as empty, so a null params falls through to the request
        // body.
        if (!TextUtils.isEmpty(params))
          httpParams.put("Sdk_APIHttpRequestBody", params)
        else if (apiRequest.method != "GET" && apiRequest.body != null) {
          httpParams.put("Sdk_APIHttpRequestBody", Utils.objectToStringSync(apiRequest.body!!))
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
    try {
      if (response != null && !TextUtils.isEmpty(response))
        httpParams.put("Sdk_APIHttpResponse", response)
      if (responseCode != null)
        httpParams.put("Sdk_APIHttpResponseCode", responseCode)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return httpParams
  }



  /**
   * Adds Source IP boolean value to [JSONObject]
   */
  @Throws(JSONException::class)
  fun addIsSourceIpToHttpParams(
          httpParams: JSONObject,
          isSourceIP: Boolean
  ): JSONObject {
    // put replaces any earlier flag under the same key, so a second call keeps the last value.
    httpParams.put("Sdk_IsSourceIP", isSourceIP)
    return httpParams
  }


  /**
   * Alters the client IP inside the http response stored in [JSONObject]
   */
  fun alterClientIpInHttpParams(
          httpParams: JSONObject,
          alteredIP: String
  ): JSONObject {
    // Expects Sdk_APIHttpResponse to hold JSON containing body.ip.client_ip. If the key is
    // missing, the text is not JSON, or either nested object is absent, the catch returns the
    // parameters unchanged.
    return try {
      val originalHttpResponse = httpParams.getString("Sdk_APIHttpResponse")
      val modifiedResponse = JSONObject(originalHttpResponse)
      modifiedResponse
              .getJSONObject("body")
              .getJSONObject("ip")
              .put("client_ip", alteredIP)
      // The edited copy replaces the stored response text; JSONObject.put returns the same object,
      // so both branches hand back the caller's httpParams.
      httpParams.put("Sdk_APIHttpResponse", modifiedResponse.toString())

    } catch (e: Exception) {
      httpParams
    }
  }


  /* ------------------------------------------------------------------------------------------------------------------
   *
   * Publish API events
   *
   * ------------------------------------------------------------------------------------------------------------------
   */


  /**
   * Sends Success event for an API request.
   */
  private fun publishApiSuccessEvent(
          connectionDetails: ConnectionDetails,
          params: JSONObject
  ) {
    // Only JSONException is caught here, and other exceptions reach the caller; sendMPEvents wraps
    // this call in its own catch.
    try {
      MPAnalyticsManager.trackApiSuccessEvent(connectionDetails, params)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Sends failure event for an API request.
   */
  fun publishApiFailureEvent(
          connectionDetails: ConnectionDetails?,
          jsonObject: JSONObject?,
          code: Int,
          message: String?
  ) {
    try {
      MPAnalyticsManager.trackApiFailureEvent(connectionDetails, jsonObject, code, message)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /**
   * Sends Error event for an API request.
   */
  fun publishApiErrorEvent(
          connectionDetails: ConnectionDetails?,
          jsonObject: JSONObject?,
          code: Int,
          message: String?
  ) {
    try {
      MPAnalyticsManager.trackApiErrorEvent(connectionDetails, jsonObject, code, message)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }




  /* ---------------------------------------------------------------------------------------------
   *
   * Specific events related to each api
   *
   * ---------------------------------------------------------------------------------------------
   */

  fun sendMPEvents(jsonString: String?, httpParams: JSONObject) {
    // A valid JSON object whose header code is 1 gives a success event, and any other header gives
    // an error with that header's code and message. For example, {"header":{"code":3,...}} reports
    // error code 3, and text that is not a JSON object reports 5074.
    if (Common.isValidJsonObject(jsonString)) {
      val envelope = Common.getObjectFromGSON(jsonString, Envelope::class.java)
      if (envelope?.header?.code == 1) {
        try {
          publishApiSuccessEvent(ConnectionDetails.getConnectionDetails(),httpParams)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      } else if (envelope?.header != null) {
        try {
          publishApiErrorEvent(ConnectionDetails.getConnectionDetails() ,httpParams ,envelope.header!!.code ,envelope.header!!.message)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      } else {
        try {
          // Reached when the text is a JSON object but getObjectFromGSON returns null or the
          // envelope has no header.
          publishApiErrorEvent(ConnectionDetails.getConnectionDetails(),httpParams ,5081 ,Errors.getErrorMessage(5081))
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    } else {
      try {
        publishApiErrorEvent(ConnectionDetails.getConnectionDetails(),httpParams ,5074 ,Errors.getErrorMessage(5074))
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

  }
}
