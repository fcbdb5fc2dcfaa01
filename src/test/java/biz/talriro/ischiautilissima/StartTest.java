package biz.talriro.ischiautilissima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import biz.talriro.ischiautilissima.activities.LoadingActivity;
import biz.talriro.ischiautilissima.activities.MainActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartOnlineDownloadsStoresAndOpensMain() throws Exception {
        serve("stubs/server");
        LoadingActivity loading = launch().get();

        assertTrue(loading.isFinishing());
        assertEquals(6, app().elencoAttivita.size());
        assertEquals(4, app().elencoEventi.size());
        SharedPreferences prefs = app().getSharedPreferences("IschiautilissimaPrefs", 0);
        assertTrue(prefs.getString("Attivita", "").contains("Trattoria del Porto"));
        assertTrue(prefs.getString("Eventi", "").contains("Ischia Jazz"));
        assertTrue(System.currentTimeMillis() - prefs.getLong("lastUpdate", 0) < 60000);
        assertNotNull(follow(loading, MainActivity.class));
    }
}
