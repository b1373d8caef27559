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
 * Sends the user's registration to the MetScape web service. Only an OK from the service marks
 * the app as registered (Metscape.Registration.State=REGISTERED in the global properties); no
 * server.url, no answer or a refusal fails the task and leaves the state as it was.
 */
public class RecordRegistrationTaskFactory implements TaskFactory {

    private String name;
    private String email;
    private String institution;

    /**
     * The host's settings are not read: the state is kept in the app's global properties.
     */
    public RecordRegistrationTaskFactory(CyProperty<?> cyProperties) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInstitution(String institution) {
        this.institution = institution;
    }

    public TaskIterator createTaskIterator() {
        // the fields are copied now, so a later change of the setters does not alter this task
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("name", name == null ? "" : name.trim());
        form.put("email", email == null ? "" : email.trim());
        form.put("institution", institution == null ? "" : institution.trim());
        return new TaskIterator(new AbstractTask() {
            public void run(TaskMonitor taskMonitor) throws Exception {
                taskMonitor.setTitle("Registering MetScape");
                String answer = WebUtils.askService("/registration", form);
                if(answer == null) {
                    throw new Exception("The registration cannot be sent: no MetScape service address "
                            + "(server.url) is set.");
                }
                if(!"OK".equals(answer.trim())) {
                    throw new Exception("The MetScape service did not accept the registration: " + answer.trim());
                }
                AppGlobalProperties globalProperties = AppGlobalProperties.getGlobalProperties();
                globalProperties.addOrUpdateProperties("Metscape.Registration.State", "REGISTERED");
                globalProperties.save();
                taskMonitor.setStatusMessage("MetScape is registered.");
            }
        });
    }

    public boolean isReady() {
        return true;
    }
}
