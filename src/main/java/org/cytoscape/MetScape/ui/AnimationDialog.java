package org.cytoscape.MetScape.ui;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.utils.TableUtils;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.view.model.CyNetworkView;

/**
 * The slider window of the animation: a slider over the network's data columns and Play/Stop
 * buttons. Each position copies its column into "Display Value" and restyles the view, so the
 * node fill colours follow the column. Play steps through the columns, starting over after the
 * last, until Stop.
 */
public class AnimationDialog extends JDialog implements SliderPositionChangeListener {

    /**
     * Time between two steps of the animation, in milliseconds.
     */
    private static final int STEP_DELAY = 1000;

    private final CyNetwork network;
    private final CyNetworkView view;
    private final List<String> columns;
    private final JSlider slider;
    private final JLabel columnLabel = new JLabel();
    private final Timer timer;

    public AnimationDialog(JFrame owner, CyNetwork network, CyNetworkView view, List<String> columns) {
        super(owner, "Animate", false);
        this.network = network;
        this.view = view;
        this.columns = columns;

        slider = new JSlider(0, columns.size() - 1, 0);
        slider.setMajorTickSpacing(1);
        slider.setPaintTicks(true);
        slider.setSnapToTicks(true);
        slider.addChangeListener(e -> showColumn(slider.getValue()));

        timer = new Timer(STEP_DELAY, e -> slider.setValue((slider.getValue() + 1) % columns.size()));
        JButton playButton = new JButton("Play");
        playButton.addActionListener(e -> timer.start());
        JButton stopButton = new JButton("Stop");
        stopButton.addActionListener(e -> timer.stop());
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(playButton);
        buttonPanel.add(stopButton);

        JPanel contentPanel = new JPanel(new BorderLayout(5, 5));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        contentPanel.add(columnLabel, BorderLayout.NORTH);
        contentPanel.add(slider, BorderLayout.CENTER);
        contentPanel.add(buttonPanel, BorderLayout.EAST);
        setContentPane(contentPanel);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                timer.stop();
            }
        });
        showColumn(0);
        pack();
    }

    /**
     * Places the window on the bottom edge of its owner, at the given proportion of the edge's
     * length (0 at the left end, 1 at the right end).
     */
    public void setProportionalPosition(double proportionalPosition) {
        Rectangle bounds = getOwner().getBounds();
        int x = bounds.x + (int) Math.round((bounds.width - getWidth()) * proportionalPosition);
        setLocation(x, bounds.y + bounds.height - getHeight());
    }

    /**
     * Copies the column at the index into "Display Value" (nodes without a value in it get
     * none), applies the view's visual style and updates the view.
     */
    private void showColumn(int index) {
        String column = columns.get(index);
        columnLabel.setText(column + " (" + (index + 1) + " of " + columns.size() + ")");
        TableUtils.ensureColumnExists(network, CyNode.class, "Display Value", Double.class, false, false, false);
        for(CyNode node : network.getNodeList()) {
            if(TableUtils.getValue(network, node, column, Double.class) == null) {
                TableUtils.setValue(network, node, "Display Value", null);
            }
        }
        TableUtils.copyColumn(network, CyNode.class, column, "Display Value", Double.class);
        MetScapeApp.getVizMappingManager().getVisualStyle(view).apply(view);
        view.updateView();
    }
}
