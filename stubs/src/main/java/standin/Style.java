// Stand-in for the host's visual styles: VisualStyle and the discrete, continuous and passthrough mappings with their
// factory.
package standin;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.CyNetworkView;
import org.cytoscape.view.model.View;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.vizmap.VisualMappingFunction;
import org.cytoscape.view.vizmap.VisualMappingFunctionFactory;
import org.cytoscape.view.vizmap.VisualStyle;
import org.cytoscape.view.vizmap.mappings.BoundaryRangeValues;
import org.cytoscape.view.vizmap.mappings.ContinuousMapping;
import org.cytoscape.view.vizmap.mappings.ContinuousMappingPoint;
import org.cytoscape.view.vizmap.mappings.DiscreteMapping;
import org.cytoscape.view.vizmap.mappings.PassthroughMapping;

/** A visual style: a mapping and a default value per visual property, applied to node views. */
class Style implements VisualStyle {
    private final String title;
    private final Map<VisualProperty<?>, VisualMappingFunction<?, ?>> mappings = new ConcurrentHashMap<>();
    private final Map<VisualProperty<?>, Object> defaults = new ConcurrentHashMap<>();

    Style(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping) {
        mappings.put(mapping.getVisualProperty(), mapping);
    }

    @SuppressWarnings("unchecked")
    public <V> VisualMappingFunction<?, V> getVisualMappingFunction(VisualProperty<V> vp) {
        return (VisualMappingFunction<?, V>) mappings.get(vp);
    }

    public <V, S extends V> void setDefaultValue(VisualProperty<V> vp, S value) {
        if (value == null) {
            defaults.remove(vp);
        } else {
            defaults.put(vp, value);
        }
    }

    @SuppressWarnings("unchecked")
    public <V> V getDefaultValue(VisualProperty<V> vp) {
        Object value = defaults.get(vp);
        return value == null ? vp.getDefault() : (V) value;
    }

    /** Gives each node view, for each property with a mapping or default, the mapped value or else the default. */
    public void apply(CyNetworkView view) {
        Set<VisualProperty<?>> properties = new HashSet<>(defaults.keySet());
        properties.addAll(mappings.keySet());
        for (View<CyNode> nodeView : view.getNodeViews()) {
            CyRow row = view.getModel().getRow(nodeView.getModel());
            for (VisualProperty<?> vp : properties) {
                VisualMappingFunction<?, ?> mapping = mappings.get(vp);
                Object value = mapping == null ? null : mapping.getMappedValue(row);
                nodeView.setVisualProperty(vp, value != null ? value : defaults.get(vp));
            }
        }
    }

    public String toString() {
        return title;
    }

    /** Makes mappings of one kind: "discrete", "continuous" or "passthrough". */
    static final class Factory implements VisualMappingFunctionFactory {
        private final String kind;

        Factory(String kind) {
            this.kind = kind;
        }

        public <K, V> VisualMappingFunction<K, V> createVisualMappingFunction(String attributeName,
                Class<K> attrValueType, VisualProperty<V> vp) {
            switch (kind) {
                case "discrete":
                    return new Discrete<>(attributeName, attrValueType, vp);
                case "continuous":
                    return new Continuous<>(attributeName, attrValueType, vp);
                default:
                    return new Passthrough<>(attributeName, attrValueType, vp);
            }
        }
    }

    /** A mapping of one column to one visual property; a row without a value maps to null. */
    abstract static class Mapping<K, V> implements VisualMappingFunction<K, V> {
        private final String column;
        private final Class<K> type;
        final VisualProperty<V> vp;

        Mapping(String column, Class<K> type, VisualProperty<V> vp) {
            this.column = column;
            this.type = type;
            this.vp = vp;
        }

        public String getMappingColumnName() {
            return column;
        }

        public Class<K> getMappingColumnType() {
            return type;
        }

        public VisualProperty<V> getVisualProperty() {
            return vp;
        }

