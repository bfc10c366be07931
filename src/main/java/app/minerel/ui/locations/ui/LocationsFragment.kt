/*
 * Shows the location list as one sectioned RecyclerView made of three sections: recents, favorites
 * and locations. onCreate builds the sections, and onViewCreated attaches them to the recycler.
 * onViewCreated also seeds the sort state from the repository, observes the view model's section,
 * connection, loading and sort streams, and starts the first fetch. Pull-to-refresh and
 * onLoginComplete fetch again. onResume rewires the host LocationsActivity's search field, sort,
 * refresh and filter controls, and its casts require that host. Picking a location connects at
 * once when freemium time is left; otherwise it opens a dialog with two options.
 */
package app.minerel.ui.locations.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.minerel.R
import app.minerel.common.R as AppResources
import app.minerel.common.atom.bpc.AtomDataManager.Location
import app.minerel.common.util.extensions.visible
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.data.inventory.Section
import app.minerel.common.data.inventory.Sort
import app.minerel.common.data.inventory.SortType
import app.minerel.common.util.DeviceUtil
import app.minerel.databinding.LocationsFragmentBinding
import app.minerel.ui.locations.LocationsActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import lambdas.ActionHandler
import app.locationlist.CityLocationAdapter
import app.locationlist.RecentsSection
import app.locationlist.ScreenLocationAdapter
import locations.DialogShowListener
import locations.ObserverAdapter
import locations.HiltViewBindingFragment
import locations.LocationActionHandler
import locations.LocationItemClickListener
import locations.LocationsActionClickListener
import locations.LocationsClickListener
import locations.LocationsObserver
import locations.LocationsViewModel
import locations.SortOptionClickListener
import androidx.appcompat.view.ContextThemeWrapper
import quiz.questionList
import app.sections.SectionedAdapter
import util.ContextUtils
import login.LoginFocusListener
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class LocationsFragment :
    HiltViewBindingFragment<LocationsFragmentBinding>(LocationsFragmentBinding::inflate) {


    /**
     * Built in onCreate, which runs before onViewCreated attaches it to the recycler, so the
     * lateinit is set by then.
     */
    lateinit var sectionedAdapter: SectionedAdapter

    /**
     * All three sections are added to sectionedAdapter in onCreate in the order recents,
     * favorites, locations.
     */
    lateinit var recentsSection: RecentsSection
    lateinit var favoriteSection: ScreenLocationAdapter
    lateinit var locationSection: CityLocationAdapter

    var sections: ArrayList<Section<Location>>? = null

    /**
     * Mirrors the checkedItem of the latest sortLive value and stays 0 until the first emission.
     */
    var checkedSortItem = 0
    lateinit var titleFavorite: String
    lateinit var titleRecents: String
    lateinit var titleLocations: String

    @JvmField var lastUpdateTime = 0L
    val delayMs = 500L


    var lastRefreshTime = 0L

    var sortType: SortType = SortType.Popularity
    var isFreemium: Boolean = true

    val viewModel: LocationsViewModel by viewModels()

    /**
     * Each handler gets this fragment and its own code from 0 to 3. onFavoriteAction is shared by
     * favoriteSection and locationSection, and onItemAction is passed to all three sections.
     */
    val onFavoriteAction = LocationActionHandler(this, 0)

    val onRecentsAction = LocationActionHandler(this, 1)

    val onItemAction = LocationActionHandler(this, 2)

    val onLocationAction = LocationActionHandler(this, 3)

    /**
     * The stored freemium time is divided by 1000 and truncated to whole seconds, and the location
     * connects only when at least one second results. For example, 999 gives 0 and opens the
     * dialog, while 1500 gives 1 and connects.
     */
    fun onLocationSelected(location: Location, type: ItemType) {
        val connectionTime = viewModel.persistenceStorage.getConnectionTimeFreemium().toLong()
        val connectionTimeInSeconds = connectionTime / 1000
        val isFreemium = connectionTimeInSeconds >= 1
        if (isFreemium) {
            // The connecting location is recorded before the connect call is made.
            viewModel.setConnectingLocation(location)
            viewModel.connectToLocation(location, type)
        } else {
            val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            val inflater = LayoutInflater.from(requireContext())
            val dialogView = inflater.inflate(R.layout.custom_location_dialog, null)
            dialogBuilder.setView(dialogView)
            val alertDialog = dialogBuilder.create()
            val tvOptionOne =
                dialogView.findViewById<TextView>(R.id.option_one)
            val tvOptionTwo =
                dialogView.findViewById<LinearLayoutCompat>(R.id.option_two)
            // The first option's listener receives the chosen location, its type and the dialog;
            // the second option's listener receives only the dialog and this fragment.
            tvOptionOne.setOnClickListener(LocationItemClickListener(this, location, type, alertDialog, 0))
            tvOptionTwo.setOnClickListener(SortOptionClickListener(alertDialog, this))
            alertDialog.show()
        }
    }

    /**
     * Compares the label against the current string resources. Any label that matches none of
     * them, such as one saved under another locale, falls back to Popularity.
     */
    fun sortTypeFromLabel(label: String): SortType {
        return when (label) {
            getString(AppResources.string.sort_country) -> SortType.Popularity
            getString(AppResources.string.sort_servers) -> SortType.Alphabetically
            getString(AppResources.string.sort_ping) -> SortType.Ping
            else -> SortType.Popularity
        }
    }


    @SuppressLint("SetTextI18n")
    val rewardOptions = questionList()
    /**
     * Index into rewardOptions of the question to show; showRewardDialog returns at once when it
     * is at or past the list size.
     */
    var selectedIndex = 0

    @SuppressLint("SetTextI18n")
    fun showRewardDialog(location: Location, type: ItemType) {
        // A missing or non-numeric stored reward counts as 0. 7_200_000 ms is the two hours named
        // in the toast, so reaching that value blocks the dialog.
        val rewardConnectionTime = viewModel.persistenceStorage.reward.toLongOrNull() ?: 0L
        if (rewardConnectionTime >= 7_200_000L) {
            Toast.makeText(
                requireContext(), "You already have availed maximum 2 hours of free time!",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        if (selectedIndex >= rewardOptions.size) return // All categories shown
        val question = rewardOptions[selectedIndex]
        // Inflate custom dialog view
        val dialogView = layoutInflater.inflate(R.layout.dialog_reward, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val radioGroup = dialogView.findViewById<RadioGroup>(R.id.radioGroup)
        val closeButton = dialogView.findViewById<AppCompatImageView>(R.id.ivCancel)
        tvTitle.text = question.title

        // Add radio buttons dynamically
        question.options.forEachIndexed { _, option ->
            val rb = RadioButton(requireContext())
            rb.text = option
            radioGroup.addView(rb)
        }

        val alertDialog = MaterialAlertDialogBuilder(requireContext()).apply {
            setView(dialogView)
            // The dialog cannot be dismissed by tapping outside it. Submit is created without a
            // listener, and DialogShowListener receives the view, radio group, dialog, location,
            // type and question when the dialog is shown.
            setCancelable(false)
            setPositiveButton("Submit", null)
        }.create()

        alertDialog.setOnShowListener(
            DialogShowListener(dialogView, radioGroup, alertDialog, location, type, this, question)
        )
        closeButton.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Asks the host activity to show its expired-user dialog and passes onLoginComplete, which
     * refetches locations. Any exception, including a failed cast when the host is not
     * LocationsActivity, is swallowed.
     */
    fun bindActivity() {
        try {
            val activity: LocationsActivity = requireActivity() as LocationsActivity
            activity.showUserExpiredDialog(::onLoginComplete)
        } catch (e: Exception) {}
    }


    /**
     * Counts the true entries of filteredItems and shows that number in the activity's title text;
     * for example, [true, false, true] shows 2.
     */
    fun updateSelectedCount(activity: LocationsActivity) {

        val viewModel = viewModel
        activity.binding?.titleText?.text = viewModel.filteredItems.count { it }.toString()
    }

    /**
     * Both properties are read through the nullable binding, so they are null while no view
     * exists.
     */
    override val progressBar: ProgressBar? get() = binding?.progressBar
    override val container: ViewGroup? get() = binding?.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        listOf(getString(R.string.popularity), getString(R.string.alphabetically))

        getString(AppResources.string.section_vpn_screen)
        sectionedAdapter = SectionedAdapter()
        titleFavorite = getString(AppResources.string.section_favorite)
        titleRecents = getString(AppResources.string.section_recents)
        titleLocations = getString(AppResources.string.section_locations)
        // Only the exact string "freemium" sets this flag. locationSection receives the value when
        // it is built, so later changes to the field do not reach it.
        isFreemium = viewModel.userManager.isFreemiumOrPremium() == "freemium"
        // Each section starts with an empty list of locations.
        recentsSection = RecentsSection(
            activity, titleRecents,
            ArrayList<Location>(),
            onRecentsAction,
            onItemAction,
            viewModel.persistenceStorage.protocol
        )

        favoriteSection = ScreenLocationAdapter(
            activity,
            titleFavorite, ArrayList<Location>(), onFavoriteAction, onItemAction,
            viewModel.persistenceStorage.protocol
        )
        locationSection = CityLocationAdapter(
            activity,
            titleLocations, ArrayList<Location>(), onFavoriteAction, onItemAction, onLocationAction, isFreemium
        )
        sectionedAdapter.addSection(recentsSection)
        sectionedAdapter.addSection(favoriteSection)
        sectionedAdapter.addSection(locationSection)
        sections = ArrayList()

    }

    /**
     * The keyboard is hidden before super.onResume. Every resume then creates new listeners for
     * the activity's views, replacing the ones set on the previous resume.
     */
    override fun onResume() {
        view?.let { currentView ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }
        super.onResume()
        ContextUtils.screenName = "Location"
        (activity as LocationsActivity).binding?.inputLayout?.editText?.setText("")
        (activity as LocationsActivity).binding?.firstCard?.isFocusable = true
        // The cities and the search hide the list's controls (filter, sort, refresh): shown again here.
        (activity as LocationsActivity).binding?.firstCard?.visible()
        (activity as LocationsActivity).binding?.contentLayout?.visible()
        (activity as LocationsActivity).binding?.secondDivider?.visible()
        // The search field opens the search screen with the listed countries when it takes focus.
        (activity as LocationsActivity).binding?.firstDivider?.onFocusChangeListener =
            LoginFocusListener(this, Ref.ObjectRef<NavController>().apply { element = findNavController() }, 2)
        // The activity's controls: the second card refreshes (pings), the content row sorts, the
        // title (which shows the filter's count) filters; registered here, where the activity's
        // binding is set.
        (activity as LocationsActivity).binding?.secondCard?.setOnClickListener(LocationsActionClickListener(requireActivity(), this))
        (activity as LocationsActivity).binding?.contentLayout?.setOnClickListener(LocationsActionClickListener(this, requireActivity()))
        (activity as LocationsActivity).binding?.titleText?.setOnClickListener(LocationsClickListener(this, 1))
        (activity as LocationsActivity).binding?.footerText?.text =
            requireContext().resources.getString(AppResources.string.find_location)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Posting with a 10 ms delay runs bindActivity after onViewCreated has returned, not
        // during it.
        Handler().postDelayed({
            bindActivity()
        }, 10)

        val layoutManager = LinearLayoutManager(activity)
        ContextThemeWrapper(
            requireContext(),
            2132083102
        )
        binding?.recyclerView?.layoutManager = layoutManager
        binding?.recyclerView?.adapter = sectionedAdapter
        // The vertical divider between rows is added only on TV devices.
        if (DeviceUtil.isAndroidTVDevice(requireContext())){
            binding?.recyclerView?.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        }
        val repo = viewModel.locationRepository
        // The sort state is seeded from the repository's saved checked item and ping flag before
        // any observer is attached.
        viewModel.sortState.value =
            Sort(
                repo.getCheckedItem(),
                repo.isPing()
            )
        // The codes 0, 1 and 2 passed to LocationsObserver select the sections, connection and
        // loading streams.
        viewModel.locationSectionsState.observe(viewLifecycleOwner, LocationsObserver(this,0))

        viewModel.connectState.observe(viewLifecycleOwner, LocationsObserver(this, 1))

        binding?.refreshLayout?.setOnRefreshListener { viewModel.fetchLocations() }
        binding?.recyclerView?.addOnScrollListener(RecyclerScrollListener(layoutManager, this))


        viewModel.isLoading.observe(viewLifecycleOwner, LocationsObserver(this, 2))
        getLoginViewModel().events.observe(
            viewLifecycleOwner,
            ObserverAdapter(ActionHandler(2, this), 0)
        )
        viewModel.sortLive.observe(viewLifecycleOwner) { p ->
            checkedSortItem = p.checkedItem
            p.checkedItem.toString()
        }

        // A back press finishes the whole activity. Registering with viewLifecycleOwner removes
        // this callback when the view is destroyed.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }

        // Add the OnBackPressedCallback to the lifecycle of the fragment
        val backPresson = viewLifecycleOwner
        requireActivity().onBackPressedDispatcher.addCallback(backPresson, backPressedCallback)

        // Initial fetch; pull-to-refresh and onLoginComplete trigger the same call.
        viewModel.fetchLocations()
    }

    override fun onLoginComplete() {
        viewModel.fetchLocations()
    }
}
