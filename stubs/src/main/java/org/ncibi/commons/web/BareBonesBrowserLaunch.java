// Stand-in for the org.ncibi commons library's BareBonesBrowserLaunch: opens a page in the system browser.
package org.ncibi.commons.web;

import java.awt.Desktop;
import java.net.URI;

public final class BareBonesBrowserLaunch {
	private BareBonesBrowserLaunch() {
	}

	/** Opens the URL through java.awt.Desktop, or else xdg-open; a failure is printed on stderr. */
	public static void openURL(String url) {
		try {
			if (Desktop.isDesktopSupported()
					&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				new ProcessBuilder("xdg-open", url).start();
			}
		} catch (Exception e) {
			System.err.println("Could not open " + url + " in a browser: " + e);
		}
	}
}
