/*
 * Keeps the suspended state of the static HomeViewModel.fetchRecentLocation across resumptions:
 * the resume result, the state label, and typed saved locals for the view model and
 * ConnectionDetails.
 */
package ui.home;

import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.lorrovia.sdk.android.ConnectionDetails;

@DebugMetadata(c = "app.minerel.ui.dashboard.ui.home.HomeViewModel", f = "HomeViewModel.kt", l = {521, 524, 528, 535, 537, 543}, m = "fetchRecentLocation")
public final class FetchRecentLocationContinuation extends ContinuationImpl {

	public HomeViewModel L$2;
	public Object result;
	public int label;
	public HomeViewModel L$0;
	public ConnectionDetails L$1;
	public final HomeViewModel viewModel;

	public FetchRecentLocationContinuation(HomeViewModel viewModel, Continuation completion) {
		super(completion);
		this.viewModel = viewModel;
	}

	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// The set sign bit tells fetchRecentLocation it is being resumed with this continuation,
		// so it continues from label instead of starting over.
		label |= 0x80000000;
		return HomeViewModel.fetchRecentLocation(viewModel, null, this);
	}
}
