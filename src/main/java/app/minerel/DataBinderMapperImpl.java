/*
 * Turns a layout id and a view's tag into the binding object for that view, and translates
 * binding-variable ids and layout tags into names and ids. A layout id is first reduced through
 * INTERNAL_LAYOUT_ID_LOOKUP to a case number from 1 to 21. The view's tag then picks which binding
 * class to construct, because plain, television and xlarge tags can share one layout id.
 * getLayoutId() runs the reverse path from tag to layout id through a separate map, and
 * convertBrIdToString() turns a variable id into its name. The three tables are filled in static
 * initializers.
 */
package app.minerel;

import app.minerel.databinding.ActionButtonCardBinding;
import app.minerel.databinding.ActivityFormBinding;
import app.minerel.databinding.ActivityWebBinding;
import app.minerel.databinding.AccountDetailsExpirableRowBinding;
import app.minerel.databinding.AccountDetailsRowBinding;
import app.minerel.databinding.AddonCardItemBinding;
import app.minerel.databinding.AddonConstraintItemBinding;
import app.minerel.databinding.ButtonCardBinding;
import app.minerel.databinding.CommentDialogIssueBinding;
import app.minerel.databinding.ConnectionItemBinding;
import app.minerel.databinding.ConnectionItemCardBinding;
import app.minerel.databinding.DashboardContentBinding;
import app.minerel.databinding.DialogThumbsUpDownBinding;
import app.minerel.databinding.DrawerContentBinding;
import app.minerel.databinding.DrawerContentBindingLandscape;
import app.minerel.databinding.FragmentRenvaTorBindingImpl;
import app.minerel.databinding.FragmentRenvaTorTvBinding;
import app.minerel.databinding.HomeAltBindingImpl;
import app.minerel.databinding.HomeBinding;
import app.minerel.databinding.HomeBindingImpl;
import app.minerel.databinding.ItemActionButtonBinding;
import app.minerel.databinding.ItemDeviceBinding;
import app.minerel.databinding.ItemDeviceCardBinding;
import app.minerel.databinding.ItemIconButtonBinding;
import app.minerel.databinding.ItemIconTextBinding;
import app.minerel.databinding.ListBinding;
import app.minerel.databinding.NavigationCardBinding2;
import app.minerel.databinding.NavigationItemBinding;
import app.minerel.databinding.NavigationItemBinding2;
import app.minerel.databinding.PlainCardBinding;
import app.minerel.databinding.PlanCardBinding;
import app.minerel.databinding.PlanItemBinding;
import app.minerel.databinding.ServerCardItemBinding;
import app.minerel.databinding.ServerCardItemBindingLandscape;
import app.minerel.databinding.ServerCardItemBindingLarge;
import app.minerel.databinding.ToolbarListScreenBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout ids and values are the case numbers getDataBinder() switches on.
     * SparseIntArray.get() returns 0 for a missing key, which getDataBinder() treats as an unknown
     * layout. Every id stored in InnerLayoutIdLookup is a key here, and every key here is stored
     * there for at least one tag.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        // Capacity 21 matches the 21 entries put below. The first put also assigns the static
        // field through the parenthesised assignment, so the field and the local name refer to the
        // same array.
        final SparseIntArray sparseIntArray = new SparseIntArray(21);
        (INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray).put(2131558432, 1);
        sparseIntArray.put(2131558434, 2);
        sparseIntArray.put(2131558437, 3);
        sparseIntArray.put(2131558438, 4);
        sparseIntArray.put(2131558444, 5);
        sparseIntArray.put(2131558449, 6);
        sparseIntArray.put(2131558456, 7);
        sparseIntArray.put(2131558485, 8);
        sparseIntArray.put(2131558500, 9);
        sparseIntArray.put(2131558501, 10);
        sparseIntArray.put(2131558625, 11);
        sparseIntArray.put(2131558627, 12);
        sparseIntArray.put(2131558628, 13);
        sparseIntArray.put(2131558629, 14);
        sparseIntArray.put(2131558630, 15);
        sparseIntArray.put(2131558635, 16);
        sparseIntArray.put(2131558636, 17);
        sparseIntArray.put(2131558637, 18);
        sparseIntArray.put(2131558638, 19);
        sparseIntArray.put(2131558639, 20);
        sparseIntArray.put(2131558643, 21);
    }

    /**
     * Returns a one-element list holding the base adapters mapper as this mapper's only
     * dependency.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    /**
     * Returns null when the layout id is unknown here and throws when the view has no tag.
     * Otherwise it builds the binding class that matches the tag, and a tag that matches no
     * variant of a known layout raises IllegalArgumentException. Example: layout id 2131558635
     * gives case 16. A view tagged "layout-xlarge/row_location_0" fails the television test and
     * passes the xlarge test, so it gets ServerCardItemBindingLarge.
     */
    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View view, final int layoutId) {
        final int localizedLayoutId = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // The id is absent from the table, so foreign layouts return null before the tag is read.
        // Untagged views are rejected only for layouts this mapper knows.
        if (localizedLayoutId <= 0) {
            return null;
        }
        final Object tag = view.getTag();
        // A missing tag fails with RuntimeException, unlike a wrong tag, which fails with
        // IllegalArgumentException.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Stays null only on the default path. Each named case returns a binding, throws in place,
        // or sets this message, which is thrown after the switch.
        Object errorMessage = null;
        switch (localizedLayoutId) {
            // Case numbers outside 1 to 21 land here and lead to a null result instead of an
            // exception.
            default: {
                errorMessage = null;
                break;
            }
            // A single-variant layout accepts one tag. Any other tag sets the message rather than
            // throwing in place, and it is thrown after the switch.
            case 21: {
                if ("layout/row_split_tunnel_0".equals(tag)) {
                    return new ItemIconButtonBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for row_split_tunnel is invalid. Received: " + tag;
                break;
            }
            // The television tag is tested first, and otherwise the plain tag is required. A third
            // tag throws in place, with the same exception type the other cases raise after the
            // switch.
            case 20: {
                if ("layout-television/row_purchase_plan_0".equals(tag)) {
                    return new PlanCardBinding(dataBindingComponent, view);
                }
                if (!"layout/row_purchase_plan_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for row_purchase_plan is invalid. Received: " + tag);
                }
                return new PlanItemBinding(dataBindingComponent, view);
            }
            case 19: {
                if ("layout/row_other_device_0".equals(tag)) {
                    return new ItemDeviceBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for row_other_device is invalid. Received: " + tag;
                break;
            }
            case 18: {
                // The plain variant uses PlainCardBinding. The xlarge variant uses
                // ItemDeviceCardBinding, and any other tag throws.
                if (!"layout/row_location_fav_0".equals(tag)) {
                    if (!"layout-xlarge/row_location_fav_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for row_location_fav is invalid. Received: " + tag);
                    }
                    return new ItemDeviceCardBinding(dataBindingComponent, view);
                }
                return new PlainCardBinding(dataBindingComponent, view);
            }
            case 17: {
                if ("layout/row_location_dashboard_0".equals(tag)) {
                    return new NavigationCardBinding2(dataBindingComponent, view);
                }
                errorMessage = "The tag for row_location_dashboard is invalid. Received: " + tag;
                break;
            }
            // Three variants share this layout id and are tested in order: television, xlarge,
            // then plain. Only the plain tag is required once the first two miss.
            case 16: {
                if ("layout-television/row_location_0".equals(tag)) {
                    return new ServerCardItemBindingLandscape(dataBindingComponent, view);
                }
                if ("layout-xlarge/row_location_0".equals(tag)) {
                    return new ServerCardItemBindingLarge(dataBindingComponent, view);
                }
                if (!"layout/row_location_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for row_location is invalid. Received: " + tag);
                }
                return new ServerCardItemBinding(dataBindingComponent, view);
            }
            // Two variants, plain first and then television. An unmatched tag goes through
            // errorMessage instead of throwing inside the case.
            case 15: {
                if ("layout/row_dashboard_navigation_0".equals(tag)) {
                    return new NavigationItemBinding(dataBindingComponent, view);
                }
                if ("layout-television/row_dashboard_navigation_0".equals(tag)) {
                    return new NavigationItemBinding2(dataBindingComponent, view);
                }
                errorMessage = "The tag for row_dashboard_navigation is invalid. Received: " + tag;
                break;
            }
            case 14: {
                if ("layout/row_connection_detail_0".equals(tag)) {
                    return new ConnectionItemBinding(dataBindingComponent, view);
                }
                if ("layout-television/row_connection_detail_0".equals(tag)) {
                    return new ConnectionItemCardBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for row_connection_detail is invalid. Received: " + tag;
                break;
            }
            // Television is tested first and plain second, so both row_add_on tags, which
            // getLayoutId() maps to the same id, still produce different binding classes.
            case 13: {
                if ("layout-television/row_add_on_0".equals(tag)) {
                    return new AddonCardItemBinding(dataBindingComponent, view);
                }
                if (!"layout/row_add_on_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for row_add_on is invalid. Received: " + tag);
                }
                return new AddonConstraintItemBinding(dataBindingComponent, view);
            }
            case 12: {
                if ("layout-television/row_account_details_0".equals(tag)) {
                    return new AccountDetailsRowBinding(dataBindingComponent, view);
                }
                if (!"layout/row_account_details_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for row_account_details is invalid. Received: " + tag);
                }
                return new AccountDetailsExpirableRowBinding(dataBindingComponent, view);
            }
            case 11: {
                if (!"layout/reason_dialog_list_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for reason_dialog_list is invalid. Received: " + tag);
                }
                return new ListBinding(dataBindingComponent, view);
            }
            // fragment_home has three tags, plain, xlarge and television, all stored under layout
            // id 2131558501 in InnerLayoutIdLookup, so only the tag tells them apart here.
            case 10: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new HomeBindingImpl(dataBindingComponent, view);
                }
                if ("layout-xlarge/fragment_home_0".equals(tag)) {
                    return new HomeBinding(dataBindingComponent, view);
                }
                if ("layout-television/fragment_home_0".equals(tag)) {
                    return new HomeAltBindingImpl(dataBindingComponent, view);
                }
                errorMessage = "The tag for fragment_home is invalid. Received: " + tag;
                break;
            }
            // Television is tested first. The plain tag is required otherwise, and any other tag
            // throws in place.
            case 9: {
                if ("layout-television/fragment_f_a_login_0".equals(tag)) {
                    return new FragmentRenvaTorTvBinding(dataBindingComponent, view);
                }
                if (!"layout/fragment_f_a_login_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for fragment_f_a_login is invalid. Received: " + tag);
                }
                return new FragmentRenvaTorBindingImpl(dataBindingComponent, view);
            }
            case 8: {
                if ("layout/dialog_thumbs_up_down_0".equals(tag)) {
                    return new DialogThumbsUpDownBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for dialog_thumbs_up_down is invalid. Received: " + tag;
                break;
            }
            case 7: {
                if ("layout/comment_dialog_issue_0".equals(tag)) {
                    return new CommentDialogIssueBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for comment_dialog_issue is invalid. Received: " + tag;
                break;
            }
            case 6: {
                if ("layout/activity_web_view_0".equals(tag)) {
                    return new ActivityWebBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for activity_web_view is invalid. Received: " + tag;
                break;
            }
            case 5: {
                if ("layout/activity_support_ticket_0".equals(tag)) {
                    return new ActivityFormBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for activity_support_ticket is invalid. Received: " + tag;
                break;
            }
            // The television and plain tags of activity_qrcode share one layout id but build
            // different classes, ItemActionButtonBinding and ItemIconTextBinding.
            case 4: {
                if ("layout-television/activity_qrcode_0".equals(tag)) {
                    return new ItemActionButtonBinding(dataBindingComponent, view);
                }
                if ("layout/activity_qrcode_0".equals(tag)) {
                    return new ItemIconTextBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for activity_qrcode is invalid. Received: " + tag;
                break;
            }
            case 3: {
                if ("layout-television/activity_qr_subcription_0".equals(tag)) {
                    return new ActionButtonCardBinding(dataBindingComponent, view);
                }
                if ("layout/activity_qr_subcription_0".equals(tag)) {
                    return new ButtonCardBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for activity_qr_subcription is invalid. Received: " + tag;
                break;
            }
            case 2: {
                if ("layout/activity_dashboard_0".equals(tag)) {
                    return new DrawerContentBinding(dataBindingComponent, view);
                }
                if ("layout-television/activity_dashboard_0".equals(tag)) {
                    return new DrawerContentBindingLandscape(dataBindingComponent, view);
                }
                errorMessage = "The tag for activity_dashboard is invalid. Received: " + tag;
                break;
            }
            // Example: a view tagged "layout-television/activity_account_details_0" misses the
            // plain test and gets DashboardContentBinding. An unknown tag leaves the message set
            // for the throw after the switch.
            case 1: {
                if ("layout/activity_account_details_0".equals(tag)) {
                    return new ToolbarListScreenBinding(dataBindingComponent, view);
                }
                if ("layout-television/activity_account_details_0".equals(tag)) {
                    return new DashboardContentBinding(dataBindingComponent, view);
                }
                errorMessage = "The tag for activity_account_details is invalid. Received: " + tag;
                break;
            }
        }
        // Reached only through a break. A null message means the default case, so the result is
        // null instead of an exception.
        if (errorMessage == null) {
            return null;
        }
        throw new IllegalArgumentException((String) errorMessage);
    }

    /**
     * Only views[0] is inspected. The result is null for an empty array, an unknown layout id or a
     * tagged first view, and an exception when a known layout's first view has no tag.
     */
    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View[] views, final int layoutId) {
        // Checked first so that views[0] is never read from an empty array.
        if (views.length == 0) {
            return null;
        }
        if (DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Returns the variable name for a binding id, or null when SparseArray has no entry. For
     * example, 4 gives "dashboardViewModel" and 10 gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    private static class InnerBrLookup {
        /**
         * Capacity 10 matches the ten names for ids 0 through 9, where id 0 is "_all".
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(10);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "actionType");
            sKeys.put(2, "addon");
            sKeys.put(3, "connectionInfo");
            sKeys.put(4, "dashboardViewModel");
            sKeys.put(5, "device");
            sKeys.put(6, "model");
            sKeys.put(7, "navigationModel");
            sKeys.put(8, "plan");
            sKeys.put(9, "viewModel");
        }
    }

    /**
     * Reverses the tag test in getDataBinder(). For example, "layout/row_location_fav_0" yields
     * 2131558637, which INTERNAL_LAYOUT_ID_LOOKUP turns into case 18 and so into PlainCardBinding.
     * A null or unregistered tag gives 0, which getDataBinder() treats as unknown.
     */
    @Override
    public int getLayoutId(String tag) {
        // HashMap.get(null) is allowed and no null key is stored, so this check only reaches the
        // same 0 result sooner.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxes only a non-null value, so an unregistered tag returns 0 instead of causing a
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    private static class InnerLayoutIdLookup {
        /**
         * 36 tags for 21 layout ids: television and xlarge tags reuse the id of the matching plain
         * tag, so several keys share one value.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

        static {
            sKeys.put("layout-television/activity_account_details_0", 2131558432);
            sKeys.put("layout-television/activity_dashboard_0", 2131558434);
            sKeys.put("layout-television/activity_qr_subcription_0", 2131558437);
            sKeys.put("layout-television/activity_qrcode_0", 2131558438);
            sKeys.put("layout-television/fragment_f_a_login_0", 2131558500);
            sKeys.put("layout-television/fragment_home_0", 2131558501);
            sKeys.put("layout-television/row_account_details_0", 2131558627);
            sKeys.put("layout-television/row_add_on_0", 2131558628);
            sKeys.put("layout-television/row_connection_detail_0", 2131558629);
            sKeys.put("layout-television/row_dashboard_navigation_0", 2131558630);
            sKeys.put("layout-television/row_location_0", 2131558635);
            sKeys.put("layout-television/row_purchase_plan_0", 2131558639);
            // xlarge tags reuse the plain ids. For example, this entry and
            // "layout/fragment_home_0" both map to 2131558501.
            sKeys.put("layout-xlarge/fragment_home_0", 2131558501);
            sKeys.put("layout-xlarge/row_location_0", 2131558635);
            sKeys.put("layout-xlarge/row_location_fav_0", 2131558637);
            sKeys.put("layout/activity_account_details_0", 2131558432);
            sKeys.put("layout/activity_dashboard_0", 2131558434);
            sKeys.put("layout/activity_qr_subcription_0", 2131558437);
            sKeys.put("layout/activity_qrcode_0", 2131558438);
            sKeys.put("layout/activity_support_ticket_0", 2131558444);
            sKeys.put("layout/activity_web_view_0", 2131558449);
            sKeys.put("layout/comment_dialog_issue_0", 2131558456);
            sKeys.put("layout/dialog_thumbs_up_down_0", 2131558485);
            sKeys.put("layout/fragment_f_a_login_0", 2131558500);
            sKeys.put("layout/fragment_home_0", 2131558501);
            sKeys.put("layout/reason_dialog_list_0", 2131558625);
            sKeys.put("layout/row_account_details_0", 2131558627);
            sKeys.put("layout/row_add_on_0", 2131558628);
            sKeys.put("layout/row_connection_detail_0", 2131558629);
            sKeys.put("layout/row_dashboard_navigation_0", 2131558630);
            sKeys.put("layout/row_location_0", 2131558635);
            sKeys.put("layout/row_location_dashboard_0", 2131558636);
            sKeys.put("layout/row_location_fav_0", 2131558637);
            sKeys.put("layout/row_other_device_0", 2131558638);
            sKeys.put("layout/row_purchase_plan_0", 2131558639);
            sKeys.put("layout/row_split_tunnel_0", 2131558643);
        }
    }
}
