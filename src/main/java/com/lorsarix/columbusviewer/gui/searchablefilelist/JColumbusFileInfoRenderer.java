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

public class JColumbusFileInfoRenderer extends JPanel implements ListCellRenderer {

    public JColumbusFileInfoRenderer() {
        initComponents();
    }

    private void initComponents(){
        jFilenameLabel = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabelFrom = new JLabel();
        jLabel5 = new JLabel();
        jLabelTo = new JLabel();
        jLabel7 = new JLabel();
        jLabelDate = new JLabel();

        // This white is replaced by the first render call, which always sets a background.
        setBackground(new Color(255, 255, 255));

        // Style 1 is Font.BOLD and 0 is Font.PLAIN; the text here is a placeholder replaced on
        // each render.
        jFilenameLabel.setFont(new Font("Lucida Grande", 1, 13));
        jFilenameLabel.setText("From");

        jPanel1.setBackground(new Color(255, 255, 255));
        // Non-opaque so the outer panel's row colour shows through behind the detail labels.
        jPanel1.setOpaque(false);

        jLabel2.setFont(new Font("Lucida Grande", 1, 10));
        jLabel2.setText("From");

        jLabelFrom.setFont(new Font("Lucida Grande", 0, 10));
        jLabelFrom.setText("<Unknown>");

        jLabel5.setFont(new Font("Lucida Grande", 1, 10));
        jLabel5.setText("To");

        jLabelTo.setFont(new Font("Lucida Grande", 0, 10));
        jLabelTo.setText("<Unknown>");

        jLabel7.setFont(new Font("Lucida Grande", 1, 10));
        jLabel7.setText("Date");

        jLabelDate.setFont(new Font("Lucida Grande", 0, 10));
        jLabelDate.setText("<Unknown>");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Caption column is fixed at 61 px; the value column starts at 75 px and grows, with a 27
        // px trailing gap.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel5, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel7, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabelFrom, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                    .add(jLabelTo, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                    .add(jLabelDate, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                .add(27, 27, 27))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel2)
                    .add(jLabelFrom))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel5)
                    .add(jLabelTo))
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel7)
                    .add(jLabelDate)))
        );

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Details are indented 8 px under the filename, which spans the full width (177 px
        // default).
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(8, 8, 8)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .add(jFilenameLabel, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jFilenameLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Every list element must be a ColumbusV900ExtendedFile; any other type throws
        // ClassCastException, and a null value fails at the next line.
        ColumbusV900ExtendedFile file = (ColumbusV900ExtendedFile)value;

        jFilenameLabel.setText(file.getFile().getName());
        // JList asks the renderer for tooltips, so setting it per cell gives each row its own full
        // path.
        setToolTipText(file.getFile().getAbsolutePath());
        jLabelFrom.setText(file.getStartingPlace().getName());
        jLabelTo.setText(file.getEndingPlace().getName());
        // A log with no records has no date.
        jLabelDate.setText(file.isEmpty() ? "" : file.getDate().toString());

        // Both branches set all seven labels because the shared instance keeps the colours of the
        // last cell rendered.
        if(isSelected) {
            Color selectionColor = new Color(60, 124, 193);
            setBackground(selectionColor);
            Color fgColor = Color.WHITE;
            jFilenameLabel.setForeground(fgColor);
            jLabel2.setForeground(fgColor);
            jLabel5.setForeground(fgColor);
            jLabel7.setForeground(fgColor);
            jLabelDate.setForeground(fgColor);
            jLabelFrom.setForeground(fgColor);
            jLabelTo.setForeground(fgColor);
        }else{
            Color bgColor = new Color(209, 215, 225);
            setBackground(bgColor);
            Color fgColor = Color.BLACK;
            jFilenameLabel.setForeground(fgColor);
            jLabel2.setForeground(fgColor);
            jLabel5.setForeground(fgColor);
            jLabel7.setForeground(fgColor);
            jLabelDate.setForeground(fgColor);
            jLabelFrom.setForeground(fgColor);
            jLabelTo.setForeground(fgColor);
        }

        // The same panel instance is returned for every cell and JList only paints it as a stamp,
        // so each call must reset every text and colour or the previous cell's values would show.
        return this;
    }

    private JLabel jFilenameLabel;
    private JPanel jPanel1;
    private JLabel jLabel2;
    private JLabel jLabelFrom;
    private JLabel jLabel5;
    private JLabel jLabelTo;
    private JLabel jLabel7;
    private JLabel jLabelDate;
}
