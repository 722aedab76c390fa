/*
 * Shows the details of a single log in a bold title over a two-column grid of captions and values.
 * update expects its argument to be a list of logs, as ObservableArrayList passes its own list. It
 * fills every value label when the list holds exactly one log and blanks them all otherwise.
 */
package com.lorsarix.columbusviewer.gui.fileinfo;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * File name, places, date and number of points of the one selected log; blank otherwise.
 */
public class JColumbusFileInfo extends JPanel implements Observer {

    /**
     * Starts as a single space rather than empty so that the bold title row keeps its text height
     * before anything is shown; update puts the space back when it clears.
     */
    private final JLabel jFilenameLabel = new JLabel(" ");
    private final JLabel jLabelFrom = new JLabel();
    private final JLabel jLabelTo = new JLabel();
    private final JLabel jLabelDate = new JLabel();
    private final JLabel jLabelPoints = new JLabel();

    public JColumbusFileInfo() {
        jFilenameLabel.setFont(jFilenameLabel.getFont().deriveFont(Font.BOLD));

        JPanel details = new JPanel(new GridLayout(0, 2));
        details.add(new JLabel("From"));
        details.add(jLabelFrom);
        details.add(new JLabel("To"));
        details.add(jLabelTo);
        details.add(new JLabel("Date"));
        details.add(jLabelDate);
        details.add(new JLabel("Points"));
        details.add(jLabelPoints);

        setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
        setLayout(new BorderLayout());
        add(jFilenameLabel, BorderLayout.NORTH);
        add(details, BorderLayout.CENTER);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Unchecked cast: any observable this panel is registered with must notify with an
        // ArrayList of logs.
        ArrayList<ColumbusV900ExtendedFile> columbusLogs = (ArrayList<ColumbusV900ExtendedFile>) arg;

        // An empty list and a list of two or more logs both reach the else branch, so a multiple
        // selection shows nothing.
        if (columbusLogs.size() == 1) {
            ColumbusV900ExtendedFile file = columbusLogs.get(0);
            jFilenameLabel.setText(file.getFile().getName());
            jLabelFrom.setText(file.getStartingPlace().getName());
            jLabelTo.setText(file.getEndingPlace().getName());
            // A log with no records shows no date, so getDate is asked only of a log that has
            // records.
            jLabelDate.setText(file.isEmpty() ? "" : file.getDate().toString());
            jLabelPoints.setText(String.valueOf(file.size()));
        } else {
            jFilenameLabel.setText(" ");
            jLabelFrom.setText("");
            jLabelTo.setText("");
            jLabelDate.setText("");
            jLabelPoints.setText("");
        }
    }
}
