/*
 * Places the message, three fields and two buttons inside a JOptionPane used as the content pane,
 * reusing its layout while the buttons keep their own listeners. Register is the default button,
 * so Enter triggers it. Validation requires only a non-blank name and an email containing @; the
 * institution may be empty. On success, the factory receives the trimmed values and its task
 * starts before the dialog closes. On failure, the message label shows the problem and the dialog
 * stays open.
 */
package org.cytoscape.MetScape.ui;

import javax.swing.*;

import org.cytoscape.MetScape.task.RecordRegistrationTaskFactory;
import org.cytoscape.work.swing.DialogTaskManager;

/**
 * Modal dialog asking for the user's name, email and institution. Register checks them and runs
 * the registration task; Cancel closes the dialog, which then comes again at the next start.
 */
public class RegistrationDialog extends JDialog {
	final JTextField nameField = new JTextField(25);
	final JTextField emailField = new JTextField(25);
	final JTextField institutionField = new JTextField(25);
	final JLabel messageLabel = new JLabel("Please register to use MetScape.");
	final JButton registerButton = new JButton("Register");

	public RegistrationDialog(JFrame owner, RecordRegistrationTaskFactory recordRegistrationTaskFactory,
			DialogTaskManager dialogTaskManager) {
		super(owner, "MetScape Registration", true);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(ae -> dispose());
		registerButton.addActionListener(ae -> register(recordRegistrationTaskFactory, dialogTaskManager));
		setContentPane(new JOptionPane(new Object[] {messageLabel, "Name:", nameField, "Email:", emailField,
				"Institution:", institutionField}, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null,
				new Object[] {registerButton, cancelButton}));
		getRootPane().setDefaultButton(registerButton);
		pack();
		setLocationRelativeTo(owner);
	}

	private void register(RecordRegistrationTaskFactory factory, DialogTaskManager dialogTaskManager) {
		String name = nameField.getText().trim();
		String email = emailField.getText().trim();
		// Only one problem is reported at a time, and the name is checked first.
		if(name.isEmpty()) {
			messageLabel.setText("Please enter your name.");
		} else if(!email.contains("@")) {
			messageLabel.setText("Please enter a valid email address.");
		} else {
			factory.setName(name);
			factory.setEmail(email);
			factory.setInstitution(institutionField.getText().trim());
			dialogTaskManager.execute(factory.createTaskIterator());
			// The dialog closes right after execute is called and does not wait here for the task
			// to finish.
			dispose();
		}
	}
}
