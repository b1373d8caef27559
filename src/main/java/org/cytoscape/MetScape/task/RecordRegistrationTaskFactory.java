package org.cytoscape.MetScape.task;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cytoscape.MetScape.app.AppGlobalProperties;
import org.cytoscape.MetScape.utils.WebUtils;
import org.cytoscape.property.CyProperty;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

/**
 * Makes the task that sends the user's registration to the MetScape web service; only its OK
 * sets Metscape.Registration.State=REGISTERED.
 */
public class RecordRegistrationTaskFactory implements TaskFactory {

    private final Map<String, String> form = new LinkedHashMap<String, String>();

    /** The state is kept in the app's global properties, not in the host's. */
    public RecordRegistrationTaskFactory(CyProperty<?> cyProperties) {
    }

    public void setName(String name) {
        form.put("name", name);
    }

    public void setEmail(String email) {
        form.put("email", email);
    }

    public void setInstitution(String institution) {
        form.put("institution", institution);
    }

    public TaskIterator createTaskIterator() {
        final Map<String, String> form = new LinkedHashMap<String, String>(this.form);
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) throws Exception {
                String answer = WebUtils.askService("/registration", form).trim();
                if(!answer.equals("OK")) {
                    throw new Exception("The MetScape service did not accept the registration: " + answer);
                }
                AppGlobalProperties properties = AppGlobalProperties.getGlobalProperties();
                properties.addOrUpdateProperties("Metscape.Registration.State", "REGISTERED");
                properties.save();
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
