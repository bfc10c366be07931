package ui.home;

import app.minerel.common.atom.bpc.AtomDataManager;
import app.minerel.ui.dashboard.ui.home.HomeViewModel;

import com.lorrovia.sdk.android.ConnectionDetails;

@q7.e_2(c = "app.minerel.ui.dashboard.ui.home.HomeViewModel$postLocationValue$1", f = "HomeViewModel.kt", l = {}, m = "invokeSuspend")
public final class PostLocationValueCoroutine extends q7.h_2 implements x7.p_2<K7.A_2, o7.d_2<? super k7.v_2>, Object> {
	public final HomeViewModel viewModel;
	public final ConnectionDetails details;
	public final AtomDataManager.Location location;

	public PostLocationValueCoroutine(HomeViewModel viewModel, ConnectionDetails details, AtomDataManager.Location location, o7.d_2<? super PostLocationValueCoroutine> completion) {
		super(2, (o7.d_2) completion);
		this.viewModel = viewModel;
		this.details = details;
		this.location = location;
	}

	@Override
	public o7.d_2<k7.v_2> create(Object value, o7.d_2<?> completion) {
		// Each start gets a fresh copy holding the same view model, details and location.
		return (o7.d_2<k7.v_2>) (o7.d_2) new PostLocationValueCoroutine(viewModel, details, location, (o7.d_2) completion);
	}

	@Override
	public Object invoke(K7.A_2 p1, o7.d_2<? super k7.v_2> p2) {
		// Creates a new instance and runs it at once with the unit value.
		return ((PostLocationValueCoroutine) create(p1, p2)).invokeSuspend(k7.v_2.a);
	}

	@Override
	public Object invokeSuspend(Object $result) {
		// The body never suspends, so this marker goes unused.
		p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
		k7.i_2.b($result);
		HomeViewModel viewModel = this.viewModel;
		if (!HomeViewModel.isDisconnectedByUser(details)) {
			viewModel.locationLiveData.j(location);
		}
		viewModel.locationLiveData.j(location);
		return k7.v_2.a;
	}
}
