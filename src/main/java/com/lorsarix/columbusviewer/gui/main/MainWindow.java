/*
 * Lays out the viewer's main panel and connects its views to the file list's selection. The
 * constructor builds every component first. It then registers the map controller, file info, map,
 * table, graphs and a statistics overlay as observers of that selection, so choosing files updates
 * them all. The statistics object is itself observed by the map, which forms a second path from
 * the selection to the map. Getters hand the table, list, graphs and map to outside code.
 */
package com.lorsarix.columbusviewer.gui.main;

import com.lorsarix.columbusviewer.gui.fileinfo.JColumbusFileInfo;
import com.lorsarix.columbusviewer.gui.graphs.JTripGraphs;
import com.lorsarix.columbusviewer.gui.jmapviewer.MyJMapViewer;
import com.lorsarix.columbusviewer.gui.mapcontroller.JPathAwareController;
import com.lorsarix.columbusviewer.gui.overlay.StatisticsPOI;
import com.lorsarix.columbusviewer.gui.searchablefilelist.JSearchableList;
import com.lorsarix.columbusviewer.model.JColumbusV900Viewer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

public class MainWindow extends JPanel {

    public MainWindow() {
        // Must run first: every field used below is assigned only inside initComponents and is
        // null before it.
        initComponents();
        // Centering control for the map; it keeps the selected logs it is notified with and
        // centers on the first record of the first one.
        JPathAwareController jos = new JPathAwareController();
        jSearchableList1.getSelection().addObserver(jos);

        myJMapViewer1.setController(jos);

        jSearchableList1.getSelection().addObserver(jColumbusFileInfo1);
        jSearchableList1.getSelection().addObserver(myJMapViewer1);
        jSearchableList1.getSelection().addObserver(jColumbusV900Viewer1);
        jSearchableList1.getSelection().addObserver(jTripGraphs1);

        // Listens to the selection and passes its own notifications on to the map, so the map
        // receives both the selected files directly and whatever StatisticsPOI publishes.
        StatisticsPOI stats = new StatisticsPOI();
        jSearchableList1.getSelection().addObserver(stats);
        stats.addObserver(myJMapViewer1);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSplitPaneFiles = new JSplitPane();
        jPanelFiles = new JPanel();
        jSearchableList1 = new JSearchableList<>();
        jColumbusFileInfo1 = new JColumbusFileInfo();
        jSplitPaneGraphs = new JSplitPane();
        jTabbedPane1 = new JTabbedPane();
        myJMapViewer1 = new MyJMapViewer();
        jColumbusV900Viewer1 = new JColumbusV900Viewer();
        jTripGraphs1 = new JTripGraphs();

        jSplitPaneFiles.setDividerSize(4);

        // The list keeps at least 200 px of height, while the file info below it keeps 63 px.
        jSearchableList1.setMinimumSize(new Dimension(0, 200));

        jColumbusFileInfo1.setMinimumSize(new Dimension(0, 63));

        GroupLayout jPanelFilesLayout = new GroupLayout(jPanelFiles);
        jPanelFiles.setLayout(jPanelFilesLayout);
        jPanelFilesLayout.setHorizontalGroup(
            jPanelFilesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jColumbusFileInfo1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
            .addComponent(jSearchableList1, GroupLayout.DEFAULT_SIZE, 240, Short.MAX_VALUE)
        );
        // The file info is held at its preferred height, so extra vertical space in the file
        // column goes to the list.
        jPanelFilesLayout.setVerticalGroup(
            jPanelFilesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelFilesLayout.createSequentialGroup()
                .addComponent(jSearchableList1, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jColumbusFileInfo1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jSplitPaneFiles.setLeftComponent(jPanelFiles);

        jSplitPaneGraphs.setBorder(null);
        // In this vertical split the left component is the top one, so the graphs start 300 px
        // tall above the map and table tabs.
        jSplitPaneGraphs.setDividerLocation(300);
        jSplitPaneGraphs.setDividerSize(4);
        jSplitPaneGraphs.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // Zero minimum sizes here and on the tabs and graphs let the divider be dragged to fully
        // hide either side.
        jSplitPaneGraphs.setMinimumSize(new Dimension(0, 0));

        jTabbedPane1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jTabbedPane1.setMinimumSize(new Dimension(0, 0));
        jTabbedPane1.addTab("Map", myJMapViewer1);
        jTabbedPane1.addTab("Table", jColumbusV900Viewer1);

        jSplitPaneGraphs.setRightComponent(jTabbedPane1);

        jTripGraphs1.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        jTripGraphs1.setMinimumSize(new Dimension(0, 0));
        jSplitPaneGraphs.setLeftComponent(jTripGraphs1);

        jSplitPaneFiles.setRightComponent(jSplitPaneGraphs);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPaneFiles, GroupLayout.DEFAULT_SIZE, 914, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPaneFiles, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 829, Short.MAX_VALUE)
        );
    }//</editor-fold>//GEN-END:initComponents


    public JColumbusV900Viewer getColumbusV900Viewer() {
        return jColumbusV900Viewer1;
    }

    public JSearchableList getSearchableList() { return jSearchableList1; }

    public JTripGraphs getTripGraphs() { return jTripGraphs1; }

    public MyJMapViewer getMapViewer() { return myJMapViewer1; }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JColumbusFileInfo jColumbusFileInfo1;
    private JColumbusV900Viewer jColumbusV900Viewer1;
    private JPanel jPanelFiles;
    /**
     * Its selection is the Observable that every view in this panel is registered on.
     */
    private JSearchableList jSearchableList1;
    private JSplitPane jSplitPaneFiles;
    private JSplitPane jSplitPaneGraphs;
    private JTabbedPane jTabbedPane1;
    private JTripGraphs jTripGraphs1;
    private MyJMapViewer myJMapViewer1;
    // End of variables declaration//GEN-END:variables
   
}
