package org.cytoscape.MetScape.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.List;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.cytoscape.MetScape.app.MetScapeApp;
import org.cytoscape.MetScape.data.AppData;
import org.cytoscape.MetScape.data.CorrelationData;
import org.cytoscape.MetScape.data.CorrelationParameters;
import org.cytoscape.MetScape.data.DataType;
import org.cytoscape.MetScape.data.NetworkData;
import org.cytoscape.MetScape.task.BuildNewCorrelationNetworkTaskFactory;
import org.cytoscape.MetScape.task.BuildNewNetworkTaskFactory;
import org.cytoscape.MetScape.task.ImportCompoundFileTaskFactory;
import org.cytoscape.MetScape.task.ImportConceptFileTaskFactory;
import org.cytoscape.MetScape.task.ImportCorrelationFileTaskFactory;
import org.cytoscape.MetScape.task.ImportGeneFileTaskFactory;
import org.cytoscape.MetScape.task.ImportGroupFileTaskFactory;
import org.cytoscape.MetScape.utils.DataUtils;
import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.application.swing.CytoPanelComponent;
import org.cytoscape.application.swing.CytoPanelName;
import org.cytoscape.property.CyProperty;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;
import org.ncibi.metab.network.NetworkType;

/**
 * The panel where the user imports data files and builds networks from them. In pathway mode it
 * builds a metabolic network around compound, gene and concept data; in correlation mode a network
 * from correlation data and its thresholds.
 */
public class BuildNetworkPanel extends JPanel implements CytoPanelComponent {

    private static final String NONE = "none";
    private static final String PATHWAY = "pathway";
    private static final String CORRELATION = "correlation";

    /**
     * The organisms and network types, with what the choosers show for them.
     */
    private static final String[] ORGANISMS = {"Human", "Mouse", "Rat"};
    private static final int[] TAXIDS = {9606, 10090, 10116};
    private static final String[] NETWORK_TYPE_NAMES = {"Compound-Reaction-Enzyme-Gene", "Compound-Reaction",
            "Compound-Gene", "Compound"};
    private static final NetworkType[] NETWORK_TYPES = {NetworkType.CREG, NetworkType.COMPOUND_REACTION,
            NetworkType.COMPOUND_GENE, NetworkType.COMPOUND};

    private final String title;
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final AppData appData = MetScapeApp.getAppData();

    private final JComboBox<Object> compoundChooser = narrowChooser();
    private final JComboBox<Object> geneChooser = narrowChooser();
    private final JComboBox<Object> conceptChooser = narrowChooser();
    private final JComboBox<String> organismChooser = new JComboBox<String>(ORGANISMS);
    private final JComboBox<String> networkTypeChooser = new JComboBox<String>(NETWORK_TYPE_NAMES);

    private final JComboBox<Object> correlationChooser = narrowChooser();
    private final JComboBox<Object> groupChooser = narrowChooser();
    private final JComboBox<Object> correlationColumnChooser = narrowChooser();
    private final JComboBox<Object> pValueColumnChooser = narrowChooser();
    private final JTextField minCorrelationField = new JTextField("0.5", 6);
    private final JTextField maxPValueField = new JTextField("0.05", 6);

    /**
     * Made on the first import, then kept so that it stays in the last folder.
     */
    private JFileChooser fileChooser;

