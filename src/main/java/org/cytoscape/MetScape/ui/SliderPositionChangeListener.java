package org.cytoscape.MetScape.ui;

/**
 * Listener that is told where to place the slider window.
 */
public interface SliderPositionChangeListener {

    /**
     * Sets the position of the slider window.
     *
     * @param proportionalPosition The position is represented as a
     * proportion of the length of the edge of the outer window. This
     * proportion specifies where to position the slider window.
     */
    public void setProportionalPosition(double proportionalPosition);
}
