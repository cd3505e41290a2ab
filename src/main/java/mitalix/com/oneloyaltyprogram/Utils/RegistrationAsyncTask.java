/*
 * Runs one GET off the UI thread and reports the outcome to a RegistrationResponse on the UI
 * thread. doInBackground either reads the body or records the exception text in error.
 * onPostExecute then sends error to onFailure, or otherwise the body to onSuccess. An exception
 * thrown by onSuccess itself becomes an onFailure call.
 */
package mitalix.com.oneloyaltyprogram.Utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Fetches a plain GET answer (the app-update check) and hands it to its listener on the UI thread.
 */
public class RegistrationAsyncTask extends AsyncTask<Void, Void, String> {

    private final String url;
    private final RegistrationResponse listener;
    private String error;

    public interface RegistrationResponse {
        void onSuccess(Boolean status, String response) throws ParserConfigurationException, IOException, SAXException, JSONException;

        void onFailure(Boolean status, String response);
    }

    public RegistrationAsyncTask(Context context, String url, Boolean flag, RegistrationResponse listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // The given url passes through BaseSoapClientAsyncTask.serverUrl before the connection
            // opens. It allows 30 s to connect and 60 s to read.
            HttpURLConnection connection = (HttpURLConnection) new URL(BaseSoapClientAsyncTask.serverUrl(url)).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            return BaseSoapClientAsyncTask.readBody(connection);
        } catch (Exception e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // The branch depends on error, not on the response value.
        if (error != null) {
            listener.onFailure(Constants.FAILURE, error);
            return;
        }
        try {
            listener.onSuccess(Constants.SUCCESS, response);
        } catch (Exception e) {
            Log.e("RegistrationAsyncTask", "onSuccess failed", e);
            listener.onFailure(Constants.FAILURE, e.toString());
        }
    }
}