    /**
     * @param title the panel's tab title
     * @param cyProperties the host's properties (not read)
     * @param applicationManager the host's application manager (not read)
     */
    public BuildNetworkPanel(String title, CyProperty<?> cyProperties, CyApplicationManager applicationManager) {
        super(new BorderLayout());
        this.title = title;

        JPanel pathwayData = titledPanel("Data");
        addRow(pathwayData, "Compounds:", compoundChooser,
               importButton(compoundChooser, appData.getCompoundDataStore(), file -> {
                   ImportCompoundFileTaskFactory factory = MetScapeApp.getImportCompoundFileTaskFactory();
                   factory.setFile(file);
                   return factory;
               }));
        addRow(pathwayData, "Genes:", geneChooser,
               importButton(geneChooser, appData.getGeneDataStore(), file -> {
                   ImportGeneFileTaskFactory factory = MetScapeApp.getImportGeneFileTaskFactory();
                   factory.setFile(file);
                   factory.setTaxid(TAXIDS[organismChooser.getSelectedIndex()]);
                   return factory;
               }));
        addRow(pathwayData, "Concepts:", conceptChooser,
               importButton(conceptChooser, appData.getConceptDataStore(), file -> {
                   ImportConceptFileTaskFactory factory = MetScapeApp.getImportConceptFileTaskFactory();
                   factory.setFile(file);
                   return factory;
               }));
        JPanel pathwayOptions = titledPanel("Network");
        addRow(pathwayOptions, "Organism:", organismChooser, null);
        addRow(pathwayOptions, "Type:", networkTypeChooser, null);
        cardPanel.add(card(pathwayData, pathwayOptions, buttons(false)), PATHWAY);

        JPanel correlationData = titledPanel("Data");
        addRow(correlationData, "Correlations:", correlationChooser,
               importButton(correlationChooser, appData.getCorrelationDataStore(), file -> {
                   ImportCorrelationFileTaskFactory factory = MetScapeApp.getImportCorrelationFileTaskFactory();
                   factory.setFile(file);
                   return factory;
               }));
        addRow(correlationData, "Groups:", groupChooser,
               importButton(groupChooser, appData.getGroupDataStore(), file -> {
                   ImportGroupFileTaskFactory factory = MetScapeApp.getImportGroupFileTaskFactory();
                   factory.setFile(file);
                   return factory;
               }));
        JPanel correlationOptions = titledPanel("Correlation");
        addRow(correlationOptions, "Column:", correlationColumnChooser, null);
        addRow(correlationOptions, "Least |correlation|:", minCorrelationField, null);
        JPanel pValueOptions = titledPanel("P-value");
        addRow(pValueOptions, "Column:", pValueColumnChooser, null);
        addRow(pValueOptions, "Greatest p-value:", maxPValueField, null);
        cardPanel.add(card(correlationData, correlationOptions, pValueOptions, buttons(true)), CORRELATION);

        fill(compoundChooser, appData.getCompoundDataStore());
        fill(geneChooser, appData.getGeneDataStore());
        fill(conceptChooser, appData.getConceptDataStore());
        fill(correlationChooser, appData.getCorrelationDataStore());
        fill(groupChooser, appData.getGroupDataStore());
        fillColumnChoosers();
        correlationChooser.addActionListener(e -> fillColumnChoosers());
        add(cardPanel, BorderLayout.NORTH);
    }

    /**
     * The bold font for a titled border's title.
     */
    public static Font boldFontForTitlePanel(TitledBorder border) {
        return border.getTitleFont().deriveFont(Font.BOLD);
    }

    public void showPathwayMode() {
        showMode(PATHWAY);
    }

    public void showCorrelationMode() {
        showMode(CORRELATION);
    }

    private void showMode(String mode) {
        cards.show(cardPanel, mode);
        if(getParent() instanceof JTabbedPane) {
            ((JTabbedPane) getParent()).setSelectedComponent(this);
        }
    }

    private static JComboBox<Object> narrowChooser() {
        JComboBox<Object> chooser = new JComboBox<Object>();
        // keeps long file names from widening the panel
        chooser.setPrototypeDisplayValue("XXXXXXXXXXXXXXXXXX");
        return chooser;
    }

    private static JPanel titledPanel(String title) {
        JPanel panel = new JPanel(new GridBagLayout());
        TitledBorder border = BorderFactory.createTitledBorder(title);
        border.setTitleFont(boldFontForTitlePanel(border));
        panel.setBorder(border);
        return panel;
    }

    /**
     * Adds a row of a label, a field and an optional button to a titled panel.
     */
    private static void addRow(JPanel panel, String label, JComponent field, JComponent button) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = panel.getComponentCount() / 3;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        panel.add(new JLabel(label), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(field, c);
        c.gridx = 2;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        panel.add(button == null ? new JLabel() : button, c);
    }

    private static JPanel card(JComponent... parts) {
        JPanel card = new JPanel();
        card.setLayout(new BoxLayout(card, BoxLayout.Y_AXIS));
        for(JComponent part : parts) {
            card.add(part);
        }
        return card;
    }

    private JPanel buttons(boolean correlation) {
        JPanel buttons = new JPanel();
        JButton build = new JButton("Build Network");
        build.addActionListener(e -> {
            if(correlation) {
                buildCorrelationNetwork();
            } else {
                buildPathwayNetwork();
            }
        });
        JButton settings = new JButton("Settings...");
        settings.addActionListener(e -> new SettingsDialog(MetScapeApp.getDesktop().getJFrame()).setVisible(true));
        buttons.add(build);
        buttons.add(settings);
        return buttons;
    }

