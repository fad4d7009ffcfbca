/*
 * Turns rider and trip status strings into view state: visibility, button backgrounds, profile
 * icons, status dots and text colors. Each status method compares its string with the labels from
 * AppConstants.instance in a fixed order and, on the first match, sets a drawable or color. A
 * string that matches no branch returns early and leaves the view as it was, so a recycled view
 * keeps its previous styling. The binding classes call these methods from executeBindings, and
 * several public aliases forward to the same logic under the names the trip card bindings use.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import com.mibeza.transportdriver.R;
import app.core.AppConstants;
import app.core.SpaceItemDecoration;
import com.mibeza.transportlibrary.models.Rider;

public final class BindingAdapters {
    private BindingAdapters() {}

    /**
     * A null flag is ignored rather than treated as false, so the view keeps its current
     * visibility until a real Boolean arrives; false uses GONE, which also frees the view's layout
     * space.
     */
    public static final void bindVisibility(View view, Boolean visible) {
        if (visible != null) {
            view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only null hides the view; an empty string still counts as text and leaves it VISIBLE.
     */
    public static final void bindVisibilityFromText(View view, String text) {
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public static final void bindGroupVisibility(ViewGroup view, Boolean visible) {
        if (visible != null) {
            view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Started, accepted and completed share the green filled look with white text, and rejected
     * gets the gray bordered look with gray text; a null status or any other value leaves
     * background and text color untouched.
     */
    public static final void bindButtonStyle(Button view, String status) {
        if (status != null) {
            Resources resources;
            int color;
            if (Objects.equals(status, AppConstants.instance.getTripStartedStatus())
                    || Objects.equals(status, AppConstants.instance.getDriverAcceptedStatus())
                    || Objects.equals(status, AppConstants.instance.getTripCompletedStatus())) {
                view.setBackgroundResource(R.drawable.green_selector_common_btn);
                resources = view.getResources();
                color = R.color.white;
            } else if (Objects.equals(status, AppConstants.instance.getDriverRejectedStatus())) {
                view.setBackgroundResource(R.drawable.gray_bordered_selector_common_btn);
                resources = view.getResources();
                color = R.color.text_gray;
            } else {
                // Returning here is what lets the shared setTextColor call below use resources and
                // color, which only the two matching branches assign.
                return;
            }
            view.setTextColor(resources.getColor(color));
        }
    }

    /**
     * Picks a male or female variant of a profile drawable from the rider's status: no status or
     * the rejected label gives the no-status icon, checked in or checked out gives the checked
     * icon, and any other status leaves the current image. isMale stays true when the rider or its
     * status field is null, so a missing rider shows the male no-status icon.
     */
    public static final void bindProfileIcon(ImageView view, Rider rider) {
        ObservableField<String> statusField;
        boolean isMale;
        if (rider != null && (statusField = rider.getStatus()) != null) {
            isMale = "Male".equals(statusField.get());
        } else {
            isMale = true;
        }
        String status;
        // A null rider or status field gives a null status, which the first branch below maps to
        // the no-status icon.
        if (rider != null && (statusField = rider.getStatus()) != null) {
            status = statusField.get();
        } else {
            status = null;
        }
        int icon;
        if (status == null) {
            icon = !isMale ? R.drawable.ic_female_profile_nostatus : R.drawable.ic_male_profile_nostatus;
        } else if (Objects.equals(status, AppConstants.instance.getRejectedCabLabel())) {
            icon = !isMale ? R.drawable.ic_female_profile_nostatus : R.drawable.ic_male_profile_nostatus;
        } else if (Objects.equals(status, AppConstants.instance.getCheckedInLabel())) {
            icon = !isMale ? R.drawable.ic_female_profile_checked : R.drawable.ic_male_profile_checked;
        } else if (Objects.equals(status, AppConstants.instance.getCheckedOutLabel())) {
            icon = !isMale ? R.drawable.ic_female_profile_checked : R.drawable.ic_male_profile_checked;
        } else {
            return;
        }

        view.setImageResource(icon);
    }

    /**
     * The branches are checked in order, so a null status passes the first two comparisons and
     * lands on the gray dot together with the assigned-trip label; the checked-out label gives the
     * green dot, and an unknown label leaves the current drawable.
     */
    public static final void bindStatusDot(ImageView view, String status) {
        int icon;
        if (Objects.equals(status, AppConstants.instance.getRejectedCabLabel())) {
            icon = R.drawable.circle_red_dot;
        } else if (Objects.equals(status, AppConstants.instance.getCheckedInLabel())
                || Objects.equals(status, AppConstants.instance.getCheckedOutLabel())) {
            icon = R.drawable.circle_green_dot;
        } else if (status == null || Objects.equals(status, AppConstants.instance.getAssignedTripLabel())) {
            icon = R.drawable.circle_gray_dot;
        } else {
            return;
        }
        view.setImageResource(icon);
    }

    /**
     * Mirrors bindStatusDot for text: rejected is light gray, checked in or out is black, null is
     * gray, and any other label, including the assigned-trip one, keeps the current color.
     */
    public static final void bindStatusTextColor(TextView view, String status) {
        Resources resources;
        int color;
        if (Objects.equals(status, AppConstants.instance.getRejectedCabLabel())) {
            resources = view.getResources();
            color = R.color.text_gray_light;
        } else if (Objects.equals(status, AppConstants.instance.getCheckedInLabel())
                || Objects.equals(status, AppConstants.instance.getCheckedOutLabel())) {
            resources = view.getResources();
            color = R.color.text_black;
        } else if (status == null) {
            resources = view.getResources();
            color = R.color.text_gray;
        } else {
            return;
        }
        view.setTextColor(resources.getColor(color));
    }

    /**
     * The names the trip card bindings call: setVisible is bindVisibility, applyButtonState is
     * bindButtonStyle, and applyStatusStyle styles a button like bindOutlinedButtonStyle and a text
     * like bindAccentTextColor.
     */
    public static final void setVisible(View view, Boolean visible) {
        bindVisibility(view, visible);
    }

    public static final void applyButtonState(Button view, String status) {
        bindButtonStyle(view, status);
    }

    public static final void applyStatusStyle(Button view, String status) {
        bindOutlinedButtonStyle(view, status);
    }

    public static final void applyStatusStyle(TextView view, String status) {
        bindAccentTextColor(view, status);
    }

    /**
     * A true flag shows the green dot, false the red one and null the gray one.
     */
    public static final void setStatusIcon(ImageView view, Boolean statusFlag) {
        int icon;
        if (statusFlag == null) {
            icon = R.drawable.circle_gray_dot;
        } else if (statusFlag.booleanValue()) {
            icon = R.drawable.circle_green_dot;
        } else {
            icon = R.drawable.circle_red_dot;
        }
        view.setImageResource(icon);
    }

    /**
     * RecyclerView keeps every decoration added to it, so each call appends another
     * SpaceItemDecoration instead of replacing one; binding the same list again stacks a second
     * decoration.
     */
    public static final void bindItemSpacing(RecyclerView rvList, int itemDecoration) {
        rvList.addItemDecoration(new SpaceItemDecoration(itemDecoration, true, true, true, true));
    }

    /**
     * Uses the same status groups as bindButtonStyle, but both groups get the gray bordered
     * background; started, accepted and completed use gray text, and rejected uses white text. A
     * null or unmatched status changes nothing.
     */
    public static final void bindOutlinedButtonStyle(Button view, String status) {
        if (status != null) {
            Resources resources;
            int color;
            if (Objects.equals(status, AppConstants.instance.getTripStartedStatus())
                    || Objects.equals(status, AppConstants.instance.getDriverAcceptedStatus())
                    || Objects.equals(status, AppConstants.instance.getTripCompletedStatus())) {
                view.setBackgroundResource(R.drawable.gray_bordered_selector_common_btn);
                resources = view.getResources();
                color = R.color.text_gray;
            } else if (Objects.equals(status, AppConstants.instance.getDriverRejectedStatus())) {
                view.setBackgroundResource(R.drawable.gray_bordered_selector_common_btn);
                resources = view.getResources();
                color = R.color.white;
            } else {
                return;
            }
            view.setTextColor(resources.getColor(color));
        }
    }

    /**
     * Colors a text by trip status: completed, accepted or started is green, rejected is red, null
     * is gray, and any other value leaves the color unchanged.
     */
    public static final void bindAccentTextColor(TextView view, String status) {
        Resources resources;
        int color;
        if (Objects.equals(status, AppConstants.instance.getTripCompletedStatus())
                || Objects.equals(status, AppConstants.instance.getDriverAcceptedStatus())
                || Objects.equals(status, AppConstants.instance.getTripStartedStatus())) {
            resources = view.getResources();
            color = R.color.green;
        } else if (Objects.equals(status, AppConstants.instance.getDriverRejectedStatus())) {
            resources = view.getResources();
            color = R.color.red;
        } else if (status == null) {
            resources = view.getResources();
            color = R.color.text_gray;
        } else {
            return;
        }
        view.setTextColor(resources.getColor(color));
    }
}
