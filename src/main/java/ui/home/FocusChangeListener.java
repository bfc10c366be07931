/*
 * Swaps drawable backgrounds and rewires D-pad focus neighbours on the home screen's widgets as
 * they gain or lose focus. One class serves many widgets: the mode given to the constructor picks
 * which view of the fragment's binding is touched, and onFocusChange branches on it. Several modes
 * read the connection state each time focus arrives, through ConnectionStateUtil or the fragment's
 * lastStatus text, so the next-focus targets follow the current connection phase. Other modes act
 * only on Android TV devices. Each binding and view read is null-checked, so a missing binding or
 * view just skips that step.
 */
package ui.home;

import android.content.Context;
import android.view.View;

import app.minerel.R;
import app.minerel.common.util.ConnectionStateUtil;
import app.minerel.common.util.DeviceUtil;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.ui.home.HomeFragment;
import fragment.BaseBindingFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields are final, so a listener's widget and behaviour never change after construction. A
 * widget that needs different handling needs its own instance.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Selects the branch in onFocusChange: 0 the connect button, 1 the TV connect button, 2 the TV
     * focus view, 3 and 4 both side panels, 5 the left location card, 6 the right location card,
     * and any other value the favourite button.
     */
    public final int mode;
    public final HomeFragment fragment;

    public FocusChangeListener(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Every case ends in return, so each callback runs exactly one widget's handling.
        switch (mode) {
            case 0: {
                HomeFragment fragment = this.fragment;
                if (hasFocus) {
                    // While disconnected, the connect button shows the same bg_focused_bg drawable
                    // whether or not it has focus. In every other state, gaining focus turns it
                    // red.
                    if (ConnectionStateUtil.isCurrentState(fragment, "DISCONNECTED")) {
                        HomeFragmentBinding binding = fragment.getBinding();
                        if (binding != null) {
                            View connectButton = binding.connectButton;
                            if (connectButton != null) {
                                connectButton.setBackgroundResource(R.drawable.bg_focused_bg);
                            }
                        }
                    } else {
                        HomeFragmentBinding binding = fragment.getBinding();
                        if (binding != null) {
                            View connectButton = binding.connectButton;
                            if (connectButton != null) {
                                connectButton.setBackgroundResource(R.drawable.bg_button_red);
                            }
                        }
                    }

                    // Only the connected state redirects focus below the connect button. In other
                    // states the earlier next-focus-down target stays as it was, including one set
                    // during a previous connected phase.
                    if (ConnectionStateUtil.isCurrentState(fragment, "CONNECTED")) {
                        HomeFragmentBinding binding = fragment.getBinding();
                        if (binding != null) {
                            View connectButton = binding.connectButton;
                            if (connectButton != null) {
                                connectButton.setNextFocusDownId(R.id.accessTheInternet);
                            }
                        }
                    }
                } else {
                    HomeFragmentBinding binding = fragment.getBinding();
                    if (binding != null) {
                        View connectButton = binding.connectButton;
                        if (connectButton != null) {
                            connectButton.setBackgroundResource(R.drawable.bg_focused_bg);
                        }
                    }
                }

                return;
            }
            // Only a focused button on an Android TV device enters the block below, and every path
            // inside it returns before the transparent reset further down.
            case 1: {
                HomeFragment fragment = this.fragment;
                if (hasFocus) {
                    DeviceUtil deviceUtil = DeviceUtil.INSTANCE;
                    Context context = view.getContext();
                    // Uses the focused view's own context. Mode 2 instead asks the fragment, which
                    // requires the fragment to be attached.
                    if (deviceUtil.isAndroidTVDevice(context)) {
                        HomeFragmentBinding binding = fragment.getBinding();
                        if (binding != null) {
                            View tvConnectButton = binding.tvConnectButton;
                            if (tvConnectButton != null) {
                                tvConnectButton.setBackgroundResource(R.drawable.bg_button_red_focus);
                            }
                        }

                        // While disconnected, the down target depends on whether the right panel
                        // is shown (visibility 0 is View.VISIBLE): visible sends focus to
                        // locationButtonTwo, otherwise to noName. The up target is then set to
                        // userIdentity.
                        if (ConnectionStateUtil.isCurrentState(fragment, "DISCONNECTED")) {
                            HomeFragmentBinding panelBinding = fragment.getBinding();
                            if (panelBinding != null) {
                                View rightPanel = panelBinding.rightPanel;
                                if (rightPanel != null && rightPanel.getVisibility() == 0) {
                                    HomeFragmentBinding buttonBinding = fragment.getBinding();
                                    if (buttonBinding != null) {
                                        View tvConnectButton = buttonBinding.tvConnectButton;
                                        if (tvConnectButton != null) {
                                            tvConnectButton.setNextFocusDownId(R.id.locationButtonTwo);
                                        }
                                    }
                                } else {
                                    HomeFragmentBinding buttonBinding = fragment.getBinding();
                                    if (buttonBinding != null) {
                                        View tvConnectButton = buttonBinding.tvConnectButton;
                                        if (tvConnectButton != null) {
                                            tvConnectButton.setNextFocusDownId(R.id.noName);
                                        }
                                    }
                                }

                                HomeFragmentBinding upBinding = fragment.getBinding();
                                if (upBinding != null) {
                                    View tvConnectButton = upBinding.tvConnectButton;
                                    if (tvConnectButton != null) {
                                        tvConnectButton.setNextFocusUpId(R.id.userIdentity);
                                    }

                                    return;
                                }
                            }
                        } else if (!ConnectionStateUtil.isCurrentState(fragment, "CONNECTING")
                                       && !Intrinsics.areEqual(fragment.lastStatus, "Validating")
                                       && !Intrinsics.areEqual(fragment.lastStatus, "Waiting for usable network")
                                       && !Intrinsics.areEqual(fragment.lastStatus, "Waiting for server reply")) {
                            // Reached when the state is not connecting and lastStatus is none of
                            // the three in-progress texts. Only a confirmed connected state moves
                            // the up target to contactSupport; any other state changes nothing
                            // here.
                            if (ConnectionStateUtil.isCurrentState(fragment, "CONNECTED")) {
                                HomeFragmentBinding connectedBinding = fragment.getBinding();
                                if (connectedBinding != null) {
                                    View tvConnectButton = connectedBinding.tvConnectButton;
                                    if (tvConnectButton != null) {
                                        tvConnectButton.setNextFocusUpId(R.id.contactSupport);
                                    }

                                    return;
                                }
                            }
                        } else {
                            // Connecting, or a lastStatus of Validating, Waiting for usable
                            // network or Waiting for server reply, counts as in progress and sends
                            // focus down to locationButtonOne.
                            HomeFragmentBinding connectingBinding = fragment.getBinding();
                            if (connectingBinding != null) {
                                View tvConnectButton = connectingBinding.tvConnectButton;
                                if (tvConnectButton != null) {
                                    tvConnectButton.setNextFocusDownId(R.id.locationButtonOne);
                                }

                                return;
                            }
                        }

                        return;
                    }
                }

                // Reached on focus loss, and also on focus gain on non-TV devices. Off TV,
                // therefore, this button's background is transparent in both cases.
                HomeFragmentBinding binding = fragment.getBinding();
                if (binding != null) {
                    View tvConnectButton = binding.tvConnectButton;
                    if (tvConnectButton != null) {
                        Context viewContext = view.getContext();
                        int transparent = android.R.color.transparent;
                        tvConnectButton.setBackgroundColor(viewContext.getColor(transparent));
                    }
                }

                return;
            }
            case 2: {
                HomeFragment fragment = this.fragment;
                if (hasFocus) {
                    DeviceUtil deviceUtil = DeviceUtil.INSTANCE;
                    // requireContext() throws IllegalStateException when the fragment is not
                    // attached, so this mode relies on the fragment being attached whenever focus
                    // changes.
                    Context context = fragment.requireContext();
                    if (deviceUtil.isAndroidTVDevice(context)) {
                        HomeFragmentBinding binding = fragment.getBinding();
                        if (binding != null) {
                            View tvFocusView = binding.tvFocusView;
                            if (tvFocusView != null) {
                                tvFocusView.setBackgroundResource(R.drawable.border_focus_gradient);
                            }
                        }
                    }
                } else {
                    DeviceUtil deviceUtil = DeviceUtil.INSTANCE;
                    Context context = fragment.requireContext();
                    if (deviceUtil.isAndroidTVDevice(context)) {
                        HomeFragmentBinding binding = fragment.getBinding();
                        if (binding != null) {
                            View tvFocusView = binding.tvFocusView;
                            if (tvFocusView != null) {
                                tvFocusView.setBackgroundResource(R.drawable.border_gray_gradient);
                            }
                        }
                    }
                }

                return;
            }
            // Modes 3 and 4 highlight both side panels together, whichever one holds focus. The
            // two cases differ only in the order the panels are painted, which ends in the same
            // state.
            case 3: {
                BaseBindingFragment base = this.fragment;
                if (hasFocus) {
                    HomeFragmentBinding binding = (HomeFragmentBinding) base.getBinding();
                    if (binding != null) {
                        View leftPanel = binding.leftPanel;
                        if (leftPanel != null) {
                            leftPanel.setBackgroundResource(R.drawable.center_focused_gradient);
                        }
                    }

                    HomeFragmentBinding rightBinding = (HomeFragmentBinding) base.getBinding();
                    if (rightBinding != null) {
                        View rightPanel = rightBinding.rightPanel;
                        if (rightPanel != null) {
                            rightPanel.setBackgroundResource(R.drawable.center_focused_gradient);
                        }
                    }
                } else {
                    HomeFragmentBinding binding = (HomeFragmentBinding) base.getBinding();
                    if (binding != null) {
                        View rightPanel = binding.rightPanel;
                        if (rightPanel != null) {
                            rightPanel.setBackgroundResource(R.drawable.button_center_gradient);
                        }
                    }

                    HomeFragmentBinding leftBinding = (HomeFragmentBinding) base.getBinding();
                    if (leftBinding != null) {
                        View leftPanel = leftBinding.leftPanel;
                        if (leftPanel != null) {
                            leftPanel.setBackgroundResource(R.drawable.button_center_gradient);
                        }
                    }
                }

                return;
            }
            case 4: {
                BaseBindingFragment base = this.fragment;
                if (hasFocus) {
                    HomeFragmentBinding binding = (HomeFragmentBinding) base.getBinding();
                    if (binding != null) {
                        View leftPanel = binding.leftPanel;
                        if (leftPanel != null) {
                            leftPanel.setBackgroundResource(R.drawable.center_focused_gradient);
                        }
                    }

                    HomeFragmentBinding rightBinding = (HomeFragmentBinding) base.getBinding();
                    if (rightBinding != null) {
                        View rightPanel = rightBinding.rightPanel;
                        if (rightPanel != null) {
                            rightPanel.setBackgroundResource(R.drawable.center_focused_gradient);
                        }
                    }
                } else {
                    HomeFragmentBinding binding = (HomeFragmentBinding) base.getBinding();
                    if (binding != null) {
                        View leftPanel = binding.leftPanel;
                        if (leftPanel != null) {
                            leftPanel.setBackgroundResource(R.drawable.button_center_gradient);
                        }
                    }

                    HomeFragmentBinding rightBinding = (HomeFragmentBinding) base.getBinding();
                    if (rightBinding != null) {
                        View rightPanel = rightBinding.rightPanel;
                        if (rightPanel != null) {
                            rightPanel.setBackgroundResource(R.drawable.button_center_gradient);
                        }
                    }
                }

                return;
            }
            // Modes 5 and 6 each touch a single location card, switching between the focused
            // gradient and the card gradient.
            case 5: {
                BaseBindingFragment base = this.fragment;
                if (hasFocus) {
                    HomeFragmentBinding binding = (HomeFragmentBinding) base.getBinding();
                    if (binding != null) {
                        View locationCardLeft = binding.locationCardLeft;
                        if (locationCardLeft != null) {
                            locationCardLeft.setBackgroundResource(R.drawable.center_focused_gradient);
                        }
                    }
                } else {
                    HomeFragmentBinding binding = (HomeFragmentBinding) base.getBinding();
                    if (binding != null) {
                        View locationCardLeft = binding.locationCardLeft;
                        if (locationCardLeft != null) {
                            locationCardLeft.setBackgroundResource(R.drawable.button_card_gradient);
                        }
                    }
                }

                return;
            }
            case 6: {
                BaseBindingFragment base = this.fragment;
                if (hasFocus) {
                    HomeFragmentBinding binding = (HomeFragmentBinding) base.getBinding();
                    if (binding != null) {
                        View locationCardRight = binding.locationCardRight;
                        if (locationCardRight != null) {
                            locationCardRight.setBackgroundResource(R.drawable.center_focused_gradient);
                        }
                    }
                } else {
                    HomeFragmentBinding binding = (HomeFragmentBinding) base.getBinding();
                    if (binding != null) {
                        View locationCardRight = binding.locationCardRight;
                        if (locationCardRight != null) {
                            locationCardRight.setBackgroundResource(R.drawable.button_card_gradient);
                        }
                    }
                }

                return;
            }
            // Any mode outside 0 to 6 lands here and drives the favourite button.
            default: {
                HomeFragment fragment = this.fragment;
                if (hasFocus) {
                    HomeFragmentBinding binding = fragment.getBinding();
                    if (binding != null) {
                        View favoriteButton = binding.favoriteButton;
                        if (favoriteButton != null) {
                            favoriteButton.setBackgroundResource(R.drawable.bg_focused);
                        }
                    }

                    // The down neighbour is chosen again on every focus gain: contactSupport when
                    // connected, and accessTheInternet in all other states.
                    if (ConnectionStateUtil.isCurrentState(fragment, "CONNECTED")) {
                        binding = fragment.getBinding();
                        if (binding != null) {
                            View favoriteButton = binding.favoriteButton;
                            if (favoriteButton != null) {
                                favoriteButton.setNextFocusDownId(R.id.contactSupport);
                            }
                        }
                    } else {
                        binding = fragment.getBinding();
                        if (binding != null) {
                            View favoriteButton = binding.favoriteButton;
                            if (favoriteButton != null) {
                                favoriteButton.setNextFocusDownId(R.id.accessTheInternet);
                            }
                        }
                    }
                } else {
                    // Losing focus only restores the background; the down neighbour set on focus
                    // gain stays in place.
                    HomeFragmentBinding binding = fragment.getBinding();
                    if (binding != null) {
                        View favoriteButton = binding.favoriteButton;
                        if (favoriteButton != null) {
                            favoriteButton.setBackgroundResource(R.drawable.bg_unfocused);
                        }
                    }
                }

                return;
            }
        }
    }
}
