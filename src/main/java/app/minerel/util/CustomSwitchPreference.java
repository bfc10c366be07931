/*
 * Switch preference that, on each bind, finds the row's Switch widget and restyles it together
 * with the title, summary and row background. Styling happens only when a Switch exists under the
 * item view; otherwise the row keeps what the base binding produced. Colors depend on whether the
 * row is enabled, and the background depends on whether the UI mode type is television. The
 * titleView and summaryView fields keep the views from the latest bind.
 */
package app.minerel.util;

import androidx.preference.PreferenceViewHolder;

import androidx.core.content.res.ResourcesCompat;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.SwitchPreference;

import androidx.core.content.ContextCompat;

public class CustomSwitchPreference extends SwitchPreference {
    public TextView titleView = null;
    public TextView summaryView = null;

    @SuppressLint("NewApi")
    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchPreference(Context context) {
        super(context);
    }

    /**
     * Runs a depth-first, pre-order search over the child views, so a Switch child is returned
     * before any later sibling is visited. The group passed in is never tested itself, and null
     * means no Switch exists anywhere below it.
     */
    public static Switch findSwitch(ViewGroup viewGroup) {

        for (int x = 0; x < viewGroup.getChildCount(); x++) {
            View v = viewGroup.getChildAt(x);
            if (v instanceof Switch)
                return (Switch) v;

            if (v instanceof ViewGroup) {
                Switch childSwitch = findSwitch((ViewGroup) v);
                if (childSwitch != null)
                    return childSwitch;
            }
        }
        return null;
    }

    public static boolean isDarkMode(Context context) {
        // Returns true only when the current UI mode type is television; night mode is not
        // consulted.
        return ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }


    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        View view = holder.itemView;

        // The item view is cast to ViewGroup, so the root of the row layout must be a ViewGroup.
        Switch s = findSwitch((ViewGroup) view);
        if (s != null) {

            titleView = (TextView) holder.findViewById(android.R.id.title);
            titleView.setTextSize(17);

            Context context = getContext();

            titleView.setTextColor(context.getResources().getColor(2131100785));
            Typeface typefaceRegular = ResourcesCompat.getFont(context, 2131296258);
            // Both typefaces are loaded from the same font resource, so the title and summary end
            // up with the same font.
            Typeface typefaceBold = ResourcesCompat.getFont(context, 2131296258);

            titleView.setTypeface(typefaceBold);
            summaryView = (TextView) holder.findViewById(android.R.id.summary);

            if (holder.itemView.isEnabled()) {

                // ColorStateList picks the first state set that matches. A checked thumb gets the
                // first color, and the empty set matches every other state, so an unchecked thumb
                // gets the second. If the empty set came first it would match every state.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                };

                int[] colors = new int[]{
                        context.getColor(2131100874),
                        context.getColor(2131100903)
                };


                s.setThumbTintList(new ColorStateList(states, colors));
                // The track uses one color in every state.
                s.setTrackTintList(ColorStateList.valueOf(context.getColor(2131100871)));


                titleView.setTextColor(context.getResources().getColor(2131100785));
                if (isDarkMode(context)) {
                    summaryView.setTextColor(context.getResources().getColor(2131100784));
                } else {
                    summaryView.setTextColor(context.getResources().getColor(2131100784));
                }


            } else {

                // Disabled rows keep the same state layout but replace the checked thumb color
                // with the disabled color that the text also uses.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                };

                int[] colors = new int[]{
                        context.getColor(2131100887),
                        context.getColor(2131100903)
                };


                s.setThumbTintList(new ColorStateList(states, colors));
                s.setTrackTintList(ColorStateList.valueOf(context.getColor(2131100871)));


                titleView.setTextColor(context.getResources().getColor(2131100887));
                summaryView.setTextColor(context.getResources().getColor(2131100887));
                if (isDarkMode(context)) {
                    summaryView.setTextColor(context.getResources().getColor(2131100784));
                } else {
                    summaryView.setTextColor(context.getResources().getColor(2131100784));
                }

            }

            summaryView.setTextSize(15);
            summaryView.setTypeface(typefaceRegular);

            // On television the drawable is cast to RippleDrawable, so that resource must inflate
            // to a ripple or the bind throws ClassCastException.
            if (isDarkMode(context)) {
                view.setBackground((RippleDrawable) context.getDrawable(2131231653));
            } else {
                view.setBackground(ContextCompat.getDrawable(context, 2131230912));
            }


        }
    }


}
