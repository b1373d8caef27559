/*
 * Shows two cards in one WEST panel. Each data row pairs a chooser listing an AppData store with
 * an Import button. That button runs the import, which includes any mapping task it adds, and then
 * refills the chooser and selects the imported file. Each Build button turns the current choices
 * into a configured build factory and runs it in the dialog task manager. The panel registers
 * itself as a CytoPanelComponent the first time a mode is shown.
 */
package org.cytoscape.MetScape.ui;

import java.awt.*;
import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import javax.swing.*;
import javax.swing.border.TitledBorder;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.*;
import org.cytoscape.MetScape.task.*;
import org.cytoscape.MetScape.utils.DataUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.*;
import org.cytoscape.property.CyProperty;
import org.cytoscape.work.*;
import org.ncibi.metab.network.NetworkType;

/** Imports the user's data files and builds pathway or correlation networks from them. */
public class BuildNetworkPanel extends JPanel implements CytoPanelComponent {
	/**
	 * Placeholder entry at the top of the optional choosers; chosenName turns it into null.
	 */
	private static final String NONE = "none";
	/**
	 * Matched by index to organismChooser's entries, so the order must follow Human, Mouse, Rat.
	 */
	private static final int[] TAXIDS = {9606, 10090, 10116};
	/**
	 * Matched by index to networkTypeChooser's labels, in the same order.
	 */
	private static final NetworkType[] NETWORK_TYPES = {NetworkType.CREG, NetworkType.COMPOUND_REACTION,
			NetworkType.COMPOUND_GENE, NetworkType.COMPOUND};

	private final String title;
	private final CardLayout cards = new CardLayout();
	private final JPanel cardPanel = new JPanel(cards);
	/**
	 * A single chooser is shared by every Import button, so each dialog opens in the last folder
	 * used.
	 */
	private final JFileChooser fileChooser = new JFileChooser();

	private final JComboBox<Object> compoundChooser = new JComboBox<Object>();
	private final JComboBox<Object> geneChooser = new JComboBox<Object>();
	private final JComboBox<Object> conceptChooser = new JComboBox<Object>();
	private final JComboBox<String> organismChooser = new JComboBox<String>(new String[] {"Human", "Mouse", "Rat"});
	private final JComboBox<String> networkTypeChooser = new JComboBox<String>(new String[] {
			"Compound-Reaction-Enzyme-Gene", "Compound-Reaction", "Compound-Gene", "Compound"});

	private final JComboBox<Object> correlationChooser = new JComboBox<Object>();
	private final JComboBox<Object> groupChooser = new JComboBox<Object>();
	private final JComboBox<Object> correlationColumnChooser = new JComboBox<Object>();
	private final JComboBox<Object> pValueColumnChooser = new JComboBox<Object>();
	/**
	 * Parsed only when Build is clicked; text that is not a number produces the warning in
	 * addButtons.
	 */
	private final JTextField minCorrelationField = new JTextField("0.5");
	private final JTextField maxPValueField = new JTextField("0.05");

