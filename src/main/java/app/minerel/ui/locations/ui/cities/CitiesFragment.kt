/*
 * Shows the cities of the country passed in the navigation arguments as a list, and lets the user
 * favourite a location or connect to it after extra free time is added. onViewCreated wires
 * everything in order: it hides parts of the host LocationsActivity, sets the titles, builds the
 * adapter from the country's locations, and registers observers and a back handler tied to the
 * view lifecycle. favourite toggles a location through the view model, then redraws its row and
 * shows a snackbar. addFreeTime reads and writes the stored freemium time through the view model's
 * persistence storage before connecting, or shows a question dialog instead.
 */
package app.minerel.ui.locations.ui.cities

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.util.extensions.invisible
import app.minerel.databinding.CitiesFragmentBinding
import app.minerel.ui.auth.login.LoginUiState
import app.minerel.ui.locations.LocationsActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import connection.LocationChoiceClickListener
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.view.ContextThemeWrapper as ThemedContext
import app.minerel.login.isAndroidTv
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.cities.nav.ViewBindingHiltFragment
import app.cities.nav.CitiesFragmentArgs
import app.cities.nav.CityActionHandler
import app.cities.nav.CitiesLocationClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.locationlist.LocationsAdapter
import navutils.isCurrentDestination
import quiz.RadioOptionInfo
import androidx.lifecycle.Observer as EventObserver
import locations.LocationsViewModel

@AndroidEntryPoint
class CitiesFragment : ViewBindingHiltFragment<CitiesFragmentBinding>(CitiesFragmentBinding::inflate) {

