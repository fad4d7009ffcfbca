/*
 * Drives the app's custom views and binding adapters the way the screens use them, and checks what
 * they show. The slide button and rider row are tested on a trip details screen opened through the
 * dashboard for T1002. Status colours, item spacing and the circle bitmap transform are tested on
 * views and bitmaps built directly. The helpers read the resource id a drawable or background was
 * created from, and resolve colour ids, so each check compares against the same resources the app
 * uses.
 */
package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConstants;
import app.core.CircleTransform;
import app.core.SpaceItemDecoration;
import app.ui.binding.BindingAdapters;
import com.mibeza.transportapp.ui.tripdetail.TripDetailsActivity;
import com.mibeza.transportlibrary.models.Rider;
import com.mibeza.transportlibrary.ui.customviews.slidebutton.SlideButton;
import com.mibeza.transportlibrary.ui.customviews.slidebutton.SlideButtonListener;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The custom views' own rules, on the screens that use them. */
public class ViewsTest extends AppTestBase {

    @Test
    public void slideButtonStatesLocksAndCallbacks() {
        // T1002 opens as an accepted trip, which puts the slide button in its accepted state.
        TripDetailsActivity details = openTrip("T1002");
        SlideButton button = details.slideButton;
        // Records each callback in order, so every later check on the list shows exactly which
        // slides fired.
        List<String> slides = new ArrayList<>();
        button.setSlideButtonCallback(new SlideButtonListener() {
            @Override public void onSlideRight() { slides.add("right"); }
            @Override public void onSlideLeft() { slides.add("left"); }
        });
        TextView left = button.findViewById(R.id.tvLeftText);
        TextView right = button.findViewById(R.id.tvRightText);

        // accepted: only right fires, and only past the threshold; the locked side is grayed
        assertEquals(R.drawable.start_trip_green, icon(button));
        assertEquals(color(R.color.text_gray_light), left.getCurrentTextColor());
        assertEquals(color(R.color.text_black), right.getCurrentTextColor());
        // A slide with false is a left slide and true a right one; the ending-state checks below
        // show this. Here the left slide and the short nudge add nothing, and the full right slide
        // adds "right".
        TripDetailsTest.slide(button, false);
        nudge(button);
        TripDetailsTest.slide(button, true);
        assertEquals(List.of("right"), slides);

        // ending: only left fires
        button.setEndingState();
        assertEquals(SlideButton.SlideState.EndingState, button.getButtonState());
        assertEquals(color(R.color.text_black), left.getCurrentTextColor());
        assertEquals(color(R.color.text_gray_light), right.getCurrentTextColor());
        TripDetailsTest.slide(button, true);
        TripDetailsTest.slide(button, false);
        assertEquals(List.of("right", "left"), slides);

        // started: both locked, nothing fires, the end icon stays
        button.setStartedState();
        // In the started state neither direction fires, so the list still holds just the two
        // earlier entries.
        TripDetailsTest.slide(button, true);
        TripDetailsTest.slide(button, false);
        assertEquals(List.of("right", "left"), slides);
        assertEquals(R.drawable.end_trip_red, icon(button));

        // both unlocked: both fire, with the two-way arrow
        button.unlockLeft();
        button.unlockRight();
        // With both sides unlocked the button shows the two-way arrow and both slides fire, giving
        // four entries.
        assertEquals(R.drawable.ic_arrow_both_side, icon(button));
        TripDetailsTest.slide(button, true);
        TripDetailsTest.slide(button, false);
        assertEquals(List.of("right", "left", "right", "left"), slides);

        // unknown (neither accepted nor started, as the screen sets it): nothing fires
        button.setUnknownState();
        // The right side is locked on top of the unknown state to match the screen. The icon turns
        // to the gray start icon and the count stays at 4.
        button.lockRight();
        assertEquals(R.drawable.start_trip_gray, icon(button));
        TripDetailsTest.slide(button, true);
        TripDetailsTest.slide(button, false);
        assertEquals(4, slides.size());
    }

