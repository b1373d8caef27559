package org.cytoscape.MetScape.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringJoiner;

import org.cytoscape.MetScape.app.AppGlobalProperties;
import org.ncibi.commons.web.BareBonesBrowserLaunch;

/**
 *
 * Static utilities for working with web resources.
 *
 */
public class WebUtils {

    // prevent instantiation of class
    private WebUtils() {
    }

    /**
     * Each method hands one fixed home page to BareBonesBrowserLaunch to open in a browser.
     */
    public static void ncibiHomePage() {
        BareBonesBrowserLaunch.openURL("http://site-a.example/");
    }

    public static void mrc2HomePage() {
        BareBonesBrowserLaunch.openURL("http://site-b.example/");
    }

    public static void metscapeHomePage() {
        BareBonesBrowserLaunch.openURL("http://site-c.example/");
    }

    public static void lrpathHomePage() {
        BareBonesBrowserLaunch.openURL("http://site-d.example/");
    }

    /**
     * Asks the MetScape web service, whose address is the global property server.url: a GET of
     * the path when form is null, else a POST of the form's fields, url-encoded. Returns the
     * answer's text, or null when server.url is blank and so no request is made. No connection,
     * a timeout or an answer other than 200 throws an IOException saying so.
     */
    public static String askService(String path, Map<String, String> form) throws IOException {
        String serverUrl = AppGlobalProperties.getGlobalProperties().getPropertyOrBlank("server.url").trim();
        if(serverUrl.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl.replaceAll("/+$", "") + path)
                .openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        int status;
        String text = "";
        try {
            if(form != null) {
                StringJoiner body = new StringJoiner("&");
                for(Map.Entry<String, String> field : form.entrySet()) {
                    body.add(URLEncoder.encode(field.getKey(), StandardCharsets.UTF_8) + "="
                            + URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try(OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            status = connection.getResponseCode();
            try(InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream()
                    : connection.getErrorStream()) {
                if(in != null) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        } catch(IOException e) {
            throw new IOException("The MetScape service at " + serverUrl + " cannot be reached: " + e.getMessage(), e);
        } finally {
            connection.disconnect();
        }
        if(status != HttpURLConnection.HTTP_OK) {
            throw new IOException("The MetScape service answered " + status + ": " + text.trim());
        }
        return text;
    }
}
