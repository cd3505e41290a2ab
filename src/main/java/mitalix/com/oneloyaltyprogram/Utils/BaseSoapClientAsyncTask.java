/*
 * Sends one SOAP request on a background thread and reports the outcome through a listener.
 * doInBackground posts the envelope, reads the body and records any failure in the error field;
 * onPostExecute then checks that field and calls either onFailure or onSuccess. The error field is
 * the only state the two steps share, and AsyncTask runs onPostExecute after doInBackground
 * returns. The target host can be swapped at run time through a system property.
 */
package mitalix.com.oneloyaltyprogram.Utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.xml.sax.SAXException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Posts a SOAP 1.1 envelope to a service and hands the reply to its listener on the UI thread.
 * A network failure, a non-2xx answer or an exception out of onSuccess reaches onFailure.
 */
public class BaseSoapClientAsyncTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "BaseSoapClient";

    private final String url;
    private final String soapAction;
    private final String requestXml;
    private final BaseSoapClientResponse listener;
    /**
     * Stays null on success; doInBackground sets it on an exception or an empty body, and
     * onPostExecute treats any non-null value as failure.
     */
    private String error;

    public interface BaseSoapClientResponse {
        void onSuccess(Boolean success, String response) throws ParserConfigurationException, IOException, SAXException;

        void onFailure(Boolean failure, String message);
    }

    public BaseSoapClientAsyncTask(Context context, String url, String soapAction, String requestXml, BaseSoapClientResponse listener) {
        this.url = url;
        this.soapAction = soapAction;
        this.requestXml = requestXml;
        this.listener = listener;
    }

    /**
     * Points a URL at the server named by the system property "loyalty.server", when it is set.
     */
    static String serverUrl(String url) {
        String server = System.getProperty("loyalty.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    /**
     * Reads the whole body of an answer; any status outside 2xx is an IOException.
     */
    static String readBody(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Checking the status first keeps an error page from being handed on as a reply; the
        // message carries the code and reason, such as "HTTP 500 Internal Server Error".
        if (code < 200 || code > 299) {
            throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8 KB chunks into memory until it ends.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes only after all chunks are joined, so a multi-byte UTF-8 character split
            // across two reads is not broken.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            // Waits up to 30 s to connect and 60 s between reads; running out of either throws and
            // ends in the catch below.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream so the connection accepts a request
            // body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // SOAP 1.1 expects the SOAPAction header value wrapped in double quotes.
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            // Closing the stream finishes the request body before readBody asks for the response
            // code.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(requestXml.getBytes(StandardCharsets.UTF_8));
            }
            String body = readBody(connection);
            // An empty body is still returned, but setting error makes onPostExecute report it as
            // a failure.
            if (body.isEmpty()) {
                error = "Empty response";
            }
            return body;
        } catch (Exception e) {
            // Every exception, including timeouts and the non-2xx IOException from readBody,
            // becomes the error text passed to onFailure.
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (error != null) {
            Log.d(TAG, soapAction + " : " + error);
            // Returning here means onSuccess is never called with a null response.
            listener.onFailure(Constants.FAILURE, error);
            return;
        }
        try {
            listener.onSuccess(Constants.SUCCESS, response);
        } catch (Exception e) {
            Log.e(TAG, soapAction + " : onSuccess failed", e);
            listener.onFailure(Constants.FAILURE, e.toString());
        }
    }
}
