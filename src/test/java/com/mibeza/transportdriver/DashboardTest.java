/*
 * Drives the driver dashboard under Robolectric. Each test starts from a login written straight
 * into the preferences by storeLogin, so startApp lands on the dashboard instead of the login
 * screen. The main looper is stepped by hand throughout: settle plays the drawer's slide frame by
 * frame, waitFor polls for replies from the BackendStub server, and next builds whatever activity
 * a click started. Screen content is read through texts and text, and dialogs through
 * latestDialog, which scans Robolectric's record of shown dialogs.
 */
package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.mibeza.transportapp.ui.dashboard.DashboardActivity;
import com.mibeza.transportapp.ui.login.DriverLoginActivity;
import com.mibeza.transportapp.ui.triphistory.TripHistoryOptionsFragment;
import com.mibeza.transportlibrary.ui.helpdesk.HelpDeskActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import transport.mobile.common.prefs.Preferences;

/** The dashboard, help desk, sign out, app version and server switch; from a stored login. */
public class DashboardTest extends AppTestBase {

    @Test
    public void dashboardShowsDriverTabsAndDrawer() {
        // The login has to be stored before startApp, because the stored user decides which screen
        // follows the splash.
        storeLogin();
        Activity dashboard = startApp();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        // texts keeps only TextViews that are shown, so a single entry means the toolbar displays
        // just its title.
        assertEquals(List.of("Home"), texts(dashboard.findViewById(R.id.toolbar)));

        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(List.of("Yesterday", "Today", "Tomorrow"),
                List.of(tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(),
                        tabs.getTabAt(2).getText().toString()));
        // Position 1 is the middle tab, so the dashboard opens on Today.
        assertEquals(1, tabs.getSelectedTabPosition());

        // the toolbar's drawer button opens the drawer
        ViewGroup toolbar = dashboard.findViewById(R.id.toolbar);
        // The toolbar's drawer button has no id to find it by, so every ImageButton the toolbar
        // holds gets clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        // Without settle the drawer's slide never advances, and isDrawerOpen would stay false.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        dashboard.onBackPressed(); // back closes the drawer and keeps the dashboard
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // If isFinishing is still false, the back press went to the drawer rather than closing the
        // activity.
        assertFalse(dashboard.isFinishing());
        ((DashboardActivity) dashboard).openDrawer();
        settle(drawer);
        ViewGroup menu = dashboard.findViewById(R.id.cvNavigationMenu);
        // Later steps click menu children 1, 2 and 3 by index, so this order is what maps them to
        // Trip History, Help Desk and Sign Out.
        assertEquals(List.of("Home", "Trip History", "Help Desk", "Sign Out"), texts(menu));
        assertTrue(menu.getChildAt(0).isSelected());
        assertEquals("Ravi Kumar", text(dashboard, R.id.tvUserName));
        // The stored mobile is 9876543210, so the +91 prefix is added by the screen.
        assertEquals("Mobile number : +919876543210", text(dashboard, R.id.tvMobile));
        assertNotNull(((ImageView) dashboard.findViewById(R.id.ivUserImage)).getDrawable()); // placeholder photo
        // on resume the version the server reports (newest android one) replaces the built-in one
        waitFor(() -> "2.4.1".equals(text(dashboard, R.id.tvAppVersion)));

        // trip history: the pager makes way for the period options
        menu.getChildAt(1).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Two checks together confirm the switch from tabs to history options: llPager is GONE,
        // and flFragment holds the options fragment.
        assertEquals(View.GONE, dashboard.findViewById(R.id.llPager).getVisibility());
        assertTrue(((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.flFragment)
                instanceof TripHistoryOptionsFragment);
        assertTrue(menu.getChildAt(1).isSelected());

        // home shows the tabs again, today selected
        menu.getChildAt(0).performClick();
        // A plain idle is enough here because the drawer's state is not checked again. Only the
        // pager and the selected tab are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llPager).getVisibility());
        assertEquals(1, tabs.getSelectedTabPosition());

        // help desk
        menu.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // next throws AssertionError when the click started nothing, so this line also proves that
        // Help Desk opens a screen.
        Activity helpDesk = next(dashboard);
        assertEquals(HelpDeskActivity.class, helpDesk.getClass());
        List<String> shown = texts(helpDesk.getWindow().getDecorView());
        assertEquals("Help Desk", shown.get(0));
        // The whole list is passed as the failure message, so a mismatch prints every shown
        // string.
        assertTrue(shown.toString(), shown.get(1).contains("help desk"));
    }

    @Test
    public void signOutLogsOutClearsDataAndOpensLogin() {
        storeLogin();
        Activity dashboard = startApp();
        ViewGroup menu = dashboard.findViewById(R.id.cvNavigationMenu);
        // Child 3 is Sign Out. It first asks for confirmation, so no logout may reach the server
        // yet.
        menu.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Are you sure you want to sign out?"));
        // This is checked before the positive click, to prove that showing the dialog alone sends
        // nothing.
        assertTrue(stub.logouts().isEmpty());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Waiting for the next activity gives the logout request time to be handled before
        // stub.logouts is read.
        waitFor(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        // One entry for D1001 means exactly one logout request was recorded.
        assertEquals(List.of("D1001"), stub.logouts());
        // These three checks show the whole stored session is cleared: the login flag, the user
        // and the token.
        assertFalse(store().isLoggedIn());
        assertNull(store().getUser());
        assertNull(store().getAuthToken());
        assertEquals(DriverLoginActivity.class, next(dashboard).getClass());
        assertTrue(dashboard.isFinishing());
    }

    /** A status naming "prod" (any case) points the app at the production server; others change nothing. */
    @Test
    public void prodStatusSwitchesBaseUrl() {
        storeLogin();
        DashboardActivity dashboard = (DashboardActivity) startApp();
        Preferences prefs = new Preferences(sharedPreferences());
        dashboard.onStatusChanged("GPS off");
        dashboard.onStatusChanged(null);
        // After a plain status and a null one, the base URL must still be the stub's. Neither
        // counts as a switch, and null does not throw.
        assertEquals(stub.baseUrl(), prefs.getBaseUrl());
        dashboard.onStatusChanged("Switch to PROD");
        // The URL is read back through a separate Preferences on the same file, so the switch must
        // be persisted.
        assertEquals("https://backend.example", prefs.getBaseUrl());
    }

    /**
     * The cast is unchecked, so the id must name a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Runs the drawer's slide as frames drawn over a second would (Robolectric draws no frames). */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms advance the looper clock by 960 ms. Calling computeScroll after each
        // step lets the drawer move its slide on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Robolectric keeps every dialog ever shown, dismissed ones included. The list is walked from
     * the newest, and the first still showing is returned; null means no dialog is up.
     */
    private static Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }
}
