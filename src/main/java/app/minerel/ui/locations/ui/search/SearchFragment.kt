/*
 * Shows a searchable location list inside LocationsActivity, reusing the host activity's header,
 * input field and containers alongside its own layout. onCreateView attaches a text watcher. On
 * Android TV the watcher goes on a search card inserted into the activity header; elsewhere it
 * goes on the activity's own field. onViewCreated builds the SearchAdapter from the navigation
 * country list and subscribes to the view model, and onDestroyView detaches the watcher and clears
 * keyboard and focus state. requestConnection puts a connect behind either a quiz dialog or a
 * stored freemium time budget capped at two hours. The fragment casts activity to
 * LocationsActivity throughout, so it depends on being hosted there.
 */
package app.minerel.ui.locations.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.minerel.R
import app.minerel.common.atom.bpc.AtomDataManager
import app.minerel.common.data.inventory.ItemType
import app.minerel.common.util.extensions.invisible
import androidx.core.view.isVisible
import app.minerel.common.util.extensions.setVisibleOrGone
import app.minerel.common.util.extensions.showKeyboard
import app.minerel.common.util.extensions.visible
import app.minerel.ui.locations.LocationsActivity
import base.BaseActivity
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.minerel.databinding.SearchFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import locationsearch.FocusBackgroundListener
import locationsearch.HiltViewBindingFragment
import locationsearch.RadioChoiceClickListener
import locationsearch.SearchFragmentArgs
import locationsearch.SearchLoadingObserver
import locationsearch.SearchLocationAction
import locationsearch.SearchResultObserver
import locationsearch.SearchTextWatcher
import util.ContextUtils
import app.locationlist.SearchAdapter
import quiz.questionList
import androidx.appcompat.view.ContextThemeWrapper
import app.minerel.login.isAndroidTv
import java.util.ArrayList

@AndroidEntryPoint
class SearchFragment : HiltViewBindingFragment<SearchFragmentBinding>(SearchFragmentBinding::inflate) {

    val viewModel: LocationSearchViewModel by viewModels()
    val navArgs: SearchFragmentArgs by navArgs()
    /**
     * Stays true until onViewCreated reads the user tier; the value is handed to the adapter once
     * at construction, so later tier changes do not reach an existing adapter.
     */
    var isFreemium = true
    /**
     * Assigned only on Android TV in onCreateView; on other devices it stays null.
     */
    var cardView : MaterialCardView? = null
    /**
     * Kept so onDestroyView can remove exactly the watcher it attached to the activity's field;
     * the TV watcher is not stored because its field lives inside cardView.
     */
    private var searchWatcher: SearchTextWatcher? = null
    val questions = questionList()
    /**
     * Index into questions: requestConnection shows a quiz dialog while it is below questions.size
     * and grants connection time once it reaches the end.
     */
    @JvmField var currentIndex = 0

    lateinit var adapter: SearchAdapter

    /**
     * Both callbacks use the same action class with different integer selectors and are passed to
     * the adapter alongside the default action built with selector 0.
     */
    val onLockedClick = SearchLocationAction(this, 1)
    val onUpgradeClick = SearchLocationAction(this, 2)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On TV the search field lives in an inflated card inserted at index 0 of the activity
        // header, so it is placed ahead of the header's other children.
        if (isAndroidTv(requireContext())){
            cardView = (LayoutInflater.from(activity).inflate(R.layout.search_view_tv, null, true)) as MaterialCardView
           val textkey  = cardView!!.findViewById<MaterialCardView>(R.id.textKey)
            val editText = cardView!!.findViewById<EditText>(R.id.search)

            editText.addTextChangedListener(SearchTextWatcher(this, 0))

            textkey.setOnClickListener {
                updateSearchVisibility()
            }

            (activity as LocationsActivity).binding?.headerInclude?.root?.addView(cardView, 0)
            updateSearchVisibility()

            // Focus and keyboard are requested straight away so typing can start without first
            // moving to the field with a remote.
            editText.requestFocus()
            editText.showKeyboard(editText.context)

            val defaultFocusTint = textkey.onFocusChangeListener
            (activity as LocationsActivity).binding?.firstCard?.isFocusable = false

            // Listener for focus changes
            textkey.setOnFocusChangeListener(FocusBackgroundListener())

        }else {
            // Off TV the watcher is attached to the activity's firstDivider view; the !! makes a
            // missing binding throw here instead of leaving search unwired.
            val editText =  (activity as LocationsActivity).binding?.firstDivider!!
            val watcher = SearchTextWatcher(this, 1)
            searchWatcher = watcher
            editText.addTextChangedListener(watcher)
        }

