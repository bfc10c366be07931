/*
 * Shows the split tunnelling mode and two app lists, the first for allowed apps and the second for
 * disallowed apps, each with a selected section above an all-apps section. onViewCreated builds
 * the sections and adapters before it attaches the SplitTunnelViewModel observers and sends
 * Refresh, so the lateinit fields exist before any loaded data or tap reaches them. Every
 * selection change, whether from a row, from the search screen's broadcast or from the companion's
 * unselectApp, ends in updateSelection, which moves the app between sections and stores it in the
 * view model. setSearchVisible keeps the search button and the menu item in step.
 */
package app.minerel.ui.settings.ui.advanced.bririra.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.minerel.R
import app.minerel.common.model.AppInfo
import app.minerel.common.util.ACTION_UPDATE_FROM_SEARCH
import app.minerel.common.util.KEY_EXTRA_APP_INFO
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.databinding.FilterSheetBinding
import app.minerel.ui.settings.ui.advanced.bririra.BririRaActivity
import app.sections.SectionedAdapter
import app.sections.SectionedAdapterUtils
import app.ui.apps.AppSection
import bririra.AppSelectionListener
import bririra.BririRaObserver
import bririra.HiltBririRaFragmentBase
import bririra.SplitTunnelModeClickListener
import dagger.hilt.android.AndroidEntryPoint
import fragment.BaseBindingFragment

/**
 * Split tunnelling home: the mode (off, allowed apps, disallowed apps) and, for each app mode, a
 * list of the selected apps above all apps. BririRaObserver fills the lists, SplitTunnelLoader
 * loads them, SplitTunnelModeClickListener switches the mode, AppSelectionListener taps a row.
 */
@AndroidEntryPoint
class BririRaFragment : HiltBririRaFragmentBase<FilterSheetBinding>(FilterSheetBinding::inflate) {
    /** Shared with SearchAppsFragment, which searches the apps loaded here. */
    val viewModel: SplitTunnelViewModel by activityViewModels()

    /** The sheet's binding while the view exists; the helpers null-check it on each use. */
    @JvmField
    var filterBinding: FilterSheetBinding? = null

    /** True while the allowed-apps list (first list) is the one in use. */
    @JvmField
    var searchActive = false

    /**
     * Set in onViewCreated; reading one earlier throws UninitializedPropertyAccessException, which
     * is why they are built before the observers and Refresh.
     */
    lateinit var selectedSectionForAllowedApps: AppSection
    lateinit var allAppsSectionForAllowedApps: AppSection
    lateinit var selectedSectionForDoNotAllowedApps: AppSection
    lateinit var allAppsSectionForDoNotAllowedApps: AppSection
    lateinit var sectionedAdapterForAllowedApps: SectionedAdapter
    lateinit var sectionedAdapterForDoNotAllowedApps: SectionedAdapter
    /**
     * Read by onCreateOptionsMenu, which reruns after each invalidateOptionsMenu; since it starts
     * false, the menu item stays hidden until setSearchVisible(true).
     */
    private var searchVisible = false

