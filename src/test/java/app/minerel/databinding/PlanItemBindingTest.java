/*
 * Inflates the purchase screen's plan card under the app theme, binds StorePlan values to it
 * through the generated binding, and reads back the discount text, card colour and title. The same
 * binding is then rebound with a second plan, so the second half also shows that rebinding
 * replaces the values drawn for the first plan.
 */
package app.minerel.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import app.minerel.R;
import app.minerel.common.model.StorePlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store plan card of the purchase screen (row_purchase_plan) as its binding draws a plan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlanItemBindingTest {

    /**
     * Builds a plan in which only the actual price and the selected flag vary. Every other
     * constructor argument is fixed, so "25%" is always the discount and "monthly" the name the
     * assertions expect.
     */
    private static StorePlan plan(String actualPrice, boolean selected) {
        return new StorePlan(actualPrice, "10", "25%", "7.49", "p1", "P1M", "USD", "sku.month", "",
                "monthly", "id1", 0, "9.99", false, null, selected, 0, 0);
    }

    /**
     * The discount shows the plan's percentage unless its actual price is "0"; the card takes the
     * selected colour only for the selected plan; the title is the formatted plan name.
     */
    @Test
    public void drawsDiscountSelectionAndTitle() {
        // The theme wrapper gives the inflated card the app theme's attributes, which the colour
        // and card lookups below read from the same context.
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        View root = LayoutInflater.from(context).inflate(R.layout.row_purchase_plan, null, false);
        PlanItemBinding binding = new PlanItemBinding(null, root);

        binding.setPlan(plan("9.99", true));
        // executePendingBindings applies setPlan at once; without it the views could still hold
        // their earlier values when the assertions read them.
        binding.executePendingBindings();
        assertEquals("25%", binding.discountText.getText().toString());
        assertEquals(context.getColor(R.color.color_plan_bg_selected),
                binding.cardView.getCardBackgroundColor().getDefaultColor());
        // Expected title: the line_plan_x resource formatted with the plan name, with its first
        // character upper-cased and the rest kept as formatted.
        assertEquals(context.getString(R.string.line_plan_x, "monthly").substring(0, 1).toUpperCase()
                + context.getString(R.string.line_plan_x, "monthly").substring(1), binding.nameText.getText().toString());

        binding.setPlan(plan("0", false));
        binding.executePendingBindings();
        // An actual price of "0" leaves the discount empty, even though the plan still carries
        // "25%".
        assertEquals("", binding.discountText.getText().toString());
        assertEquals(context.getColor(R.color.color_plan_bg_unselected),
                binding.cardView.getCardBackgroundColor().getDefaultColor());
    }
}
