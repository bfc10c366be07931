/*
 * Coroutine body that publishes the captured location to the view model's locationLiveData unless
 * HomeViewModel.isDisconnectedByUser returns true for the captured details. The view model,
 * details and location are fixed at construction. create copies them into a fresh instance for
 * each run, and the body finishes without suspending.
 */
package ui.home;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import com.lorrovia.sdk.android.ConnectionDetails;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "app.minerel.ui.dashboard.ui.home.HomeViewModel$postLocationValue$1", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class PostLocationValueCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
	public final HomeViewModel viewModel;
	public final ConnectionDetails details;
	public final AtomDataManager.Location location;

	public PostLocationValueCoroutine(HomeViewModel viewModel, ConnectionDetails details, AtomDataManager.Location location, Continuation<? super PostLocationValueCoroutine> completion) {
		super(2, (Continuation) completion);
		this.viewModel = viewModel;
		this.details = details;
		this.location = location;
	}

	@Override
	public Continuation<Unit> create(Object value, Continuation<?> completion) {
		return (Continuation<Unit>) (Continuation) new PostLocationValueCoroutine(viewModel, details, location, (Continuation) completion);
	}

	@Override
	public Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
		// Each invocation builds a new instance with create and starts it with Unit, so one
		// instance is never resumed by two runs.
		return ((PostLocationValueCoroutine) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public Object invokeSuspend(Object $result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the coroutine was resumed with a failure, so nothing is posted after an
		// error.
		ResultKt.throwOnFailure($result);
		HomeViewModel viewModel = this.viewModel;
		if (!HomeViewModel.isDisconnectedByUser(details)) {
			// postValue may be called from any thread; LiveData delivers on the main thread, and
			// if several posts happen before delivery only the last is seen.
			viewModel.locationLiveData.postValue(location);
		}
		return Unit.INSTANCE;
	}
}
