/*
 * Shows the list of other devices the user can set up. onCreate inflates and checks the layout,
 * builds the binding, sends Idle to the view model, and observes its devices LiveData through an
 * IndexedObserver tied to this activity. setLoading shows priceCard and hides the title and
 * subtitle views, or the reverse. On resume the view model is handed to the base class as
 * authSession.
 */
package app.minerel.ui.setupdevices

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.minerel.R
import app.minerel.common.util.extensions.setVisible

import com.google.android.material.appbar.MaterialToolbar

import dagger.hilt.android.AndroidEntryPoint

import app.minerel.databinding.ContentPlanBinding

import devicescreen.SetUpDevicesActivityBase

import observers.IndexedObserver

import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class SetUpDevicesActivity : SetUpDevicesActivityBase() {
    lateinit var binding: ContentPlanBinding
    /**
     * viewModels() returns a Lazy; the view model is created on the first .value access and kept
     * across configuration changes, so each recreation posts the list again through Idle.
     */
    val viewModel = viewModels<SetUpDevicesViewModel>()

    fun setLoading(loading: Boolean) {
        binding.priceCard.setVisible(loading)
        binding.titleView.setVisible(!loading)
        binding.subtitleView.setVisible(!loading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558440, null, false)

        // The first missing view of the layout aborts the setup
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imageView = requireView<ImageView>(2131361926)
        val textView = requireView<TextView>(2131362096)
        val progressBar = requireView<ProgressBar>(2131362366)
        val recyclerView = requireView<RecyclerView>(2131362662)
        requireView<MaterialToolbar>(R.id.toolbar)

        val layout = view as ConstraintLayout
        binding = ContentPlanBinding(layout, imageView, textView, progressBar, recyclerView, 0)
        setContentView(layout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewModel.value.handleEvent(SetUpDevicesState.Idle)
        // postValue delivers on the main thread later, so this observer still receives the list
        // posted just above once the activity is started.
        viewModel.value.devices.observe(this, IndexedObserver(5, this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Set before super.onResume() so the field already holds this view model when the base
        // class's onResume runs.
        authSession = viewModel.value
        super.onResume()
    }
}
