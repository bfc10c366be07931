/*
 * Shows a searchable list of apps in two sections, selected and all apps, fed by a view model
 * shared with the host activity. When the view is created, it inflates a search card into the host
 * activity's container, hides the action bar and focuses the search field, which has a text
 * watcher attached. Each state update from the view model refills both sections. After a filter
 * pass or a state update, any section left with no items is hidden. When the view is destroyed,
 * the card is toggled again to remove it.
 */
package app.minerel.ui.settings.ui.advanced.bririra.search

import app.minerel.databinding.ListContentBinding
import ui.home.FragmentActionHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.minerel.R
import app.minerel.common.util.extensions.isVisible
import app.minerel.common.util.extensions.setVisible
import app.minerel.common.util.extensions.showKeyboard
import app.minerel.ui.settings.ui.advanced.bririra.BririRaActivity
import app.minerel.ui.settings.ui.advanced.bririra.home.BririRaHomeState
import app.minerel.ui.settings.ui.advanced.bririra.home.HomeEvent
import app.minerel.ui.settings.ui.advanced.bririra.home.SplitTunnelViewModel
import com.google.android.material.card.MaterialCardView
import locationsearch.SearchTextWatcher
import app.sections.AdapterSection
import app.sections.SectionedAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.apps.AppSection
import app.minerel.common.model.AppInfo
import appsearch.HiltSearchAppsFragmentBase
import app.sections.SectionedAdapterUtils

@AndroidEntryPoint
class SearchAppsFragment : HiltSearchAppsFragmentBase<ListContentBinding>(InflateBinding) {
    /**
     * Created in onCreateView and stays null until then; onDestroyView checks it before toggling.
     */
    private var searchCard: MaterialCardView? = null
    lateinit var sectionedAdapter: SectionedAdapter
    lateinit var selectedSection: AppSection
    lateinit var allAppsSection: AppSection
    @JvmField var searchEnabled = false
    val viewModel by activityViewModels<SplitTunnelViewModel>()

    /**
     * A single handler shared by both app sections for their item actions.
     */
    private val listener = FragmentActionHandler(this, 2)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With a null root, the attach flag is ignored, so the card comes back without a parent
        // until it is added below.
        searchCard = LayoutInflater.from(activity).inflate(R.layout.search, null, true) as MaterialCardView
        val close = searchCard!!.findViewById<MaterialCardView>(R.id.btnClose)
        val search: EditText = searchCard!!.findViewById(R.id.search)
        search.addTextChangedListener(SearchTextWatcher(this, 2))

        close.setOnClickListener { toggleSearchCard() }

        // Assumes the host is BririRaActivity; index 0 places the card ahead of the container's
        // other children.
        val binding = (activity as BririRaActivity).binding
        binding?.container?.root?.addView(searchCard, 0)
        toggleSearchCard()
        search.requestFocus()
        search.showKeyboard(requireActivity())
        // The base class builds the list layout through InflateBinding, and the result is asserted
        // to be non-null.
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Toggles only when a card was created; a visible card is removed and the action bar is
        // shown again.
        if (searchCard != null) {
            toggleSearchCard()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        sectionedAdapter = SectionedAdapter()
        binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
        binding?.recyclerView?.adapter = sectionedAdapter

        activity?.let {
            // Both sections start empty and share the listener; they differ only in title and the
            // last flag.
            selectedSection =
                AppSection(it, it.getString(R.string.split_tunneling_selected), ArrayList<AppInfo>(), listener, true, true)
            allAppsSection =
                AppSection(it, it.getString(R.string.split_tunneling_all_apps), ArrayList<AppInfo>(), listener, true, false)
        }
        sectionedAdapter.addSection(selectedSection)
        sectionedAdapter.addSection(allAppsSection)
        // Sent after both sections are registered, so the state observer always has sections to
        // fill.
        viewModel.handleEvent(HomeEvent.Refresh.INSTANCE)

        viewModel.splitTunnelStatus.observe(viewLifecycleOwner) {
            // Any status other than this string shows the list; nothing here hides it again.
            if (it != "split_tunnel_status_off") binding?.recyclerView?.setVisible(true)
        }

        // On a non-Success state, both sections keep their previous apps, but their visibility is
        // still recomputed.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it is BririRaHomeState.Success) {
                // Relies on index 0 holding the selected apps and index 1 holding all apps.
                selectedSection.setApps(it.data[0].items)
                allAppsSection.setApps(it.data[1].items)
            }
            updateSection(selectedSection)
            updateSection(allAppsSection)
        }
    }

    /**
     * Filters each AppSection by the query, then shows or hides every section by its remaining
     * count, then redraws the whole adapter. For example, a query that matches none of the
     * selected apps hides that section.
     */
    fun filterApps(s: String?) {
        for (section in sectionedAdapter.sections.values) {
            if (section is AppSection) {
                section.filter(s)
            }
            updateSection(section)
        }
        sectionedAdapter.notifyDataSetChanged()
    }

    fun updateSection(section: AdapterSection) {
        // Zero content items hides the section; one or more shows it.
        if (section.getContentItemCount() == 0) {
            SectionedAdapterUtils.hideSection(sectionedAdapter, section)
        } else {
            SectionedAdapterUtils.showSection(sectionedAdapter, section)
        }
    }

    // Shows the search card in place of the action bar, or removes it and restores the activity's views.
    private fun toggleSearchCard() {
        if (searchCard!!.isVisible) {
            (activity as BririRaActivity).binding?.container?.root?.removeView(searchCard)
            (activity as BririRaActivity).binding?.root?.visibility = View.VISIBLE
            (activity as AppCompatActivity).supportActionBar?.show()
        } else {
            searchCard!!.setVisible(true)
            (activity as AppCompatActivity).supportActionBar?.hide()
        }
    }

    /**
     * Factory handed to the base class so it can inflate ListContentBinding.
     */
    private object InflateBinding : (LayoutInflater, ViewGroup?, Boolean) -> ListContentBinding {
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): ListContentBinding = ListContentBinding.inflate(inflater, parent, attachToParent)
    }
}
