/*
 * Checks the application's distance code: updateDistances without a fix and with one, the business
 * adapters' re-sorting when they receive a location, and that a recreated main screen unregisters
 * its old adapter. The tests call updateDistances and receiveLocationUpdate directly instead of
 * waiting for location services.
 */
package biz.talriro.ischiautilissima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import biz.talriro.ischiautilissima.activities.MainActivity;
import biz.talriro.ischiautilissima.adapters.ElencoAttivitaAdapter;
import biz.talriro.ischiautilissima.adapters.ElencoEventiAdapter;
import biz.talriro.ischiautilissima.model.Attivita;
import biz.talriro.ischiautilissima.model.Evento;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A location fix gives every item its distance and re-sorts the business lists. */
public class LocationTest extends AppTestBase {

    @Test
    public void updateDistancesGivesEveryItemItsDistanceThenSlowsTheRequest() throws Exception {
        serve("stubs/server");
        // launch loads the lists so that updateDistances has items to measure.
        launch();
        // updateDistances changes this request's interval, so the request must exist first.
        app().mLocationRequest = app().createLocationRequest();
        app().updateDistances();
        for (Attivita attivita : app().elencoAttivita) {
            // With no fix, every distance stays -1 and the interval is 5000 ms.
            assertEquals(-1f, attivita.distance, 0f);
        }
        assertEquals(5000, app().mLocationRequest.getInterval());

        userAt(40.7443, 13.9435);
        app().updateDistances();
        for (Attivita attivita : app().elencoAttivita) {
            assertTrue(attivita.distance > 0);
        }
        for (Evento evento : app().elencoEventi) {
            assertTrue(evento.distance > 0);
        }
        // With a fix, every item gets a positive distance and the interval grows from 5000 to
        // 30000 ms.
        assertEquals(30000, app().mLocationRequest.getInterval());
    }

    @Test
    public void aFixResortsBusinessListsNearestFirstAndKeepsEventsByDate() throws Exception {
        MainActivity main = openMain();
        ListView list = (ListView) tab(main, 1);
        ElencoAttivitaAdapter ristoranti = (ElencoAttivitaAdapter) list.getAdapter();
        ElencoEventiAdapter eventi = (ElencoEventiAdapter) ((ListView) tab(main, 0)).getAdapter();
        assertEquals("Trattoria del Porto", ristoranti.elenco.get(0).name);

        // This fix is further west, where Osteria di Forio becomes nearer than Trattoria del
        // Porto.
        userAt(40.7369, 13.8600);
        app().updateDistances();
        // The adapters are called as the application's callbacks would be; the business list
        // re-sorts, while the event list does not.
        ristoranti.receiveLocationUpdate(app().mLastLocation);
        eventi.receiveLocationUpdate(app().mLastLocation);

        assertEquals("Osteria di Forio", ristoranti.elenco.get(0).name);
        assertEquals("Trattoria del Porto", ristoranti.elenco.get(1).name);
        // idle lets the ListView redraw so that its first child shows the new order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Osteria di Forio", ((TextView) list.getChildAt(0).findViewById(R.id.CellaAttivitaNome)).getText().toString());
        assertEquals("Mercatino di Natale", eventi.elenco.get(0).nome);
        assertEquals("Ischia Jazz", eventi.elenco.get(3).nome);
    }

    @Test
    public void aRecreatedMainScreenLeavesNoOldListRegistered() throws Exception {
        serve("stubs/server");
        Intent intent = shadowOf(launch().get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ElencoEventiAdapter eventi = (ElencoEventiAdapter) ((ListView) tab(main.get(), 0)).getAdapter();
        // recreate destroys the old fragment views, which runs onDestroyView for the adapter taken
        // above.
        main.recreate();
        tab(main.get(), 0);

        // The set is private, so it is read by reflection; the name here must match the
        // application's field.
        Field callbacks = Ischiautilissima.class.getDeclaredField("locationUpdateCallbacks");
        callbacks.setAccessible(true);
        assertFalse(((Set<?>) callbacks.get(app())).contains(eventi));
    }
}
