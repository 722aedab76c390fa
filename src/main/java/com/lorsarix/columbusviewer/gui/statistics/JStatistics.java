/*
 * Shows the statistics of a selection of logs in three equal stacked rows: a read-only text area,
 * a speed-profile table and a bar chart. update builds a new Statistics each time. It computes it
 * only when exactly one log is given, then hands it to the table and the chart.
 */
package com.lorsarix.columbusviewer.gui.statistics;

import com.lorsarix.columbus.statistics.Statistics;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * The Inspector: the statistics of the one selected log as text, speed-profile table and bar
 * chart; cleared otherwise.
 */
public class JStatistics extends JPanel implements Observer {

    JTextArea jTextArea = new JTextArea();
    /**
     * Built from an empty Statistics so that the table has a model before the first update.
     */
    JTable jSpeedProfileTable = new JTable(new SpeedProfileTableModel(new Statistics()));
    SpeedProfileBarChart speedProfileBarChart = new SpeedProfileBarChart();

    public JStatistics() {
        jTextArea.setEditable(false);
        jTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));

        setLayout(new GridLayout(0, 1));
        add(new JScrollPane(jTextArea));
        add(new JScrollPane(jSpeedProfileTable));
        add(speedProfileBarChart);
    }

    @Override
    public void update(Observable o, Object arg) {
        ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;

        // For zero or several logs, the table and chart receive a Statistics on which compute was
        // never called.
        Statistics statistics = new Statistics();
        if (columbusLogs.size() == 1) {
            statistics.compute(columbusLogs.get(0));
            jTextArea.setText(statistics.toString());
        } else {
            jTextArea.setText("");
        }
        // Scrolls the text back to its start after the content is replaced.
        jTextArea.setCaretPosition(0);
        jSpeedProfileTable.setModel(new SpeedProfileTableModel(statistics));
        speedProfileBarChart.setData(statistics.speedProfile);
        // Repainted explicitly because setData only hands over the new profile.
        speedProfileBarChart.repaint();
    }
}
