/*
 * Holds one business listing, with its location, images and a card flag, and moves it between
 * Android components through Parcelable. The public constructors leave distance at -1, meaning not
 * yet computed; the parcel constructor restores whatever distance was written. writeToParcel and
 * the private Parcel constructor must write and read the same fields in the same order, since a
 * Parcel carries no field names.
 */
package biz.talriro.ischiautilissima.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Attivita implements Parcelable {

    /**
     * Category keys; the same strings appear as literals in the restaurant and leisure adapters'
     * case-insensitive filters.
     */
    public static final String KEY_CAT_RISTORANTI = "ristoranti";
    public static final String KEY_CAT_TEMPOLIBERO = "pub";
    public static final String KEY_CAT_BOUTIQUE = "boutiques";
    public static final String KEY_CAT_BENESSERE = "parchi-termali";

    public long id;
    public String name;
    public String excerpt;
    public String categoria;
    public String dettagli;
    public boolean card;
    public String address;
    public float lat;
    public float lng;
    public ArrayList<Immagine> immagini;
    /**
     * Negative until a distance is computed; the no-argument constructor sets -1.
     */
    public float distance;

    public Attivita() {
        super();

        this.distance = -1f;
    }

    public Attivita(long id, String name, String excerpt, String categoria, String dettagli, boolean card, String address, float lat, float lng, ArrayList<Immagine> immagini) {
        this();

        this.id = id;
        this.name = name;
        this.excerpt = excerpt;
        this.categoria = categoria;
        this.dettagli = dettagli;
        this.card = card;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.immagini = immagini;
    }

    /* INTERFACCIA PARCELABLE */
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Attivita> CREATOR =
            new Parcelable.Creator<Attivita>() {
                public Attivita createFromParcel(Parcel in) {
                    return new Attivita(in);
                }

                public Attivita[] newArray(int size) {
                    return new Attivita[size];
                }
            };

    /**
     * Does not call this(), so distance comes only from the parcel.
     */
    private Attivita(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.excerpt = in.readString();
        this.categoria = in.readString();
        this.dettagli = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false.
        this.card = in.readByte() != 0;
        this.address = in.readString();
        this.lat = in.readFloat();
        this.lng = in.readFloat();
        // Immagine's class loader lets the list's Parcelable elements be recreated.
        this.immagini = in.readArrayList(Immagine.class.getClassLoader());
        this.distance = in.readFloat();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeString(this.name);
        out.writeString(this.excerpt);
        out.writeString(this.categoria);
        out.writeString(this.dettagli);
        out.writeByte((byte)(this.card ? 1 : 0));
        out.writeString(this.address);
        out.writeFloat(this.lat);
        out.writeFloat(this.lng);
        out.writeList(this.immagini);
        out.writeFloat(this.distance);
    }
}
