/*
 * Builds a MainWindow in the same JVM and joins its searchable list, its selection and the static
 * Controller to one shared file list, two logs per test. The tests then act as a user would: they
 * select in the JList, type in the search field, call Controller.closeFiles and click the map's
 * Center button. Afterwards they read the table, the file-info labels, the map viewport and
 * exportEnabled, which stands in for the menus by recording each selection change. Controller
 * keeps its state in static fields, so startViewer points it at this test's files and selection
 * again before every test.
 */
package com.lorsarix.columbusviewer.gui.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorsarix.columbusviewer.controller.Controller;
import com.lorsarix.columbusviewer.gui.fileinfo.JColumbusFileInfo;
import com.lorsarix.columbusviewer.gui.fileinfo.PlaceInfoListFilter;
import com.lorsarix.columbusviewer.gui.overlay.SpeedPathProfile;
import com.lorsarix.columbusviewer.gui.overlay.StatisticsPOI;
import com.lorsarix.columbusviewer.gui.searchablefilelist.ObservableArrayList;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestSupport;

/** The main window joined to the files, the menus and the controller as ColumbusViewer joins them. */
class MainWindowTest {

    @TempDir
    Path dir;

    /**
     * The same list is given to the searchable list and to Controller, so logs that Controller
     * removes also leave the JList.
     */
    ObservableArrayList<ColumbusV900ExtendedFile> files = new ObservableArrayList<>();
    MainWindow mw;
    /** What the menus are told of the selection: whether export is enabled, as it starts disabled (JColumbusMenuBar needs a display). */
    List<Boolean> exportEnabled = new ArrayList<>();
    JList<?> list;

