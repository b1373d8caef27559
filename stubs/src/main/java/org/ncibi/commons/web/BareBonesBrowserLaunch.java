// Stand-in for org.ncibi's BareBonesBrowserLaunch.
package org.ncibi.commons.web;

import java.awt.Desktop;
import java.net.URI;

public class BareBonesBrowserLaunch {
	public static void openURL(String url) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				new ProcessBuilder("xdg-open", url).start();
			}
		} catch (Exception e) {
			System.err.println("Could not open " + url + ": " + e);
		}
	}
}
