/*
 * Coroutine body that shows a recommended location on the home screen. It makes the body layout
 * visible, sets the server text to the location's display name and sets the flag image. Each view
 * step fetches the binding again and skips itself when the binding or view is null. The body never
 * suspends and always returns Unit. create copies the fragment and location into a new instance,
 * and invoke runs that instance at once.
 */
package ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.databinding.HomeFragmentBinding;
import app.minerel.ui.dashboard.ui.home.HomeFragment;

import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

// Shows the recommended location's name and flag on the home screen
@DebugMetadata(c = "app.minerel.ui.dashboard.ui.home.HomeFragment$handleRecommendedLocation$1", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class HandleRecommendedLocation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;
    public final AtomDataManager.Location location;

    public HandleRecommendedLocation(final HomeFragment homeFragment, final AtomDataManager.Location location, final Continuation<? super HandleRecommendedLocation> continuation) {
        // Arity 2 matches Function2, which takes a scope and a continuation.
        super(2, (Continuation) continuation);
        this.fragment = homeFragment;
        this.location = location;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        return (Continuation)new HandleRecommendedLocation(this.fragment, this.location, (Continuation<? super HandleRecommendedLocation>)continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((HandleRecommendedLocation) (Object) this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any view is touched.
        ResultKt.throwOnFailure(result);
        final AtomDataManager.Location location = this.location;
        final String id = location.getId();
        final HomeFragment fragment = this.fragment;
        fragment.getClass();
        // A null id or code throws here, before any view changes; the getClass calls likewise
        // throw if fragment is null.
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        final String code = location.getCode();
        fragment.getClass();
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        final HomeFragmentBinding binding = this.fragment.getBinding();
        if (binding != null) {
            final View bodyLayout = binding.bodyLayout;
            if (bodyLayout != null) {
                // 0 is View.VISIBLE.
                bodyLayout.setVisibility(0);
            }
        }
        final HomeFragmentBinding binding2 = this.fragment.getBinding();
        if (binding2 != null) {
            final TextView serverText = binding2.serverText;
            if (serverText != null) {
                serverText.setText((CharSequence)location.getDisplayNameLocationScreen());
            }
        }
        location.getDisplayNameLocationScreen();
        final HomeFragmentBinding binding3 = this.fragment.getBinding();
        if (binding3 != null) {
            final ImageView flagImage = binding3.flagImage;
            if (flagImage != null) {
                final String code2 = location.getCode();
                final Locale root = Locale.ROOT;
                // The code is lower-cased with Locale.ROOT, so "US" becomes "us" whatever the
                // device locale is.
                final Integer flagResourceId = this.fragment.getFlagResourceId(code2.toLowerCase(root));
                // Fall back to the default flag image when no flag matches the code
                flagImage.setImageResource((flagResourceId != null) ? ((int)flagResourceId) : 2131231466);
            }
        }
        return Unit.INSTANCE;
    }
}
