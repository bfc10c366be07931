/*
 * Checkbox preference that restyles its title and summary on every bind and keeps the row's
 * checkbox widget and the preference's checked state in step in both directions. Binding and
 * accessibility clicks push mChecked into the widget with the listener detached. The inner
 * listener writes user toggles of the widget back through setChecked. The titleView and
 * summaryView fields hold the views from the most recent bind.
 */
package app.minerel.util;

import androidx.core.content.res.TypedArrayUtils;
import androidx.core.content.res.ResourcesCompat;

import androidx.preference.PreferenceViewHolder;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.preference.TwoStatePreference;

public class CheckBoxPreference extends TwoStatePreference {

    public final CheckedChangeListener listener = new CheckedChangeListener();

    public TextView titleView = null;
    public TextView summaryView = null;

    @SuppressLint("RestrictedApi")
    public CheckBoxPreference(Context context, AttributeSet attributes) {
        // TypedArrayUtils.getAttr uses the app attribute if the theme defines it, and otherwise
        // falls back to the platform checkBoxPreferenceStyle.
        super(context, attributes, TypedArrayUtils.getAttr(context, 2130968768, android.R.attr.checkBoxPreferenceStyle), 0);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void performClick(View view) {
        super.performClick(view);
        AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Keep the views in sync for accessibility services
        if (manager.isEnabled()) {
            // Both lookups search the clicked row. A missing checkbox yields null, which
            // updateCheckBox ignores because each of its instanceof tests fails.
            updateCheckBox(view.findViewById(android.R.id.checkbox));
            syncSummaryView(view.findViewById(android.R.id.summary));
        }
    }

    /**
     * The listener is removed before setChecked, so this programmatic change does not call back
     * into setChecked on the preference. The listener is reattached only for a CompoundButton, and
     * a view that is neither Checkable nor CompoundButton is left untouched.
     */
    public final void updateCheckBox(View view) {
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener(null);
        }
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(mChecked);
        }
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setOnCheckedChangeListener(listener);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        titleView = (TextView) holder.findViewById(android.R.id.title);
        // The size is in scaled pixels, the TextView default unit.
        titleView.setTextSize(17);

        Context context = getContext();
        Typeface typefaceRegular = ResourcesCompat.getFont(context, 2131296259);
        Typeface typefaceBold = ResourcesCompat.getFont(context, 2131296257);

        titleView.setTypeface(typefaceRegular);
        summaryView = (TextView) holder.findViewById(android.R.id.summary);
        summaryView.setTypeface(typefaceBold);


        // Enabled rows use one title color, and disabled rows use a shared disabled color for the
        // title. In both branches the summary's final color is chosen by whether the UI mode type
        // is television, so the disabled color set on the summary is replaced.
        if (holder.itemView.isEnabled()) {

            titleView.setTextColor(context.getResources().getColor(2131099705));
            if (((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                summaryView.setTextColor(context.getResources().getColor(2131100830));
            } else {
                summaryView.setTextColor(context.getResources().getColor(2131100828));
            }

        } else {

            titleView.setTextColor(context.getResources().getColor(2131100887));
            summaryView.setTextColor(context.getResources().getColor(2131100887));

            if (((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                summaryView.setTextColor(context.getResources().getColor(2131100830));
            } else {
                summaryView.setTextColor(context.getResources().getColor(2131100828));
            }
        }

        // These calls run after styling, so the widget shows the current mChecked and the
        // inherited syncSummaryView updates the summary text for that state.
        updateCheckBox(holder.findViewById(android.R.id.checkbox));
        syncSummaryView(holder.findViewById(android.R.id.summary));
    }


    /**
     * updateCheckBox is what attaches this listener to the checkbox. It turns a user toggle of the
     * widget into a setChecked call on the enclosing preference.
     */
    public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            TwoStatePreference preference = CheckBoxPreference.this;
            preference.getClass();
            preference.setChecked(isChecked);
        }
    }
}
