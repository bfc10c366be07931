/*
 * Starts a fetch of the app list for the split tunneling view model on its IO dispatcher. The
 * reload flag is handed unchanged to FetchAppsCoroutine, and run returns at once without waiting
 * for the fetch.
 */
package bririra;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;

import app.minerel.ui.settings.ui.advanced.bririra.home.FetchAppsCoroutine;
import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaFragment;
import app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel;

public final class SplitTunnelLoader implements Runnable {
    public final BririRaFragment fragment;
    public final boolean reload;

    public SplitTunnelLoader(BririRaFragment bririRaFragment, boolean z) {
        this.fragment = bririRaFragment;
        this.reload = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplitTunnelViewModel viewModel = this.fragment.getViewModel();
        // Launches the app fetch in the view model scope on the IO dispatcher
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), viewModel.getDispatcherProvider().getIo(), CoroutineStart.DEFAULT, (scope, continuation) -> new FetchAppsCoroutine(viewModel, this.reload).run(continuation));
    }
}
