/*
 * Shows a support form that sends the typed text to SupportViewModel.submitTicket when the form
 * button is pressed. onCreate binds the shared base_form layout, installs the toolbar as the
 * action bar and gives it an up arrow and a fixed title. The view model comes from the viewModels
 * delegate, and the entry-point annotation lets Hilt inject into this activity.
 */
package app.minerel.ui.support

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.minerel.R
import app.minerel.databinding.BaseFormBinding
import dagger.hilt.android.AndroidEntryPoint
import support.SupportTicketActivityBase
import support.SupportViewModel

@AndroidEntryPoint
class SupportTicketActivity : SupportTicketActivityBase() {

    lateinit var binding: BaseFormBinding
    private val viewModel: SupportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.base_form)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("Support")
        // The text is read at press time, not when the listener is set, so each press sends the
        // field's current contents. An empty field is sent as an empty string.
        binding.button.setOnClickListener { viewModel.submitTicket(binding.input.text.toString()) }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        // Only the item with this id finishes the activity and consumes the event. Every other
        // item returns whatever the superclass returns.
        if (menuItem.itemId != 16908332) {
            return super.onOptionsItemSelected(menuItem)
        }
        finish()
        return true
    }
}
