/*
 * A non-modal dialog that draws a fixed legend: four outlined shapes labelled Compound, Reaction,
 * Enzyme and Gene, then a green-white-red bar labelled -1, 0 and 1 for Display Value. All drawing
 * uses hard-coded pixel positions, so the 270 by 290 size must keep holding them.
 */
package org.cytoscape.MetScape.ui;

import java.awt.*;

import javax.swing.*;

public class LegendDialog extends JDialog {
	public LegendDialog(JFrame parent) {
		super(parent, "MetScape Legend", false);
		setContentPane(new JPanel() {
			protected void paintComponent(Graphics graphics) {
				super.paintComponent(graphics);
				Graphics2D g = (Graphics2D) graphics;
				g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g.setColor(Color.BLACK);
				g.drawString("Node shape by Type", 20, 25);
				g.drawOval(20, 40, 34, 22);
				g.drawString("Compound", 70, 56);
				g.drawPolygon(new int[] {37, 54, 37, 20}, new int[] {70, 81, 92, 81}, 4);
				g.drawString("Reaction", 70, 86);
				g.drawRoundRect(20, 100, 34, 22, 10, 10);
				g.drawString("Enzyme", 70, 116);
				g.drawPolygon(new int[] {37, 54, 20}, new int[] {130, 152, 152}, 3);
				g.drawString("Gene", 70, 146);
				g.drawString("Node colour by Display Value", 20, 185);
				// The gradient spans x 20 to 240, matching the 220-pixel bar, so its white
				// midpoint at x 130 sits near the 0 label.
				g.setPaint(new LinearGradientPaint(20, 0, 240, 0, new float[] {0, 0.5f, 1},
						new Color[] {Color.GREEN, Color.WHITE, Color.RED}));
				g.fillRect(20, 195, 220, 20);
				g.setColor(Color.BLACK);
				g.drawRect(20, 195, 220, 20);
				g.drawString("-1", 20, 232);
				g.drawString("0", 127, 232);
				g.drawString("1", 233, 232);
			}
		});
		setSize(270, 290);
		setLocationRelativeTo(parent);
	}
}
