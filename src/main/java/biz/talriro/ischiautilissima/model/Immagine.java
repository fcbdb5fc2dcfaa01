/*
 * Holds one image's id with its small and large references and passes them through Parcelable; the
 * public Parcel constructor reads id, small and large in the same order writeToParcel writes them.
 */
package biz.talriro.ischiautilissima.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Immagine implements Parcelable {

    public long id;
    /**
     * Passed to the app's image loader as the list thumbnail; getView keeps the placeholder when
     * it is null.
     */
    public String small;
    public String large;

    private Immagine() {
        super();
    }

    public Immagine(long id, String small, String large) {
        super();

        this.id = id;
        this.small = small;
        this.large = large;
    }

    public int describeContents() {
        return 0;
    }

    public Immagine(Parcel in) {
        this.id = in.readLong();
        this.small = in.readString();
        this.large = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(this.id);
        out.writeString(this.small);
        out.writeString(this.large);
    }

    public static final Parcelable.Creator<Immagine> CREATOR =
            new Parcelable.Creator<Immagine>() {
                public Immagine createFromParcel(Parcel in) {
                    return new Immagine(in);
                }

                public Immagine[] newArray(int size) {
                    return new Immagine[size];
                }
            };
}
