package com.mibeza.transportdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.mibeza.transportlibrary.models.DriverUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.BackendStub;
import transport.mobile.common.prefs.PreferenceStore;
import transport.mobile.common.prefs.Preferences;

/** Starts the stand-in backend for each test and points the app's stored base URL at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStub stub;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        stub = BackendStub.start(0);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class); // the system installs it from the manifest
        new Preferences(sharedPreferences()).setBaseUrl(stub.baseUrl());
    }

    @After
    public void stopBackend() {
        stub.stop();
    }

    /** A server on its own port that answers every request with the given status and body. */
    protected HttpServer answering(int status, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.isEmpty() ? -1 : bytes.length);
            if (!body.isEmpty()) exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        new Preferences(sharedPreferences()).setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    protected android.content.SharedPreferences sharedPreferences() {
        return app.getSharedPreferences(app.getPackageName() + ".pref", Context.MODE_PRIVATE);
    }

    protected PreferenceStore store() {
        return new PreferenceStore(sharedPreferences());
    }

    /** Stores the stand-in's driver D1001 as logged in, as a login would. */
    protected void storeLogin() {
        DriverUser user = new Gson().fromJson("{\"userId\":\"D1001\",\"driverId\":\"D1001\",\"firstName\":\"Ravi\","
                + "\"lastName\":\"Kumar\",\"mobile\":\"9876543210\",\"userType\":\"driver\"}", DriverUser.class);
        store().saveUser(user);
        store().setAccessToken("token-D1001");
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Starts the launcher activity from the manifest and lets the splash wait run out. */
    protected Activity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<?> splash = Robolectric.buildActivity(activityClass(launch), launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return next(splash.get());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the given one started, created and resumed as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from);
        return Robolectric.buildActivity(activityClass(intent), intent).setup().get();
    }

    /** All texts shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
