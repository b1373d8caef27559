/*
 * Shows a dialog with two check boxes that edit the network-caching settings: one switches caching
 * on, the other chooses the Recon cache folder. Each get...Panel method builds its panel on the
 * first call and returns the same one afterwards, and getJContentPane joins them. The OK listener
 * reads check boxes that getCenterPanel creates, which works because a click can only come after
 * the constructor has built every panel. OK applies and saves the settings only when they differ
 * from the stored properties, and Cancel just hides the dialog.
 */
package org.cytoscape.MetScape.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.cytoscape.MetScape.app.AppGlobalProperties;
import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.utils.NetworkUtils;

public class SettingsDialog extends JDialog {

    /**
     * Kept only so initialize can center the dialog on its owner.
     */
    private final Frame parent;
    private JPanel jContentPane = null;
    private JPanel headerPanel = null;
    private JPanel centerPanel = null;
    private JPanel bottomPanel = null;
    private TitledBorder centerBorder = null;

    private JCheckBox networkCachingCheckBox = null;
    private JCheckBox reconDataCheckBox = null;
    private JButton okButton;
    private JButton cancelButton;

    public SettingsDialog(Frame owner) {
        super(owner);
        this.parent = owner;
        initialize();
    }

    private void initialize() {
        // The size is set before positioning because setLocationRelativeTo centers using the
        // dialog's current size.
        this.setSize(300, 130);
        this.setLocationRelativeTo(parent);
        this.setTitle("MetScape Settings");
        this.setContentPane(getJContentPane());
    }

    private JPanel getJContentPane() {
        if(jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getBottomPanel(), BorderLayout.SOUTH);
            jContentPane.add(getHeaderPanel(), BorderLayout.NORTH);
            jContentPane.add(getCenterPanel(), BorderLayout.CENTER);
        }
        
        return jContentPane;
    }

    private JPanel getBottomPanel() {
        if(bottomPanel == null) {
            bottomPanel = new JPanel();
            bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));

            okButton = new JButton("OK");
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    Boolean newUseNetworkCaching = networkCachingCheckBox.isSelected();
                    // The path comes from the Recon box: unchecked gives "/tables/", and checked
                    // appends to give "/tables/Recon/".
                    String newNetworkCachePath = "/tables/";

                    if(reconDataCheckBox.isSelected()) {
                        newNetworkCachePath += "Recon/";
                    }

                    // only update if network caching settings changed
                    AppGlobalProperties globalProperties = AppGlobalProperties.getGlobalProperties();

                    // The old values come from the saved properties, not from the MetScapeApp
                    // getters that set the check boxes. A missing use.network.caching reads as
                    // blank and so counts as false.
                    Boolean oldUseNetworkCaching = "true".equals(globalProperties.getPropertyOrBlank("use.network.caching"));
                    String oldNetworkCachePath = globalProperties.getPropertyOrBlank("network.cache.path");

                    // Example: caching is saved as "true" with path "/tables/", and the user ticks
                    // only Recon. The paths differ, so both settings are pushed to MetScapeApp,
                    // written and saved. If nothing changed, nothing is written.
                    if( !oldUseNetworkCaching.equals(newUseNetworkCaching) ||
                        !oldNetworkCachePath.equals(newNetworkCachePath)) {
                        MetScapeApp.setUseNetworkCaching(newUseNetworkCaching);
                        MetScapeApp.setNetworkCachePath(newNetworkCachePath);

                        globalProperties.addOrUpdateProperties("use.network.caching",
                                                               newUseNetworkCaching ? "true" : "false");
                        globalProperties.addOrUpdateProperties("network.cache.path",
                                                               newNetworkCachePath);
                        globalProperties.save();

                        // Network data resources are reread only when caching ends up on; turning
                        // caching off just stores the new settings.
                        if(newUseNetworkCaching) {
                            NetworkUtils.readNetworkDataResources();
                        }
                    }

                    // The dialog is hidden, not disposed, so reopening this instance shows the
                    // same check boxes in their last state rather than rereading the settings.
                    setVisible(false);
                }
            });

            cancelButton = new JButton("Cancel");
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    setVisible(false);
                }
            });

            // Glue before, between and after the buttons spreads them evenly across the panel.
            bottomPanel.add(Box.createHorizontalGlue());
            bottomPanel.add(okButton);
            bottomPanel.add(Box.createHorizontalGlue());
            bottomPanel.add(cancelButton);
            bottomPanel.add(Box.createHorizontalGlue());
        }
        
        return bottomPanel;
    }

    private JPanel getHeaderPanel() {
        if(headerPanel == null) {
            headerPanel = new JPanel();
            headerPanel.setLayout(new BorderLayout());
        }
        
        return headerPanel;
    }

    private JPanel getCenterPanel() {
        if(centerPanel == null) {
            centerPanel = new JPanel();
            centerBorder  = BorderFactory.createTitledBorder("Settings");
            centerBorder.setTitleFont(BuildNetworkPanel.boldFontForTitlePanel(centerBorder));
            centerPanel.setBorder(centerBorder);
            centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));

            networkCachingCheckBox = new JCheckBox("Use network caching");
            networkCachingCheckBox.setSelected(MetScapeApp.getUseNetworkCaching());

            reconDataCheckBox = new JCheckBox("Use Recon data");
            // Only the exact path "/tables/Recon/" ticks this box. Any other stored path shows it
            // unchecked, and pressing OK then writes one of the two fixed paths.
            reconDataCheckBox.setSelected("/tables/Recon/".equals(MetScapeApp.getNetworkCachePath()));

            centerPanel.add(networkCachingCheckBox);
            centerPanel.add(reconDataCheckBox);
        }

        return centerPanel;
    }
}
