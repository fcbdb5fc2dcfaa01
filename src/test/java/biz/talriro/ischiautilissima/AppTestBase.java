/*
 * Base for the Robolectric tests. serve or offline points the application's baseurl at a loopback
 * address; launch then runs LoadingActivity until it finishes or shows a dialog, and follow starts
 * the activity it asked for. tab switches the main pager and returns that page's view, and
 * stopServer shuts the server after each test. serve and offline change baseurl, so they belong
 * before launch.
 */
package biz.talriro.ischiautilissima;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import biz.talriro.ischiautilissima.activities.LoadingActivity;
import biz.talriro.ischiautilissima.activities.MainActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user does: the content server of stubs/server on a loopback port, then
 * LoadingActivity inside the Ischiautilissima application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Null unless serve ran, which stopServer checks.
     */
    protected HttpServer server;

    protected Ischiautilissima app() {
        return (Ischiautilissima) RuntimeEnvironment.getApplication();
    }

    /** Serves the files of dir (stubs/server for the app's own data). */
    protected void serve(final String dir) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the baseurl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path is resolved under dir, so a request for /eventi.php reads
            // dir/eventi.php.
            File file = new File(dir, exchange.getRequestURI().getPath());
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Each run gets a different port, so this override is what makes the app reach this
        // server.
        app().properties.setProperty("baseurl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Sets a fix as the location listener does, after the request that onConnected creates. */
    protected void userAt(double lat, double lng) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lng);
        // The request is created first so that code changing its interval has one to change.
        app().mLocationRequest = app().createLocationRequest();
        app().mLastLocation = location;
    }

    /** Points the app at a loopback port where nothing listens. */
    protected void offline() throws Exception {
        // Binding port 0 and closing it again leaves a free port with no listener, so connections
        // to it are refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        closed.close();
        app().properties.setProperty("baseurl", "http://127.0.0.1:" + closed.getLocalPort() + "/");
    }

    /** Starts the app against stubs/server and opens the main screen it asks for. */
    protected MainActivity openMain() throws Exception {
        serve("stubs/server");
        return follow(launch().get(), MainActivity.class);
    }

    /** Shows the tab at position and returns its page. */
    protected View tab(MainActivity main, int position) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // false skips the scroll animation; idle then runs the pending fragment work so the page
        // exists.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        // findFragmentByTag finds the page only after the pager has added it, which the idle above
        // ensures.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Resumes LoadingActivity and runs the main looper until it has finished or shows a dialog. */
    protected ActivityController<LoadingActivity> launch() throws InterruptedException {
        // setup takes the activity through create, start, resume and visible.
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        idleUntil(() -> controller.get().isFinishing() || ShadowDialog.getLatestDialog() != null);
        return controller;
    }

    /** Runs the main looper until done holds, for at most 10 s. */
    protected void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeping gives background work time to finish and post its results, which idle then
        // runs; 400 rounds of 25 ms make the 10 s.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the activity that the given one asked for, as Android would. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // started activity or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
