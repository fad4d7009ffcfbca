package com.mibeza.transportdriver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mibeza.transportapp.ui.dashboard.DashboardActivity;
import com.mibeza.transportapp.ui.login.DriverLoginActivity;

import org.junit.Test;

/** The app's start, also the README's start command: launches the app from its manifest and prints the screen it reaches. */
public class StartTest extends AppTestBase {
    @Test
    public void nothingStoredOpensLogin() {
        Activity screen = startApp();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " " + texts(screen.getWindow().getDecorView()));
        assertEquals(DriverLoginActivity.class, screen.getClass());
    }

    @Test
    public void storedLoginOpensDashboard() {
        storeLogin();
        Activity screen = startApp();
        assertEquals(DashboardActivity.class, screen.getClass());
    }
}
