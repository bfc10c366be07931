package ui.home;

import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import com.lorrovia.sdk.android.ConnectionDetails;

@q7.e_2(c = "app.minerel.ui.dashboard.ui.home.HomeViewModel", f = "HomeViewModel.kt", l = {521, 524, 528, 535, 537, 543}, m = "fetchRecentLocation")
public final class FetchRecentLocationContinuation extends q7.c_2 {

	public HomeViewModel L$2;
	public Object result;
	public int label;
	public HomeViewModel L$0;
	public ConnectionDetails L$1;
	public final HomeViewModel viewModel;

	public FetchRecentLocationContinuation(HomeViewModel viewModel, q7.c_2 completion) {
		super(completion);
		this.viewModel = viewModel;
	}

	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// The top bit flags resumption so the callee reuses this continuation.
		label |= 0x80000000;
		return HomeViewModel.fetchRecentLocation(viewModel, null, this);
	}
}
