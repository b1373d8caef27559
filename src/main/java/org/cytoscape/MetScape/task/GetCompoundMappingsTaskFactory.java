package org.cytoscape.MetScape.task;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.CompoundMapping;
import org.cytoscape.MetScape.data.CompoundTableData;
import org.cytoscape.MetScape.data.DataCache;
import org.cytoscape.MetScape.utils.NetworkUtils;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Maps compound ids to cids, filling the given mapping: an id maps when it is a cid, else when it
 * is a compound's name or synonym (both ignoring case); else it is missing.
 */
public class GetCompoundMappingsTaskFactory implements TaskFactory {

    private List<String> ids;
    private CompoundMapping mapping;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    /**
     * The mapping to fill.
     */
    public void setMapping(CompoundMapping mapping) {
        this.mapping = mapping;
    }

    public TaskIterator createTaskIterator() {
        final List<String> ids = this.ids;
        final CompoundMapping mapping = this.mapping;
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) {
                taskMonitor.setTitle("Mapping compounds");
                if(!MetScapeApp.getUseNetworkCaching()) {
                    NetworkUtils.readNetworkDataResources();
                }
                DataCache cache = MetScapeApp.getDataCache();
                Map<String, String> cids = new HashMap<String, String>();
                Map<String, String> names = new HashMap<String, String>();
                for(CompoundTableData compound : cache.getCidToCompoundData().values()) {
                    cids.put(compound.getCid().toUpperCase(Locale.ROOT), compound.getCid());
                    names.putIfAbsent(compound.getName().toUpperCase(Locale.ROOT), compound.getCid());
                }
                // a name wins over another compound's synonym
                for(CompoundTableData compound : cache.getCidToCompoundData().values()) {
                    for(String synonym : cache.getCompoundIdToSynonyms().get(compound.getId())) {
                        names.putIfAbsent(synonym.toUpperCase(Locale.ROOT), compound.getCid());
                    }
                }

                mapping.getIdToCid().clear();
                mapping.getMissingCompounds().clear();
                for(String id : ids) {
                    String key = id.toUpperCase(Locale.ROOT);
                    String cid = cids.containsKey(key) ? cids.get(key) : names.get(key);
                    if(cid != null) {
                        mapping.getIdToCid().put(id, cid);
                    } else {
                        mapping.getMissingCompounds().add(id);
                    }
                }
                List<String> missing = mapping.getMissingCompounds();
                taskMonitor.setStatusMessage((ids.size() - missing.size()) + " of " + ids.size()
                        + " compounds mapped" + (missing.isEmpty() ? "" : "; missing: " + String.join(", ", missing)));
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
