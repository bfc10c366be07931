/*
 * Continuation for HomeViewModel.getRecentLocationAsync that stores the resume result and state
 * label between suspensions.
 */
package ui.home;

import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "app.minerel.ui.dashboard.ui.home.HomeViewModel", f = "HomeViewModel.kt", l = 820, m = "getRecentLocationAsync")
public final class GetRecentLocationContinuation extends ContinuationImpl {

	public int label;
	public Object result;
	public final HomeViewModel viewModel;

	public GetRecentLocationContinuation(HomeViewModel viewModel, Continuation completion) {
		super(completion);
		this.viewModel = viewModel;
	}

	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// Flagging label's sign bit lets getRecentLocationAsync recognise this object as its own
		// continuation and resume from the stored label.
		label |= 0x80000000;
		return viewModel.getRecentLocationAsync(this);
	}
}
