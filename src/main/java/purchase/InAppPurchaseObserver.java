package purchase;

import app.minerel.databinding.ScrollContentBinding;

import K7.E_2;

import O2.e_2;

import androidx.appcompat.app.AlertController;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.minerel.common.model.LoggedInUser;
import app.minerel.common.model.StorePlan;
import app.minerel.common.model.UserResponse;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseFragment;
import app.minerel.ui.auth.signup.inapppurchase.InAppPurchaseViewModel;
import app.minerel.ui.auth.signup.inapppurchase.PlansResult;
import app.minerel.ui.auth.signup.inapppurchase.StoresFlowCoroutine;

import purchase2.ViewBindingFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * One observer class serves several LiveData or flow callbacks; mode picks the branch, and any
 * value outside 0 to 4 runs the default branch.
 */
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
                Intrinsics.checkNotNull(loading);
                fragment.setLoading(loading.booleanValue());
                return Unit.INSTANCE;
            }
            case 1: {
                Boolean value = (Boolean) obj;
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                InAppPurchaseViewModel inAppPurchaseViewModel = (InAppPurchaseViewModel) fragment.getViewModel();
                Intrinsics.checkNotNull(value);
                boolean booleanValue = value;
                // Starts loading stores on the IO dispatcher with the given flag, then shows
                // loading right away.
                E_2.i(ViewModelKt.getViewModelScope(inAppPurchaseViewModel), inAppPurchaseViewModel.dispatcherProvider.getIo(), new StoresFlowCoroutine(inAppPurchaseViewModel, booleanValue, null), 2);
                fragment.getViewModel().setLoading(true);
                return Unit.INSTANCE;
            }
            case 2: {
                String errorText = (String) obj;
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().setLoading(false);
                // A null or empty error only clears loading; no dialog is shown.
                if (errorText != null && errorText.length() != 0) {
                    try {
                        F4.b_2 alertDialogBuilder = new F4.b_2(fragment.requireContext(), 0);
                        AlertController.AlertParams params = alertDialogBuilder.a;
                        params.mMessage = errorText;
                        // The dialog cannot be dismissed by tapping away, so its button is the
                        // only way out.
                        params.mCancelable = false;
                        alertDialogBuilder.f(fragment.getString(2132018174), new InAppPurchaseDialogListener(fragment, 0));
                        alertDialogBuilder.a().show();
                        // A failure while building or showing the dialog is swallowed, for
                        // instance when the fragment has no context.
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
                InAppPurchaseViewModel inAppPurchaseViewModel2 = (InAppPurchaseViewModel) owner.getViewModel();
                // A null map skips all pricing, but the current storePlans are still published as
                // a success.
                if (map != null) {
                    // Baseline for the discount: price of a non-trial one-month offer.
                    double monthlyPrice = 0.0;
                    // If no non-trial offer bills P1M, monthlyPrice stays 0 and the discount
                    // division below yields an infinite or NaN result.
                    for (StorePlan storePlan : InAppPurchaseViewModel.storePlans) {
                        e_2 productDetailsLocal = (e_2) map.get(storePlan.getSkuPlayStore());
                        if (productDetailsLocal != null) {
                            Iterable iterable = productDetailsLocal.h;
                            e_2.d_2 details = null;
                            if (iterable != null) {
                                Iterator offers = iterable.iterator();
                                while (offers.hasNext()) {
                                    e_2.d_2 offer = (e_2.d_2) offers.next();
                                    // An offer counts as a trial when its tag list contains
                                    // "trial"; the first other offer is used.
                                    if (!offer.c.contains("trial")) {
                                        details = offer;
                                        break;
                                    }
                                }
                            }
                            if (details != null) {
                                ArrayList pricingPhases = details.b.a;
                                Intrinsics.checkNotNullExpressionValue(pricingPhases, "getPricingPhaseList(...)");
                                e_2.b_2 firstPhase = (e_2.b_2) CollectionsKt.P(pricingPhases);
                                // Prices come in micros, so 9990000 becomes 9.99.
                                if (Intrinsics.areEqual(firstPhase != null ? firstPhase.d : null, "P1M")) {
                                    ArrayList monthlyPhases = details.b.a;
                                    Intrinsics.checkNotNullExpressionValue(monthlyPhases, "getPricingPhaseList(...)");
                                    // If several plans bill monthly, the last one in storePlans
                                    // sets the baseline.
                                    e_2.b_2 monthlyPhase = (e_2.b_2) CollectionsKt.P(monthlyPhases);
                                    monthlyPrice = (monthlyPhase != null ? monthlyPhase.b : 0L) / 1000000.0d;
                                }
                            }
                        }
                    }
                    for (StorePlan plan : InAppPurchaseViewModel.storePlans) {
                        e_2 skuDetails = (e_2) map.get(plan.getSkuPlayStore());
                        if (skuDetails != null) {
                            Iterable iterable2 = skuDetails.h;
                            e_2.d_2 regularOffer = null;
                            if (iterable2 != null) {
                                Iterator regularOffers = iterable2.iterator();
                                while (regularOffers.hasNext()) {
                                    e_2.d_2 offer = (e_2.d_2) regularOffers.next();
                                    if (!offer.c.contains("trial")) {
                                        regularOffer = offer;
                                        break;
                                    }
                                }
                            }
                            e_2.d_2 introOfferDetails = null;
                            if (iterable2 != null) {
                                Iterator introOffers = iterable2.iterator();
                                while (introOffers.hasNext()) {
                                    e_2.d_2 offer = (e_2.d_2) introOffers.next();
                                    if (offer.c.contains("trial")) {
                                        introOfferDetails = offer;
                                        break;
                                    }
                                }
                            }
                            if (regularOffer != null) {
                                ArrayList phases = regularOffer.b.a;
                                Intrinsics.checkNotNullExpressionValue(phases, "getPricingPhaseList(...)");
                                e_2.b_2 pricingPhase = (e_2.b_2) CollectionsKt.P(phases);
                                // When the phase is null, this stores the text "null".
                                plan.setDiscountedPrice(String.valueOf(pricingPhase != null ? pricingPhase.a : null));
                                plan.setCurrency(pricingPhase != null && pricingPhase.c != null ? pricingPhase.c : "");
                                String billingPeriod = pricingPhase != null ? pricingPhase.d : null;
                                // Whole currency units per month (integer division of the micros amount).
                                String priceMonthly;
                                if (billingPeriod != null) {
                                    switch (billingPeriod) {
                                        case "P1M":
                                            priceMonthly = String.valueOf(pricingPhase.b / 1000000);
                                            break;
                                        case "P1Y":
                                            // Example: a 59990000 micros yearly price gives 59
                                            // units, then 4 per month, rounded down by integer
                                            // division.
                                            priceMonthly = String.valueOf(pricingPhase.b / 1000000 / 12);
                                            break;
                                        case "P3M":
                                            priceMonthly = String.valueOf(pricingPhase.b / 1000000 / 3);
                                            break;
                                        case "P6M":
                                            priceMonthly = String.valueOf(pricingPhase.b / 1000000 / 6);
                                            break;
                                        default:
                                            priceMonthly = String.valueOf((pricingPhase != null ? pricingPhase.b : 0L) / 1000000);
                                            break;
                                    }
                                } else {
                                    priceMonthly = String.valueOf((pricingPhase != null ? pricingPhase.b : 0L) / 1000000);
                                }
                                plan.setPriceMonthly(priceMonthly);
                                String billingPeriod2 = pricingPhase != null ? pricingPhase.d : null;
                                double fullPrice = monthlyPrice;
                                if (billingPeriod2 != null) {
                                    // The hash cases match the codes of "P1M", "P1Y", "P3M" and
                                    // "P6M"; equals guards against hash collisions. Any other
                                    // period keeps the one-month baseline.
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
                                double amount = ((double) (pricingPhase != null ? pricingPhase.b : 0L)) / 1000000.0d;
                                DecimalFormat decimalFormat = new DecimalFormat("#");
                                // Example: a monthly baseline of 9.99 gives a yearly full price of
                                // 119.88; a yearly price of 59.99 gives ceil(49.96), so 50.
                                double discount = Math.ceil(100.0d - ((amount / fullPrice) * 100.0d));
                                String discountText = decimalFormat.format(discount);
                                // The badge is hidden for a zero discount and for monthly plans,
                                // which are the baseline themselves.
                                plan.setDiscountPercentage((Intrinsics.areEqual(discountText, "0") || Intrinsics.areEqual(pricingPhase != null ? pricingPhase.d : null, "P1M")) ? "" : h6.n_2.k(discountText, "%"));
                            }
                            String price = "";
                            // The introductory price is the formatted price of the trial offer's
                            // first phase, or "" when there is none.
                            if (introOfferDetails != null && introOfferDetails.b != null && introOfferDetails.b.a != null) {
                                e_2.b_2 introPhase = (e_2.b_2) CollectionsKt.P(introOfferDetails.b.a);
                                if (introPhase != null && introPhase.a != null) {
                                    price = introPhase.a;
                                }
                            }
                            plan.setIntroductoryPrice(price);
                            plan.setSkuMapped(true);
                            // Only plans marked exclusive (isExclusive == 1) start out selected.
                            plan.setSelected(plan.isExclusive() == 1);
                        }
                    }
                }
                PlansResult.PlansSuccess success = new PlansResult.PlansSuccess(InAppPurchaseViewModel.storePlans);
                inAppPurchaseViewModel2.plansResult.i(success);
                return Unit.INSTANCE;
            }
            case 4: {
                StorePlan plan = (StorePlan) obj;
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(plan, "plan");
                fragment.selectedPlan = plan;
                ScrollContentBinding binding = fragment.binding;
                if (binding != null) {
                    RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
                    if (adapter != null) {
                        // The whole list is redrawn so the selection highlight moves to the new
                        // plan.
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            default: {
                Boolean value = (Boolean) obj;
                InAppPurchaseFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScrollContentBinding binding = fragment.binding;
                if (binding != null) {
                    // Visibility 8 is View.GONE. Both texts end up hidden on every path through
                    // this branch.
                    binding.secondText.setVisibility(8);
                }
                ScrollContentBinding binding2 = fragment.binding;
                if (binding2 != null) {
                    binding2.thirdText.setVisibility(8);
                }
                if (!value) {
                    LoggedInUser user = fragment.getViewModel().userManager.getUser();
                    UserResponse.VPNCredentials vpnCredentials;
                    String username;
                    if (user != null && (vpnCredentials = user.getVpnCredentials()) != null) {
                        username = vpnCredentials.getUsername();
                    } else {
                        username = null;
                    }
                    if (username == null || username.length() == 0) {
                        ScrollContentBinding binding3 = fragment.binding;
                        if (binding3 != null) {
                            binding3.secondText.setVisibility(8);
                        }
                        ScrollContentBinding binding4 = fragment.binding;
                        if (binding4 != null) {
                            binding4.thirdText.setVisibility(8);
                        }
                        return Unit.INSTANCE;
                    }
                }
                ScrollContentBinding binding3 = fragment.binding;
                if (binding3 != null) {
                    binding3.secondText.setVisibility(8);
                }
                ScrollContentBinding binding4 = fragment.binding;
                if (binding4 != null) {
                    binding4.thirdText.setVisibility(8);
                }
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