    /**
     * Country chosen on the previous screen; its name fills the title and footer, and its
     * locations fill the list.
     */
    val navArgs: CitiesFragmentArgs by navArgs()
    val viewModel: LocationsViewModel by viewModels()
    /**
     * Assigned in onViewCreated; favourite and the connectState observer use it, so reaching them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: LocationsAdapter<AtomDataManager.Location>
    var lastFavouriteTime = 0L
    val groups = listOf<RadioOptionInfo>()
    /**
     * Index into groups for the next question dialog; while it is at or past groups.size,
     * addFreeTime grants time and connects instead of showing a dialog.
     */
    @JvmField var groupIndex = 0
    @JvmField var bonusSteps = 0 // each step adds 15 minutes of free time
    /**
     * Both overrides return null whenever binding is null.
     */
    override val progressBar: ProgressBar?
        get() = binding?.progressBar
    override val container: ViewGroup?
        get() = binding?.container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // LocationsActivity.
        val loginActivity = activity as LocationsActivity
        val firstDivider = loginActivity.binding?.firstDivider
        // Hides the activity's own card, content and second divider so that this fragment's list
        // is what shows.
        loginActivity.binding?.firstCard?.invisible()
        loginActivity.binding?.contentLayout?.invisible()
        loginActivity.binding?.secondDivider?.invisible()
        // Switches this fragment's container between the focused and unfocused backgrounds as the
        // activity's first divider gains or loses focus; nothing happens if the binding is gone.
        firstDivider?.setOnFocusChangeListener { _, hasFocus ->
            binding?.let {
                if (hasFocus) {
                    setFocusDrawable(it.container)
                } else {
                    setNonFocusDrawable(it.container)
                }
            }
        }
        val name = navArgs.country.name
        binding?.titleText?.text = name.toString()
        val context = requireContext()
        ThemedContext(context, 2132083102)
        val screenTitle = getString(R.string.connection_select_server)
        (activity as AppCompatActivity?)?.supportActionBar?.title = screenTitle
        loginActivity.binding?.footerText?.text = name.toString()
        // The layout manager is set before the adapter so the RecyclerView can lay out rows as
        // soon as it has data.
        val layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.layoutManager = layoutManager
        // Only failed login outcomes are handled, by logging their error message when one is
        // present; every other event is ignored.
        getLoginViewModel().events.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is LoginUiState.LoginOutcome.Failed -> {
                    it.errorMessage?.let { Log.e("API Error", it) }
                }
                else -> {}
            }
        })
        // The country's locations are copied into a new ArrayList, so the adapter's list is
        // separate from the one held by the navigation argument.
        adapter = LocationsAdapter(
            activity,
            ItemType.Location,
            ArrayList(navArgs.country.locations),
            CityActionHandler(this, 0),
            CityActionHandler(this, 1)
        )
        binding?.recyclerView?.adapter = adapter
        // Row dividers are added only on Android TV.
        if (isAndroidTv(requireContext())) {
            val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            binding?.recyclerView?.addItemDecoration(decoration)
        }
        // Any change of connect state redraws every row, because this observer doesn't know which
        // row is affected.
        viewModel.connectState.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Pops back to serverListFragment and keeps it on the stack, but only when
                    // this fragment is the current destination; otherwise the enabled callback
                    // still consumes the press and does nothing.
                    if (this@CitiesFragment.isCurrentDestination(R.id.citiesFragment)) {
                        findNavController().popBackStack(R.id.serverListFragment, false)
                    }
                }
            }
        )
    }

    /** Focused look of the list container while the activity's search field has focus. */
    fun setFocusDrawable(view: View) {
        view.setBackgroundResource(R.drawable.bg_focused)
    }

    /**
     * Restores the container background when the activity's first divider loses focus.
     */
    fun setNonFocusDrawable(view: View) {
        view.setBackgroundResource(R.drawable.bg_unfocused)
    }

    /**
     * Function-typed property that forwards to addFreeTime, for code that needs this action as a
     * value.
     */
    val locationCallback: (AtomDataManager.Location, ItemType) -> Unit = { location, itemType ->
        addFreeTime(location, itemType)
    }

    /**
     * The view model does the toggle, and location.favorite is read afterwards to choose the
     * message. So the new state must be on the location by the time the delayed block runs.
     */
    fun favourite(location: AtomDataManager.Location, index: Int) {
        viewModel.favorite(location)
        lifecycleScope.launch {
            // A short pause before redrawing the row at index and reading the new favourite state.
            delay(50)
            adapter.notifyItemChanged(index)
            val favouriteString = if(location.favorite) getString(R.string.server_list_favourite) else getString(R.string.server_list_not_favourite)
            // Nothing is shown if the fragment has no context when the coroutine resumes.
            context?.let {
                val message = "${location.name} $favouriteString"
                val undoString = getString(R.string.server_list_favourite_undo)
                val undoListener = CitiesLocationClickListener(this@CitiesFragment, location, index)

                context?.let {
                    val isTv = isAndroidTv(requireContext())
                    try {
                        // On TV the snackbar has no undo action. Elsewhere the undo listener is
                        // attached and the action text is recoloured through the snackbar's
                        // content layout.
                        if (isTv) {
                            Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).apply {
                                setBackgroundTint(requireContext().getColor(R.color.navy))
                                setTextColor(requireContext().getColor(R.color.bg_white))
                                show()
                            }
                        } else {
                            Snackbar.make(requireContext(), requireView(), message, Snackbar.LENGTH_LONG).apply {
                                setBackgroundTint(requireContext().getColor(R.color.navy))
                                setTextColor(requireContext().getColor(R.color.bg_white))
                                setAction(undoString, undoListener)
                                val actionColor = requireContext().getColor(2131100882)
                                ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(actionColor)
                                show()
                            }
                        }
                    } catch (e: Exception) {
                        // a failing snackbar is ignored
                    }
                }
            }
        }
    }

    /**
     * Checks the stored freemium time against the limit. It either refuses with a toast, adds
     * bonus time and connects, or asks the current group's question first.
     */
    fun addFreeTime(
        location: AtomDataManager.Location,
        itemType: ItemType
    ) {
        val freeConnectionDummy = 7_200_000L
        val timeLimit = freeConnectionDummy
        // Example: a stored value of 7_200_000 or more shows the toast, and the method neither
        // changes storage nor connects.
        if (viewModel.persistenceStorage.getConnectionTimeFreemium().toLong() >= timeLimit) {
            Toast.makeText(
                requireContext(),
                "You already have maximum 2 hours of free time!",
                Toast.LENGTH_LONG
            ).show()
        } else if (groupIndex >= groups.size) {
            // Example: a stored value of 6_500_000 with bonusSteps 2 gives 6_500_000 + 1_800_000 =
            // 8_300_000, which is capped to 7_200_000 before saving. With bonusSteps 0 the stored
            // value is saved unchanged.
            val allowedTime = 900_000L * bonusSteps
            var finalVal =
                viewModel.persistenceStorage.getConnectionTimeFreemium().toLong() + allowedTime
            finalVal = if (finalVal <= timeLimit) finalVal else timeLimit.toLong()
            var Total = viewModel.persistenceStorage.getConnectionTimeFreemium().toLong()
            Total += (finalVal).toLong()
            if (Total <= timeLimit) {
                Total = (timeLimit).toLong()
            }

            viewModel.persistenceStorage.setConnectionTimeFreemium(finalVal.toString())
            // The connection starts only after the new time has been written.
            viewModel.connectToLocation(location, itemType)
        } else {
            // Builds a non-cancelable dialog with one radio button per option of the current
            // group. The Submit listener gets the radio group, the group, this fragment, the
            // location and the item type, so the chosen answer is handled there.
            val group = groups[groupIndex]
            val view = layoutInflater.inflate(R.layout.radio_dialog, null)
            val titleTextView = view.findViewById<TextView>(R.id.text_title)
            val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)
            titleTextView.text = group.title
            for ((index, value) in group.options.withIndex()) {
                val radioButton = RadioButton(requireContext())
                radioButton.text = value
                radioGroup.addView(radioButton)
            }
            val dialog = AlertDialogBuilder(requireContext(), 0)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("Submit", LocationChoiceClickListener(radioGroup, view, group, this, location, itemType))
                .create()
            dialog.show()
        }
    }
}
