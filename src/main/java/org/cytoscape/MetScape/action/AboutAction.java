/*
 * Builds and shows a modal About dialog over the host's main window: it first runs the version
 * task to completion, then stacks a row of logo buttons, the running version, the newest known
 * version and a notice when a newer one exists.
 */
package org.cytoscape.MetScape.action;

import java.awt.event.ActionEvent;

import javax.swing.*;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.task.GetVersionTaskFactory;
import org.cytoscape.MetScape.utils.*;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;

/** Shows the About box: the logos, each opening its home page, the app's version and the newest. */
public class AboutAction extends AbstractCyAction {
	public AboutAction(CyApplicationManager applicationManager, String name) {
		super(name);
		setPreferredMenu("Apps.MetScape");
	}

	public void actionPerformed(ActionEvent ae) {
		GetVersionTaskFactory getVersionTaskFactory = MetScapeApp.getVersionTaskFactory();
		// The synchronous manager returns only after the task has finished, so getVersion on the
		// next line already holds the task's result; a null result is shown as unknown below.
		MetScapeApp.getSynchronousTaskManager().execute(getVersionTaskFactory.createTaskIterator());
		String newestVersion = getVersionTaskFactory.getVersion();

		JPanel logoPanel = new JPanel();
		logoPanel.add(createLogo(ImageUtils.getMetscapeIcon(), WebUtils::metscapeHomePage));
		logoPanel.add(createLogo(ImageUtils.getNcibiIcon(), WebUtils::ncibiHomePage));
		logoPanel.add(createLogo(ImageUtils.getMrc2Icon(), WebUtils::mrc2HomePage));
		logoPanel.add(createLogo(ImageUtils.getLrpathIcon(), WebUtils::lrpathHomePage));
		String newer = getVersionTaskFactory.isNewerVersion() ? "A newer version of MetScape is available." : "";
		Object[] message = {logoPanel, "MetScape version " + MetScapeApp.VERSION,
				"Newest version: " + (newestVersion == null ? "unknown" : newestVersion), newer};
		JOptionPane.showMessageDialog(MetScapeApp.getDesktop().getJFrame(), message, "About MetScape",
				JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Makes one clickable logo: the icon's description becomes its tooltip, and each click runs
	 * the given home-page opener.
	 */
	private static JButton createLogo(ImageIcon icon, Runnable openHomePage) {
		JButton logo = new JButton(icon);
		logo.setToolTipText(icon.getDescription());
		logo.addActionListener(ae -> openHomePage.run());
		return logo;
	}
}
