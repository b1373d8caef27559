package org.cytoscape.MetScape.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * A non-modal dialog that explains the app's visual style: the node shape of each node Type
 * and the fill colour scale of "Display Value".
 */
public class LegendDialog extends JDialog {

    public LegendDialog(JFrame parent) {
        super(parent, "MetScape Legend", false);
        setContentPane(new LegendPanel());
        pack();
        setResizable(false);
        setLocationRelativeTo(parent);
    }

    /**
     * Paints the legend: a shape and its Type on each line, then the colour gradient of
     * "Display Value" with its low, zero and high marks.
     */
    private static class LegendPanel extends JComponent {
        private static final String[] TYPES = {"Compound", "Reaction", "Enzyme", "Gene"};
        private static final int LINE = 30;
        private static final int BAR_WIDTH = 220;

        LegendPanel() {
            setPreferredSize(new Dimension(BAR_WIDTH + 40, TYPES.length * LINE + 130));
        }

        protected void paintComponent(Graphics graphics) {
            Graphics2D g = (Graphics2D) graphics.create();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(getBackground() != null ? getBackground() : Color.WHITE);
            g.fillRect(0, 0, getWidth(), getHeight());
            Font plain = getFont() != null ? getFont() : new Font(Font.SANS_SERIF, Font.PLAIN, 12);
            int x = 20;
            int y = 25;

            g.setFont(plain.deriveFont(Font.BOLD));
            g.setColor(Color.BLACK);
            g.drawString("Node shape by Type", x, y);
            g.setFont(plain);
            g.setStroke(new BasicStroke(1.5f));
            for(String type : TYPES) {
                y += LINE;
                Shape shape = createShape(type, x, y - 17, 34, 22);
                g.setColor(Color.LIGHT_GRAY);
                g.fill(shape);
                g.setColor(Color.DARK_GRAY);
                g.draw(shape);
                g.setColor(Color.BLACK);
                g.drawString(type, x + 50, y);
            }

            y += 45;
            g.setFont(plain.deriveFont(Font.BOLD));
            g.drawString("Node colour by Display Value", x, y);
            g.setFont(plain);
            y += 10;
            int half = BAR_WIDTH / 2;
            g.setPaint(new GradientPaint(x, 0, Color.GREEN, x + half, 0, Color.WHITE));
            g.fillRect(x, y, half, 20);
            g.setPaint(new GradientPaint(x + half, 0, Color.WHITE, x + BAR_WIDTH, 0, Color.RED));
            g.fillRect(x + half, y, BAR_WIDTH - half, 20);
            g.setColor(Color.DARK_GRAY);
            g.drawRect(x, y, BAR_WIDTH, 20);
            y += 35;
            g.setColor(Color.BLACK);
            g.drawString("low", x, y);
            g.drawString("0", x + half - g.getFontMetrics().stringWidth("0") / 2, y);
            g.drawString("high", x + BAR_WIDTH - g.getFontMetrics().stringWidth("high"), y);
            g.dispose();
        }

        /**
         * The shape that the style gives the Type: Compound ellipse, Reaction diamond, Enzyme
         * round rectangle, Gene triangle.
         */
        private static Shape createShape(String type, int x, int y, int w, int h) {
            switch(type) {
            case "Compound":
                return new Ellipse2D.Double(x, y, w, h);
            case "Reaction":
                return new Polygon(new int[] {x + w / 2, x + w, x + w / 2, x},
                                   new int[] {y, y + h / 2, y + h, y + h / 2}, 4);
            case "Enzyme":
                return new RoundRectangle2D.Double(x, y, w, h, 10, 10);
            default:
                return new Polygon(new int[] {x + w / 2, x + w, x}, new int[] {y, y + h, y + h}, 3);
            }
        }
    }
}
