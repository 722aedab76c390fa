/*
 * Renders each entry of a Swing list as one panel: the file name in bold above a grid of From, To
 * and Date captions with their values. The constructor builds and lays out the labels once.
 * getListCellRendererComponent then overwrites the texts, tooltip and colors and returns that same
 * panel on every call. Because one instance is reused for every cell, each call has to set every
 * property that varies, or values from the previously painted cell would carry over.
 */
package com.lorsarix.columbusviewer.gui.searchablefilelist;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Implements the raw ListCellRenderer, so the list's elements arrive as Object and are cast on
 * each call.
 */
public class JColumbusFileInfoRenderer extends JPanel implements ListCellRenderer {

    public JColumbusFileInfoRenderer() {
        initComponents();
    }

    /**
     * Creates the labels and nests two GroupLayouts from the swing-layout library. It must run
     * before any render call, because the label fields stay null until it does.
     */
    private void initComponents(){
        jFilenameLabel = new JLabel();
        jPanelDetails = new JPanel();
        jLabelFromCaption = new JLabel();
        jLabelFrom = new JLabel();
        jLabelToCaption = new JLabel();
        jLabelTo = new JLabel();
        jLabelDateCaption = new JLabel();
        jLabelDate = new JLabel();

        setBackground(Color.WHITE);

        // The text here is a placeholder replaced on each render.
        jFilenameLabel.setFont(new Font("Lucida Grande", Font.BOLD, 13));
        jFilenameLabel.setText("From");

        jPanelDetails.setBackground(Color.WHITE);
        // Non-opaque, so the details panel shows this panel's background, which changes on
        // selection; the white set just above is never painted.
        jPanelDetails.setOpaque(false);

        jLabelFromCaption.setFont(new Font("Lucida Grande", Font.BOLD, 10));
        jLabelFromCaption.setText("From");

        jLabelFrom.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        jLabelFrom.setText("<Unknown>");

        jLabelToCaption.setFont(new Font("Lucida Grande", Font.BOLD, 10));
        jLabelToCaption.setText("To");

        jLabelTo.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        jLabelTo.setText("<Unknown>");

        jLabelDateCaption.setFont(new Font("Lucida Grande", Font.BOLD, 10));
        jLabelDateCaption.setText("Date");

        jLabelDate.setFont(new Font("Lucida Grande", Font.PLAIN, 10));
        jLabelDate.setText("<Unknown>");

        GroupLayout jPanelDetailsLayout = new GroupLayout(jPanelDetails);
        jPanelDetails.setLayout(jPanelDetailsLayout);
        // Captions sit in a 61-pixel column. Values start at 75 pixels and stretch up to
        // Short.MAX_VALUE to take any extra width, followed by a fixed 27-pixel gap.
        jPanelDetailsLayout.setHorizontalGroup(
            jPanelDetailsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelDetailsLayout.createSequentialGroup()
                .add(jPanelDetailsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelFromCaption, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .add(jLabelToCaption, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .add(jLabelDateCaption, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                .add(jPanelDetailsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelFrom, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                    .add(jLabelTo, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                    .add(jLabelDate, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                .add(27, 27, 27))
        );
        // Each caption shares a row with its value, and the three rows are stacked From, To, Date.
        jPanelDetailsLayout.setVerticalGroup(
            jPanelDetailsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanelDetailsLayout.createSequentialGroup()
                .add(jPanelDetailsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelFromCaption)
                    .add(jLabelFrom))
                .add(jPanelDetailsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelToCaption)
                    .add(jLabelTo))
                .add(jPanelDetailsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelDateCaption)
                    .add(jLabelDate)))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The file name spans the full width, while the details panel is indented 8 pixels and
        // ends at the container gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(8, 8, 8)
                .add(jPanelDetails, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(jFilenameLabel, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
        );
        // File name on top, then a related-size gap, then the details panel, which absorbs any
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jFilenameLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanelDetails, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // The cast fails with ClassCastException if the list holds anything other than
        // ColumbusV900ExtendedFile, and a null value fails at the next line.
        ColumbusV900ExtendedFile file = (ColumbusV900ExtendedFile)value;

        jFilenameLabel.setText(file.getFile().getName());
        // Sets the full path as this panel's tooltip, so hovering a cell can show what the short
        // name leaves out.
        setToolTipText(file.getFile().getAbsolutePath());
        jLabelFrom.setText(file.getStartingPlace().getName());
        jLabelTo.setText(file.getEndingPlace().getName());
        // A log with no records has no date.
        jLabelDate.setText(file.isEmpty() ? "" : file.getDate().toString());

        // Both branches set the background and all seven label foregrounds, since the shared
        // instance would otherwise keep the last cell's colors. The index and cellHasFocus
        // parameters play no part.
        if(isSelected) {
            // Selected cells get a blue background with white text; unselected cells get a pale
            // grey-blue with black text.
            Color selectionColor = new Color(60, 124, 193);
            setBackground(selectionColor);
            Color fgColor = Color.WHITE;
            jFilenameLabel.setForeground(fgColor);
            jLabelFromCaption.setForeground(fgColor);
            jLabelToCaption.setForeground(fgColor);
            jLabelDateCaption.setForeground(fgColor);
            jLabelDate.setForeground(fgColor);
            jLabelFrom.setForeground(fgColor);
            jLabelTo.setForeground(fgColor);
        }else{
            Color bgColor = new Color(209, 215, 225);
            setBackground(bgColor);
            Color fgColor = Color.BLACK;
            jFilenameLabel.setForeground(fgColor);
            jLabelFromCaption.setForeground(fgColor);
            jLabelToCaption.setForeground(fgColor);
            jLabelDateCaption.setForeground(fgColor);
            jLabelDate.setForeground(fgColor);
            jLabelFrom.setForeground(fgColor);
            jLabelTo.setForeground(fgColor);
        }

        // Returns the shared panel itself, which the list paints with the values set above.
        return this;
    }

    /**
     * Each field is assigned once, in initComponents, and only changed in text and color
     * afterwards.
     */
    private JLabel jFilenameLabel;
    private JPanel jPanelDetails;
    private JLabel jLabelFromCaption;
    private JLabel jLabelFrom;
    private JLabel jLabelToCaption;
    private JLabel jLabelTo;
    private JLabel jLabelDateCaption;
    private JLabel jLabelDate;
}
