/*
 * Base list adapter for rows of businesses. The constructor copies the entries that a subclass
 * accepts from app.elencoAttivita, sorts them by ascending distance and registers for location
 * updates, and each update sorts the list again and refreshes it. getView fills a recycled row
 * with the name, a rounded distance, the card logo, the category icon and the first image.
 * Subclasses supply the filter, the icon and the map pin.
 */
package biz.talriro.ischiautilissima.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.activities.BaseActivity;
import biz.talriro.ischiautilissima.model.Attivita;
import biz.talriro.ischiautilissima.model.Immagine;
import biz.talriro.ischiautilissima.utils.LocationUpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public abstract class ElencoAttivitaAdapter extends BaseAdapter implements
		LocationUpdateCallback {
	Context mContext;
	
	/**
	 * Holds this adapter's own filtered copy, so sorting it leaves the order of the shared app
	 * list unchanged.
	 */
	public ArrayList<Attivita> elenco;

	@Override
	public void receiveLocationUpdate(Location location) {
		sortByDistance();
	}

	void sortByDistance() {
		if (elenco != null) {
			// Sorts in place, nearest first, and notifies the list view to redraw the rows in the
			// new order.
			Collections.sort(elenco, new DistanceComparator());
			notifyDataSetChanged();
		}
	}

	public ElencoAttivitaAdapter(Context externalContext) {
		mContext = externalContext;
		// The context must be a BaseActivity, or this cast throws, and its app.elencoAttivita must
		// already be loaded before the iterator is taken.
		BaseActivity main = (BaseActivity) mContext;

		Iterator<Attivita> i = (main.app.elencoAttivita).iterator();
		elenco = new ArrayList<Attivita>();
		while (i.hasNext()) {
			Attivita c = i.next();

			if (includeAttivita(c))
				elenco.add(c);
		}

		sortByDistance();

		// Registration comes after the first sort, so later location updates only ever re-sort a
		// list that is already filled.
		main.app.registerForLocationUpdate(this);
	}

	public abstract boolean includeAttivita(Attivita c);

	public abstract int getIcon(Attivita c);

	public abstract int getPin(Attivita c);

	@Override
	public View getView(int position, View convertView, ViewGroup root) {
		ViewHolder holder;

		// A row is inflated only when none can be recycled; its views are found once and kept in
		// the tag as a ViewHolder.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.fragment_cella_attivita,
					null);

			holder = new ViewHolder();
			holder.CellaAttivitaCategoria = (ImageView) convertView
					.findViewById(R.id.CellaAttivitaCategoria);
			holder.CellaAttivitaDistanza = (TextView) convertView
					.findViewById(R.id.CellaAttivitaDistanza);
			holder.CellaAttivitaImmagine = (ImageView) convertView
					.findViewById(R.id.CellaAttivitaImmagine);
			holder.CellaAttivitaLogoCircuito = (ImageView) convertView
					.findViewById(R.id.CellaAttivitaLogoCircuito);
			holder.CellaAttivitaNome = (TextView) convertView
					.findViewById(R.id.CellaAttivitaNome);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Attivita curr = elenco.get(position);

		holder.CellaAttivitaNome.setText(curr.name);

		// A distance of zero or less is treated as unknown, and the text is cleared.
		if (curr.distance > 0.0) {
			String testo;
			
			// Example: 437 m gives floor(8.74) * 50 = 400, shown as "400 metri"; 1530 m gives "1.5
			// km". String.format follows the default locale, so the decimal mark can be a comma.
			if (curr.distance < 1000) {
				testo = String.format("%.0f metri",
						Math.floor(curr.distance / 50) * 50);
			} else {
				testo = String.format("%.1f km", curr.distance / 1000);
			}

			holder.CellaAttivitaDistanza.setText(testo);
		} else {
			holder.CellaAttivitaDistanza.setText("");
		}

		if (curr.card) {
			holder.CellaAttivitaLogoCircuito.setVisibility(View.VISIBLE);
		} else {
			holder.CellaAttivitaLogoCircuito.setVisibility(View.GONE);
		}

		holder.CellaAttivitaCategoria.setImageResource(getIcon(curr));

		// The placeholder is set first so that a recycled row does not show the previous image
		// while the new one loads, or when this entry has none.
		holder.CellaAttivitaImmagine
				.setImageResource(R.drawable.image404);

		// Only the small version of the first image is shown in the row.
		if (curr.immagini != null) {
			if (curr.immagini.size() > 0) {
				Immagine immagine = curr.immagini.get(0);

				if (immagine != null && immagine.small != null) {
					((BaseActivity) mContext).app.imageLoader.displayImage(
							immagine.small, holder.CellaAttivitaImmagine);
				}
			}
		}

		return convertView;
	}
	
	@Override
	public int getCount() {
		return this.elenco.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// A null list counts as empty, the same as a list with no entries.
		if (this.elenco != null && this.elenco.size() > 0)
			return false;
		else
			return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	public class ViewHolder {
		ImageView CellaAttivitaImmagine;
		TextView CellaAttivitaNome;
		TextView CellaAttivitaDistanza;
		ImageView CellaAttivitaCategoria;
		ImageView CellaAttivitaLogoCircuito;
	}

	/**
	 * Sorts by ascending distance, and equal distances compare as 0. Because a distance of zero or
	 * less means unknown, those entries come first.
	 */
	public class DistanceComparator implements Comparator<Attivita> {

		@Override
		public int compare(Attivita o1, Attivita o2) {
			int result = 0;
			if (o1.distance > o2.distance)
				result = 1;
			else if (o1.distance < o2.distance)
				result = -1;

			return result;
		}

	}
}
