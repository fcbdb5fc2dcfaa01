/*
 * Holds one event, with its place, start date, optional end date and images, and moves it between
 * Android components through Parcelable. Distance starts at -1 until computed, and list rows show
 * it only when it is positive. The parcel constructor and writeToParcel share a fixed field order,
 * with the end date encoded as epoch milliseconds where 0 stands for no end date.
 */
package biz.talriro.ischiautilissima.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class Evento implements Parcelable {

    public long id;
    public String nome;
    public String categoria;
    public String descrizione;
    public String indirizzo;
    public float lat;
    public float lng;
    /**
     * Required: writeToParcel calls getTime on it, and the list adapter sorts and formats by it.
     */
    public Date inizio;
    /**
     * Null for single-day events; the adapter then sorts and labels by inizio alone.
     */
    public Date fine;
    public ArrayList<Immagine> immagini;
    public float distance;

    public Evento() {
        super();

        this.distance = -1f;
    }

    /**
     * Parameter order puts descrizione before categoria, unlike the field and parcel order.
     */
    public Evento(long id, String nome, String descrizione, String categoria, String indirizzo, float lat, float lng, Date inizio, Date fine, ArrayList<Immagine> immagini) {
        this();

        this.id = id;
        this.nome = nome;
        this.categoria = categoria;
        this.descrizione = descrizione;
        this.indirizzo = indirizzo;
        this.lat = lat;
        this.lng = lng;
        this.inizio = inizio;
        this.fine = fine;
        this.immagini = immagini;
    }

    /* INTERFACCIA PARCELABLE */
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Evento> CREATOR =
            new Parcelable.Creator<Evento>() {
                public Evento createFromParcel(Parcel in) {
                    return new Evento(in);
                }

                public Evento[] newArray(int size) {
                    return new Evento[size];
                }
            };

    private Evento(Parcel in) {
        this.id = in.readLong();
        this.nome = in.readString();
        this.categoria = in.readString();
        this.descrizione = in.readString();
        this.indirizzo = in.readString();
        this.lat = in.readFloat();
        this.lng = in.readFloat();
        this.inizio = new Date(in.readLong());
        // 0 marks an event without an end date
        long fineMillis = in.readLong();
        // An end date exactly at epoch 0 therefore reads back as null.
        if (fineMillis == 0)
            this.fine = null;
        else
            this.fine = new Date(fineMillis);
        this.immagini = in.readArrayList(Immagine.class.getClassLoader());
        this.distance = in.readFloat();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeString(this.nome);
        out.writeString(this.categoria);
        out.writeString(this.descrizione);
        out.writeString(this.indirizzo);
        out.writeFloat(this.lat);
        out.writeFloat(this.lng);
        // Must mirror the reading order in the parcel constructor field by field.
        out.writeLong(this.inizio.getTime());
        if (this.fine != null)
            out.writeLong(this.fine.getTime());
        else
            out.writeLong(0);
        out.writeList(this.immagini);
        out.writeFloat(this.distance);
    }
}