    /**
     * Returns the first component of the given type, searching depth-first in getComponents order,
     * or null when there is none.
     */
    static <C> C find(Container root, Class<C> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container) {
                C found = find((Container) c, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Collects the text of every JLabel below root. Because of the else-if, it does not search
     * inside the labels themselves.
     */
    static void texts(Container root, List<String> into) {
        for (Component c : root.getComponents()) {
            if (c instanceof JLabel)
                into.add(((JLabel) c).getText());
            else if (c instanceof Container)
                texts((Container) c, into);
        }
    }

    @BeforeEach
    void startViewer() throws Exception {
        // The Povo log has three records; its start and end places are checked in
        // loadedLogsGetTheirStartAndEndPlacesFromTheStubServer.
        files.getArrayList().add(TestSupport.loadWithPlaces(TestSupport.writeLog(dir.resolve("povo.csv"),
                "1,T,090521,134502,46.064956N,11.150185E,480,0,90,",
                "2,T,090521,134532,46.065000N,11.180000E,482,40,90,",
                "3,T,090521,134602,46.061300N,11.238000E,490,20,90,")));
        files.getArrayList().add(TestSupport.loadWithPlaces(TestSupport.writeLog(dir.resolve("verona.csv"),
                "1,T,090522,101000,45.438400N,10.991600E,60,0,90,",
                "2,T,090522,103000,45.545500N,11.535400E,39,10,90,")));
        mw = new MainWindow();
        mw.getSearchableList().setFilter(new PlaceInfoListFilter());
        mw.getSearchableList().setInput(files);
        // The observer receives the selection as an ArrayList, so a non-empty list means export
        // would be enabled.
        mw.getSearchableList().getSelection().addObserver(
                (o, arg) -> exportEnabled.add(((ArrayList<?>) arg).size() > 0));
        Controller.setFiles(files);
        Controller.setSelection(mw.getSearchableList().getSelection());
        // The first JList in the window is the list of logs.
        list = find(mw, JList.class);
    }

    /**
     * Only the latest notification counts; with none yet, export is taken as disabled, which is
     * how the menus start.
     */
    private boolean exportEnabled() {
        return !exportEnabled.isEmpty() && exportEnabled.get(exportEnabled.size() - 1);
    }

    @Test
    void loadedLogsGetTheirStartAndEndPlacesFromTheStubServer() {
        assertEquals("Povo", files.getArrayList().get(0).getStartingPlace().getName());
        assertEquals("Pergine Valsugana", files.getArrayList().get(0).getEndingPlace().getName());
        assertEquals("Verona", files.getArrayList().get(1).getStartingPlace().getName());
        assertEquals("Vicenza", files.getArrayList().get(1).getEndingPlace().getName());
    }

    @Test
    void selectingALogFillsTheTableAndFileInfoAndEnablesExport() {
        assertEquals(2, list.getModel().getSize());
        assertFalse(exportEnabled());

        list.setSelectedIndex(0);

        // The selected Povo log has three records, hence three rows; the "3" in the file info is
        // that count.
        assertEquals(3, find(mw, JXTable.class).getRowCount());
        List<String> info = new ArrayList<>();
        texts(find(mw, JColumbusFileInfo.class), info);
        assertTrue(info.containsAll(List.of("povo.csv", "Povo", "Pergine Valsugana", "3")), info.toString());
        assertTrue(exportEnabled());

        list.clearSelection();

        // Clearing the selection empties the table and removes the log's name from the file info.
        assertEquals(0, find(mw, JXTable.class).getRowCount());
        info.clear();
        texts(find(mw, JColumbusFileInfo.class), info);
        assertFalse(info.contains("povo.csv"), info.toString());
        assertFalse(exportEnabled());
    }

    @Test
    void theSearchKeepsTheLogsWhoseNameOrPlacesMatchAndDropsTheRestFromTheSelection() {
        JTextField search = find(mw, JTextField.class);
        list.setSelectedIndex(0);
        assertTrue(exportEnabled());

        // Upper case still matches, and the match is on Verona's ending place, not its name. The
        // selected Povo log is filtered out, so it also leaves the selection and export turns off.
        search.setText("VICENZA");

        assertEquals(1, list.getModel().getSize());
        assertEquals("verona.csv", ((ColumbusV900ExtendedFile) list.getModel().getElementAt(0)).getFile().getName());
        assertTrue(mw.getSearchableList().getSelection().getArrayList().isEmpty());
        assertFalse(exportEnabled());

        // "povo." is matched against the file name povo.csv; an empty search shows both logs
        // again.
        search.setText("povo.");
        assertEquals(1, list.getModel().getSize());
        search.setText("");
        assertEquals(2, list.getModel().getSize());
    }

    @Test
    void closeRemovesTheSelectedLogs() {
        list.setSelectedIndex(1);

        // Verona, the selected log, leaves the shared list, the JList and the selection.
        Controller.closeFiles();

        assertEquals(1, files.getArrayList().size());
        assertEquals(1, list.getModel().getSize());
        assertEquals("povo.csv", ((ColumbusV900ExtendedFile) list.getModel().getElementAt(0)).getFile().getName());
        assertFalse(exportEnabled());
    }

    /**
     * Looks in each child container of the map viewer that holds a JButton, for a direct child
     * button whose tooltip is "Center". If there are several, the last one wins.
     */
    private JButton centreButton() {
        JButton centre = null;
        for (Component c : mw.getMapViewer().getComponents())
            if (c instanceof Container && find((Container) c, JButton.class) != null)
                for (Component b : ((Container) c).getComponents())
                    if (b instanceof JButton && "Center".equals(((JButton) b).getToolTipText()))
                        centre = (JButton) b;
        assertNotNull(centre);
        return centre;
    }

    @Test
    void theCentreButtonCentresTheMapOnTheSelectedLog() {
        list.setSelectedIndex(1);

        centreButton().doClick();

        Point start = mw.getMapViewer().getViewPort().latlon2world(45.4384, 10.9916);
        // 45.4384, 10.9916 is Verona's first point, and (200, 150) is the centre of a 400 x 300
        // panel.
        assertEquals(new Point(200, 150), mw.getMapViewer().getViewPort().world2panel(start, 400, 300));
        // zoomIn returns false once it can zoom no further, so the loop ends at the deepest zoom;
        // the check after it shows that zooming keeps the same centre.
        while (mw.getMapViewer().getViewPort().zoomIn())               // and there it stays, down to the streets
            ;
        start = mw.getMapViewer().getViewPort().latlon2world(45.4384, 10.9916);
        assertEquals(new Point(200, 150), mw.getMapViewer().getViewPort().world2panel(start, 400, 300));
    }

    @Test
    void logsOfNoRecordOrOneAreListedShownAndCentredOnTheWorld() throws Exception {
        // A file with only the header has zero records.
        Path empty = Files.writeString(dir.resolve("empty.csv"), TestSupport.HEADER + "\n");
        ColumbusV900ExtendedFile none = new ColumbusV900ExtendedFile();
        none.load(empty.toFile());
        files.getArrayList().add(none);
        files.getArrayList().add(TestSupport.loadWithPlaces(TestSupport.writeLog(dir.resolve("one.csv"),
                "1,T,090521,134502,46.064956N,11.150185E,480,0,90,")));
        // These logs are added to getArrayList() after setInput, so forceNotifyObservers tells the
        // list about them.
        files.forceNotifyObservers();
        SpeedPathProfile path = new SpeedPathProfile();                // the overlays, as ColumbusViewer adds them
        StatisticsPOI pois = new StatisticsPOI();
        mw.getSearchableList().getSelection().addObserver(path);
        mw.getSearchableList().getSelection().addObserver(pois);
        mw.getMapViewer().addOverlay(path);
        mw.getMapViewer().addOverlay(pois);
        mw.getMapViewer().setSize(400, 300);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);

        list.getPreferredSize();                                       // renders every log
        // With the preset logs first, index 3 is the one-record log and index 2 the empty log.
        // Each is painted through both overlays before Center is clicked with the empty log
        // selected.
        list.setSelectedIndex(3);
        mw.getMapViewer().paint(image.createGraphics());
        list.setSelectedIndex(2);
        mw.getMapViewer().paint(image.createGraphics());
        centreButton().doClick();

        List<String> info = new ArrayList<>();
        texts(find(mw, JColumbusFileInfo.class), info);
        assertTrue(info.containsAll(List.of("empty.csv", "0")), info.toString());
        // With no point to centre on, the map centres on the world: its midpoint, half the world
        // size on each axis, lands on the panel centre.
        int half = mw.getMapViewer().getViewPort().getWorldSize() / 2;
        assertEquals(new Point(200, 150), mw.getMapViewer().getViewPort().world2panel(new Point(half, half), 400, 300));
    }
}
