/*
 * Sets up shared state that lives as long as the process: preferences, properties read from an
 * asset file, the image loader and a Play services client that streams location fixes. Once the
 * client connects, each fix is stored in mLastLocation, the distance field of every loaded
 * Attivita and Evento is recomputed, and each registered LocationUpdateCallback is notified.
 * Activities reach this object through getApplication() and read mLastLocation, ischiaGPSCenter
 * and the lists directly. The lists are public and are not filled here; until they are assigned,
 * the distance pass skips them.
 */
package biz.talriro.ischiautilissima;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;

import biz.talriro.ischiautilissima.model.Attivita;
import biz.talriro.ischiautilissima.model.Evento;
import biz.talriro.ischiautilissima.utils.LocationUpdateCallback;
import biz.talriro.ischiautilissima.utils.PropertiesReader;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

public class Ischiautilissima extends Application implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built in onConnected, so it is null until the client first connects.
     */
    LocationRequest mLocationRequest;
    /**
     * Latest fix from the fused provider; null until the first update arrives, which is why every
     * reader checks it first.
     */
    public Location mLastLocation;
    /**
     * Re-entry guard for updateDistances, set for the length of one pass.
     */
    Boolean updatingDistances = false;
    /**
     * Starts true, so only the Attivita list decides when updateDistances lowers the update rate.
     */
    Boolean distancesEventiProcessed = true;
    Boolean distancesAttivitaProcessed = false;

    public Properties properties;
    /**
     * Assigned from outside this class; updateDistances writes each item's distance in place.
     */
    public ArrayList<Attivita> elencoAttivita;
    public ArrayList<Evento> elencoEventi;

    public ImageLoader imageLoader = ImageLoader.getInstance();

    public final LatLng ischiaGPSCenter = new LatLng(40.7271593,13.902799);

    GoogleApiClient mGoogleApiClient;

    public final String PREFS_NAME = "IschiautilissimaPrefs";
    public SharedPreferences settings;

    @Override
    public void onCreate() {
        super.onCreate();

        // Mode 0 is MODE_PRIVATE, so only this app can read these preferences.
        this.settings = getSharedPreferences(PREFS_NAME, 0);
        this.properties = new PropertiesReader(this).getMyProperties("app.properties");

        // ImageLoader Configuration
        StorageUtils.getCacheDirectory(this);
        // Any display call that passes no options of its own caches images both in memory and on
        // disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // 30 * 1024 * 1024 = 31,457,280 bytes of LRU memory cache and 50 * 1024 * 1024 =
        // 52,428,800 bytes on disk; five loader threads run at priority 3 (NORM_PRIORITY 5 minus
        // 2) and take tasks in FIFO order; only one decoded size per image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(30 * 1024 * 1024))
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(this))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        // The singleton must be initialised before any display call, and Application.onCreate runs
        // before any activity does.
        imageLoader.init(config);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        // Connects asynchronously; the result arrives in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    /**
     * Interval and fastest interval are both 5000 ms, so fixes arrive about every 5 s and never
     * faster, at balanced power accuracy.
     */
    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        return locationRequest;
    }

    /**
     * Utilities functions
     */

    public boolean userLocationExists(){
        return mLastLocation != null;
    }

    public Location getUserLocation(){
        return mLastLocation;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mLocationRequest = createLocationRequest();

        // Registered on every connection. The order matters: the fix is stored and distances are
        // recomputed before callbacks run, so callbacks see the updated distance fields.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                mLastLocation = location;
                updateDistances();

                for (LocationUpdateCallback current : locationUpdateCallbacks) {
                    current.receiveLocationUpdate(location);
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * A HashSet, so registering the same object twice keeps one entry, one unregister removes it,
     * and the order of notification is unspecified.
     */
    private Set<LocationUpdateCallback> locationUpdateCallbacks = new HashSet<LocationUpdateCallback>();

    public void registerForLocationUpdate(LocationUpdateCallback object) {
        locationUpdateCallbacks.add(object);
    }

    public void unregisterForLocationUpdate(LocationUpdateCallback object) {
        locationUpdateCallbacks.remove(object);
    }

    /**
     * If no fix exists yet, nothing is computed and all flags stay as they were; a call made while
     * a pass is running skips the computation.
     */
    public synchronized void updateDistances() {
        synchronized (updatingDistances){
            if (!updatingDistances){
                updatingDistances = true;

                if (mLastLocation != null){

                    if (elencoAttivita != null){
                        for (Attivita attivita : elencoAttivita) {
                            // Metres from the last fix, or -1 while there is none.
                            attivita.distance = distanceFrom(attivita);
                        }
                        distancesAttivitaProcessed = true;
                    }

                    if (elencoEventi != null) {

                        for (Evento evento : elencoEventi) {
                            evento.distance = distanceFrom(evento);
                        }
                        distancesEventiProcessed = true;
                    }
                }
                updatingDistances = false;
            }
        }
        // Checked even when the pass was skipped; once both lists have been processed, the stored
        // request's interval is set to 30000 ms (30 s).
        if (distancesAttivitaProcessed && distancesEventiProcessed) {
            mLocationRequest.setInterval(30000);
        }
    }

    public float distanceFrom(Location location){
        // -1 is the "no fix" result; the detail screens show a distance only when it is above 0.
        float distance = -1;
        if (mLastLocation != null) {
            distance = location.distanceTo(mLastLocation);
        }

        return distance;
    }

    public float distanceFrom(Attivita attivita){
        float distance = -1;
        if (mLastLocation != null) {
            // The provider string is just a label. The point is built from the item's coordinates
            // so that Location.distanceTo gives the distance in metres.
            Location point = new Location("To");
            point.setLatitude(attivita.lat);
            point.setLongitude(attivita.lng);
            point.setTime(new Date().getTime());
            distance = point.distanceTo(mLastLocation);
        }

        return distance;
    }

    public float distanceFrom(Evento evento){
        float distance = -1;
        if (mLastLocation != null) {
            Location point = new Location("To");
            point.setLatitude(evento.lat);
            point.setLongitude(evento.lng);
            point.setTime(new Date().getTime());
            distance = point.distanceTo(mLastLocation);
        }

        return distance;
    }
}
