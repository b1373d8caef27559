/*
 * Opens a frame with one Test button that shows a LegendDialog, so that dialog can be tried
 * outside the host application.
 */
package org.cytoscape.MetScape.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *
 * This class is to test UI components in isolation.
 *
 */
public class TestGuiMain {

    /**
     * Created on the first click and reused afterwards, so repeated clicks show the same dialog.
     */
    private static LegendDialog legend;

    public static void main(String[] args) {
        // The frame is built on the event dispatch thread, as Swing components must be.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    createAndShowGUI();
                }
            });
    }

    private static void createAndShowGUI() {
        final JFrame frame = new JFrame("TestFrame");
        // Closing the frame ends the whole program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel testPanel = new JPanel();
        testPanel.setLayout(new BorderLayout());

        JButton test = new JButton("Test");
        testPanel.add(test, BorderLayout.CENTER);

        test.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if(legend == null) {
                        legend = new LegendDialog(frame);
                    }
                    legend.setVisible(true);
                }
            });

        frame.setContentPane(testPanel);
        frame.pack();
        frame.setVisible(true);
    }
}
