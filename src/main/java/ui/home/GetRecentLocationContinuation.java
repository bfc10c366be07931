package ui.home;

import app.minerel.ui.dashboard.ui.home.HomeViewModel;

@q7.e_2(c = "app.minerel.ui.dashboard.ui.home.HomeViewModel", f = "HomeViewModel.kt", l = 820, m = "getRecentLocationAsync")
public final class GetRecentLocationContinuation extends q7.c_2 {

	public int label;
	public Object result;
	public final HomeViewModel viewModel;

	public GetRecentLocationContinuation(HomeViewModel viewModel, q7.c_2 completion) {
		super(completion);
		this.viewModel = viewModel;
	}

	@Override
	public Object invokeSuspend(Object result) {
		this.result = result;
		// Marks resumption so the call continues from the stored label.
		label |= 0x80000000;
		return viewModel.getRecentLocationAsync(this);
	}
}
