/*
 * Detail screen for one Evento, received as a Parcelable intent extra, built in the same way as
 * the Attivita screen. onCreate fills the text, formatted dates, fixed event art, gallery and
 * tabs, then requests the map. onMapReady adds the marker, and onMapLoaded fits the camera to the
 * event, the fixed centre and the user's fix. In onStart, the map's view is handed to the custom
 * scroll view. The address and pin open external navigation.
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
import biz.talriro.ischiautilissima.model.Evento;
import biz.talriro.ischiautilissima.utils.CustomScrollView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;
import java.util.Locale;

public class EventoActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener {

    Evento mEvento;

    GoogleMap supportMap;
    SupportMapFragment supportmapfragment;
    /**
     * Italian month names indexed by Calendar.MONTH, which counts from 0, so January (0) maps to
     * "Gennaio".
     */
    public String[] mesi = {"Gennaio", "Febbraio", "Marzo",
            "Aprile", "Maggio", "Giugno", "Luglio", "Agosto", "Settembre",
            "Ottobre", "Novembre", "Dicembre"};

    @Override
    public void onMapReady(GoogleMap map) {
        supportMap = map;
        // The camera is fitted in onMapLoaded, because newLatLngBounds with padding needs a map
        // that has been laid out.
        supportMap.setOnMapLoadedCallback(this);
        supportMap.setOnMarkerClickListener(this);

        final LatLng coordinate = new LatLng(mEvento.lat, mEvento.lng);
        map.addMarker(new MarkerOptions().position(coordinate).title(mEvento.nome));
        map.setMyLocationEnabled(true);
    }

    @Override
    public void onMapLoaded() {
        final LatLng coordinate = new LatLng(mEvento.lat, mEvento.lng);

        final LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(coordinate);
        // The fixed centre is always in the bounds, so the view stays wide even for a nearby
        // event; the user's position is added only when a fix exists.
        builder.include(app.ischiaGPSCenter);

        if (app.mLastLocation != null) {
            builder.include(new LatLng(app.mLastLocation.getLatitude(), app.mLastLocation.getLongitude()));
        }

        final LatLngBounds bounds = builder.build();
        supportMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // False keeps the default behaviour of showing the title and centring on the marker.
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must use the key "Evento".
        mEvento = getIntent().getParcelableExtra("Evento");

        setContentView(R.layout.activity_evento);

        supportmapfragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportmapfragment.getMapAsync(this);

        TextView nome = (TextView)findViewById(R.id.EventoNome);
        TextView descrizione = (TextView)findViewById(R.id.EventoDescrizione);
        TextView distanza = (TextView)findViewById(R.id.EventoDistanza);
        TextView categoria = (TextView)findViewById(R.id.EventoNomeCategoria);
        TextView indirizzo = (TextView)findViewById(R.id.EventoIndirizzo);
        ViewPager gallery = (ViewPager)findViewById(R.id.galleryEvento);
        TextView data = (TextView) findViewById(R.id.EventoData);
        ImageView pinCategoria = (ImageView)findViewById(R.id.EventoPinCategoria);
        ImageView immagineCategoria = (ImageView) findViewById(R.id.EventoImmagineCategoria);

        View.OnClickListener navigationListener = new View.OnClickListener() {
            public void onClick(View view){
                Intent navigation = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(String.format(Locale.US, "http://maps.google.com/maps?&daddr=%.6f,%.6f", mEvento.lat, mEvento.lng)));
                startActivity(navigation);
            }
        };

        indirizzo.setOnClickListener(navigationListener);
        pinCategoria. setOnClickListener(navigationListener);

        nome.setText(mEvento.nome);
        descrizione.setText(mEvento.descrizione);
        // Hides the distance when it is -1 (no fix) or 0.
        if (mEvento.distance > 0){
            String txt;

            if ( mEvento.distance < 1000) {
                // 1234 m takes the km branch; 480 m gives floor(9.6) = 9, and 9 * 50 shows "450
                // metri".
                txt = String.format("%.0f metri", Math.floor(mEvento.distance / 50) * 50);
            }
            else {
                txt = String.format("%.1f km", mEvento.distance / 1000);
            }
            distanza.setText(txt);
        }

        Calendar begin = Calendar.getInstance();
        // The start date is required here; the end date may be null.
        begin.setTime(mEvento.inizio);
        String quando;
        if ( mEvento.fine != null ){

            Calendar end = Calendar.getInstance();
            end.setTime(mEvento.fine);

            // Only the month field is compared: 3 to 10 August shows "3 - 10 Agosto", while 28
            // July to 2 August shows "28 Luglio - 2 Agosto".
            if ( begin.get(Calendar.MONTH) == end.get(Calendar.MONTH)){
                quando = String.format("%d - %d %s", begin.get(Calendar.DAY_OF_MONTH), end.get(Calendar.DAY_OF_MONTH), mesi[begin.get(Calendar.MONTH)]);
            }
            else{
                quando = String.format("%d %s - %d %s", begin.get(Calendar.DAY_OF_MONTH), mesi[begin.get(Calendar.MONTH)], end.get(Calendar.DAY_OF_MONTH), mesi[end.get(Calendar.MONTH)]);
            }
        }
        else{
            // A single day shows as, for example, "15 Agosto".
            quando = String.format("%d %s", begin.get(Calendar.DAY_OF_MONTH), mesi[begin.get(Calendar.MONTH)]);
        }
        data.setText(quando);
        indirizzo.setText(mEvento.indirizzo);

        // The category text comes straight from the model; the icon and header are the same for
        // every event.
        categoria.setText(mEvento.categoria);
        pinCategoria.setImageResource(R.drawable.iconaeventi);
        immagineCategoria.setImageResource(R.drawable.eventiischia);

        // One page per image, each loading that image's small URL.
        gallery.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return ImageFragment.newInstance(mEvento.immagini.get(position).small);
            }

            @Override
            public int getCount() {
                return mEvento.immagini.size();
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.pagination);

        // The pagination strip is linked only when there are images; otherwise it is hidden but
        // keeps its space.
        if ( mEvento.immagini.size() > 0 ) {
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

        CustomScrollView mainScrollView = (CustomScrollView) findViewById(R.id.EventoScroller);
        // Gives the map fragment's view to the scroll view's addInterceptScrollView.
        mainScrollView.addInterceptScrollView(supportmapfragment.getView());
    }
}
