package biz.talriro.ischiautilissima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import biz.talriro.ischiautilissima.activities.MainActivity;
import biz.talriro.ischiautilissima.adapters.ElencoAttivitaAdapter;
import biz.talriro.ischiautilissima.adapters.ElencoEventiAdapter;
import biz.talriro.ischiautilissima.model.Attivita;
import biz.talriro.ischiautilissima.model.Evento;

import org.junit.Test;

/** Job 12: a location fix gives every item its distance and re-sorts the business lists. */
public class LocationTest extends AppTestBase {

    @Test
    public void updateDistancesGivesEveryItemItsDistanceThenSlowsTheRequest() throws Exception {
        serve("stubs/server");
        launch();
        app().mLocationRequest = app().createLocationRequest();
        app().updateDistances();
        for (Attivita attivita : app().elencoAttivita) {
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
        assertEquals(30000, app().mLocationRequest.getInterval());
    }

    @Test
    public void aFixResortsBusinessListsNearestFirstAndKeepsEventsByDate() throws Exception {
        MainActivity main = openMain();
        ElencoAttivitaAdapter ristoranti = (ElencoAttivitaAdapter) ((ListView) tab(main, 1)).getAdapter();
        ElencoEventiAdapter eventi = (ElencoEventiAdapter) ((ListView) tab(main, 0)).getAdapter();
        assertEquals("Trattoria del Porto", ristoranti.elenco.get(0).name);

        userAt(40.7369, 13.8600);
        app().updateDistances();
        ristoranti.receiveLocationUpdate(app().mLastLocation);
        eventi.receiveLocationUpdate(app().mLastLocation);

        assertEquals("Osteria di Forio", ristoranti.elenco.get(0).name);
        assertEquals("Trattoria del Porto", ristoranti.elenco.get(1).name);
        assertEquals("Mercatino di Natale", eventi.elenco.get(0).nome);
        assertEquals("Ischia Jazz", eventi.elenco.get(3).nome);
    }
}
