/*
 * One Function1 callback type serves several observers of the purchase screen; mode selects the
 * handler, and the argument is cast to the type that handler expects. Mode 0 mirrors a loading
 * flag, 1 requests store data and 2 shows an error dialog. Mode 3 merges Play Billing product
 * details into the shared store plan list and publishes it; 4 changes the selected plan; any other
 * mode hides two texts. Mode 3 makes two passes over
 * InAppPurchaseViewModel.Companion.getStorePlans(): the first finds a monthly baseline price, the
 * second fills in each matching plan's prices, discount, introductory price and selection.
 */
package purchase;

import app.minerel.databinding.FragmentInAppPurchaseBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.android.billingclient.api.ProductDetails;

import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.StorePlan;
import app.minerel.common.model.UserResponse;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel;
import app.minerel.ui.auth.signup.inapppurchase.PlansResult;

import purchase2.ViewBindingFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class InAppPurchaseObserver implements Function1 {
    public final int mode;
    public final InAppPurchaseFragment fragment;

    public InAppPurchaseObserver(InAppPurchaseFragment inAppPurchaseFragment, int mode) {
        this.mode = mode;
        this.fragment = inAppPurchaseFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                Boolean loading = (Boolean) obj;
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null flag fails here with an exception rather than being treated as false.
                Intrinsics.checkNotNull(loading);
                fragment.setLoading(loading.booleanValue());
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean value = (Boolean) obj;
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                InAppPurchaseViewModel inAppPurchaseViewModel = (InAppPurchaseViewModel) fragment.getPurchaseViewModel();
                Intrinsics.checkNotNull(value);
                boolean booleanValue = value;
                // The boolean is passed through to getStoresFlow, and the view model's loading
                // state is then set to true.
                inAppPurchaseViewModel.getStoresFlow(booleanValue);
                fragment.getPurchaseViewModel().setLoading(true);
                return Unit.INSTANCE;
            }
            case 2: {
                String errorText = (String) obj;
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Loading is cleared first, so it is reset even when the text is null or empty and
                // no dialog appears.
                fragment.getPurchaseViewModel().setLoading(false);
                if (errorText != null && errorText.length() != 0) {
                    try {
                        // Non-cancelable dialog whose one button finishes the activity through
                        // InAppPurchaseDialogListener mode 0. Any exception while building or
                        // showing it, such as requireContext() throwing because the fragment is
                        // detached, is caught and the message is not shown.
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext(), 0);
                        alertDialogBuilder.setMessage(errorText);
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton(fragment.getString(2132018174), new InAppPurchaseDialogListener(fragment, 0));
                        alertDialogBuilder.create().show();
                        break;
                    } catch (Exception unused) {
                    }
                }
                break;
            }
            case 3: {
                Map map = (Map) obj;
                ViewBindingFragment owner = this.fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                InAppPurchaseViewModel inAppPurchaseViewModel2 = (InAppPurchaseViewModel) owner.getPurchaseViewModel();
                // A null map skips all pricing work, but the unchanged plan list is still
                // published below.
                if (map != null) {
                    // Baseline for the discount: price of a non-trial one-month offer.
                    double monthlyPrice = 0.0;
                    // No break: if several plans have a non-trial offer whose first phase is
                    // monthly, the last one in list order sets the baseline; if none does, it
                    // stays 0.0.
                    for (StorePlan storePlan : InAppPurchaseViewModel.Companion.getStorePlans()) {
                        ProductDetails productDetailsLocal = (ProductDetails) map.get(storePlan.getSkuPlayStore());
                        if (productDetailsLocal != null) {
                            Iterable iterable = productDetailsLocal.getSubscriptionOfferDetails();
                            ProductDetails.SubscriptionOfferDetails details = null;
                            if (iterable != null) {
                                Iterator offers = iterable.iterator();
                                while (offers.hasNext()) {
                                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offers.next();
                                    // Offers tagged trial are skipped; the first untagged offer in
                                    // list order counts as the regular price.
                                    if (!offer.getOfferTags().contains("trial")) {
                                        details = offer;
                                        break;
                                    }
                                }
                            }
                            if (details != null) {
                                java.util.List pricingPhases = details.getPricingPhases().getPricingPhaseList();
                                Intrinsics.checkNotNullExpressionValue(pricingPhases, "getPricingPhaseList(...)");
                                ProductDetails.PricingPhase firstPhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(pricingPhases);
                                // Only a first pricing phase with the ISO 8601 billing period P1M
                                // counts as the baseline.
                                if (Intrinsics.areEqual(firstPhase != null ? firstPhase.getBillingPeriod() : null, "P1M")) {
                                    java.util.List monthlyPhases = details.getPricingPhases().getPricingPhaseList();
                                    Intrinsics.checkNotNullExpressionValue(monthlyPhases, "getPricingPhaseList(...)");
                                    ProductDetails.PricingPhase monthlyPhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(monthlyPhases);
                                    // Micros to currency units as a double, e.g. 9,990,000 micros
                                    // gives 9.99.
                                    monthlyPrice = (monthlyPhase != null ? monthlyPhase.getPriceAmountMicros() : 0L) / 1000000.0d;
                                }
                            }
                        }
                    }
                    // The second pass updates the StorePlan objects in place; plans with no
                    // product details in the map keep their previous values and are not marked
                    // mapped.
                    for (StorePlan plan : InAppPurchaseViewModel.Companion.getStorePlans()) {
                        ProductDetails skuDetails = (ProductDetails) map.get(plan.getSkuPlayStore());
                        if (skuDetails != null) {
                            Iterable iterable2 = skuDetails.getSubscriptionOfferDetails();
                            ProductDetails.SubscriptionOfferDetails regularOffer = null;
                            if (iterable2 != null) {
                                Iterator regularOffers = iterable2.iterator();
                                while (regularOffers.hasNext()) {
                                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) regularOffers.next();
                                    if (!offer.getOfferTags().contains("trial")) {
                                        regularOffer = offer;
                                        break;
                                    }
                                }
                            }
                            // Both searches walk the same offer list: the first untagged offer
                            // supplies the regular price, the first trial-tagged one the
                            // introductory price.
                            ProductDetails.SubscriptionOfferDetails introOfferDetails = null;
                            if (iterable2 != null) {
                                Iterator introOffers = iterable2.iterator();
                                while (introOffers.hasNext()) {
                                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) introOffers.next();
                                    if (offer.getOfferTags().contains("trial")) {
                                        introOfferDetails = offer;
                                        break;
                                    }
                                }
                            }
                            if (regularOffer != null) {
                                java.util.List phases = regularOffer.getPricingPhases().getPricingPhaseList();
                                Intrinsics.checkNotNullExpressionValue(phases, "getPricingPhaseList(...)");
                                ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(phases);
                                // String.valueOf turns a missing phase into the text null rather
                                // than an empty string.
                                plan.setDiscountedPrice(String.valueOf(pricingPhase != null ? pricingPhase.getFormattedPrice() : null));
                                // A missing phase or currency code gives an empty currency.
                                plan.setCurrency(pricingPhase != null && pricingPhase.getPriceCurrencyCode() != null ? pricingPhase.getPriceCurrencyCode() : "");
                                String billingPeriod = pricingPhase != null ? pricingPhase.getBillingPeriod() : null;
                                // Whole currency units per month (integer division of the micros amount).
                                String priceMonthly;
                                if (billingPeriod != null) {
                                    switch (billingPeriod) {
                                        case "P1M":
                                            priceMonthly = String.valueOf(pricingPhase.getPriceAmountMicros() / 1000000);
                                            break;
                                        case "P1Y":
                                            // Example: 96,990,000 micros becomes 96 whole units by
                                            // long division, then 96 / 12 = 8, stored as the text
                                            // 8.
                                            priceMonthly = String.valueOf(pricingPhase.getPriceAmountMicros() / 1000000 / 12);
                                            break;
                                        case "P3M":
                                            priceMonthly = String.valueOf(pricingPhase.getPriceAmountMicros() / 1000000 / 3);
                                            break;
                                        case "P6M":
                                            priceMonthly = String.valueOf(pricingPhase.getPriceAmountMicros() / 1000000 / 6);
                                            break;
                                        default:
                                            // An unrecognized period is shown as the whole phase
                                            // price, not divided.
                                            priceMonthly = String.valueOf((pricingPhase != null ? pricingPhase.getPriceAmountMicros() : 0L) / 1000000);
                                            break;
                                    }
                                } else {
                                    priceMonthly = String.valueOf((pricingPhase != null ? pricingPhase.getPriceAmountMicros() : 0L) / 1000000);
                                }
                                plan.setPriceMonthly(priceMonthly);
                                String billingPeriod2 = pricingPhase != null ? pricingPhase.getBillingPeriod() : null;
                                // The baseline monthly price, scaled to this plan's period, is the
                                // undiscounted price to compare against; an unrecognized period
                                // leaves the single-month baseline.
                                double fullPrice = monthlyPrice;
                                if (billingPeriod2 != null) {
                                    // The switch is on hashCode, and each case also checks equals,
                                    // so only the exact strings P1M, P1Y, P3M and P6M change the
                                    // multiplier.
                                    switch (billingPeriod2.hashCode()) {
                                        case 78476:
                                            if (billingPeriod2.equals("P1M")) {
                                                fullPrice *= 1;
                                                break;
                                            }
                                            break;
                                        case 78488:
                                            if (billingPeriod2.equals("P1Y")) {
                                                fullPrice *= 12;
                                                break;
                                            }
                                            break;
                                        case 78538:
                                            if (billingPeriod2.equals("P3M")) {
                                                fullPrice *= 3;
                                                break;
                                            }
                                            break;
                                        case 78631:
                                            if (billingPeriod2.equals("P6M")) {
                                                fullPrice *= 6;
                                                break;
                                            }
                                            break;
                                    }
                                }
                                double amount = ((double) (pricingPhase != null ? pricingPhase.getPriceAmountMicros() : 0L)) / 1000000.0d;
                                // The # pattern formats the number without decimals.
                                DecimalFormat decimalFormat = new DecimalFormat("#");
                                // Example: a baseline of 10.00 and a yearly phase at 96.00 give
                                // fullPrice 120 and amount / fullPrice = 0.8, so ceil(100 - 80) =
                                // 20. Rounding up makes any fraction count as a whole percent,
                                // e.g. 19.2 becomes 20.
                                double discount = Math.ceil(100.0d - ((amount / fullPrice) * 100.0d));
                                String discountText = decimalFormat.format(discount);
                                // The badge is blank when the rounded discount formats as 0 or the
                                // plan itself is billed monthly; otherwise the number gets a
                                // percent sign, e.g. 20%.
                                plan.setDiscountPercentage((Intrinsics.areEqual(discountText, "0") || Intrinsics.areEqual(pricingPhase != null ? pricingPhase.getBillingPeriod() : null, "P1M")) ? "" : discountText + "%");
                            }
                            String price = "";
                            // Each step is null-checked, so a missing trial offer, phase list or
                            // formatted price leaves an empty introductory price.
                            if (introOfferDetails != null && introOfferDetails.getPricingPhases() != null && introOfferDetails.getPricingPhases().getPricingPhaseList() != null) {
                                ProductDetails.PricingPhase introPhase = (ProductDetails.PricingPhase) CollectionsKt.firstOrNull(introOfferDetails.getPricingPhases().getPricingPhaseList());
                                if (introPhase != null && introPhase.getFormattedPrice() != null) {
                                    price = introPhase.getFormattedPrice();
                                }
                            }
                            plan.setIntroductoryPrice(price);
                            // Marks the plan as matched to store data; only plans found in the map
                            // reach this line.
                            plan.setSkuMapped(true);
                            // Preselection follows isExclusive() == 1 and overwrites any earlier
                            // selected state on the plan.
                            plan.setSelected(plan.isExclusive() == 1);
                        }
                    }
                }
                // The full plan list, whether or not pricing was applied, is wrapped in
                // PlansSuccess and set on the view model's getErrorEvents() holder.
                PlansResult.PlansSuccess success = new PlansResult.PlansSuccess(InAppPurchaseViewModel.Companion.getStorePlans());
                inAppPurchaseViewModel2.getErrorEvents().setValue(success);
                return Unit.INSTANCE;
            }
            case 4: {
                StorePlan plan = (StorePlan) obj;
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(plan, "plan");
                // The fragment's selected plan is replaced, then the whole adapter is told its
                // data changed, so every visible row is rebound.
                fragment.setSelectedPlan(plan);
                FragmentInAppPurchaseBinding binding = fragment.getBinding();
                // getBinding() can be null when no view exists, and then only the selection is
                // updated.
                if (binding != null) {
                    RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            // Any other mode receives a Boolean and hides secondText and thirdText (visibility 8
            // is View.GONE).
            default: {
                Boolean value = (Boolean) obj;
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentInAppPurchaseBinding binding = fragment.getBinding();
                if (binding != null) {
                    binding.secondText.setVisibility(8);
                }
                FragmentInAppPurchaseBinding binding2 = fragment.getBinding();
                if (binding2 != null) {
                    binding2.thirdText.setVisibility(8);
                }
                // For a false value, the VPN credentials username of the logged-in user is looked
                // up, and a missing user, credentials object or username all count as empty. When
                // it is empty, the texts are hidden again and the method returns early; both
                // outcomes leave the two texts hidden.
                if (!value) {
                    LoggedInUser user = fragment.getPurchaseViewModel().getUserManager().getUser();
                    UserResponse.VPNCredentials vpnCredentials;
                    String username;
                    if (user != null && (vpnCredentials = user.getVpnCredentials()) != null) {
                        username = vpnCredentials.getUsername();
                    } else {
                        username = null;
                    }
                    if (username == null || username.length() == 0) {
                        FragmentInAppPurchaseBinding binding3 = fragment.getBinding();
                        if (binding3 != null) {
                            binding3.secondText.setVisibility(8);
                        }
                        FragmentInAppPurchaseBinding binding4 = fragment.getBinding();
                        if (binding4 != null) {
                            binding4.thirdText.setVisibility(8);
                        }
                        return Unit.INSTANCE;
                    }
                }
                FragmentInAppPurchaseBinding binding3 = fragment.getBinding();
                if (binding3 != null) {
                    binding3.secondText.setVisibility(8);
                }
                FragmentInAppPurchaseBinding binding4 = fragment.getBinding();
                if (binding4 != null) {
                    binding4.thirdText.setVisibility(8);
                }
                return Unit.INSTANCE;
            }
        }
        // Modes 2 and 4 break out of the switch and return Unit.INSTANCE here.
        return Unit.INSTANCE;
    }
}
