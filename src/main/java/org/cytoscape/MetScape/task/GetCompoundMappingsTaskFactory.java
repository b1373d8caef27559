/*
 * Runs the lookup as a Cytoscape task. readTables loads the tables, and the task builds a single
 * case-insensitive key-to-cid map from them. The static map method fills the caller's
 * CompoundMapping from that map and returns the status text. The gene mapping task also calls
 * readTables and map.
 */
package org.cytoscape.MetScape.task;

import java.util.List;
import java.util.*;
import java.util.function.Function;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.work.*;

/**
 * Maps compound ids into the given mapping: an id maps to the cid it equals, else to the compound
 * whose name or synonym it equals (ignoring case); else it is missing.
 */
public class GetCompoundMappingsTaskFactory implements TaskFactory {
	private List<String> ids;
	private CompoundMapping mapping;

	public void setIds(List<String> ids) { this.ids = ids; }
	public void setMapping(CompoundMapping mapping) { this.mapping = mapping; }

	public TaskIterator createTaskIterator() {
		// The fields are copied into finals here, so a setter called after this point does not
		// change a task that already exists.
		final List<String> ids = this.ids;
		final CompoundMapping mapping = this.mapping;
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) {
				taskMonitor.setTitle("Mapping compounds");
				DataCache cache = readTables();
				Map<String, String> cids = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
				for(CompoundTableData compound : cache.getCidToCompoundData().values()) {
					// Names go in first with putIfAbsent, so a name wins over any synonym. Each
					// cid is then stored with put, which overrides both, so a key equal to some
					// cid always yields that cid.
					cids.putIfAbsent(compound.getName(), compound.getCid());
				}
				for(CompoundTableData compound : cache.getCidToCompoundData().values()) {
					for(String synonym : cache.getCompoundIdToSynonyms().get(compound.getId())) {
						cids.putIfAbsent(synonym, compound.getCid());
					}
					cids.put(compound.getCid(), compound.getCid());
				}
				taskMonitor.setStatusMessage(map(ids, cids::get, mapping.getIdToCid(),
						mapping.getMissingCompounds(), "compounds"));
			}
		});
	}

	static DataCache readTables() {
		// With network caching off, the resources are read again before the cache is returned.
		if(!MetScapeApp.getUseNetworkCaching()) {
			NetworkUtils.readNetworkDataResources();
		}
		return MetScapeApp.getDataCache();
	}

	static <V> String map(List<String> ids, Function<String, V> lookup, Map<String, V> mapped,
			List<String> missing, String what) {
		for(String id : ids) {
			V value = lookup.apply(id);
			if(value != null) {
				mapped.put(id, value);
			} else {
				missing.add(id);
			}
		}
		// Example: 5 ids with 2 unmatched give "3 of 5 compounds mapped; missing: a, b". The count
		// subtracts the whole missing list, so that list is expected to start empty.
		return (ids.size() - missing.size()) + " of " + ids.size() + " " + what + " mapped"
				+ (missing.isEmpty() ? "" : "; missing: " + String.join(", ", missing));
	}
}
