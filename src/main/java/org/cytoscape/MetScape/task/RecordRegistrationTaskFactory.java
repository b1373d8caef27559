/*
 * Sends name, email and institution to the service's /registration endpoint. Only when the trimmed
 * answer is "OK" does it save the registration state as REGISTERED in the global properties.
 */
package org.cytoscape.MetScape.task;

import java.util.*;

import org.cytoscape.MetScape.app.AppGlobalProperties;
import org.cytoscape.MetScape.utils.WebUtils;
import org.cytoscape.property.CyProperty;
import org.cytoscape.work.*;

public class RecordRegistrationTaskFactory implements TaskFactory {
	/**
	 * LinkedHashMap sends the fields in the order they were set.
	 */
	private final Map<String, String> form = new LinkedHashMap<String, String>();

	public RecordRegistrationTaskFactory(CyProperty<?> cyProperties) {
		// the registration state lives in AppGlobalProperties, where CyActivator reads it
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
		// The form is copied, so setters called later do not change what this task submits.
		final Map<String, String> form = new LinkedHashMap<String, String>(this.form);
		return new TaskIterator(new AbstractTask() {
			public void run(TaskMonitor taskMonitor) throws Exception {
				String answer = WebUtils.askService("/registration", form).trim();
				if(!answer.equals("OK")) {
					// Any other answer fails the task with that answer in the message, and nothing
					// is saved.
					throw new Exception("The MetScape service did not accept the registration: " + answer);
				}
				AppGlobalProperties properties = AppGlobalProperties.getGlobalProperties();
				properties.addOrUpdateProperties("Metscape.Registration.State", "REGISTERED");
				properties.save();
			}
		});
	}
}
