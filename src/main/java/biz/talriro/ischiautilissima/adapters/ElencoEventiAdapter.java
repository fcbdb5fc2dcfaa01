/*
 * Turns the application's event collection into list rows. The constructor copies the events that
 * pass includeEvento, sorts them with DateComparator and registers for location updates. getView
 * then fills a recycled fragment_cella_evento row through a ViewHolder with the name, a rounded
 * distance, an optional category badge, an Italian day-and-month range, the category icon and the
 * first image's small thumbnail. The context must be a BaseActivity, since both the event source
 * and the image loader are reached through its app field.
 */
package biz.talriro.ischiautilissima.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.activities.BaseActivity;
import biz.talriro.ischiautilissima.model.Evento;
import biz.talriro.ischiautilissima.model.Immagine;
import biz.talriro.ischiautilissima.utils.LocationUpdateCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class ElencoEventiAdapter extends BaseAdapter implements LocationUpdateCallback {
    /**
     * Filtered, date-sorted copy built once in the constructor; getCount and getView index into it
     * directly, so positions follow the sort order.
     */
    public ArrayList<Evento> elenco;
    Context mContext;

    /**
     * Indexed by Calendar.MONTH, which counts from 0, so January maps to index 0.
     */
    public String[] mesi = {"Gennaio", "Febbraio", "Marzo", "Aprile", "Maggio", "Giugno", "Luglio", "Agosto", "Settembre", "Ottobre", "Novembre", "Dicembre"};

    // Orders events by the days from today to their end date, or to their start date when there is no end date.
    public class DateComparator implements Comparator<Evento> {
        public int compare(Evento object1, Evento object2) {
            int days1;
            int days2;

            if (object1.fine != null) {
                // daysBetween counts whole days from now, so an event that ended yesterday gives
                // -1 and sorts ahead of future ones; now is re-read on every comparison.
                days1 = Days.daysBetween(new DateTime(new Date()), new DateTime(object1.fine)).getDays();
            } else {
                days1 = Days.daysBetween(new DateTime(new Date()), new DateTime(object1.inizio)).getDays();
            }
            if (object2.fine != null) {
                days2 = Days.daysBetween(new DateTime(new Date()), new DateTime(object2.fine)).getDays();
            } else {
                days2 = Days.daysBetween(new DateTime(new Date()), new DateTime(object2.inizio)).getDays();
            }

            // Example: an event ending tomorrow (1) sorts before one starting in five days with no
            // end (5); equal counts return 0, and the stable Collections.sort keeps their input
            // order.
            return days1 > days2 ? 1 : (days1 < days2 ? -1 : 0);

        }
    }

    /**
     * Row views looked up once when the row is inflated and kept as the row's tag, so recycled
     * rows skip findViewById.
     */
    public class ViewHolder {
        FrameLayout CellaEventoBoxCategoria;
        TextView CellaEventoCategoria;
        ImageView CellaEventoCategoriaIcona;
        TextView CellaEventoData;
        TextView CellaEventoDistanza;
        ImageView CellaEventoImmagine;
        TextView CellaEventoNome;
    }

    /**
     * Steps run as filter, then sort, then register; sortByDate already calls
     * notifyDataSetChanged. The cast throws ClassCastException for any context that is not a
     * BaseActivity.
     */
    public ElencoEventiAdapter(Context context) {
        this.mContext = context;

        Iterator<Evento> i = ((BaseActivity) this.mContext).app.elencoEventi.iterator();

        this.elenco = new ArrayList<>();

        while (i.hasNext()) {
            Evento e = i.next();

            if (this.includeEvento(e)) this.elenco.add(e);
        }

        sortByDate();

        ((BaseActivity) this.mContext).app.registerForLocationUpdate(this);
    }

    /**
     * Filter hook; every event passes here. It runs from the constructor, so an override sees its
     * own subclass fields not yet initialized.
     */
    public boolean includeEvento(Evento evento) {
        return true;
    }

    public int getIcon(Evento evento) {
        return R.drawable.eventiischia;
    }

    public int getPin(Evento evento) {
        return 0;
    }

    void sortByDate() {
        if (this.elenco != null) {
            Collections.sort(this.elenco, new DateComparator());

            notifyDataSetChanged();
        }
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    public int getCount() {
        return this.elenco.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        // Only one view type is declared, so any non-null convertView is a row inflated here and
        // carries a ViewHolder tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.fragment_cella_evento, null);

            holder = new ViewHolder();

            holder.CellaEventoBoxCategoria = (FrameLayout) view.findViewById(R.id.CellaEventoBoxCategoria);
            holder.CellaEventoCategoria = (TextView) view.findViewById(R.id.CellaEventoCategoria);
            holder.CellaEventoCategoriaIcona = (ImageView) view.findViewById(R.id.CellaEventoCategoriaIcona);
            holder.CellaEventoDistanza = (TextView) view.findViewById(R.id.CellaEventoDistanza);
            holder.CellaEventoImmagine = (ImageView) view.findViewById(R.id.CellaEventoImmagine);
            holder.CellaEventoData = (TextView) view.findViewById(R.id.CellaEventoData);
            holder.CellaEventoNome = (TextView) view.findViewById(R.id.CellaEventoNome);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Evento evento = this.elenco.get(position);

        holder.CellaEventoNome.setText(evento.nome);

        // Distance defaults to -1 in Evento, so unknown or zero distances leave the text blank; it
        // is cleared explicitly because the row may be recycled.
        if (evento.distance > 0) {
            String d;

            if (evento.distance < 1000) {
                // Below 1 km the value is floored to 50 m steps: 437 m gives floor(8.74)*50 = 400,
                // shown as "400 metri".
                d = String.format("%.0f metri", Math.floor(evento.distance / 50) * 50);
            } else {
                // Example: 2345 m gives "2.3 km"; String.format uses the default locale, so the
                // separator may be a comma.
                d = String.format("%.1f km", evento.distance / 1000);
            }

            holder.CellaEventoDistanza.setText(d);
        } else {
            holder.CellaEventoDistanza.setText("");
        }

        String str;

        // Both branches set visibility because a recycled row may carry the previous event's
        // state; INVISIBLE keeps the badge's space in the layout.
        if (evento.categoria != null) {
            holder.CellaEventoCategoria.setText(evento.categoria);
            holder.CellaEventoBoxCategoria.setVisibility(View.VISIBLE);
        } else {
            holder.CellaEventoBoxCategoria.setVisibility(View.INVISIBLE);
        }

        Calendar s = Calendar.getInstance();
        s.setTime(evento.inizio);

        if (evento.fine != null) {
            Calendar e = Calendar.getInstance();

            e.setTime(evento.fine);

            // Same month gives e.g. "3 - 7 Giugno"; different months give "30 Giugno - 2 Luglio";
            // with no end date only "3 Giugno" is shown.
            if (s.get(Calendar.MONTH) == e.get(Calendar.MONTH))
                str = String.format("%d - %d %s", s.get(Calendar.DAY_OF_MONTH), e.get(Calendar.DAY_OF_MONTH), mesi[s.get(Calendar.MONTH)]);
            else
                str = String.format("%d %s - %d %s", s.get(Calendar.DAY_OF_MONTH), mesi[s.get(Calendar.MONTH)], e.get(Calendar.DAY_OF_MONTH), mesi[e.get(Calendar.MONTH)]);
        } else {
            str = String.format("%d %s", s.get(Calendar.DAY_OF_MONTH), mesi[s.get(Calendar.MONTH)]);
        }

        holder.CellaEventoData.setText(str);

        holder.CellaEventoCategoriaIcona.setImageResource(getIcon(evento));

        Immagine img;
        // The placeholder is set first so a recycled row never shows the previous event's picture;
        // it stays when there are no images or the first has no small value.
        holder.CellaEventoImmagine.setImageResource(R.drawable.image404);

        if (evento.immagini != null && evento.immagini.size() > 0) {
            img = evento.immagini.get(0);

            if (img != null && img.small != null) {
                ((BaseActivity) this.mContext).app.imageLoader.displayImage(img.small, holder.CellaEventoImmagine);
            }
        }

        return view;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isEmpty() {
        return (this.elenco == null) || (this.elenco.size() == 0);
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public void receiveLocationUpdate(Location location) {
    }

    public void registerDataSetObserver(DataSetObserver observer) {
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
