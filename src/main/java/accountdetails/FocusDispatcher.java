/*
 * Repaints focus indicators on several screens and, for the cities list, opens the search screen
 * when it gains focus. A single listener type serves them all: the constructor fixes an integer
 * kind and a target object, and onFocusChange switches on kind to choose one branch. That branch
 * casts target to the screen type it expects. Most branches pick one of two resources, one for
 * gaining focus and one for losing it, and apply it to a view in that screen's binding.
 */
package accountdetails;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatButton;

import app.minerel.common.atom.bpc.AtomBPCLocations;
import app.minerel.ui.accountdetails.AccountDetailsActivity;
import app.minerel.ui.dashboard.DashboardActivity;
import app.minerel.ui.locations.ui.cities.CitiesFragment;
import app.minerel.ui.permissions.userconsent.UserConsentFragment;
import app.minerel.ui.permissions.vpnpermission.VpnPermissionActivity;
import app.minerel.ui.qr.QRCodeActivity;
import app.minerel.ui.qr.QRCodeSubscriptionActivity;

import app.cities.nav.ActionCitiesFragmentToSearchFragment;
import app.cities.nav.CitiesFragmentArgs;

import com.google.android.material.button.MaterialButton;

import databinding.AccountDetailsBinding;
import databinding.UserConsentBinding;
import databinding.VpnPermissionBinding;

import java.util.Collection;

import androidx.navigation.fragment.NavHostFragment;

/**
 * Focus listener shared by several screens; {@code kind} selects which screen's handling runs.
 */
public final class FocusDispatcher implements View.OnFocusChangeListener {
    /**
     * Kinds 0 to 7 each have their own case. Any other value, including 8, falls to the default
     * branch, which treats target as a QRCodeSubscriptionActivity.
     */
    public final int kind;
    /**
     * Must be an instance of the type that the kind's branch casts to. A mismatch is not caught
     * here and shows up as a ClassCastException on the first focus change.
     */
    public final Object target;

    /**
     * Nothing is validated here, so a wrong kind and target pair only fails once the view's focus
     * changes.
     */
    public FocusDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                // Switches the highlight view's background tint between two color resources. The
                // focused one is 2131100768 and the unfocused one is 2131100936.
                AccountDetailsActivity activity = (AccountDetailsActivity) target;
                if (hasFocus) {
                    AccountDetailsBinding binding = activity.binding;
                    ColorStateList list = ContextCompat.getColorStateList(activity, 2131100768);
                    binding.highlightView.setBackgroundTintList(list);
                } else {
                    AccountDetailsBinding binding = activity.binding;
                    ColorStateList list = ContextCompat.getColorStateList(activity, 2131100936);
                    binding.highlightView.setBackgroundTintList(list);
                }
                return;
            }
            case 1: {
                // Only the header frame's background resource changes: 2131231682 on gaining focus
                // and 2131231683 on losing it.
                DashboardActivity activity = (DashboardActivity) target;
                if (hasFocus) {
                    activity.getBinding().header.focusFrame.setBackgroundResource(2131231682);
                } else {
                    activity.getBinding().header.focusFrame.setBackgroundResource(2131231683);
                }
                return;
            }
            case 2: {
                // The only branch that ignores hasFocus. Every focus change, in either direction,
                // calls t with the value returned by u.
                X4.c_2 delegate = (X4.c_2) target;
                delegate.t(delegate.u());
                return;
            }
            case 3: {
                X4.i_2 delegate = (X4.i_2) target;
                // l is set before q is called. Losing focus also calls t(false) and clears m,
                // while gaining focus leaves both alone.
                delegate.l = hasFocus;
                delegate.q();
                if (!hasFocus) {
                    delegate.t(false);
                    delegate.m = false;
                }
                return;
            }
            case 4: {
                // Acts only when focus is gained; losing focus does nothing in this branch.
                CitiesFragment fragment = (CitiesFragment) target;
                if (hasFocus) {
                    try {
                        NavController navController = NavHostFragment.findNavController(fragment);
                        AtomBPCLocations locations = new AtomBPCLocations();
                        // Copies the country's locations from the fragment's navigation arguments
                        // into a new AtomBPCLocations. That list becomes the argument of the
                        // action to the search screen.
                        locations.addAll((Collection) ((CitiesFragmentArgs) fragment.navArgs.getValue()).country.getLocations());
                        ActionCitiesFragmentToSearchFragment action = new ActionCitiesFragmentToSearchFragment(locations);
                        NavBackStackEntry currentEntry = navController.getCurrentBackStackEntry();
                        // Only navigate while the cities destination is the current one
                        if (currentEntry != null && currentEntry.getDestination().getId() == 2131362039) {
                            // Any exception in this block is caught and dropped. This covers
                            // looking up the controller, reading the arguments and navigating. If
                            // one occurs, the view keeps focus and nothing moves.
                            navController.navigate(action);
                        }
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 5: {
                // binding and focusView are each checked for null. If either is missing, the focus
                // change leaves the view untouched instead of failing.
                UserConsentFragment fragment = (UserConsentFragment) target;
                if (hasFocus) {
                    UserConsentBinding binding = fragment.binding;
                    if (binding != null) {
                        View focusView = binding.focusView;
                        if (focusView != null) {
                            // Uses the same pair of drawables as case 6: 2131231003 when focused
                            // and 2131231002 when not.
                            focusView.setBackground(fragment.getResources().getDrawable(2131231003));
                        }
                    }
                } else {
                    UserConsentBinding binding = fragment.binding;
                    if (binding != null) {
                        View focusView = binding.focusView;
                        if (focusView != null) {
                            focusView.setBackground(fragment.getResources().getDrawable(2131231002));
                        }
                    }
                }
                return;
            }
            case 6: {
                // Unlike case 5, there is no null check here, so binding must already be set when
                // focus changes.
                VpnPermissionActivity activity = (VpnPermissionActivity) target;
                if (hasFocus) {
                    VpnPermissionBinding binding = activity.binding;
                    Drawable drawable = activity.getResources().getDrawable(2131231003);
                    ((AppCompatButton) binding.permissionButton).setBackground(drawable);
                } else {
                    VpnPermissionBinding binding = activity.binding;
                    Drawable drawable = activity.getResources().getDrawable(2131231002);
                    ((AppCompatButton) binding.permissionButton).setBackground(drawable);
                }
                return;
            }
            case 7: {
                // Case 7 and the default branch share the same logic and differ only in the
                // activity type. The button tint is K.a_2.b applied to color 2131099701 when
                // focused and 2131099700 when not, and only a non-null actionButton is changed.
                QRCodeActivity activity = (QRCodeActivity) target;
                if (hasFocus) {
                    MaterialButton button = activity.getBinding().actionButton;
                    if (button != null) {
                        button.setBackgroundTintList(K.a_2.b(activity, 2131099701));
                    }
                } else {
                    MaterialButton button = activity.getBinding().actionButton;
                    if (button != null) {
                        button.setBackgroundTintList(K.a_2.b(activity, 2131099700));
                    }
                }
                return;
            }
            default: {
                // Reached for kind 8 and for any value outside 0 to 7.
                QRCodeSubscriptionActivity activity = (QRCodeSubscriptionActivity) target;
                if (hasFocus) {
                    MaterialButton button = activity.getBinding().actionButton;
                    if (button != null) {
                        button.setBackgroundTintList(K.a_2.b(activity, 2131099701));
                    }
                } else {
                    MaterialButton button = activity.getBinding().actionButton;
                    if (button != null) {
                        button.setBackgroundTintList(K.a_2.b(activity, 2131099700));
                    }
                }
                return;
            }
        }
    }
}
