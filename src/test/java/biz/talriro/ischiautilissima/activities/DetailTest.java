/*
 * Robolectric tests that open the business and event detail screens the way a tapped list row
 * does, then check their texts, category drawables, gallery size, navigation intent and the state
 * kept by the stubbed GoogleMap. openRow drives the row-based tests through the main screen. drag
 * feeds synthetic touches straight to the CustomScrollView's interception check. The
 * unknown-category test skips the list and starts AttivitaActivity with a hand-built Attivita
 * extra.
 */
package biz.talriro.ischiautilissima.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import biz.talriro.ischiautilissima.AppTestBase;
import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.model.Attivita;
import biz.talriro.ischiautilissima.utils.CustomScrollView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The detail screens, opened as a tapped list row opens them. */
public class DetailTest extends AppTestBase {

    <T extends BaseActivity> T openRow(int tab, int row, Class<T> type) throws Exception {
        // Opens the main screen and clicks a row of the chosen tab; follow(main, type) then
        // supplies the detail screen of the requested type.
        MainActivity main = openMain();
        ListView list = (ListView) tab(main, tab);
        // Clicks by position with a null row view and id 0, so only the row index reaches the
        // list's item listener.
        list.performItemClick(null, row, 0);
        T detail = follow(main, type);
        // Runs what is queued on the main looper; the stubbed SupportMapFragment hands out its map
        // from such a posted task, so without this the supportMap state may still be unset when
        // the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /**
     * Fails with a NullPointerException if the screen lacks the id, and with a ClassCastException
     * if the view is not a TextView.
     */
    static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads, through the Robolectric shadow, the resource id the drawable was loaded from; an
     * empty ImageView has no drawable to pass in, which is why the unknown-category test checks
     * getDrawable for null instead.
     */
    static int resource(BaseActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void businessScreenShowsTheTappedBusiness() throws Exception {
        // The distance below follows from this point: to the business at 40.7405, 13.9435 it is
        // about 1.06 km north-south and 1.39 km east-west, roughly 1.75 km, shown as 1.7 km.
        userAt(40.75, 13.96);
        AttivitaActivity screen = openRow(1, 0, AttivitaActivity.class);

        assertEquals("Trattoria del Porto", text(screen, R.id.AttivitaNome));
        assertEquals("Pesce fresco e cucina isolana sul porto.", text(screen, R.id.AttivitaDescrizione));
        assertEquals("Via Porto 12, Ischia", text(screen, R.id.AttivitaIndirizzo));
        assertEquals("Ristorante", text(screen, R.id.AttivitaNomeCategoria));
        assertEquals("1.7 km", text(screen, R.id.AttivitaDistanza));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.AttivitaLogoCircuito).getVisibility());
        assertEquals(R.drawable.iconaristoranti, resource(screen, R.id.AttivitaPinCategoria));
        assertEquals(R.drawable.ristorantiischia, resource(screen, R.id.AttivitaImmagineCategoria));
        View header = screen.findViewById(R.id.AttivitaImmagineCategoria);
        assertEquals(304, header.getWidth());
        assertEquals(152, header.getHeight());
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.galleryAttivita)).getAdapter().getCount());
        // With two gallery pages the pagination shows; with none, the event test expects
        // INVISIBLE, not GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pagination).getVisibility());

        assertEquals(1, screen.supportMap.markers.size());
        assertEquals("Trattoria del Porto", screen.supportMap.markers.get(0).getTitle());
        // The expected values are floats widened to double, and the 1e-6 tolerance absorbs their
        // rounding: 40.7405f is about 40.7405014.
        assertEquals(40.7405f, screen.supportMap.markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(13.9435f, screen.supportMap.markers.get(0).getPosition().longitude, 1e-6);
        assertTrue(screen.supportMap.myLocationEnabled);
        // The camera must frame the business, the island centre from the application and the
        // user's point set above.
        assertTrue(screen.supportMap.camera.bounds.contains(new LatLng(40.7405f, 13.9435f)));
        assertTrue(screen.supportMap.camera.bounds.contains(app().ischiaGPSCenter));
        assertTrue(screen.supportMap.camera.bounds.contains(new LatLng(40.75, 13.96)));

        screen.findViewById(R.id.AttivitaIndirizzo).performClick();
        Intent navigation = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // 40.740501 rather than 40.740500, because the float 40.7405f lies slightly above 40.7405.
        assertEquals("http://maps.google.com/maps?&daddr=40.740501,13.943500", navigation.getDataString());
        screen.findViewById(R.id.AttivitaPinCategoria).performClick();
        // The category pin leads to the same directions as the address.
        assertEquals(navigation.getDataString(), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void eventScreenShowsTheTappedEvent() throws Exception {
        EventoActivity screen = openRow(0, 1, EventoActivity.class);

        assertEquals("Festival del Cinema", text(screen, R.id.EventoNome));
        assertEquals("Proiezioni all'aperto.", text(screen, R.id.EventoDescrizione));
        assertEquals("Piazzale Aragonese, Ischia", text(screen, R.id.EventoIndirizzo));
        assertEquals("Cinema", text(screen, R.id.EventoNomeCategoria));
        assertEquals("28 Giugno - 4 Luglio", text(screen, R.id.EventoData));
        // This test makes no userAt call, and the distance text stays empty.
        assertEquals("", text(screen, R.id.EventoDistanza));
        assertEquals(R.drawable.iconaeventi, resource(screen, R.id.EventoPinCategoria));
        assertEquals(R.drawable.eventiischia, resource(screen, R.id.EventoImmagineCategoria));
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.galleryEvento)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.pagination).getVisibility());
        assertEquals("Festival del Cinema", screen.supportMap.markers.get(0).getTitle());
        assertTrue(screen.supportMap.camera.bounds.contains(new LatLng(40.7315f, 13.9620f)));

        screen.findViewById(R.id.EventoPinCategoria).performClick();
        // 40.731499 because the float 40.7315f lies just below 40.7315.
        assertEquals("http://maps.google.com/maps?&daddr=40.731499,13.962000", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void unknownCategoryLeavesTheLayoutDefaults() {
        Attivita altro = new Attivita(7, "Altro", "", "altro", "", false, "Via Roma 1", 40.74f, 13.94f, new ArrayList<>());
        Intent intent = new Intent(app(), AttivitaActivity.class).putExtra("Attivita", altro);
        AttivitaActivity screen = Robolectric.buildActivity(AttivitaActivity.class, intent).setup().get();

        assertEquals("", text(screen, R.id.AttivitaNomeCategoria));
        assertEquals(null, ((ImageView) screen.findViewById(R.id.AttivitaPinCategoria)).getDrawable());
        assertEquals(View.GONE, screen.findViewById(R.id.AttivitaLogoCircuito).getVisibility());
    }

    /** A drag that starts on the map is left to the map; elsewhere the screen scrolls. */
    @Test
    public void scrollViewLeavesTouchesOnTheMapToTheMap() throws Exception {
        AttivitaActivity screen = openRow(1, 1, AttivitaActivity.class);
        CustomScrollView scroller = (CustomScrollView) screen.findViewById(R.id.AttivitaScroller);
        assertTrue(drag(scroller, screen.findViewById(R.id.AttivitaDescrizione)));
        assertFalse(drag(scroller, screen.supportmapfragment.getView()));
    }

    /**
     * Returns whether the scroller takes over a downward drag that starts 5 px inside the top-left
     * corner of from and moves 195 px further down.
     */
    static boolean drag(CustomScrollView scroller, View from) {
        int[] start = new int[2];
        int[] origin = new int[2];
        from.getLocationOnScreen(start);
        scroller.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        // Built in screen coordinates, then shifted by the scroller's own screen position, since
        // onInterceptTouchEvent expects coordinates relative to the scroller.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, start[0] + 5, start[1] + 5, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, start[0] + 5, start[1] + 200, 0);
        down.offsetLocation(-origin[0], -origin[1]);
        move.offsetLocation(-origin[0], -origin[1]);
        // The down event only primes the scroller; its answer for the move is what tells whether
        // the drag is taken.
        scroller.onInterceptTouchEvent(down);
        return scroller.onInterceptTouchEvent(move);
    }
}
