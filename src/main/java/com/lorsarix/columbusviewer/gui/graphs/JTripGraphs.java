/*
 * Swing panel that shows one trip log as three tabbed graphs: elevation, speed and the two
 * combined. As an Observer it receives the list of selected logs in update, keeps the log in the
 * displayed field and passes it to every graph through updateDisplay. The graph fields are created
 * in initComponents, which the constructor calls, so they exist before any update arrives.
 */
package com.lorsarix.columbusviewer.gui.graphs;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jdesktop.layout.GroupLayout;

/**
 * A Panel containing a tabbed pane of the different graphs for trip data
 */
public class JTripGraphs extends JPanel implements Observer {
	
    /**
     * Starts as an empty log so the graphs have data to draw before any selection is made.
     */
    ColumbusV900ExtendedFile displayed = new ColumbusV900ExtendedFile();

    public JTripGraphs() {
        initComponents();
    }

    // Updates the currently displayed graphs
    private void updateDisplay() {
        // Each graph gets the same log and is then repainted, so Swing calls paint again and the
        // new data is drawn.
        speedGraph.setData(displayed);
        speedGraph.repaint();
        elevationGraph.setData(displayed);
        elevationGraph.repaint();
        speedAndElevationGraph.setData(displayed);
        speedAndElevationGraph.repaint();
    }

    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        elevationGraph = new ElevationGraph();
        speedGraph = new SpeedGraph();
        speedAndElevationGraph = new SpeedAndElevationGraph();
        GroupLayout elevationGraphLayout = new GroupLayout(elevationGraph);
        elevationGraph.setLayout(elevationGraphLayout);
        // Each graph prefers a 620 by 254 area and may grow up to Short.MAX_VALUE; tabs appear in
        // the order they are added: Elevation, Speed, Combined.
        elevationGraphLayout.setHorizontalGroup(
                elevationGraphLayout.createParallelGroup(GroupLayout.LEADING).add(0, 620, Short.MAX_VALUE));
        elevationGraphLayout.setVerticalGroup(
                elevationGraphLayout.createParallelGroup(GroupLayout.LEADING).add(0, 254, Short.MAX_VALUE));
        jTabbedPane1.addTab("Elevation", elevationGraph);
        GroupLayout speedGraphLayout = new GroupLayout(speedGraph);
        speedGraph.setLayout(speedGraphLayout);
        speedGraphLayout.setHorizontalGroup(
                speedGraphLayout.createParallelGroup(GroupLayout.LEADING).add(0, 620, Short.MAX_VALUE));
        speedGraphLayout.setVerticalGroup(
                speedGraphLayout.createParallelGroup(GroupLayout.LEADING).add(0, 254, Short.MAX_VALUE));
        jTabbedPane1.addTab("Speed", speedGraph);
        GroupLayout speedAndElevationGraphLayout = new GroupLayout(speedAndElevationGraph);
        speedAndElevationGraph.setLayout(speedAndElevationGraphLayout);
        speedAndElevationGraphLayout.setHorizontalGroup(
                speedAndElevationGraphLayout.createParallelGroup(GroupLayout.LEADING).add(0, 620, Short.MAX_VALUE));
        speedAndElevationGraphLayout.setVerticalGroup(
                speedAndElevationGraphLayout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 254, Short.MAX_VALUE));
        jTabbedPane1.addTab("Combined", speedAndElevationGraph);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The tabbed pane fills this panel, preferring 641 by 300 and stretching with it.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 641,
                Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 300,
                Short.MAX_VALUE));
    }


    // Implements the update method of the Observer interface
    // arg is an ArrayList of ColumbusV900ExtendedFile
    // that correspond to the selected files in the File list
    @Override
    public void update(Observable o, Object arg) {
        // The cast expects the notifier to pass an ArrayList; any other type throws
        // ClassCastException here, and a null arg throws NullPointerException at size().
        @SuppressWarnings("unchecked")
        ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;

        // Only a single selection is graphed; selecting none or, say, three files shows a fresh
        // empty log instead of merging them.
        if (columbusLogs.size() == 1) {
            displayed = columbusLogs.get(0);
        } else {
            displayed = new ColumbusV900ExtendedFile();
        }

        updateDisplay();  // Update the display with the new selected file
    }

    private ElevationGraph elevationGraph;
    private JTabbedPane jTabbedPane1;
    private SpeedAndElevationGraph speedAndElevationGraph;
    private SpeedGraph speedGraph;
}
