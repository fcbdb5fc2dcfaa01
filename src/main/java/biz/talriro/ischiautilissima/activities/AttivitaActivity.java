/*
 * Detail screen for one Attivita, received as a Parcelable intent extra. onCreate fills the text,
 * category art, gallery and pagination tabs, then requests the map asynchronously. onMapReady adds
 * the marker, and onMapLoaded then fits the camera. In onStart, the map's view is handed to the
 * custom scroll view. The address and category pin both open external navigation to the item's
 * coordinates.
 */
package biz.talriro.ischiautilissima.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.fragments.ImageFragment;
import biz.talriro.ischiautilissima.model.Attivita;
import biz.talriro.ischiautilissima.utils.CustomScrollView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public class AttivitaActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Set in onCreate before the map is requested; every map callback reads it.
     */
    Attivita mAttivita;
    GoogleMap supportMap;
    SupportMapFragment supportmapfragment;

    @Override
    public void onMapReady(GoogleMap map) {
        supportMap = map;
        // The camera is fitted in onMapLoaded rather than here, because newLatLngBounds with
        // padding needs a map that has been laid out.
        supportMap.setOnMapLoadedCallback(this);
        supportMap.setOnMarkerClickListener(this);

        final LatLng coordinate = new LatLng(mAttivita.lat, mAttivita.lng);
        map.addMarker(new MarkerOptions().position(coordinate).title(mAttivita.name));
        map.setMyLocationEnabled(true);
    }

    @Override
    public void onMapLoaded() {
        final LatLng coordinate = new LatLng(mAttivita.lat, mAttivita.lng);

        // The bounds always cover the item and the fixed centre point, and also the user when a
        // fix exists; 50 is the padding in pixels.
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(coordinate);
        builder.include(app.ischiaGPSCenter);

        if (app.mLastLocation != null) {
            builder.include(new LatLng(app.mLastLocation.getLatitude(), app.mLastLocation.getLongitude()));
        }

        final LatLngBounds bounds = builder.build();
        supportMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker behaviour: it shows the title and centres
        // on the marker.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must put the item under the key "Attivita".
        mAttivita = getIntent().getParcelableExtra("Attivita");

        setContentView(R.layout.activity_attivita);

        supportmapfragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportmapfragment.getMapAsync(this);

        TextView nome = (TextView) findViewById(R.id.AttivitaNome);
        TextView descrizione = (TextView) findViewById(R.id.AttivitaDescrizione);
        TextView distanza = (TextView) findViewById(R.id.AttivitaDistanza);
        TextView categoria = (TextView) findViewById(R.id.AttivitaNomeCategoria);
        TextView indirizzo = (TextView) findViewById(R.id.AttivitaIndirizzo);
        ViewPager gallery = (ViewPager) findViewById(R.id.galleryAttivita);
        ImageView logoCircuito = (ImageView) findViewById(R.id.AttivitaLogoCircuito);
        ImageView pinCategoria = (ImageView) findViewById(R.id.AttivitaPinCategoria);
        ImageView immagineCategoria = (ImageView) findViewById(R.id.AttivitaImmagineCategoria);

        View.OnClickListener navigationListener = new View.OnClickListener() {
            public void onClick(View view){
                // Locale.US forces a dot as the decimal separator, and %.6f gives six decimals, so
                // a latitude of 40.5 becomes "40.500000".
                Intent navigation = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format(Locale.US, "http://maps.google.com/maps?&daddr=%.6f,%.6f", mAttivita.lat, mAttivita.lng)));
                startActivity(navigation);
            }
        };

        indirizzo.setOnClickListener(navigationListener);
        pinCategoria.setOnClickListener(navigationListener);

        nome.setText(mAttivita.name);
        descrizione.setText(mAttivita.excerpt);
        // Filters out -1 (no fix) and exactly 0.
        if (mAttivita.distance > 0){
            String txt;

            if ( mAttivita.distance < 1000) {
                // Rounds down to 50 m steps: 737 / 50 = 14.74, floor gives 14, and 14 * 50 shows
                // "700 metri".
                txt = String.format("%.0f metri", Math.floor(mAttivita.distance / 50) * 50);
            }
            else {
                // 2345 m shows as "2.3 km", with the separator set by the default locale.
                txt = String.format("%.1f km", mAttivita.distance / 1000);
            }
            distanza.setText(txt);
        }
        indirizzo.setText(mAttivita.address);

        // The circuit logo is shown only for card members; otherwise its visibility stays as the
        // layout sets it.
        if (mAttivita.card){
            logoCircuito.setVisibility(View.VISIBLE);
        }

        // Maps each known category slug to a label, a pin icon and a header image; any other value
        // leaves the layout defaults.
        switch (mAttivita.categoria){
            case "ristoranti":
                categoria.setText("Ristorante");
                pinCategoria.setImageResource(R.drawable.iconaristoranti);
                immagineCategoria.setImageResource(R.drawable.ristorantiischia);
                break;
            case "parchi-termali":
                categoria.setText("Benessere");
                pinCategoria.setImageResource(R.drawable.iconabenessere);
                immagineCategoria.setImageResource(R.drawable.benessereischia);
                break;
            case "boutiques":
                categoria.setText("Boutique");
                pinCategoria.setImageResource(R.drawable.iconashopping);
                immagineCategoria.setImageResource(R.drawable.boutiqueischia);
                break;
            case "pub":
                categoria.setText("Tempo Libero");
                pinCategoria.setImageResource(R.drawable.iconatempolibero);
                immagineCategoria.setImageResource(R.drawable.tempoliberoischia);
                break;
            default:
                break;
        }

        // One ImageFragment per image, built from its small URL; the page count follows the
        // immagini list.
        gallery.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return ImageFragment.newInstance(mAttivita.immagini.get(position).small);
            }

            @Override
            public int getCount() {
                return mAttivita.immagini.size();
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.pagination);

        // Dots are linked only when there are images; INVISIBLE hides the strip but keeps its
        // space in the layout.
        if ( mAttivita.immagini.size() > 0 ){
            tabLayout.setupWithViewPager(gallery);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        else{
            tabLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        CustomScrollView mainScrollView = (CustomScrollView) findViewById(R.id.AttivitaScroller);
        // Passes the map fragment's view to the scroll view's addInterceptScrollView.
        mainScrollView.addInterceptScrollView(supportmapfragment.getView());
    }
}
