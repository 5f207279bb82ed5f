/*
 * Sends one HTTP GET to the address in the realHost property and returns the response body as
 * UTF-8 text, error pages included.
 */
package com.zenvolio.panels;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the activation server: an HTTP GET of the address stored under "realHost" in Main.props.
 */
public class LicenseServerClient {

    public String fetch() throws Exception {
        URL url = new URL(Main.props.getProperty("realHost"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Connecting may take up to 10 seconds and each read up to 30 seconds before a
        // SocketTimeoutException is thrown.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        // A status of 400 or more reads the error stream, so an error page's body is returned
        // rather than thrown. The error stream can be null, and then an empty string is returned.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            in.transferTo(body);
            in.close();
        }
        return body.toString("UTF-8");
    }
}
