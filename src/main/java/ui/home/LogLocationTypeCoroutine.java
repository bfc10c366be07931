/*
 * Coroutine body that finishes without suspending: it reads the HomeFragment's connecting
 * location, converts its location type to a string, then returns Unit.
 */
package ui.home;

import app.minerel.common.atom.bpc.AtomDataManager;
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

@DebugMetadata(c = "app.minerel.ui.dashboard.ui.home.HomeFragment$handleConnectingLocation$1$2", f = "HomeFragment.kt", l = {}, m = "invokeSuspend")
public final class LogLocationTypeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HomeFragment fragment;

    public LogLocationTypeCoroutine(HomeFragment homeFragment, Continuation<? super LogLocationTypeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = homeFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each launch gets a fresh instance bound to the same fragment; the value argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new LogLocationTypeCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once with Unit, matching how Kotlin starts a two-argument suspend
        // lambda.
        return ((LogLocationTypeCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine is resumed with a failure result.
        ResultKt.throwOnFailure(result);
        AtomDataManager.Location location = this.fragment.connectingLocation;
        // Throws NullPointerException when connectingLocation is null, so the location must be set
        // before this coroutine is launched.
        Intrinsics.checkNotNull(location);
        location.getLocationType().toString();
        return Unit.INSTANCE;
    }
}
