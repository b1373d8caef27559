// Stand-in for the host's visual styles and mappings.
package standin;

import java.awt.Color;
import java.util.*;
import java.util.concurrent.*;

import org.cytoscape.model.*;
import org.cytoscape.view.model.*;
import org.cytoscape.view.vizmap.*;
import org.cytoscape.view.vizmap.mappings.*;

class Style implements VisualStyle {
	private final String title;
	private final Map<VisualProperty<?>, VisualMappingFunction<?, ?>> mappings = new ConcurrentHashMap<>();

	Style(String title) {
		this.title = title;
	}

	public String getTitle() { return title; }

	public void addVisualMappingFunction(VisualMappingFunction<?, ?> mapping) {
		mappings.put(mapping.getVisualProperty(), mapping);
	}

	/**
	 * Only node views get mapped values in this stub, unlike Cytoscape's VisualStyle.apply, which
	 * also sets edge and network properties and the style's default values.
	 */
	public void apply(CyNetworkView view) {
		for (View<CyNode> nodeView : view.getNodeViews()) {
			CyRow row = view.getModel().getRow(nodeView.getModel());
			mappings.forEach((vp, mapping) -> nodeView.setVisualProperty(vp, mapping.getMappedValue(row)));
		}
	}

	static final class Factory implements VisualMappingFunctionFactory {
		private final String kind;

		Factory(String kind) {
			this.kind = kind;
		}

		public <K, V> VisualMappingFunction<K, V> createVisualMappingFunction(String attributeName,
				Class<K> attrValueType, VisualProperty<V> vp) {
			return new Mapping<>(kind, attributeName, vp);
		}
	}

	/** One class for the three kinds of mapping; the kind decides how a value is mapped. */
	static final class Mapping<K, V> implements DiscreteMapping<K, V>, ContinuousMapping<K, V>, PassthroughMapping<K, V> {
		private final String kind;
		private final String column;
		private final VisualProperty<V> vp;
		private final Map<Object, V> values = new ConcurrentHashMap<>();
		private final NavigableMap<Double, BoundaryRangeValues<V>> points = new ConcurrentSkipListMap<>();

		Mapping(String kind, String column, VisualProperty<V> vp) {
			this.kind = kind;
			this.column = column;
			this.vp = vp;
		}

		public VisualProperty<V> getVisualProperty() { return vp; }

		public <T extends V> void putMapValue(K key, T value) {
			values.put(key, value);
		}

		public void addPoint(K value, BoundaryRangeValues<V> brv) {
			points.put(((Number) value).doubleValue(), brv);
		}

		@SuppressWarnings("unchecked")
		public V getMappedValue(CyRow row) {
			Object key = row.getRaw(column);
			if (key == null) {
				return null;
			}
			if (kind.equals("discrete")) {
				return values.get(key);
			}
			if (kind.equals("passthrough")) {
				return (V) (vp.getDefault() instanceof String ? key.toString() : key);
			}
			double x = ((Number) key).doubleValue();
			Map.Entry<Double, BoundaryRangeValues<V>> below = points.floorEntry(x);
			Map.Entry<Double, BoundaryRangeValues<V>> above = points.ceilingEntry(x);
			if (below != null && below.getKey() == x) {
				return below.getValue().equalValue;
			}
			if (below == null || above == null) {
				return below != null ? below.getValue().greaterValue : above != null ? above.getValue().lesserValue : null;
			}
			return interpolate(below.getValue().greaterValue, above.getValue().lesserValue,
					(x - below.getKey()) / (above.getKey() - below.getKey()));
		}

		@SuppressWarnings("unchecked")
		private static <V> V interpolate(V from, V to, double t) {
			if (from instanceof Color && to instanceof Color) {
				float[] a = ((Color) from).getRGBComponents(null);
				float[] b = ((Color) to).getRGBComponents(null);
				for (int i = 0; i < 4; i++) {
					a[i] += (b[i] - a[i]) * t;
				}
				return (V) new Color(a[0], a[1], a[2], a[3]);
			}
			if (from instanceof Number && to instanceof Number) {
				double a = ((Number) from).doubleValue();
				return (V) Double.valueOf(a + (((Number) to).doubleValue() - a) * t);
			}
			return t < 0.5 ? from : to;
		}
	}
}
