// Stand-in for the Cytoscape API type org.cytoscape.view.vizmap.VisualStyle: default values and mappings of visual
// properties.
package org.cytoscape.view.vizmap;

import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.VisualProperty;

/** A titled style: one mapping per visual property, and default values. */
public interface VisualStyle {
    String getTitle();

    /** Adds the mapping, replacing any mapping of the same visual property. */
    void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping);

    /** The mapping of the visual property, or null. */
    <V> VisualMappingFunction<?, V> getVisualMappingFunction(VisualProperty<V> vp);

    <V, S extends V> void setDefaultValue(VisualProperty<V> vp, S value);

    <V> V getDefaultValue(VisualProperty<V> vp);

    /** Sets each node view's visual properties from its row through the mappings, or else the default values. */
    void apply(CyNetworkView view);
}
