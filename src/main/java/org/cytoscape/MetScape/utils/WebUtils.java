/*
 * Hands fixed home-page addresses to BareBonesBrowserLaunch and queries a web service whose base
 * address is the global property server.url. askService joins that address with a path and sends
 * the form as a URL-encoded POST body when one is given, or a plain GET otherwise. It returns the
 * body of a 200 answer as UTF-8 text, and every failure comes out as a single IOException.
 */
package org.cytoscape.MetScape.utils;

import java.io.IOException;
import java.io.InputStream;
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
     * Asks the web service at the global property server.url for the path, posting the form if
     * any. A blank server.url (then no request is made) or an answer other than 200 throws.
     */
    public static String askService(String path, Map<String, String> form) throws IOException {
        // Trimming makes an address of only spaces count as unset.
        String serverUrl = AppGlobalProperties.getGlobalProperties().getPropertyOrBlank("server.url").trim();
        if(serverUrl.isEmpty()) {
            throw new IOException("No address of the MetScape service (server.url) is set.");
        }
        try {
            // Trailing slashes are stripped so that a base ending in "/" and a path starting with
            // "/" join with one slash; for example, "base//" and "/x" give "base/x".
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl.replaceAll("/+$", "") + path)
                    .openConnection();
            // The timeouts are in milliseconds: three seconds to connect and five to read.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            if(form != null) {
                StringJoiner body = new StringJoiner("&");
                // Each entry becomes key=value with the value URL-encoded, so "a b" becomes "a+b".
                // Pairs are joined by "&" in the map's iteration order.
                form.forEach((key, value) -> body.add(key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8)));
                // output makes the request a POST
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("answer " + connection.getResponseCode());
            }
            try(InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch(IOException e) {
            // Connection errors and any status other than 200, including other 2xx codes, are
            // rewrapped here with server.url in the message and the original exception as the
            // cause.
            throw new IOException("The MetScape service at " + serverUrl + " failed: " + e.getMessage(), e);
        }
    }
}
