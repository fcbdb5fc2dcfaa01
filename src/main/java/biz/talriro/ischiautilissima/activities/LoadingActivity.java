/*
 * Lets the user into MainActivity only once the shared app object holds both the business list and
 * the event list. On each resume, a missing list is parsed from the JSON stored in app.settings if
 * the shared last-update time is under six hours old; otherwise it is downloaded on a background
 * task. taskCount counts the downloads still outstanding, and each task's onPostExecute moves on
 * only when it reaches zero and no intent has started yet. A network failure falls back to the
 * stored JSON and shows a one-time warning. With nothing stored, or JSON that cannot be parsed, an
 * error dialog closes the activity.
 */
package biz.talriro.ischiautilissima.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import biz.talriro.ischiautilissima.R;
import biz.talriro.ischiautilissima.model.Attivita;
import biz.talriro.ischiautilissima.model.Evento;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class LoadingActivity extends BaseActivity {
	Integer taskCount = new Integer(0);
	Boolean intentStarted = new Boolean(false);
	Boolean offLineStarted = new Boolean(false);

	/**
	 * Six hours in milliseconds: 1000 * 60 * 60 * 6 = 21,600,000.
	 */
	final long MaxEtaMillis = 1000* 60 * 60 * 6;
	/**
	 * Both lists share this one timestamp, so a successful download of either list also makes the
	 * stored copy of the other count as fresh.
	 */
	final String SETTINGS_LAST_UPDATE_KEY = "lastUpdate";
	final String SETTINGS_ATTIVITA = "Attivita";
	final String SETTINGS_EVENTI = "Eventi";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Lists already in memory, for example on returning to this screen, need no loading at
		// all.
		if ((app.elencoAttivita != null) && (app.elencoEventi != null)) {  
			moveToTabs();
		} else {
			// With no stored timestamp the default 0 gives the epoch, which is always older than
			// the window, so both lists are downloaded.
			long millis = app.settings.getLong(SETTINGS_LAST_UPDATE_KEY, 0); // default: epoch
			Date lastUpdate = new Date(millis);
			
			if (app.elencoAttivita == null) {
				// Example: stored at 10:00 and resumed at 15:00 is five hours old, which is inside
				// the window, so the stored copy is used; resumed at 17:00 it is seven hours old
				// and is downloaded again.
				if (lastUpdate.after(new Date(System.currentTimeMillis() - MaxEtaMillis))) {
					String out = app.settings.getString(SETTINGS_ATTIVITA, null);
					if (out != null) {
						// The date format must match both the server's JSON and the stored copy,
						// because the stored copy is the same text the server returned.
						Gson gson = new GsonBuilder()
									.setDateFormat("yyyyMMdd")
									.create();
						app.elencoAttivita = gson.fromJson(out, new TypeToken<ArrayList<Attivita>>(){}.getType());
						}
					else { // mancante?
				    	// Each download started adds one to taskCount. A successful download takes it
				    	// back off, and so does a fallback to the stored copy once the warning is
				    	// dismissed.
				    	taskCount++;
				    	getAttivitaFromNet();
					}
					
				} else { // troppo vetusto
					taskCount++;
			    	getAttivitaFromNet();
				}
			}
			
			if (app.elencoEventi == null) {
				if (lastUpdate.after(new Date(System.currentTimeMillis() - MaxEtaMillis))) {
					String out = app.settings.getString(SETTINGS_EVENTI, null);
					if (out != null) {
						Gson gson = new GsonBuilder()
									.setDateFormat("yyyyMMdd")
									.create();
						app.elencoEventi = gson.fromJson(out, new TypeToken<ArrayList<Evento>>(){}.getType());						
					} else {
				    	taskCount++;
				    	getEventiFromNet();  // mancante
					}
				} else {  // troppo vetusto
					taskCount++;
			    	getEventiFromNet();
				}
			}
			
			// A count of zero means no download was started, so every missing list came from
			// storage.
			if (taskCount == 0) {  // probabilmente caricati da disco
				moveToTabs();
			}
		}    	
	}
	
	/**
	 * Fetches the business list from aziende.php under the "baseurl" property and parses it with
	 * the same Gson setup as the stored copy.
	 */
	private void getAttivitaFromNet() {
		
    	AsyncTask<Void, Void, Void> attivitaTask = new AsyncTask<Void, Void, Void>() {

    		@Override
    		protected void onPreExecute() {
    			super.onPreExecute();
    		}

    		@Override
    		protected Void doInBackground(Void... params) {
    			String url = app.properties.getProperty("baseurl") + "aziende.php";
    			HttpClient httpClient = new DefaultHttpClient();
    			HttpGet httpGet = new HttpGet(url);
    			HttpResponse response;
    			String out;
    			try {
    				response = httpClient.execute(httpGet);
    				// The body is decoded as UTF-8 whatever the response headers say.
    				out = EntityUtils.toString(response.getEntity(), "UTF-8");					
    				if (out != null) {
    					Gson gson = new GsonBuilder()
								.setDateFormat("yyyyMMdd")
								.create();
    					
    				    app.elencoAttivita = gson.fromJson(out, new TypeToken<ArrayList<Attivita>>(){}.getType());
    				    // The timestamp and the raw JSON are saved so that a resume within six
    				    // hours can skip this download.
    				    SharedPreferences.Editor editor = app.settings.edit();
    				    editor.putLong(SETTINGS_LAST_UPDATE_KEY, System.currentTimeMillis());
    				    editor.putString(SETTINGS_ATTIVITA, out);
    				    editor.commit();
    				    // This is reached only on success. On a failure path the count stays above
    				    // zero, so onPostExecute returns early and the dialog decides what happens
    				    // next; a fallback is counted off by offlineMode or by the warning.
    				    synchronized (taskCount) {
        					taskCount--;						
						}
    				}
    			} catch (IOException e) {
    				// Oops, no network!
    				out = app.settings.getString(SETTINGS_ATTIVITA, null);
    				// A stored copy lets the app continue offline behind the warning; without one,
    				// the error dialog ends the activity.
    				if (out != null) {
						Gson gson = new GsonBuilder()
									.setDateFormat("yyyyMMdd")
									.create();
						app.elencoAttivita = gson.fromJson(out, new TypeToken<ArrayList<Attivita>>(){}.getType());						
						offlineMode();  // avvertiamo l'utente
					} else
						prepareToTerminate();
    			} catch (JsonSyntaxException e) {
    				// Impopssibile parsare il json?
    				prepareToTerminate();
    			}
    			return null;
    		}
    		
    		@Override
    		protected void onPostExecute(Void v) {
    			super.onPostExecute(v);
    			
    			// Runs on the UI thread after each download. A later task finds intentStarted set
    			// and returns, so moveToTabs does not start a second MainActivity.
    			synchronized (intentStarted) {
    				if (intentStarted || taskCount > 0)
                		return; 
                		
                	if ((app.elencoEventi != null) && (app.elencoAttivita != null))
                		moveToTabs();
                	else
                		prepareToTerminate();						
				}
    		}
    	};
    	  
        attivitaTask.execute();
	}
	
	/**
	 * Same flow as getAttivitaFromNet, but for eventi.php, the SETTINGS_EVENTI key and
	 * app.elencoEventi.
	 */
	public void getEventiFromNet() {
    	AsyncTask<Void, Void, Void> eventiTask = new AsyncTask<Void, Void, Void>() {

    		@Override
    		protected void onPreExecute() {
    			super.onPreExecute();
    		}

    		@Override
    		protected Void doInBackground(Void... params) {
    			String url = app.properties.getProperty("baseurl") + "eventi.php";

    			HttpClient httpClient = new DefaultHttpClient();
    			HttpGet httpGet = new HttpGet(url);
    			HttpResponse response;
    			String out;
    			try {
    				response = httpClient.execute(httpGet);
    				out = EntityUtils.toString(response.getEntity(), "UTF-8");
    				if (out != null) {
    					Gson gson = new GsonBuilder()
								.setDateFormat("yyyyMMdd")
								.create();

    				    app.elencoEventi = gson.fromJson(out, new TypeToken<ArrayList<Evento>>(){}.getType());
    				    SharedPreferences.Editor editor = app.settings.edit();
    				    editor.putLong(SETTINGS_LAST_UPDATE_KEY, System.currentTimeMillis());
    				    editor.putString(SETTINGS_EVENTI, out);
    				    editor.commit();
    				    synchronized (taskCount) {
        					taskCount--;						
						}
    				}
    			} catch (IOException e) {
    				// Oops, no network!
    				out = app.settings.getString(SETTINGS_EVENTI, null);
    				if (out != null) {
						Gson gson = new GsonBuilder()
									.setDateFormat("yyyyMMdd")
									.create();
						app.elencoEventi = gson.fromJson(out, new TypeToken<ArrayList<Evento>>(){}.getType());						
						offlineMode();
					} else        	
						prepareToTerminate();
    			} catch (JsonSyntaxException e) {
    				// Impopssibile parsare il json?
    				prepareToTerminate();
    			}
    			return null;
    		}
    		
    		@Override
    		protected void onPostExecute(Void v) {
    			super.onPostExecute(v);
    			
    			synchronized (intentStarted) {
    				if (intentStarted || taskCount > 0)
                		return;                		
                	if ((app.elencoEventi != null) && (app.elencoAttivita != null))
                		moveToTabs();
                	else
                		prepareToTerminate();						
				}
    		}
    	};
    	  
    	  
        eventiTask.execute();
	}
	
	public void moveToTabs() {
		// Set before the intent starts, so any onPostExecute that finishes later returns early.
		intentStarted = true;
		Intent intent = new Intent(this, MainActivity.class);
		
		// Distances are refreshed before MainActivity opens, so the lists there start out sorted
		// by current position.
		app.updateDistances();
        startActivity(intent);
        // Finishing removes the loading screen, so Back from MainActivity does not return to it.
        finish();
	}
	
	public void offlineMode() {
		// The warning is shown once, even when both downloads fall back to stored data. Its
		// dismissal counts off the first fallback; a later one is counted off here.
		synchronized (offLineStarted) {
			if (! offLineStarted) {
				offLineStarted = true;
				
				runOnUiThread(
				 		new warnMessage(getResources().getString(R.string.connection_warn_message))
						);
			} else {
				synchronized (taskCount) {
					taskCount--;
				}
			}
		}
	}
	
	/**
	 * Logs the names of the caller and of its caller (stack frames 1 and 2), then posts the error
	 * dialog to the UI thread, since callers run in doInBackground.
	 */
	public void prepareToTerminate() {
		StackTraceElement[] ste = new Throwable().getStackTrace(); 
		Log.d("talriro-debug-s1", ste[1].getMethodName());
		Log.d("talriro-debug-s2", ste[2].getMethodName());

         	runOnUiThread(
        		 		new errorMessage(getResources().getString(R.string.connection_error_message))
        				);
	}

	/**
	 * Offline warning. Dismissing it continues to MainActivity with the stored lists once no other
	 * download is pending; a failed one has shown the error instead.
	 */
	class warnMessage implements Runnable {
		String message;
		
		public warnMessage(String message) {
			this.message = message;
		}
		
		@Override
		public void run() {
			// The progress bar is hidden so that it does not keep spinning behind the dialog.
			ProgressBar pb = (ProgressBar) findViewById(R.id.loadingIndicator);
			
			pb.setVisibility(View.INVISIBLE); 
			
			AlertDialog.Builder builder = new AlertDialog.Builder(LoadingActivity.this);
			builder.setTitle(R.string.main_back_title);
			builder.setMessage(this.message);
			// The OK button has no listener of its own; closing the dialog by any route fires the
			// dismiss listener.
			builder.setNeutralButton("OK", null);
			AlertDialog ad = builder.create();
			
			ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					synchronized (taskCount) {
						taskCount--;
					}
					// Example: both downloads fall back, so the count is 2; the second fallback's
					// offlineMode takes it to 1, and this dismissal takes it to 0 and opens
					// MainActivity.
					if (taskCount == 0)
						moveToTabs();
				}
			});
			
			ad.show();
		}
	}
	
	/**
	 * Error dialog for a list that is missing from both the network and storage. Dismissing it
	 * finishes the activity, so the app closes without reaching MainActivity.
	 */
	class errorMessage implements Runnable {
		String message;
		
		public errorMessage(String message) {
			this.message = message;
		}
		
		@Override
		public void run() {
			ProgressBar pb = (ProgressBar) findViewById(R.id.loadingIndicator);
			
			pb.setVisibility(View.INVISIBLE); 
			
			AlertDialog.Builder builder = new AlertDialog.Builder(LoadingActivity.this);
			builder.setTitle(R.string.main_back_title);
			builder.setMessage(this.message);
			builder.setNeutralButton("OK", null);
			AlertDialog ad = builder.create();

			ad.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});

			ad.show();
		}
	}
}
