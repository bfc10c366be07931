/*
 * Supplies default base URLs and the access-token path for IApiUrlModel, plus an inventory path.
 * Every property is a var and can be reassigned.
 */
package com.lorrovia.core.models

class CoreIApiUrlModel : IApiUrlModel {
    override var baseUrl: String = "https://primary.example/"
    override var secondaryBaseUrl: String = "https://secondary.example/"
    override var authAccessToken: String = "auth/v1/accessToken"

    // Customizable
    var urlInventory: String = "bpc/v3/reseller/inventory/"
}