    @Test
    public void riderRowFollowsItsStatus() {
        TripDetailsActivity details = openTrip("T1002");
        LinearLayout stops = details.findViewById(R.id.llStops);
        // On the details screen the second child of the stops is a rider row. In its card the
        // first child is the status dot and the third is the rider's name.
        ViewGroup riderCard = stops.getChildAt(1).findViewById(R.id.customCard);
        ImageView dot = (ImageView) riderCard.getChildAt(0);
        TextView name = (TextView) riderCard.getChildAt(2);
        // The first rider of the trip's first address, whose observable status drives the row's
        // dot and name colour.
        Rider meera = details.databindingModel.getTrip().getValue().addressWrapper().getAddresses().get(0).getRiders().get(0);
        assertEquals("Assigned", meera.getStatus().get());
        assertEquals(R.drawable.circle_gray_dot, drawableId(dot));

        // Each case is a status label, the expected dot drawable and the expected name colour.
        // "Boarding" matches no label, so the row keeps the green dot and black text left by the
        // checked-out case before it. A null status sets the gray dot and gray text.
        Object[][] cases = {
            {AppConstants.getCheckedInLabel(), R.drawable.circle_green_dot, R.color.text_black},
            {AppConstants.getRejectedCabLabel(), R.drawable.circle_red_dot, R.color.text_gray_light},
            {AppConstants.getCheckedOutLabel(), R.drawable.circle_green_dot, R.color.text_black},
            {"Boarding", R.drawable.circle_green_dot, R.color.text_black}, // unknown: left as it was
            {null, R.drawable.circle_gray_dot, R.color.text_gray},
        };
        for (Object[] c : cases) {
            meera.getStatus().set((String) c[0]);
            // Idles the main looper for 100 ms so the binding's reaction to the changed status has
            // run before the views are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // String.valueOf turns the null case into "null", so every assertion message names its
            // case.
            assertEquals(String.valueOf(c[0]), c[1], drawableId(dot));
            assertEquals(String.valueOf(c[0]), color((Integer) c[2]), name.getCurrentTextColor());
        }

        // a stop without a badge still binds its row
        app.ui.binding.ItemDetailBinding stopRow = androidx.databinding.DataBindingUtil.inflate(
                details.getLayoutInflater(), R.layout.item_detail, stops, false);
        // An address with only a name set, so the row binds with no badge data at all.
        com.mibeza.transportlibrary.models.TripAddress gate = new com.mibeza.transportlibrary.models.TripAddress();
        gate.setName("Gate 3");
        stopRow.setItem(gate);
        stopRow.executePendingBindings();
        assertEquals("Gate 3", stopRow.title.getText().toString());
    }

    @Test
    public void tripStatusColours() {
        Button filled = new Button(app);
        Button outlined = new Button(app);
        TextView accent = new TextView(app);
        // Accepted, started and completed trips style all three views alike: a green filled button
        // with white text, a gray-bordered button with gray text, and green accent text.
        for (String going : new String[] {AppConstants.getDriverAcceptedStatus(), AppConstants.getTripStartedStatus(),
                AppConstants.getTripCompletedStatus()}) {
            BindingAdapters.applyButtonState(filled, going);
            BindingAdapters.applyStatusStyle(outlined, going);
            BindingAdapters.applyStatusStyle(accent, going);
            assertEquals(going, R.drawable.green_selector_common_btn, backgroundId(filled));
            assertEquals(going, color(R.color.white), filled.getCurrentTextColor());
            assertEquals(going, R.drawable.gray_bordered_selector_common_btn, backgroundId(outlined));
            assertEquals(going, color(R.color.text_gray), outlined.getCurrentTextColor());
            assertEquals(going, color(R.color.green), accent.getCurrentTextColor());
        }
        String rejected = AppConstants.getDriverRejectedStatus();
        BindingAdapters.applyButtonState(filled, rejected);
        BindingAdapters.applyStatusStyle(outlined, rejected);
        BindingAdapters.applyStatusStyle(accent, rejected);
        // Rejection swaps the two button styles: the filled button turns gray-bordered with gray
        // text, the outlined button gets white text, and the accent text turns red.
        assertEquals(R.drawable.gray_bordered_selector_common_btn, backgroundId(filled));
        assertEquals(color(R.color.text_gray), filled.getCurrentTextColor());
        assertEquals(color(R.color.white), outlined.getCurrentTextColor());
        assertEquals(color(R.color.red), accent.getCurrentTextColor());
        // other statuses leave the views as they were; no status grays the text
        BindingAdapters.applyButtonState(filled, AppConstants.getDriverAssignedStatus());
        BindingAdapters.applyStatusStyle(accent, AppConstants.getPendingStatus());
        // Assigned leaves the filled button's gray text from the rejected pass, and pending leaves
        // the accent red, so unmatched statuses change nothing.
        assertEquals(color(R.color.text_gray), filled.getCurrentTextColor());
        assertEquals(color(R.color.red), accent.getCurrentTextColor());
        BindingAdapters.applyStatusStyle(accent, null);
        // Unlike the other unmatched values, a null status sets the accent text to gray.
        assertEquals(color(R.color.text_gray), accent.getCurrentTextColor());

        // the trip's status icon: accepted/started green, declined red, unknown gray
        ImageView icon = new ImageView(app);
        // The status icon takes a Boolean: true is green, false red, and null gray.
        BindingAdapters.setStatusIcon(icon, true);
        assertEquals(R.drawable.circle_green_dot, drawableId(icon));
        BindingAdapters.setStatusIcon(icon, false);
        assertEquals(R.drawable.circle_red_dot, drawableId(icon));
        BindingAdapters.setStatusIcon(icon, null);
        assertEquals(R.drawable.circle_gray_dot, drawableId(icon));
    }

