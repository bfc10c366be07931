/*
 * Gson-mapped record of one purchasable plan, with prices, discount and percentage kept as strings
 * and exclusivity and trial flags as Ints. Several fields are var, so values such as skuId,
 * isSkuMapped, introductoryPrice and isSelected can be changed after parsing.
 */
package app.minerel.common.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode use every constructor property, including the mutable
 * isSelected, so toggling it changes equality.
 */
data class StorePlan(
    @SerializedName("actual_price")
    val actualPrice: String,
    @SerializedName("discount")
    val discount: String,
    @SerializedName("discount_percentage")
    var discountPercentage: String,
    @SerializedName("discounted_price")
    var discountedPrice: String,
    @SerializedName("pid")
    val pid: String,
    @SerializedName("product_billing_cycle")
    val productBillingCycle: String,
    @SerializedName("currency")
    var currency: String,
    @SerializedName("sku")
    val skuPlayStore: String,
    @SerializedName("discounted_price_description")
    val discountedPriceDescription: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("sku_id")
    var skuId: String,
    @SerializedName("is_exclusive")
    val isExclusive: Int,
    @SerializedName("price_monthly")
    var priceMonthly: String,
    @SerializedName("isSkuMapped")
    var isSkuMapped: Boolean = false,
    @SerializedName("introductoryPrice")
    var introductoryPrice: String? = null,
    @SerializedName("isSelected")
    var isSelected: Boolean = false,
    @SerializedName("is_trial")
    var isTrial: Int,
    @SerializedName("trial_days")
    var trialDays: Int
) {
    /**
     * Parses discount as a Float, so "0" gives false, "5" gives true, and non-numeric text throws
     * NumberFormatException.
     */
    fun hasDiscount(): Boolean {
        return discount.toFloat() > 0
    }
}
