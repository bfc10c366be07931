/*
 * Builds the support screen by hand: it inflates a layout, checks that each required child view
 * exists, wraps the root and four cards in a ContentPlanBinding, and then gives each card a
 * SupportLinkClickListener. Apart from those four cards, the checked views are only validated and
 * not kept. Home in the action bar finishes the activity.
 */
package app.minerel.ui.settings.ui.support

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView

import app.minerel.databinding.ContentPlanBinding

import support.SupportLinkClickListener

import androidx.viewbinding.ViewBindings

class SupportActivity : AppCompatActivity() {
    private lateinit var binding: ContentPlanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root gets no layout params until setContentView
        // attaches it.
        val view = layoutInflater.inflate(2131558443, null, false)

        // The first missing view of the layout aborts the setup
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Only the views bound to locals are used later; the other lookups exist solely to fail
        // fast, so a view removed from the layout throws here rather than at some later use.
        val titleView = requireView<MaterialCardView>(2131361796)
        requireView<TextView>(2131361806)
        requireView<AppBarLayout>(2131361904)
        requireView<ImageView>(2131361970)
        requireView<ImageView>(2131361971)
        requireView<ImageView>(2131361972)
        requireView<ImageView>(2131361973)
        val subtitleView = requireView<MaterialCardView>(2131362076)
        requireView<View>(2131362119)
        requireView<View>(2131362120)
        requireView<View>(2131362121)
        val priceCard = requireView<MaterialCardView>(2131362168)
        val featureCard = requireView<MaterialCardView>(2131362758)
        requireView<MaterialToolbar>(2131362760)
        requireView<TextView>(2131362824)
        requireView<TextView>(2131362825)
        requireView<TextView>(2131362826)
        requireView<TextView>(2131362827)

        // The cast requires the layout root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        val layout = view as ConstraintLayout
        binding = ContentPlanBinding(layout, titleView, subtitleView, priceCard, featureCard, 1)
        setContentView(layout)
        // This is the same id as the MaterialToolbar checked above, so the lookup finds it once
        // setContentView has attached the layout.
        setSupportActionBar(findViewById<Toolbar>(2131362760))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Support"
        // Each card gets its own listener, bound to this activity and to a distinct index from 0
        // to 3.
        binding.featureCard.setOnClickListener(SupportLinkClickListener(this, 0))
        binding.subtitleView.setOnClickListener(SupportLinkClickListener(this, 1))
        binding.priceCard.setOnClickListener(SupportLinkClickListener(this, 2))
        binding.titleView.setOnClickListener(SupportLinkClickListener(this, 3))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