    @Test
    public void itemSpacing() {
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // Three plain text rows, enough to see the first item's extra top offset and the gap
        // between rows.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 3; }
        });
        // Spacing of 12 on every side the decoration applies, added as the list's only item
        // decoration.
        BindingAdapters.bindItemSpacing(list, 12);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Layout places the rows and their holders, so offsets and child positions can be read.
        list.layout(0, 0, 400, 800);
        // every item gets left, right and bottom spacing; only the first gets top spacing
        assertEquals(new Rect(12, 12, 12, 12), offsets(list, 0));
        assertEquals(new Rect(12, 0, 12, 12), offsets(list, 1));
        assertEquals(12, list.getChildAt(0).getTop());
        // The gap between rows comes only from the first row's bottom offset, since the second
        // row's top offset is 0, so it is 12 and not 24.
        assertEquals(12, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());

        // sides switched off keep what was there
        Rect out = new Rect(1, 2, 3, 4);
        // Only the second flag is set, and only the right offset of the 1, 2, 3, 4 rectangle
        // changes, to 12. The others keep their prior values.
        new SpaceItemDecoration(12, false, true, false, false).getItemOffsets(out, list.getChildAt(0), list, new RecyclerView.State());
        assertEquals(new Rect(1, 2, 12, 4), out);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circleTransformCropsToACircle() {
        // Native graphics mode gives real pixel data for reading back below. The source is 300 by
        // 200, all red.
        Bitmap source = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // The crop keeps the centred 200-pixel square, so columns 50 through 249 of the source
        // become the output. The blue pixel at column 49 falls just outside.
        source.setPixel(49, 100, Color.BLUE); // cut off by the centre crop
        Bitmap out = new CircleTransform(100f).transform(source);

        assertNotSame(source, out);
        assertTrue(source.isRecycled()); // Picasso's rule for a new bitmap
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // Columns 1 and 100 of row 100 lie inside the circle and are red. Since no blue shows at
        // column 1 there, column 49 was cropped away.
        assertEquals(Color.RED, out.getPixel(100, 100));
        assertEquals(Color.RED, out.getPixel(1, 100));
        // The corner and the point at 20, 20 lie outside the circle and are fully transparent.
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(0, Color.alpha(out.getPixel(20, 20)));
        assertFalse(out.isRecycled());
    }

    private TripDetailsActivity openTrip(String tripId) {
        storeLogin();
        Activity dashboard = startApp();
        TripDetailsActivity.Launcher.startWithTripId(dashboard, tripId);
        // next returns the activity the dashboard started, here the details screen for the trip.
        TripDetailsActivity details = (TripDetailsActivity) next(dashboard);
        LinearLayout stops = details.findViewById(R.id.llStops);
        // The details load from the stub, so waitFor holds until the stops have been filled.
        waitFor(() -> stops.getChildCount() > 0);
        return details;
    }

    /** A slide to the right that stops short of the threshold. */
    private static void nudge(SlideButton button) {
        View center = button.findViewById(R.id.btnCenter);
        // Five pixels right of the button's horizontal middle. A press and release at the same x
        // moves nothing, so the slide stays short of the threshold.
        float x = button.getX() + button.getWidth() / 2f + 5;
        center.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        center.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Rect offsets(RecyclerView list, int position) {
        Rect out = new Rect();
        // Asks the list's first decoration, the one bindItemSpacing added, for the offsets of the
        // item at that adapter position. This needs the list to be laid out first.
        list.getItemDecorationAt(0).getItemOffsets(out, list.findViewHolderForAdapterPosition(position).itemView, list, new RecyclerView.State());
        return out;
    }

    private static int icon(SlideButton button) {
        return drawableId(button.findViewById(R.id.btnCenter));
    }

    private static int drawableId(ImageView view) {
        // The shadow records which resource the drawable was loaded from, so checks compare
        // resource ids rather than drawable objects.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int backgroundId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private int color(int id) {
        // Resolves the colour resource to its ARGB value so it can be compared with a view's
        // current text colour.
        return ContextCompat.getColor(app, id);
    }
}