	public BuildNetworkPanel(String title, CyProperty<?> cyProperties, CyApplicationManager applicationManager) {
		super(new BorderLayout());
		this.title = title;
		AppData appData = MetScapeApp.getAppData();

		JPanel pathway = titledPanel("Pathway-based network");
		addDataRow(pathway, "Compounds:", compoundChooser, appData.getCompoundDataStore(),
				MetScapeApp::getImportCompoundFileTaskFactory);
		addDataRow(pathway, "Genes:", geneChooser, appData.getGeneDataStore(), () -> {
			ImportGeneFileTaskFactory factory = MetScapeApp.getImportGeneFileTaskFactory();
			// The taxid is read when Import is clicked, so the organism selected then decides the
			// gene mapping.
			factory.setTaxid(TAXIDS[organismChooser.getSelectedIndex()]);
			return factory;
		});
		addDataRow(pathway, "Concepts:", conceptChooser, appData.getConceptDataStore(),
				MetScapeApp::getImportConceptFileTaskFactory);
		addRow(pathway, "Organism:", organismChooser);
		addRow(pathway, "Network type:", networkTypeChooser);
		addButtons(pathway, () -> {
			BuildNewNetworkTaskFactory factory = MetScapeApp.getBuildNewNetworkTaskFactory();
			factory.setNetworkData(new NetworkData(chosenName(compoundChooser), chosenName(geneChooser),
					chosenName(conceptChooser), TAXIDS[organismChooser.getSelectedIndex()],
					NETWORK_TYPES[networkTypeChooser.getSelectedIndex()]));
			return factory;
		});
		cardPanel.add(pathway, "pathway");

		JPanel correlation = titledPanel("Correlation-based network");
		addDataRow(correlation, "Correlations:", correlationChooser, appData.getCorrelationDataStore(),
				MetScapeApp::getImportCorrelationFileTaskFactory);
		addDataRow(correlation, "Groups:", groupChooser, appData.getGroupDataStore(),
				MetScapeApp::getImportGroupFileTaskFactory);
		addRow(correlation, "Correlation column:", correlationColumnChooser);
		addRow(correlation, "Least |correlation|:", minCorrelationField);
		addRow(correlation, "P-value column:", pValueColumnChooser);
		addRow(correlation, "Greatest p-value:", maxPValueField);
		addButtons(correlation, () -> {
			BuildNewCorrelationNetworkTaskFactory factory = MetScapeApp.getBuildNewCorrelationNetworkTaskFactory();
			// Double.valueOf can throw NumberFormatException here, inside build.get(), and
			// addButtons catches it.
			factory.setCorrelationParameters(new CorrelationParameters(chosenName(correlationChooser),
					chosenName(groupChooser), chosenName(correlationColumnChooser),
					Double.valueOf(minCorrelationField.getText()), chosenName(pValueColumnChooser),
					Double.valueOf(maxPValueField.getText())));
			return factory;
		});
		cardPanel.add(correlation, "correlation");

		fillColumnChoosers();
		// The column choosers follow the correlation data set that is currently selected.
		correlationChooser.addActionListener(e -> fillColumnChoosers());
		add(cardPanel, BorderLayout.NORTH);
	}

	public static Font boldFontForTitlePanel(TitledBorder border) {
		return border.getTitleFont().deriveFont(Font.BOLD);
	}

	public void showPathwayMode() {
		showMode("pathway");
	}

	public void showCorrelationMode() {
		showMode("correlation");
	}

	private void showMode(String mode) {
		if(getParent() == null) {
			// A panel without a parent has not been added yet, so it is registered on the first
			// show.
			MetScapeApp.getServiceRegistrar().registerService(this, CytoPanelComponent.class, new Properties());
		}
		cards.show(cardPanel, mode);
		// When hosted in a tabbed pane, the panel's tab is brought to the front.
		if(getParent() instanceof JTabbedPane) {
			((JTabbedPane) getParent()).setSelectedComponent(this);
		}
	}

	private static JPanel titledPanel(String title) {
		// In this single-column grid, each label and each field takes a row of its own.
		JPanel panel = new JPanel(new GridLayout(0, 1, 0, 2));
		TitledBorder border = BorderFactory.createTitledBorder(title);
		border.setTitleFont(boldFontForTitlePanel(border));
		panel.setBorder(border);
		return panel;
	}

	private static void addRow(JPanel panel, String label, Component field) {
		panel.add(new JLabel(label));
		panel.add(field);
	}

