package org.cytoscape.MetScape.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.cytoscape.MetScape.task.RecordRegistrationTaskFactory;
import org.cytoscape.work.swing.DialogTaskManager;

/**
 * Modal dialog asking for the user's name, email and institution. Register checks the input and
 * hands it to the registration task; Cancel closes the dialog, which then comes again at the next
 * start.
 */
public class RegistrationDialog extends JDialog {

    private final RecordRegistrationTaskFactory recordRegistrationTaskFactory;
    private final DialogTaskManager dialogTaskManager;

    final JTextField nameField = new JTextField(25);
    final JTextField emailField = new JTextField(25);
    final JTextField institutionField = new JTextField(25);
    final JLabel messageLabel = new JLabel(" ");
    final JButton registerButton = new JButton("Register");

    public RegistrationDialog(JFrame owner, RecordRegistrationTaskFactory recordRegistrationTaskFactory,
            DialogTaskManager dialogTaskManager) {
        super(owner, "MetScape Registration", true);
        this.recordRegistrationTaskFactory = recordRegistrationTaskFactory;
        this.dialogTaskManager = dialogTaskManager;

        // the labels in one column, the fields beside them in another
        JPanel labelPanel = new JPanel(new GridLayout(0, 1, 5, 5));
        labelPanel.add(new JLabel("Name:"));
        labelPanel.add(new JLabel("Email:"));
        labelPanel.add(new JLabel("Institution:"));
        JPanel fieldPanel = new JPanel(new GridLayout(0, 1, 5, 5));
        fieldPanel.add(nameField);
        fieldPanel.add(emailField);
        fieldPanel.add(institutionField);

        JPanel centerPanel = new JPanel(new BorderLayout(10, 5));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        centerPanel.add(new JLabel("Please register to use MetScape."), BorderLayout.NORTH);
        centerPanel.add(labelPanel, BorderLayout.WEST);
        centerPanel.add(fieldPanel, BorderLayout.CENTER);
        messageLabel.setForeground(Color.RED);
        centerPanel.add(messageLabel, BorderLayout.SOUTH);

        registerButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                register();
            }
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                dispose();
            }
        });
        JPanel bottomPanel = new JPanel();
        bottomPanel.add(registerButton);
        bottomPanel.add(cancelButton);

        getContentPane().add(centerPanel, BorderLayout.CENTER);
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(registerButton);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * An empty name or an email without "@" only shows a message; otherwise the registration
     * task runs and the dialog closes. The task's own failure is reported by the task manager.
     */
    private void register() {
        String name = nameField.getText().trim();
        String email = emailField.getText().trim();
        if(name.isEmpty()) {
            messageLabel.setText("Please enter your name.");
            return;
        }
        if(!email.contains("@")) {
            messageLabel.setText("Please enter a valid email address.");
            return;
        }
        recordRegistrationTaskFactory.setName(name);
        recordRegistrationTaskFactory.setEmail(email);
        recordRegistrationTaskFactory.setInstitution(institutionField.getText().trim());
        dialogTaskManager.execute(recordRegistrationTaskFactory.createTaskIterator());
        dispose();
    }
}