        public V getMappedValue(CyRow row) {
            Object key = row == null ? null : row.getRaw(column);
            return key == null ? null : map(key);
        }

        abstract V map(Object key);
    }

    /** Looks the value up. */
    static final class Discrete<K, V> extends Mapping<K, V> implements DiscreteMapping<K, V> {
        private final Map<K, V> values = Collections.synchronizedMap(new LinkedHashMap<>());

        Discrete(String column, Class<K> type, VisualProperty<V> vp) {
            super(column, type, vp);
        }

        public <T extends V> void putMapValue(K key, T value) {
            values.put(key, value);
        }

        public V getMapValue(K key) {
            return values.get(key);
        }

        public Map<K, V> getAll() {
            synchronized (values) {
                return new LinkedHashMap<>(values);
            }
        }

        V map(Object key) {
            return values.get(key);
        }
    }

    /** Passes the value on, as text when the property's values are text. */
    static final class Passthrough<K, V> extends Mapping<K, V> implements PassthroughMapping<K, V> {
        Passthrough(String column, Class<K> type, VisualProperty<V> vp) {
            super(column, type, vp);
        }

        @SuppressWarnings("unchecked")
        V map(Object key) {
            return (V) (vp.getDefault() instanceof String ? key.toString() : key);
        }
    }

    /**
     * Interpolates linearly between the greater value of the point below and the lesser value of the point above
     * (numbers, and colours by red, green, blue and alpha); a value at a point takes its equal value, below the first
     * point the first's lesser value, above the last the last's greater value.
     */
    static final class Continuous<K, V> extends Mapping<K, V> implements ContinuousMapping<K, V> {
        private final List<ContinuousMappingPoint<K, V>> points = Collections.synchronizedList(new ArrayList<>());

        Continuous(String column, Class<K> type, VisualProperty<V> vp) {
            super(column, type, vp);
        }

        public void addPoint(K value, BoundaryRangeValues<V> brv) {
            points.add(new ContinuousMappingPoint<>(value, brv));
        }

        public List<ContinuousMappingPoint<K, V>> getAllPoints() {
            synchronized (points) {
                return new ArrayList<>(points);
            }
        }

        public int getPointCount() {
            return points.size();
        }

        V map(Object key) {
            double x = ((Number) key).doubleValue();
            List<ContinuousMappingPoint<K, V>> sorted = getAllPoints();
            sorted.sort(Comparator.comparingDouble(point -> ((Number) point.getValue()).doubleValue()));
            ContinuousMappingPoint<K, V> below = null;
            for (ContinuousMappingPoint<K, V> point : sorted) {
                double at = ((Number) point.getValue()).doubleValue();
                if (x == at) {
                    return point.getRange().equalValue;
                }
                if (x < at) {
                    if (below == null) {
                        return point.getRange().lesserValue;
                    }
                    double from = ((Number) below.getValue()).doubleValue();
                    return interpolate(below.getRange().greaterValue, point.getRange().lesserValue,
                            (x - from) / (at - from));
                }
                below = point;
            }
            return below == null ? null : below.getRange().greaterValue;
        }

        @SuppressWarnings("unchecked")
        private static <V> V interpolate(V from, V to, double t) {
            if (from instanceof Color && to instanceof Color) {
                Color a = (Color) from;
                Color b = (Color) to;
                return (V) new Color(mix(a.getRed(), b.getRed(), t), mix(a.getGreen(), b.getGreen(), t),
                        mix(a.getBlue(), b.getBlue(), t), mix(a.getAlpha(), b.getAlpha(), t));
            }
            if (from instanceof Number && to instanceof Number) {
                double a = ((Number) from).doubleValue();
                return (V) Double.valueOf(a + (((Number) to).doubleValue() - a) * t);
            }
            return t < 0.5 ? from : to;
        }

        private static int mix(int a, int b, double t) {
            return (int) Math.round(a + (b - a) * t);
        }
    }
}
