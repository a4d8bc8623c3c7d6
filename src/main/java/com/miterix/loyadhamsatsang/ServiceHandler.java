package com.miterix.loyadhamsatsang;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a web service and hands back its body as text.
 */
public class ServiceHandler {

    /**
     * method 1 is GET, the only one the app uses. Returns the body, or null when the call fails
     * or the server answers with an error.
     */
    public String makeServiceCall(String url, int method) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
                reader.close();
                return body.toString();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("ServiceHandler", "> " + e.getMessage());
            return null;
        }
    }
}
