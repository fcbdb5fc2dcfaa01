/*
 * Checks what the main screen shows for the stub server's data: tab titles, the rows each tab's
 * adapter builds, how reused rows reset, distance text, row taps and row layout. Rows are built
 * directly with the adapter's getView, so no list layout pass is needed. userAt sets a fix before
 * openMain when a test needs distances.
 */
package biz.talriro.ischiautilissima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import biz.talriro.ischiautilissima.activities.AttivitaActivity;
import biz.talriro.ischiautilissima.activities.EventoActivity;
import biz.talriro.ischiautilissima.activities.MainActivity;
import biz.talriro.ischiautilissima.adapters.ElencoAttivitaAdapter;
import biz.talriro.ischiautilissima.adapters.ElencoEventiAdapter;
import biz.talriro.ischiautilissima.model.Attivita;
import biz.talriro.ischiautilissima.model.Evento;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The main screen, its tabs and their rows. */
public class ListsTest extends AppTestBase {

    /**
     * convertView is null, so every call inflates and fills a new row.
     */
    static View row(View page, int position) {
        ListView list = (ListView) page;
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A hidden view gives null, so an invisible or gone text never matches an expected string.
     */
    static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * Returns the resource id that the drawable was created from, as recorded by Robolectric's
     * drawable shadow.
     */
    static int resource(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void mainScreenHasTheSevenTabs() throws Exception {
        TabLayout tabs = (TabLayout) openMain().findViewById(R.id.tabs);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The order gives the tab positions that the other tests pass to tab(), from 0 for Eventi
        // to 6 for Sconti.
        assertEquals("[Eventi, Ristoranti, Tempo Libero, Shopping, Benessere, Consigliati, Sconti]", titles.toString());
    }

    @Test
    public void eventsTabListsEveryEventByDateWithItalianDates() throws Exception {
        // A fix is set so that every event row has a distance text.
        userAt(40.7443, 13.9435);
        View page = tab(openMain(), 0);
        // Rows are ordered by date, not by distance; a null category means that the row hides its
        // category box.
        String[][] expected = {
                {"Mercatino di Natale", "19 Dicembre - 6 Gennaio", "Mercati"},
                {"Festival del Cinema", "28 Giugno - 4 Luglio", "Cinema"},
                {"Festa di Sant'Anna", "26 Luglio", null},
                {"Ischia Jazz", "3 - 5 Settembre", "Musica"}};
        assertEquals(4, ((ListView) page).getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            View row = row(page, i);
            assertEquals(expected[i][0], text(row, R.id.CellaEventoNome));
            assertEquals(expected[i][1], text(row, R.id.CellaEventoData));
            // A missing category makes the box INVISIBLE rather than GONE, so it still takes its
            // space in the row.
            assertEquals(expected[i][2] == null ? View.INVISIBLE : View.VISIBLE, visibility(row, R.id.CellaEventoBoxCategoria));
            assertEquals(expected[i][2], expected[i][2] == null ? null : text(row, R.id.CellaEventoCategoria));
            assertEquals(R.drawable.eventiischia, resource(row, R.id.CellaEventoCategoriaIcona));
            assertNotNull(text(row, R.id.CellaEventoDistanza));
        }
        // Row 0 shows the image404 placeholder; row 3 only has to show some drawable.
        assertEquals(R.drawable.image404, resource(row(page, 0), R.id.CellaEventoImmagine));
        assertNotNull(((ImageView) row(page, 3).findViewById(R.id.CellaEventoImmagine)).getDrawable());
    }

    @Test
    public void aReusedEventRowShowsItsOwnCategoryAndDistance() throws Exception {
        userAt(40.7443, 13.9435);
        ListView page = (ListView) tab(openMain(), 0);
        ((ElencoEventiAdapter) page.getAdapter()).elenco.get(3).distance = -1;
        // Row 2 (Festa di Sant'Anna) has no category, so its box is invisible. Reusing that row as
        // convertView for row 3, whose distance was just set to -1, shows whether getView resets
        // both the box and the distance text.
        View row = page.getAdapter().getView(3, row(page, 2), page);
        assertEquals(View.VISIBLE, visibility(row, R.id.CellaEventoBoxCategoria));
        // A distance of -1 gives empty text in a visible view, since text() returns null for
        // hidden views.
        assertEquals("", text(row, R.id.CellaEventoDistanza));
    }

    @Test
    public void categoryTabsShowOnlyTheirCategoryNearestFirst() throws Exception {
        userAt(40.7443, 13.9435);
        MainActivity main = openMain();
        // These are tabs 1 to 4 in order; sizes gives how many stub businesses have each category.
        String[] categories = {"ristoranti", "pub", "boutiques", "parchi-termali"};
        int[] icons = {R.drawable.ristorantiischia, R.drawable.tempoliberoischia, R.drawable.boutiqueischia, R.drawable.benessereischia};
        int[] sizes = {2, 1, 2, 1};
        for (int t = 0; t < categories.length; t++) {
            View page = tab(main, t + 1);
            List<Attivita> elenco = ((ElencoAttivitaAdapter) ((ListView) page).getAdapter()).elenco;
            assertEquals(sizes[t], elenco.size());
            for (int i = 0; i < elenco.size(); i++) {
                assertEquals(categories[t], elenco.get(i).categoria);
                assertEquals(icons[t], resource(row(page, i), R.id.CellaAttivitaCategoria));
                if (i > 0) {
                    // Nearest first: distances never decrease down the list.
                    assertEquals(true, elenco.get(i - 1).distance <= elenco.get(i).distance);
                }
            }
        }
        View ristoranti = tab(main, 1);
        assertEquals("Trattoria del Porto", text(row(ristoranti, 0), R.id.CellaAttivitaNome));
        // The first distance is shown in metres and the second in kilometres with one decimal, for
        // example 400 metri against 7.2 km.
        assertEquals("400 metri", text(row(ristoranti, 0), R.id.CellaAttivitaDistanza));
        // Only the first restaurant shows the circuit logo; for the other it is GONE.
        assertEquals(View.VISIBLE, visibility(row(ristoranti, 0), R.id.CellaAttivitaLogoCircuito));
        assertEquals("Osteria di Forio", text(row(ristoranti, 1), R.id.CellaAttivitaNome));
        assertEquals("7.2 km", text(row(ristoranti, 1), R.id.CellaAttivitaDistanza));
        assertEquals(View.GONE, visibility(row(ristoranti, 1), R.id.CellaAttivitaLogoCircuito));
        // Row 0's view, whose logo is visible, is reused for row 1 and must come back with the
        // logo GONE.
        View reused = ((ListView) ristoranti).getAdapter().getView(1, row(ristoranti, 0), (ListView) ristoranti);
        assertEquals(View.GONE, visibility(reused, R.id.CellaAttivitaLogoCircuito));
        assertNotNull(((ImageView) row(ristoranti, 1).findViewById(R.id.CellaAttivitaImmagine)).getDrawable());
    }

    @Test
    public void unknownDistanceShowsNoText() throws Exception {
        // Without userAt there is no fix, so the distance text is empty but visible.
        View page = tab(openMain(), 1);
        assertEquals("", text(row(page, 0), R.id.CellaAttivitaDistanza));
    }

    @Test
    public void consigliatiListsEveryCardBusinessWithItsCategoryIcon() throws Exception {
        // Tab 5 lists card businesses from several categories, each row with its own category
        // icon, in the order that names gives.
        View page = tab(openMain(), 5);
        List<Attivita> elenco = ((ElencoAttivitaAdapter) ((ListView) page).getAdapter()).elenco;
        assertEquals(4, elenco.size());
        int[] icons = {R.drawable.ristorantiischia, R.drawable.tempoliberoischia, R.drawable.benessereischia, R.drawable.boutiqueischia};
        String[] names = {"Trattoria del Porto", "Pub La Lanterna", "Terme della Baia", "Sandali di Lacco"};
        for (int i = 0; i < elenco.size(); i++) {
            assertEquals(true, elenco.get(i).card);
            assertEquals(names[i], text(row(page, i), R.id.CellaAttivitaNome));
            assertEquals(icons[i], resource(row(page, i), R.id.CellaAttivitaCategoria));
        }
        // Row 1 has no loaded image and keeps the placeholder.
        assertEquals(R.drawable.image404, resource(row(page, 1), R.id.CellaAttivitaImmagine));
    }

    @Test
    public void scontiTabShowsTheCardPage() throws Exception {
        View page = tab(openMain(), 6);
        // The card layout's second child is its text view.
        TextView text = (TextView) ((android.view.ViewGroup) page).getChildAt(1);
        assertEquals(app().getString(R.string.card_text), text.getText().toString());
    }

    @Test
    public void tappingARowOpensItsDetailScreen() throws Exception {
        MainActivity main = openMain();
        ListView eventi = (ListView) tab(main, 0);
        // performItemClick with a null view still reaches onItemClick, here with position 3
        // (Ischia Jazz).
        eventi.performItemClick(null, 3, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EventoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ischia Jazz", ((Evento) intent.getParcelableExtra("Evento")).nome);

        ListView benessere = (ListView) tab(main, 4);
        // Position 0 of tab 4 is Terme della Baia, which is sent under the key Attivita.
        benessere.performItemClick(null, 0, 0);
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AttivitaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Terme della Baia", ((Attivita) intent.getParcelableExtra("Attivita")).name);
    }

    @Test
    public void rowsUseTheFontAndTheirImageRatio() throws Exception {
        View page = tab(openMain(), 0);
        View row = row(page, 3);
        Typeface plain = ((TextView) row.findViewById(R.id.CellaEventoData)).getTypeface();
        // The name uses a different typeface from the plain one on the date.
        assertNotEquals(plain, ((TextView) row.findViewById(R.id.CellaEventoNome)).getTypeface());
        // The width is exactly 400 px and the height is free, so the image height comes from the
        // image's own ratio rule.
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        View image = row.findViewById(R.id.CellaEventoImmagine);
        // The image is half as high as it is wide.
        assertEquals(image.getMeasuredWidth() / 2, image.getMeasuredHeight());
        image = LayoutInflater.from(page.getContext()).inflate(R.layout.fragment_cella_evento, null).findViewById(R.id.CellaEventoImmagine);
        // Measured alone with at most 400 px, the image takes the full 400 and is 200 high, the
        // same 2:1 ratio.
        image.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, image.getMeasuredHeight());
    }
}