    /**
     * A tap in the search (SearchAppsFragment) comes as a broadcast with the app as it was before
     * the tap; it is toggled in the list in use, as a tap on that list's row. Registered for the
     * fragment's life, as the search is shown while this screen waits on the back stack.
     */
    private val searchTapReceiver = object : BroadcastReceiver() {
        @Suppress("DEPRECATION")
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the app extra is ignored.
            val appInfo = intent.getParcelableExtra<AppInfo>(KEY_EXTRA_APP_INFO) ?: return
            // searchActive picks the listener: true sends the tap to the first list's listener
            // (0), false to the second's (1).
            AppSelectionListener(this@BririRaFragment, if (searchActive) 0 else 1).invoke(appInfo, false, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(searchTapReceiver, IntentFilter(ACTION_UPDATE_FROM_SEARCH))
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy, so no broadcast
        // reaches a destroyed fragment.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(searchTapReceiver)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        // Kept beside binding for helpers such as setSearchVisible that may run when no view
        // exists; onDestroyView clears it.
        filterBinding = binding
        val activity = requireActivity()

        // Row taps of the first list go to the allowed apps (0), of the second to the others (1).
        val allowedListener = AppSelectionListener(this, 0)
        val doNotAllowedListener = AppSelectionListener(this, 1)
        // The selected and all-apps sections differ only in the last argument, and both sections
        // of a list share that list's listener.
        selectedSectionForAllowedApps =
            AppSection(activity, getString(R.string.split_tunneling_selected), ArrayList<AppInfo>(), allowedListener, true, true)
        allAppsSectionForAllowedApps =
            AppSection(activity, getString(R.string.split_tunneling_all_apps), ArrayList<AppInfo>(), allowedListener, true, false)
        selectedSectionForDoNotAllowedApps =
            AppSection(activity, getString(R.string.split_tunneling_selected), ArrayList<AppInfo>(), doNotAllowedListener, true, true)
        allAppsSectionForDoNotAllowedApps =
            AppSection(activity, getString(R.string.split_tunneling_all_apps), ArrayList<AppInfo>(), doNotAllowedListener, true, false)
        // Sections are added selected first and the adapter keeps that order, so selected apps sit
        // above all apps.
        sectionedAdapterForAllowedApps = SectionedAdapter().apply {
            addSection(selectedSectionForAllowedApps)
            addSection(allAppsSectionForAllowedApps)
        }
        sectionedAdapterForDoNotAllowedApps = SectionedAdapter().apply {
            addSection(selectedSectionForDoNotAllowedApps)
            addSection(allAppsSectionForDoNotAllowedApps)
        }
        // Each list gets its own LinearLayoutManager, as one layout manager cannot be attached to
        // two RecyclerViews.
        binding.firstList.layoutManager = LinearLayoutManager(activity)
        binding.firstList.adapter = sectionedAdapterForAllowedApps
        binding.secondList.layoutManager = LinearLayoutManager(activity)
        binding.secondList.adapter = sectionedAdapterForDoNotAllowedApps

        // The stored mode checks its option; the apps part shows only for the two app modes.
        val status = viewModel.resolveStatus()
        // Any status other than the two app modes, an unknown one included, counts as off.
        // Example: "split_tunnel_allowed_apps" checks only the allowed option and shows the apps
        // part.
        binding.checkOff.isChecked = status != "split_tunnel_allowed_apps" && status != "split_tunnel_do_not_allowed_apps"
        binding.checkAllowedApps.isChecked = status == "split_tunnel_allowed_apps"
        binding.checkDisallowedApps.isChecked = status == "split_tunnel_do_not_allowed_apps"
        binding.appsContainer.setVisibleOrGone(!binding.checkOff.isChecked)
        // The indexes 0, 1 and 2 follow the order off, allowed apps, disallowed apps.
        binding.checkOff.setOnClickListener(SplitTunnelModeClickListener(this, 0))
        binding.checkAllowedApps.setOnClickListener(SplitTunnelModeClickListener(this, 1))
        binding.checkDisallowedApps.setOnClickListener(SplitTunnelModeClickListener(this, 2))
        binding.searchButton.setOnClickListener { findNavController().navigate(R.id.action_bririRaFragment_to_searchAppsFragment) }

        val statusObserver = BririRaObserver(this, 0)
        val stateObserver = BririRaObserver(this, 1)
        // Observed with viewLifecycleOwner, so the observers go away with the view and are added
        // anew when it is recreated.
        viewModel.splitTunnelStatus.observe(viewLifecycleOwner) { statusObserver.invoke(it) }
        viewModel.state.observe(viewLifecycleOwner) { stateObserver.invoke(it) }
        // Sent last, once both observers are in place to receive the loaded status and state.
        viewModel.handleEvent(HomeEvent.Refresh.INSTANCE)
    }

    override fun onStart() {
        super.onStart()
        // The activity starts hidden; its home screen shows it, as the search does when it closes.
        (requireActivity() as BririRaActivity).binding.root.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Cleared before super, so helpers that check it stop touching the old view.
        filterBinding = null
        super.onDestroyView()
    }

    /** Locks the screen while the apps load; BririRaObserver unlocks it on the loaded state. */
    fun showLoading() {
        BaseBindingFragment.setBusy(this, false)
    }

    /**
     * The search (to SearchAppsFragment) is offered only while an app mode is on: as the sheet's
     * button, and as an action of the action bar where one is shown (TV).
     */
    fun setSearchVisible(visible: Boolean) {
        searchVisible = visible
        filterBinding?.searchButton?.setVisibleOrGone(visible)
        // Makes onCreateOptionsMenu run again with the new flag; with no activity attached, only
        // the flag is kept.
        activity?.invalidateOptionsMenu()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The single item uses SEARCH_ITEM as its id and the platform's search title, and shows in
        // the action bar if there is room.
        menu.add(Menu.NONE, SEARCH_ITEM, Menu.NONE, android.R.string.search_go)
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            .isVisible = searchVisible
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item handled, so the menu stops there.
        if (item.itemId == SEARCH_ITEM) {
            findNavController().navigate(R.id.action_bririRaFragment_to_searchAppsFragment)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * selectApp and the companion's unselectApp work on the first list; the two listed variants
     * below work on the second.
     */
    fun selectApp(appInfo: AppInfo) =
        updateSelection(appInfo, true, selectedSectionForAllowedApps, sectionedAdapterForAllowedApps, true)

    fun selectListedApp(appInfo: AppInfo) =
        updateSelection(appInfo, true, selectedSectionForDoNotAllowedApps, sectionedAdapterForDoNotAllowedApps, false)

    fun unselectListedApp(appInfo: AppInfo) =
        updateSelection(appInfo, false, selectedSectionForDoNotAllowedApps, sectionedAdapterForDoNotAllowedApps, false)

    /**
     * Moves the app into or out of the list's selected section and stores the choice: a selected
     * app of the first list is allowed, a selected app of the second list is skipped.
     */
    private fun updateSelection(
        appInfo: AppInfo,
        selected: Boolean,
        selectedSection: AppSection,
        adapter: SectionedAdapter,
        allowedList: Boolean,
    ) {
        appInfo.selected = selected
        if (selected) selectedSection.addApp(appInfo) else selectedSection.removeApp(appInfo)
        // The stored flag is true when the selection matches the list: selecting in the first list
        // stores true, selecting in the second stores false, and unselecting in the second stores
        // true.
        viewModel.toggleAppSelection(appInfo, selected == allowedList)
        // An empty selected section is hidden so its header does not show over no apps; the first
        // add shows it again.
        if (selectedSection.isEmpty) {
            SectionedAdapterUtils.hideSection(adapter, selectedSection)
        } else {
            SectionedAdapterUtils.showSection(adapter, selectedSection)
        }
        // A full refresh, since hiding or showing a section shifts every later position.
        adapter.notifyDataSetChanged()
    }

    companion object {
        private const val SEARCH_ITEM = 1

        /**
         * Takes the fragment as an argument, so callers outside the class can clear a first-list
         * selection.
         */
        @JvmStatic
        fun unselectApp(fragment: BririRaFragment, appInfo: AppInfo) =
            fragment.updateSelection(
                appInfo,
                false,
                fragment.selectedSectionForAllowedApps,
                fragment.sectionedAdapterForAllowedApps,
                true,
            )
    }
}
