/*
 * Holds the suspended state of HomeViewModel.recordRecentConnection between resumptions: the
 * resume result, the state label and the two saved locals L$0 and L$1.
 */
package ui.home;

import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "app.minerel.ui.dashboard.ui.home.HomeViewModel", f = "HomeViewModel.kt", l = {553, 554, 556}, m = "addRecent")
public final class AddRecentContinuation extends ContinuationImpl {

	public Object result;
	public int label;
	public Object L$0;
	public Object L$1;
	public final HomeViewModel viewModel;

	public AddRecentContinuation(HomeViewModel viewModel, Continuation completion) {
		super(completion);
		this.viewModel = viewModel;
	}

	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// Setting the sign bit marks this object as a resumption, so the called function reuses it
		// rather than wrapping a new continuation.
		label |= 0x80000000;
		return viewModel.recordRecentConnection(null, null, this);
	}
}
