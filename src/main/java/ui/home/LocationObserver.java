/*
 * Observes LiveData on behalf of the home fragment. Mode 0 forwards each login-flow state to the
 * fragment's connection-state handling. Any other mode takes a list of locations and binds the two
 * suggested location cards: their flags, their freemium markers and dimming, and their click
 * listeners. Each card's flag comes from its location's code through the fragment's flag lookup,
 * falling back to a generic flag drawable.
 */
package ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import app.minerel.R;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.common.user.UserManager;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import app.minerel.ui.dashboard.ui.home.HomeViewModel;
import connection.LoginFlowState;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Implements the raw Observer type, so the value arrives as Object and is cast according to the
 * mode. A value of the wrong type fails with ClassCastException.
 */
public final class LocationObserver implements Observer {
    public final int mode;
    public final HomeFragment fragment;

    public LocationObserver(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        int i = mode;
        if (i == 0) {
            LoginFlowState state = (LoginFlowState) value;
            HomeFragment fragment = this.fragment;
            fragment.handleConnectionState(state, fragment.getLocationViewModel(), false);
            return;
        }
        List list = (List) value;
        HomeFragment fragment = this.fragment;
        Collection collection = (Collection) list;
        // A null or empty list leaves the cards, flags and click listeners exactly as they were.
        if (!(collection == null || collection.isEmpty())) {
            HomeFragmentBinding binding = fragment.getBinding();
            if (binding != null) {
                String freemiumOrPremium;
                HomeViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    UserManager userManager = viewModel.getUserManager();
                    if (userManager != null) {
                        freemiumOrPremium = userManager.isFreemiumOrPremium();
                    } else {
                        freemiumOrPremium = null;
                    }
                } else {
                    freemiumOrPremium = null;
                }

                // A case-sensitive match that returns false for a null plan, so a missing view
                // model or user manager shows the cards as non-freemium.
                boolean isFreemium = StringsKt.equals(freemiumOrPremium, "freemium", false);
                ImageView freemiumIconRight = binding.freemiumIconRight;
                ImageView crown = binding.freemiumIconLeft;
                ImageView flagRight = binding.flagRight;
                ImageView flagLeft = binding.flagLeft;
                int flagResource;
                // Freemium shows both markers and dims both flags to 30% opacity; the other branch
                // hides the markers and restores full opacity. The flag lookups in the two
                // branches are identical.
                if (isFreemium) {
                    if (crown != null) {
                        crown.setVisibility(View.VISIBLE);
                    }

                    if (freemiumIconRight != null) {
                        freemiumIconRight.setVisibility(View.VISIBLE);
                    }

                    if (flagLeft != null) {
                        flagLeft.setAlpha(0.3F);
                    }

                    if (flagRight != null) {
                        flagRight.setAlpha(0.3F);
                    }

                    AtomDataManager.Location location;
                    String code;
                    if (flagLeft != null) {
                        // The list is only checked for being non-empty, so this read works with
                        // one element. If the list holds exactly one location, the right card gets
                        // the generic flag.
                        if (list != null && (location = (AtomDataManager.Location) list.get(0)) != null) {
                            code = location.getCode();
                        } else {
                            code = null;
                        }

                        // A missing code becomes the text "null" through String.valueOf and is
                        // looked up like any other code. Lowercasing with Locale.ROOT keeps the
                        // result independent of the device language: code "GB" is looked up as
                        // "gb".
                        String codeText = String.valueOf(code);

                        String lowerCode = codeText.toLowerCase(Locale.ROOT);
                        Integer flagId = fragment.getFlagResourceId(lowerCode);
                        if (flagId != null) {
                            flagResource = flagId;
                        } else {
                            // The generic flag is used whenever getFlagResourceId returns null for
                            // the code.
                            flagResource = R.drawable.flag;
                        }

                        flagLeft.setImageResource(flagResource);
                    }

                    if (flagRight != null) {
                        AtomDataManager.Location location2;
                        if (list != null && list.size() > 1 && (location2 = (AtomDataManager.Location) list.get(1)) != null) {
                            code = location2.getCode();
                        } else {
                            code = null;
                        }

                        String codeText = String.valueOf(code);

                        String lowerCode = codeText.toLowerCase(Locale.ROOT);
                        Integer flagId = fragment.getFlagResourceId(lowerCode);
                        if (flagId != null) {
                            flagResource = flagId;
                        } else {
                            flagResource = R.drawable.flag;
                        }

                        flagRight.setImageResource(flagResource);
                    }
                } else {
                    if (crown != null) {
                        crown.setVisibility(View.GONE);
                    }

                    if (freemiumIconRight != null) {
                        freemiumIconRight.setVisibility(View.GONE);
                    }

                    if (flagLeft != null) {
                        flagLeft.setAlpha(1.0F);
                    }

                    if (flagRight != null) {
                        flagRight.setAlpha(1.0F);
                    }

                    AtomDataManager.Location location;
                    String code;
                    if (flagLeft != null) {
                        if (list != null && (location = (AtomDataManager.Location) list.get(0)) != null) {
                            code = location.getCode();
                        } else {
                            code = null;
                        }

                        String codeText = String.valueOf(code);

                        String lowerCode = codeText.toLowerCase(Locale.ROOT);
                        Integer flagId = fragment.getFlagResourceId(lowerCode);
                        if (flagId != null) {
                            flagResource = flagId;
                        } else {
                            flagResource = R.drawable.flag;
                        }

                        flagLeft.setImageResource(flagResource);
                    }

                    if (flagRight != null) {
                        AtomDataManager.Location location3;
                        if (list != null && list.size() > 1 && (location3 = (AtomDataManager.Location) list.get(1)) != null) {
                            code = location3.getCode();
                        } else {
                            code = null;
                        }

                        String codeText = String.valueOf(code);

                        String lowerCode = codeText.toLowerCase(Locale.ROOT);
                        Integer flagId = fragment.getFlagResourceId(lowerCode);
                        if (flagId != null) {
                            flagResource = flagId;
                        } else {
                            flagResource = R.drawable.flag;
                        }

                        flagRight.setImageResource(flagResource);
                    }
                }

                // Both listeners are replaced on every non-empty update, so a tap uses the current
                // list. The left card gets mode 0 (first entry) and the right card mode 1 (second
                // entry).
                View locationCard = binding.locationCardLeft;
                if (locationCard != null) {
                    locationCard.setOnClickListener(new LocationItemClickListener(binding, fragment, list, 0));
                }

                locationCard = binding.locationCardRight;
                if (locationCard != null) {
                    locationCard.setOnClickListener(new LocationItemClickListener(binding, fragment, list, 1));
                }
            }
        }
    }
}
