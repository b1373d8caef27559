package org.cytoscape.MetScape.action;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.task.GetVersionTaskFactory;
import org.cytoscape.MetScape.utils.ImageUtils;
import org.cytoscape.MetScape.utils.WebUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.AbstractCyAction;

/**
 * Shows the About box: the logos, each opening its home page when clicked, the app's version and
 * the newest version that the MetScape web service gives.
 */
public class AboutAction extends AbstractCyAction {

    public AboutAction(CyApplicationManager applicationManager, String name) {
        super(name);
        setPreferredMenu("Apps.MetScape");
    }

    public void actionPerformed(ActionEvent ae) {
        // the newest version is asked for each time, so the box is never out of date
        GetVersionTaskFactory getVersionTaskFactory = MetScapeApp.getVersionTaskFactory();
        MetScapeApp.getSynchronousTaskManager().execute(getVersionTaskFactory.createTaskIterator());
        String newestVersion = getVersionTaskFactory.getVersion();

        JDialog dialog = new JDialog(MetScapeApp.getDesktop().getJFrame(), "About MetScape", true);

        JPanel logoPanel = new JPanel(new GridLayout(2, 2, 10, 10));
        logoPanel.add(createLogo(ImageUtils.getMetscapeIcon(), WebUtils::metscapeHomePage));
        logoPanel.add(createLogo(ImageUtils.getNcibiIcon(), WebUtils::ncibiHomePage));
        logoPanel.add(createLogo(ImageUtils.getMrc2Icon(), WebUtils::mrc2HomePage));
        logoPanel.add(createLogo(ImageUtils.getLrpathIcon(), WebUtils::lrpathHomePage));

        JPanel versionPanel = new JPanel(new GridLayout(0, 1));
        versionPanel.add(new JLabel("MetScape version " + MetScapeApp.VERSION));
        versionPanel.add(new JLabel("Newest version: "
                + (newestVersion == null ? "unknown" : newestVersion)));
        if(getVersionTaskFactory.isNewerVersion()) {
            versionPanel.add(new JLabel("A newer version of MetScape, " + newestVersion + ", is available."));
        }

        JButton okButton = new JButton("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        JPanel bottomPanel = new JPanel();
        bottomPanel.add(okButton);

        JPanel contentPanel = new JPanel(new BorderLayout(10, 10));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        contentPanel.add(logoPanel, BorderLayout.NORTH);
        contentPanel.add(versionPanel, BorderLayout.CENTER);
        contentPanel.add(bottomPanel, BorderLayout.SOUTH);
        dialog.setContentPane(contentPanel);
        dialog.getRootPane().setDefaultButton(okButton);
        dialog.pack();
        dialog.setLocationRelativeTo(MetScapeApp.getDesktop().getJFrame());
        dialog.setVisible(true);
    }

    /**
     * A logo that runs openHomePage when clicked.
     */
    private static JLabel createLogo(ImageIcon icon, Runnable openHomePage) {
        JLabel logo = new JLabel(icon);
        if(icon != null) {
            logo.setToolTipText(icon.getDescription());
        }
        logo.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        logo.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                openHomePage.run();
            }
        });
        return logo;
    }
}
