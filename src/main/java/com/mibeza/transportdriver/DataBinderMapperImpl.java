/*
 * Resolves this module's data binding layouts in two directions. getDataBinder turns a layout id
 * plus the root view's tag into a binding object, and getLayoutId turns a tag back into its layout
 * id. Both lookups list the same ten layouts and must be changed together. convertBrIdToString
 * names the BR variable ids, and collectDependencies adds the base adapters mapper so that its
 * layouts resolve too.
 */
package com.mibeza.transportdriver;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Hand-written module mapper: each data binding layout id, checked against its root tag
 * "layout/<name>_0", gives its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Returns null for a layout id it doesn't know. A known id whose root tag doesn't match falls
     * out of its branch to the exception below. For example, item_card whose root is tagged
     * "layout/item_detail_0" throws, and the message names both the layout id and that tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.fragment_todays_trip) {
            if ("layout/fragment_todays_trip_0".equals(tag)) {
                return new app.databinding.FragmentTodaysTripBinding(component, view);
            }
        } else if (layoutId == R.layout.item_todays_trip) {
            if ("layout/item_todays_trip_0".equals(tag)) {
                return new app.databinding.ItemTodaysTripBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.item_todays_trip_old) {
            // For this layout and for item_trip_history the binding class name doesn't follow the
            // layout name, so look it up here.
            if ("layout/item_todays_trip_old_0".equals(tag)) {
                return new app.databinding.TripSummaryBinding(component, view);
            }
        } else if (layoutId == R.layout.item_trip_history) {
            if ("layout/item_trip_history_0".equals(tag)) {
                return new app.databinding.TripCardBinding(component, view);
            }
        } else if (layoutId == R.layout.trip_detail_card) {
            if ("layout/trip_detail_card_0".equals(tag)) {
                return new app.databinding.TripDetailCardBinding(component, view);
            }
        } else if (layoutId == R.layout.activity_trip_history_list) {
            if ("layout/activity_trip_history_list_0".equals(tag)) {
                return new app.core.driver.databinding.TripHistoryBinding(component, view);
            }
        } else if (layoutId == R.layout.item_card) {
            if ("layout/item_card_0".equals(tag)) {
                return new app.ui.binding.ItemCardBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.item_detail) {
            if ("layout/item_detail_0".equals(tag)) {
                return new app.ui.binding.ItemDetailBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.item_summary) {
            if ("layout/item_summary_0".equals(tag)) {
                return new app.ui.binding.ItemSummaryBindingImpl(component, view);
            }
        } else if (layoutId == R.layout.item_title) {
            if ("layout/item_title_0".equals(tag)) {
                return new app.ui.binding.ItemTitleBindingImpl(component, view);
            }
        } else {
            return null;
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    /**
     * Layouts with several root views are not mapped: every layout id gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0 instead of a layout id.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_todays_trip_0": return R.layout.fragment_todays_trip;
            case "layout/item_todays_trip_0": return R.layout.item_todays_trip;
            case "layout/item_todays_trip_old_0": return R.layout.item_todays_trip_old;
            case "layout/item_trip_history_0": return R.layout.item_trip_history;
            case "layout/trip_detail_card_0": return R.layout.trip_detail_card;
            case "layout/activity_trip_history_list_0": return R.layout.activity_trip_history_list;
            case "layout/item_card_0": return R.layout.item_card;
            case "layout/item_detail_0": return R.layout.item_detail;
            case "layout/item_summary_0": return R.layout.item_summary;
            case "layout/item_title_0": return R.layout.item_title;
            default: return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Each BR id gives its variable name. BR.trip is 10 while the others run from 0 to 5, so
        // ids 6 to 9, like any other unlisted id, give null.
        switch (localId) {
            case BR._all: return "_all";
            case BR.item: return "item";
            case BR.clickHandler: return "clickHandler";
            case BR.secondaryClickHandler: return "secondaryClickHandler";
            case BR.listBinding: return "listBinding";
            case BR.tripAddress: return "tripAddress";
            case BR.trip: return "trip";
            default: return null;
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The only dependency is the data binding library's base adapters mapper.
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
