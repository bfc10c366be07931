/*
 * All three are mutable, so the values can change after the model is created.
 */
package com.lorrovia.core.models

/**
 * The hosts and the token path that the SDK's authentication reads (AuthManager, Common).
 */
interface IApiUrlModel {
    var baseUrl: String
    var secondaryBaseUrl: String
    var authAccessToken: String
}
