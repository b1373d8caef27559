package org.cytoscape.MetScape.utils;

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
}