        // The fragment's own view still comes from the base class inflate; everything above only
        // adjusts views owned by the activity.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Toggles between search mode and list mode. When the card is visible it is removed from the
     * header, the action bar is hidden and the activity container is shown; otherwise the card is
     * made visible, the action bar is shown and the container is hidden. Both device branches
     * perform the same steps.
     */
    fun updateSearchVisibility() {
        if (isAndroidTv(requireContext())){
            if (cardView!!.isVisible){
                (activity as LocationsActivity).binding?.headerInclude?.root?.removeView(cardView)
                (activity as LocationsActivity).supportActionBar?.hide()

                // Show the RecyclerView and Search button
                ((activity as LocationsActivity).binding?.container?.setVisibleOrGone(true))

            }else {

                cardView?.isVisible = true

                (activity as LocationsActivity).supportActionBar?.show()

                // Hide the RecyclerView and Search button
                ((activity as LocationsActivity).binding?.container?.setVisibleOrGone(false))

            }

        }else {
            if (cardView!!.isVisible) {
                (activity as LocationsActivity).binding?.headerInclude?.root?.removeView(cardView)
                (activity as LocationsActivity).supportActionBar?.hide()

                // Show the RecyclerView and Search button
                (activity as LocationsActivity).binding?.container?.setVisibleOrGone(true)

            } else {
                cardView?.isVisible = true

                (activity as LocationsActivity).supportActionBar?.show()

                // Hide the RecyclerView and Search button
                (activity as LocationsActivity).binding?.container?.setVisibleOrGone(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // On TV, toggling while the card is visible takes it out of the activity header, so it
        // does not outlive this fragment's view.
        if (isAndroidTv(requireContext())){
            if (cardView != null) {
                updateSearchVisibility()
            }
            ContextUtils.hideKeyboard(this)
        }else {
            // Detaches the stored watcher before clearing focus and text, so this fragment's
            // callbacks are not left on the activity's field after the view is gone.
            searchWatcher?.let { (activity as LocationsActivity).binding?.firstDivider?.removeTextChangedListener(it) }
            searchWatcher = null
            (activity as LocationsActivity).binding?.firstDivider?.clearFocus()
            ContextUtils.hideKeyboard(this)
            (activity as LocationsActivity).binding?.inputLayout?.editText?.setText("")
            (activity as LocationsActivity).binding?.inputLayout?.editText?.clearFocus()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        ContextThemeWrapper(requireContext(), 2132083102)
        binding?.recyclerView?.layoutManager = layoutManager

      getLoginViewModel().events.observe(viewLifecycleOwner) { event ->
            handleLoginResult(event, viewModel)
        }

        // The tier string is compared with "freemium"; any other value counts as not freemium.
        isFreemium = viewModel.userManager.isFreemiumOrPremium() == "freemium"

        (activity as LocationsActivity).binding?.firstCard?.invisible()
        (activity as LocationsActivity).binding?.contentLayout?.invisible()
        (activity as LocationsActivity).binding?.secondDivider?.invisible()
        (activity as LocationsActivity).binding?.inputLayout?.visible()
        (activity as LocationsActivity).binding?.footerText?.text = getString(R.string.this_feature_is_only_available_for_premium)


        // The adapter receives a new ArrayList built from the navigation country list, so adding
        // or removing entries in it leaves navArgs unchanged.
        adapter = SearchAdapter(activity, ItemType.Location, ArrayList(navArgs.country),
            SearchLocationAction(this,0),SearchLoadingObserver(this), onLockedClick,onUpgradeClick,isFreemium!!)

        binding?.recyclerView?.adapter = adapter

        // List dividers are added only on TV.
        if (isAndroidTv(requireContext())) {
            binding?.recyclerView?.addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
        }

        // One observer class handles both streams, told apart by its integer selector.
        viewModel.connectState.observe(viewLifecycleOwner, SearchResultObserver(this, 0))
        viewModel.uiState.observe(viewLifecycleOwner, SearchResultObserver(this, 1))
    }

    override val progressBar: ProgressBar?
        get() = binding?.progressBar

    override val container: ViewGroup?
        get() = binding?.contentLayout

    /**
     * Connects to a location under a freemium time budget stored as a string of milliseconds. At
     * or above 7,200,000 the user only gets a toast. Below that, each call first shows the
     * question at currentIndex while it is in range. Once the questions run out, the call adds 15
     * minutes to the stored time and connects.
     */
    fun requestConnection(location: AtomDataManager.Location, itemType: ItemType) {
        //Max will be 7200000 ms - 2hrs
        if (viewModel.persistenceStorage.getConnectionTimeFreemium().toLong() >= 7200000)
            Toast.makeText(requireContext(),
                "You already have availed your limit!",
                Toast.LENGTH_LONG)
                .show()
        else {
            if (currentIndex < questions.size) {
                val currentQuestion = questions[currentIndex]
                // Inflated without a parent because the dialog builder attaches it through
                // setView.
                val view = (layoutInflater.inflate(R.layout.mcq_layout, null))
                val questionTxt = view.findViewById<TextView>(R.id.questionTxt)
                val radioGroup = view.findViewById<RadioGroup>(R.id.radioGroup)

                questionTxt.text = currentQuestion.title

                // Buttons are added in option order, so each button's position in radioGroup
                // matches its option index.
                for ((i, option) in currentQuestion.options.withIndex()) {
                    val radioButton = RadioButton(requireContext()).apply {
                        text = option
                    }
                    // Add radio button to RadioGroup
                    radioGroup.addView(radioButton)
                }

                // Not cancelable, so the dialog closes only through Submit; the listener receives
                // the group, question, location and item type needed to act on the chosen answer.
                val alertDialog = MaterialAlertDialogBuilder(requireContext())
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton("Submit",
                        RadioChoiceClickListener(radioGroup,
                            view,
                            currentQuestion,
                            this, location, itemType))
                    .create()

                alertDialog.show()
            } else {
                viewModel
                var quotient = viewModel.persistenceStorage.getConnectionTimeFreemium().toLong()
                var totalTime: Long
                val newTime = viewModel.persistenceStorage.getConnectionTimeFreemium().toLong()
                // 900000 ms is the 15 minutes granted per connection.
                val maxTime = 900000L
                totalTime = newTime+ maxTime
                // Example: a stored 6,600,000 plus 900,000 gives 7,500,000, which is clamped to
                // 7,200,000, so the next call shows the limit toast.
                if (totalTime > 7200000){
                    totalTime = 7200000
                }
                // The budget is written before connectFromSearch runs, so the time is counted
                // whatever the connection's outcome.
                viewModel.persistenceStorage.setConnectionTimeFreemium("$totalTime")
                viewModel.connectFromSearch(location, itemType)

            }
        }
    }



    /**
     * Shows the activity's user-expired dialog and passes itself as that dialog's callback, so
     * each time the callback runs the dialog is shown again.
     */
    fun observeLocations() {

            try {
                (requireActivity() as LocationsActivity).showUserExpiredDialog {
                    observeLocations()
                }

            }catch (e : Exception){
            }
    }

}
