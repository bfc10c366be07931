/*
 * Coroutine body that finishes without suspending and shows the connecting location on the home
 * screen: it reveals the overlay, writes the location's display name and sets the flag image for
 * its country code. Each view update is skipped when the binding is null, but the connecting
 * location itself must be non-null or a NullPointerException is thrown.
 */
package ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.minerel.R;
import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.Locale;

@DebugMetadata(c = "app.minerel.ui.dashboard.ui.home.HomeFragment$handleConnectingLocation$1$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class UpdateConnectingLocationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;

    public UpdateConnectingLocationCoroutine(HomeFragment homeFragment, Continuation<? super UpdateConnectingLocationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = homeFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance bound to the same fragment; the value argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new UpdateConnectingLocationCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once with Unit as the resume value.
        return ((UpdateConnectingLocationCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        HomeFragment homeFragment = this.fragment;
        HomeFragmentBinding homeFragmentBinding = homeFragment.getBinding();
        View view;
        // The binding is looked up again before each view, so a null binding skips just that
        // update; 0 is View.VISIBLE.
        if (homeFragmentBinding != null && (view = homeFragmentBinding.overlay) != null) {
            view.setVisibility(0);
        }
        HomeFragmentBinding homeFragmentBinding2 = homeFragment.getBinding();
        TextView textView;
        if (homeFragmentBinding2 != null && (textView = homeFragmentBinding2.locationName) != null) {
            AtomDataManager.Location location = homeFragment.connectingLocation;
            Intrinsics.checkNotNull(location);
            textView.setText(location.getDisplayNameLocationScreen());
        }
        AtomDataManager.Location location2 = homeFragment.connectingLocation;
        // Checked even when no view is bound, so a null connectingLocation throws here regardless
        // of the binding.
        Intrinsics.checkNotNull(location2);
        location2.getDisplayNameLocationScreen();
        HomeFragmentBinding homeFragmentBinding3 = homeFragment.getBinding();
        ImageView imageView;
        if (homeFragmentBinding3 != null && (imageView = homeFragmentBinding3.flagImage) != null) {
            AtomDataManager.Location location3 = homeFragment.connectingLocation;
            Intrinsics.checkNotNull(location3);
            // Locale.ROOT keeps the lowercase conversion independent of the device language; for
            // example "IT" becomes "it" rather than the dotless form a Turkish locale would
            // produce.
            String lowercase = location3.getCode().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowercase, "toLowerCase(...)");
            Integer flagResourceId = homeFragment.getFlagResourceId(lowercase);
            // A code with no matching flag gets a null id and falls back to the round_unknown_24
            // drawable.
            imageView.setImageResource(flagResourceId != null ? flagResourceId.intValue() : R.drawable.round_unknown_24);
        }
        return Unit.INSTANCE;
    }
}
