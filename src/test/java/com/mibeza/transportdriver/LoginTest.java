/*
 * Walks the OTP login from a fresh start with no stored user: the OTP request to the BackendStub
 * server, then the dashboard. A second test checks that a number the server does not accept as a
 * driver is turned away. The login activity restarts itself for the OTP step, so each test follows
 * the first screen with next to reach the second. Input goes through tap, which fills a field and
 * clicks a button. Dialog content is read from the topmost showing dialog, with its button labels
 * removed. The stub's record of requests and of the last OTP sent per number is used both to count
 * sends and to log in.
 */
package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mibeza.transportapp.ui.dashboard.DashboardActivity;
import com.mibeza.transportapp.ui.login.DriverLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Requesting an OTP and verifying it to log in, from the app's start with nothing stored. */
public class LoginTest extends AppTestBase {

    @Test
    public void driverRequestsOtpAndLogsIn() {
        // the device's push token, as the system hands it to the app
        org.robolectric.Robolectric.setupService(com.mibeza.transportapp.fcm.MyFirebaseMessagingService.class).onNewToken("fcm-token-1");
        // Nothing is stored, so after the splash the app opens the login screen.
        Activity login = startApp();
        assertEquals(DriverLoginActivity.class, login.getClass());

        // the number's rules, each answered with its dialog and nothing sent
        tap(login, "", R.id.btnSendOTP);
        assertEquals(List.of("Please enter mobile number."), shownDialogTexts());
        tap(login, "98765", R.id.btnSendOTP);
        assertEquals(List.of("Please enter a valid 10 digit mobile number."), shownDialogTexts());
        // An empty OTP request list shows that both invalid numbers were stopped before anything
        // reached the network.
        assertTrue(otpRequests().isEmpty());

        // a valid number is confirmed first, then the OTP is texted to it
        tap(login, "9876543210", R.id.btnSendOTP);
        // The confirm dialog may hold texts beyond these two, so contains is used instead of
        // equality.
        List<String> confirm = shownDialogTexts();
        assertTrue(confirm.toString(), confirm.contains("Is this the correct number?"));
        assertTrue(confirm.toString(), confirm.contains("9876543210\nWe will send an OTP to this number."));
        assertTrue(otpRequests().isEmpty());
        // Only the positive click sends the request. Waiting for a started activity, rather than
        // for the request itself, makes sure the reply has been handled.
        positiveButton().performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // lastOtp returns the code the stub generated for this number, so the test never depends
        // on a fixed OTP.
        String firstOtp = stub.lastOtp("9876543210");
        assertNotNull(firstOtp);

        // the screen reopens in OTP mode for that number
        Activity otpScreen = next(login);
        // The first login screen finishes, and a new instance of the same activity opens in OTP
        // mode.
        assertTrue(login.isFinishing());
        assertEquals(DriverLoginActivity.class, otpScreen.getClass());
        assertEquals(View.VISIBLE, otpScreen.findViewById(R.id.otpContainer).getVisibility());
        assertEquals(View.VISIBLE, otpScreen.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, otpScreen.findViewById(R.id.btnResendOtp).getVisibility());
        assertEquals(View.GONE, otpScreen.findViewById(R.id.mobileContainer).getVisibility());
        assertEquals(View.GONE, otpScreen.findViewById(R.id.btnSendOTP).getVisibility());
        // The number carries over to the new instance.
        assertEquals("9876543210", text(otpScreen, R.id.edMobileNo));

        // resend goes straight out (no confirm dialog) and texts a new OTP
        otpScreen.findViewById(R.id.btnResendOtp).performClick();
        // A count of 2 shows that resend reached the server without a confirm dialog. Waiting for
        // the progress dialog to close keeps it from being the top dialog that shownDialogTexts
        // reads next.
        waitFor(() -> otpRequests().size() == 2);
        waitFor(() -> !progressShown());

        // blank OTP, wrong OTP (the server's message), then the OTP from the phone's inbox
        tap(otpScreen, "", R.id.btnLogin, R.id.edOtp);
        assertEquals(List.of("Please enter OTP."), shownDialogTexts());
        String otp = stub.lastOtp("9876543210");
        // Picks a code different from the real one: 000000, or 111111 if 000000 happens to be the
        // real code.
        String wrong = otp.equals("000000") ? "111111" : "000000";
        tap(otpScreen, wrong, R.id.btnLogin, R.id.edOtp);
        // This message comes back from the server, so the test waits for it instead of reading the
        // dialog right after the tap.
        waitFor(() -> shownDialogTexts().equals(List.of("Invalid OTP")));
        assertNull(store().getUser());

        tap(otpScreen, otp, R.id.btnLogin, R.id.edOtp);
        waitFor(() -> shadowOf(otpScreen).peekNextStartedActivity() != null);
        Intent dashboard = shadowOf(otpScreen).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue(store().isLoggedIn());
        assertEquals("D1001", store().getUser().getUserId());
        // The push token handed to the messaging service before startApp ends up on the stored
        // user.
        assertEquals("fcm-token-1", store().getUser().getDeviceToken());
        assertNotNull(store().getAuthToken());
        // The token only has to be present and non-empty, because its value is the server's.
        assertNotEquals("", store().getAuthToken());
    }

    @Test
    public void nonDriverIsTurnedAway() {
        Activity login = startApp();
        // The stub still sends an OTP to this number; it is refused only at verification.
        tap(login, "9123456780", R.id.btnSendOTP);
        positiveButton().performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity otpScreen = next(login);

        tap(otpScreen, stub.lastOtp("9123456780"), R.id.btnLogin, R.id.edOtp);
        waitFor(() -> shownDialogTexts().equals(List.of("Mobile number you entered not associated with Driver.")));
        assertFalse(store().isLoggedIn());
        // A null next activity confirms that the dashboard was never launched.
        assertNull(shadowOf(otpScreen).getNextStartedActivity());
    }

    /** Types the text into the mobile field (or the given field) and clicks the button. */
    private static void tap(Activity screen, String text, int button, int... field) {
        ((TextView) screen.findViewById(field.length == 0 ? R.id.edMobileNo : field[0])).setText(text);
        screen.findViewById(button).performClick();
        // Idling runs the click handlers and any dialog they open before the caller reads the
        // screen. Network replies still need waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Each request recorded by the stub whose path names the OTP endpoint counts as one send.
     */
    private List<String> otpRequests() {
        return stub.requests().stream().map(r -> r.get("path").getAsString())
                .filter(p -> p.contains("generateOTPForMobileNo")).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Walks the shown dialogs from the newest and returns the first one still showing, or null.
     */
    private static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private static boolean progressShown() {
        // A ProgressDialog on top is taken to mean a request is still running.
        return shownDialog() instanceof android.app.ProgressDialog;
    }

    /** Texts of the dialog on top, without its buttons. */
    private static List<String> shownDialogTexts() {
        Dialog dialog = shownDialog();
        if (dialog == null) return List.of();
        List<String> out = texts(dialog.getWindow().getDecorView());
        // Only AlertDialogs have buttons to strip, so callers compare just the title and message.
        // remove drops the first string equal to each label.
        if (dialog instanceof AlertDialog) {
            for (int b : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                if (((AlertDialog) dialog).getButton(b) != null) out.remove(((AlertDialog) dialog).getButton(b).getText().toString());
            }
        }
        return out;
    }

    private static View positiveButton() {
        // This fails if the top dialog is missing or is not an AlertDialog.
        return ((AlertDialog) shownDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
    }
}