    /**
     * An "Import..." button: it asks for a file, runs the import that the factory is configured for,
     * and then lists the new data in the chooser and selects it.
     */
    private JButton importButton(JComboBox<Object> chooser, List<?> store, Function<File, TaskFactory> factory) {
        JButton button = new JButton("Import...");
        button.addActionListener(e -> {
            if(fileChooser == null) {
                fileChooser = new JFileChooser();
            }
            if(fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File file = fileChooser.getSelectedFile();
            TaskIterator tasks = factory.apply(file).createTaskIterator();
            // runs after the import and its mapping, and not at all when the import fails
            tasks.append(new AbstractTask() {
                public void run(TaskMonitor taskMonitor) {
                    SwingUtilities.invokeLater(() -> {
                        fill(chooser, store);
                        chooser.setSelectedIndex(DataUtils.indexFromDataComboBox(chooser, file.getName()));
                    });
                }
            });
            MetScapeApp.getDialogTaskManager().execute(tasks);
        });
        return button;
    }

    /**
     * Lists the store's data in a chooser, after "none" except in the correlation data chooser.
     */
    private void fill(JComboBox<Object> chooser, List<?> store) {
        DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>();
        if(chooser != correlationChooser) {
            model.addElement(NONE);
        }
        for(Object data : store) {
            model.addElement(data);
        }
        chooser.setModel(model);
    }

    /**
     * Lists the chosen correlation data's correlation columns, and its significance columns and
     * "none".
     */
    private void fillColumnChoosers() {
        DefaultComboBoxModel<Object> correlationColumns = new DefaultComboBoxModel<Object>();
        DefaultComboBoxModel<Object> pValueColumns = new DefaultComboBoxModel<Object>();
        Object selected = correlationChooser.getSelectedItem();
        if(selected instanceof CorrelationData) {
            CorrelationData data = (CorrelationData) selected;
            for(int i = 0; i < data.getColumns().length; i++) {
                DataType type = DataUtils.getDataType(i, data);
                if(type == DataType.CORRELATION) {
                    correlationColumns.addElement(data.getColumns()[i]);
                } else if(type == DataType.SIGNIFICANCE) {
                    pValueColumns.addElement(data.getColumns()[i]);
                }
            }
        }
        pValueColumns.addElement(NONE);
        correlationColumnChooser.setModel(correlationColumns);
        pValueColumnChooser.setModel(pValueColumns);
    }

    private void buildPathwayNetwork() {
        NetworkData networkData = new NetworkData(chosenName(compoundChooser), chosenName(geneChooser),
                chosenName(conceptChooser), TAXIDS[organismChooser.getSelectedIndex()],
                NETWORK_TYPES[networkTypeChooser.getSelectedIndex()]);
        BuildNewNetworkTaskFactory factory = MetScapeApp.getBuildNewNetworkTaskFactory();
        factory.setNetworkData(networkData);
        MetScapeApp.getDialogTaskManager().execute(factory.createTaskIterator());
    }

    private void buildCorrelationNetwork() {
        String correlationColumn = chosenName(correlationColumnChooser);
        if(correlationColumn == null) {
            JOptionPane.showMessageDialog(this, "Import correlation data with a correlation column first.",
                                          "MetScape", JOptionPane.WARNING_MESSAGE);
            return;
        }
        Double minAbsCorrelation = number(minCorrelationField, "least correlation");
        Double maxPValue = minAbsCorrelation == null ? null : number(maxPValueField, "greatest p-value");
        if(maxPValue == null) {
            return;
        }
        CorrelationParameters parameters = new CorrelationParameters(chosenName(correlationChooser),
                chosenName(groupChooser), correlationColumn, minAbsCorrelation, chosenName(pValueColumnChooser),
                maxPValue);
        BuildNewCorrelationNetworkTaskFactory factory = MetScapeApp.getBuildNewCorrelationNetworkTaskFactory();
        factory.setCorrelationParameters(parameters);
        MetScapeApp.getDialogTaskManager().execute(factory.createTaskIterator());
    }

    /**
     * The chosen item's name, or null for "none" or no item.
     */
    private static String chosenName(JComboBox<?> chooser) {
        Object selected = chooser.getSelectedItem();
        return selected == null || NONE.equals(selected) ? null : selected.toString();
    }

    /**
     * The field's number, or null after telling the user that it is not one.
     */
    private Double number(JTextField field, String what) {
        try {
            return Double.valueOf(field.getText().trim());
        } catch(NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "The " + what + " \"" + field.getText() + "\" is not a number.",
                                          "MetScape", JOptionPane.WARNING_MESSAGE);
            return null;
        }
    }

    public Component getComponent() {
        return this;
    }

    public CytoPanelName getCytoPanelName() {
        return CytoPanelName.WEST;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return null;
    }
}
