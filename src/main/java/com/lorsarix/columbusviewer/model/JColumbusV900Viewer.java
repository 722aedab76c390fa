/*
 * Panel that holds a striped table with highlighted rollover rows and observes which logs are
 * selected. Each update receives the list of selected logs. When exactly one log is selected, its
 * records are shown; otherwise the table is pointed at a new ColumbusV900ExtendedFile. In both
 * cases the model is then told that its data changed, so the table redraws.
 */
package com.lorsarix.columbusviewer.model;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.HighlighterFactory;

public class JColumbusV900Viewer extends JPanel implements Observer {

    /**
     * Field initializers run before the constructor body, so tableModel already exists when
     * initComponents sets it on the table.
     */
    ColumbusV900ExtendedFile selectedFile = new ColumbusV900ExtendedFile();
    ColumbusV900TableModel tableModel = new ColumbusV900TableModel(selectedFile);

    public JColumbusV900Viewer() {
        initComponents();

        Color selectionColor = new Color(60, 124, 193);
        jXTable1.setColumnControlVisible(true);
        jXTable1.addHighlighter(HighlighterFactory.createSimpleStriping());
        jXTable1.addHighlighter(
            new ColorHighlighter(HighlightPredicate.ROLLOVER_ROW,
                selectionColor, Color.WHITE));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        jXTable1 = new JXTable();

        jXTable1.setModel(tableModel);
        jScrollPane2.setViewportView(jXTable1);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
    }

    public void update(Observable o, Object arg) {
        // The observed object must pass an ArrayList of ColumbusV900ExtendedFile as arg; any other
        // type fails here with a ClassCastException.
        ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;

        // Zero selected logs and several selected logs both lead to a fresh file instead of any of
        // the selected ones.
        if (columbusLogs.size() == 1) {
            selectedFile = columbusLogs.get(0);
            tableModel.setModel(selectedFile);
        } else {
            selectedFile = new ColumbusV900ExtendedFile();
            tableModel.setModel(selectedFile);
        }

        tableModel.fireTableDataChanged();
    }

    private JScrollPane jScrollPane2;
    private JXTable jXTable1;

}
