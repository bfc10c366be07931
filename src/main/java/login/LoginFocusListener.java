/*
 * Shared focus-change listener whose mode picks one of three behaviours: 0 and 1 restyle the
 * username and password fields of a login fragment, and any other mode opens a search screen from
 * a locations fragment when the view gains focus. fragment and target are cast per mode, so the
 * caller must pair each mode with the matching fragment and target: an edit text for 0 and 1, and
 * a Ref.ObjectRef holding a NavController otherwise. The login branches read field lengths from
 * the binding when the event fires.
 */
package login;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import android.view.View;

import app.minerel.common.atom.bpc.AtomBPCLocations;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.data.inventory.Section;
import app.minerel.ui.auth.login.LoginFragment;
import app.minerel.ui.locations.ui.LocationsFragment;

import fragment.BaseBindingFragment;

import com.google.android.material.textfield.TextInputEditText;

import app.minerel.databinding.FragmentLoginBinding;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import locations.ActionToSearchFragment;

public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final BaseBindingFragment fragment;
    /**
     * Read when the event fires; in the search mode it is a Ref whose element may be assigned
     * after this listener is created.
     */
    public final Object target;

    public LoginFocusListener(BaseBindingFragment fragment, Object target, int i) {
        this.mode = i;
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0: {
                LoginFragment loginFragment = (LoginFragment) this.fragment;
                TextInputEditText textInputEditText = (TextInputEditText) this.target;
                FragmentLoginBinding formBinding = (FragmentLoginBinding) loginFragment.getBinding();
                boolean showFocus = false;
                if (formBinding != null) {
                    // The end icon depends only on whether the username is non-empty, and it is
                    // updated on both focus gain and focus loss.
                    formBinding.firstInputLayout.setEndIconVisible(formBinding.authUsername.length() != 0);
                }
                if (hasFocus) {
                    FragmentLoginBinding formBinding2 = (FragmentLoginBinding) loginFragment.getBinding();
                    // Focus styling appears only while focused and when the username has text or
                    // the binding is gone; focusing an empty field leaves it unstyled.
                    if (formBinding2 == null || formBinding2.authUsername.length() != 0) {
                        showFocus = true;
                    }
                }
                BaseBindingFragment.Companion.setEditTextFocusBackground(textInputEditText, showFocus);
                return;
            }
            case 1: {
                LoginFragment loginFragment2 = (LoginFragment) this.fragment;
                TextInputEditText textInputEditText2 = (TextInputEditText) this.target;
                FragmentLoginBinding formBinding3 = (FragmentLoginBinding) loginFragment2.getBinding();
                boolean showFocus = true;
                if (formBinding3 != null) {
                    // The visibility toggle stays enabled while focused or while a password is
                    // present; for example, losing focus with "abc" typed keeps the toggle but
                    // removes the focus background.
                    formBinding3.secondInputLayout.setPasswordVisibilityToggleEnabled(hasFocus || formBinding3.authPassword.length() != 0);
                }
                if (hasFocus) {
                    FragmentLoginBinding formBinding4 = (FragmentLoginBinding) loginFragment2.getBinding();
                    if (formBinding4 != null && formBinding4.authPassword.length() == 0) {
                        showFocus = false;
                    }
                } else {
                    showFocus = false;
                }
                BaseBindingFragment.Companion.setEditTextFocusBackground(textInputEditText2, showFocus);
                return;
            }
            default: {
                LocationsFragment locationsFragment = (LocationsFragment) this.fragment;
                Ref.ObjectRef navControllerRef = (Ref.ObjectRef) this.target;
                // Losing focus in this mode does nothing.
                if (hasFocus) {
                    AtomBPCLocations atomBPCLocations = new AtomBPCLocations();
                    Collection collection = locationsFragment.getSections();
                    // An unset section list throws the uninitialized-property exception for "list"
                    // instead of navigating.
                    if (collection == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("list");
                        throw null;
                    }
                    // With an empty section list, no locations are added and search opens with an
                    // empty set.
                    if (!collection.isEmpty()) {
                        ArrayList<Section<AtomDataManager.Location>> list = locationsFragment.getSections();
                        if (list == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("list");
                            throw null;
                        }
                        ArrayList items;
                        // The third section holds the locations passed to the search screen
                        if (list.size() > 2) {
                            ArrayList<Section<AtomDataManager.Location>> list1 = locationsFragment.getSections();
                            if (list1 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("list");
                                throw null;
                            }
                            items = list1.get(2).getItems();
                        } else {
                            // With fewer than three sections the list is empty, so addAll adds
                            // nothing.
                            items = new ArrayList<>();
                        }
                        atomBPCLocations.addAll(items);
                    }
                    ActionToSearchFragment action = new ActionToSearchFragment(atomBPCLocations);
                    NavController navController = (NavController) navControllerRef.element;
                    // With no controller in the Ref yet, the focus change builds the action but
                    // does not navigate.
                    if (navController != null) {
                        NavDestination currentEntry = navController.getCurrentDestination();
                        // Only navigates while the locations destination (2131362370) is current
                        if (currentEntry != null && currentEntry.getId() == 2131362370) {
                            NavController navController2 = (NavController) navControllerRef.element;
                            if (navController2 != null) {
                                navController2.navigate(action);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
