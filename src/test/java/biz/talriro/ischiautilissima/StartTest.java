/*
 * Checks LoadingActivity's choice between downloading and the copy stored in shared preferences. A
 * fresh download is saved with a timestamp, a copy younger than the limit is used without the
 * network, an older one is downloaded again, and offline starts warn or fail with a dialog whose
 * OK continues or closes the app. store writes the stored copy with a chosen age, and pressOk
 * checks the dialog title before pressing OK.
 */
package biz.talriro.ischiautilissima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import biz.talriro.ischiautilissima.activities.LoadingActivity;
import biz.talriro.ischiautilissima.activities.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

/** The loading screen, its stored copy and its dialogs. */
public class StartTest extends AppTestBase {
    /**
     * One hour in milliseconds: 3,600,000.
     */
    static final long HOUR = 60 * 60 * 1000;
    /**
     * These single-item lists use the names Salvata and Salvato, which show that the stored copy
     * was used rather than the server's data.
     */
    static final String ONE_ATTIVITA = "[{\"id\":9,\"name\":\"Salvata\",\"categoria\":\"pub\",\"lat\":40.7,\"lng\":13.9,\"immagini\":[]}]";
    static final String ONE_EVENTO = "[{\"id\":8,\"nome\":\"Salvato\",\"inizio\":\"20270101\",\"lat\":40.7,\"lng\":13.9,\"immagini\":[]}]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    SharedPreferences prefs() {
        // The file name and the keys below must match the ones the app uses.
        return app().getSharedPreferences("IschiautilissimaPrefs", 0);
    }

    /**
     * age is how long ago the copy was saved; store(5 * HOUR) sets lastUpdate 18,000,000 ms before
     * now.
     */
    void store(long age) {
        prefs().edit().putString("Attivita", ONE_ATTIVITA).putString("Eventi", ONE_EVENTO)
                .putLong("lastUpdate", System.currentTimeMillis() - age).commit();
    }

    /** Presses the latest dialog's OK and returns its message. */
    String pressOk() {
        return pressOk((AlertDialog) ShadowDialog.getLatestDialog());
    }

    String pressOk(AlertDialog dialog) {
        assertEquals(app().getString(R.string.main_back_title), shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        // The neutral button is the dialog's OK; idle runs whatever the click posts.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    void assertErrorClosesTheApp(LoadingActivity loading) {
        assertEquals(app().getString(R.string.connection_error_message), pressOk());
        assertTrue(loading.isFinishing());
        // No main screen is started after the error.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void firstStartOnlineDownloadsStoresAndOpensMain() throws Exception {
        serve("stubs/server");
        LoadingActivity loading = launch().get();

        assertTrue(loading.isFinishing());
        // The stub server has 6 businesses and 4 events.
        assertEquals(6, app().elencoAttivita.size());
        assertEquals(4, app().elencoEventi.size());
        assertTrue(prefs().getString("Attivita", "").contains("Trattoria del Porto"));
        assertTrue(prefs().getString("Eventi", "").contains("Ischia Jazz"));
        // lastUpdate was written within the last minute.
        assertTrue(System.currentTimeMillis() - prefs().getLong("lastUpdate", 0) < 60000);
        assertNotNull(follow(loading, MainActivity.class));
    }

    @Test
    public void startWithinSixHoursUsesTheStoredCopyWithoutDownload() throws Exception {
        // offline makes any download fail, so the loaded data can only come from the stored copy.
        offline();
        store(5 * HOUR);
        LoadingActivity loading = launch().get();

        assertEquals("Salvata", app().elencoAttivita.get(0).name);
        assertEquals("Salvato", app().elencoEventi.get(0).nome);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
        // The main screen is started exactly once.
        assertNull(shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void storedCopyOlderThanSixHoursIsDownloadedAgain() throws Exception {
        serve("stubs/server");
        // 7 hours is past the limit, so the server's 6 businesses replace the stored one and are
        // saved.
        store(7 * HOUR);
        launch();

        assertEquals(6, app().elencoAttivita.size());
        assertTrue(prefs().getString("Attivita", "").contains("Trattoria del Porto"));
    }

    @Test
    public void offlineWithStoredCopyWarnsThenOpensMain() throws Exception {
        offline();
        store(7 * HOUR);
        LoadingActivity loading = launch().get();

        // Offline with a stale copy, a warning comes first, and the copy is used once OK is
        // pressed.
        assertEquals(app().getString(R.string.connection_warn_message), pressOk());
        idleUntil(loading::isFinishing);
        assertEquals("Salvata", app().elencoAttivita.get(0).name);
        assertEquals("Salvato", app().elencoEventi.get(0).nome);
        assertNotNull(follow(loading, MainActivity.class));
    }

    @Test
    public void offlineWithOnlyOneListStoredWarnsButOnlyTheErrorFollows() throws Exception {
        offline();
        prefs().edit().putString("Attivita", ONE_ATTIVITA).putLong("lastUpdate", System.currentTimeMillis() - 7 * HOUR).commit();
        LoadingActivity loading = launch().get();
        // Two dialogs are shown: the warning first, then the error because the event list is
        // missing.
        idleUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
        assertEquals(app().getString(R.string.connection_warn_message), pressOk((AlertDialog) ShadowDialog.getShownDialogs().get(0)));

        assertErrorClosesTheApp(loading);
    }

    @Test
    public void offlineWithNothingStoredShowsErrorAndOkClosesTheApp() throws Exception {
        offline();
        LoadingActivity loading = launch().get();

        assertErrorClosesTheApp(loading);
    }

    @Test
    public void malformedJsonShowsError() throws Exception {
        File dir = folder.getRoot();
        // Broken JSON for the business list, next to a valid event file.
        Files.write(new File(dir, "aziende.php").toPath(), "[{\"id\": oops".getBytes("UTF-8"));
        Files.copy(new File("stubs/server/eventi.php").toPath(), new File(dir, "eventi.php").toPath());
        serve(dir.getPath());
        LoadingActivity loading = launch().get();

        assertErrorClosesTheApp(loading);
    }

    @Test
    public void listsAlreadyInMemoryOpenMainOnce() throws Exception {
        offline();
        // The copy is one hour old, so the first launch uses it without the network; the second
        // launch finds the lists already loaded.
        store(HOUR);
        assertNotNull(shadowOf(launch().get()).getNextStartedActivity());
        LoadingActivity again = launch().get();

        assertNotNull(shadowOf(again).getNextStartedActivity());
        // The second launch starts the main screen once, not twice.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