	private void addButtons(JPanel panel, Supplier<TaskFactory> build) {
		JButton buildButton = new JButton("Build Network");
		buildButton.addActionListener(e -> {
			try {
				MetScapeApp.getDialogTaskManager().execute(build.get().createTaskIterator());
			} catch(NumberFormatException ex) {
				JOptionPane.showMessageDialog(this, "The least correlation and the greatest p-value must be numbers.",
						"MetScape", JOptionPane.WARNING_MESSAGE);
			}
		});
		JButton settings = new JButton("Settings...");
		settings.addActionListener(e -> new SettingsDialog(MetScapeApp.getDesktop().getJFrame()).setVisible(true));
		JPanel buttons = new JPanel();
		buttons.add(buildButton);
		buttons.add(settings);
		panel.add(buttons);
	}

	private void addDataRow(JPanel panel, String label, JComboBox<Object> chooser, List<?> store,
			Supplier<ImportFileTaskFactory> factory) {
		fill(chooser, store);
		JButton button = new JButton("Import...");
		button.addActionListener(e -> {
			// A cancelled dialog imports nothing.
			if(fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File file = fileChooser.getSelectedFile();
			ImportFileTaskFactory importFactory = factory.get();
			importFactory.setFile(file);
			TaskIterator tasks = importFactory.createTaskIterator();
			// The appended task runs last, after the import and after any mapping task the import
			// inserted after itself.
			tasks.append(new AbstractTask() {
				public void run(TaskMonitor taskMonitor) {
					// Tasks run off the Swing thread, so the chooser is updated through
					// invokeLater.
					SwingUtilities.invokeLater(() -> {
						fill(chooser, store);
						chooser.setSelectedIndex(DataUtils.indexFromDataComboBox(chooser, file.getName()));
					});
				}
			});
			MetScapeApp.getDialogTaskManager().execute(tasks);
		});
		JPanel row = new JPanel(new BorderLayout());
		row.add(chooser);
		row.add(button, BorderLayout.EAST);
		addRow(panel, label, row);
	}

	private void fill(JComboBox<Object> chooser, List<?> store) {
		// A new model is built from the store each time, so imported entries appear and replaced
		// ones disappear.
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>(store.toArray());
		if(chooser != correlationChooser) {
			// Every chooser except the correlation one gets NONE first and selected. The
			// correlation chooser's model, built from a non-empty array, selects the first data
			// set instead.
			model.insertElementAt(NONE, 0);
			model.setSelectedItem(NONE);
		}
		chooser.setModel(model);
	}

	private void fillColumnChoosers() {
		DefaultComboBoxModel<Object> correlationColumns = new DefaultComboBoxModel<Object>();
		DefaultComboBoxModel<Object> pValueColumns = new DefaultComboBoxModel<Object>();
		if(correlationChooser.getSelectedItem() instanceof CorrelationData) {
			CorrelationData data = (CorrelationData) correlationChooser.getSelectedItem();
			for(int i = 0; i < data.getColumns().length; i++) {
				// CORRELATION columns go to the correlation chooser and SIGNIFICANCE columns to
				// the p-value chooser; columns of any other type go to neither.
				DataType type = DataUtils.getDataType(i, data);
				if(type == DataType.CORRELATION) {
					correlationColumns.addElement(data.getColumns()[i]);
				} else if(type == DataType.SIGNIFICANCE) {
					pValueColumns.addElement(data.getColumns()[i]);
				}
			}
		}
		// NONE comes last, so the first significance column is selected by default. Without one,
		// NONE is selected and the p-value filter is optional.
		pValueColumns.addElement(NONE);
		correlationColumnChooser.setModel(correlationColumns);
		pValueColumnChooser.setModel(pValueColumns);
	}

	private static String chosenName(JComboBox<?> chooser) {
		Object selected = chooser.getSelectedItem();
		// Returns null when nothing is selected or NONE is chosen.
		return selected == null || NONE.equals(selected) ? null : selected.toString();
	}

	public Component getComponent() { return this; }
	public CytoPanelName getCytoPanelName() { return CytoPanelName.WEST; }
	public String getTitle() { return title; }
	public Icon getIcon() { return null; }
}
