/*
 * Starts the viewer: it loads each command-line path as a log file, wires a main window and an
 * inspector window to one shared file list and one selection, then shows both frames at their
 * saved bounds. The selection from the main window's searchable list is the hub: both menu bars,
 * the speed-path and statistics overlays and the statistics panel all observe it. Controller
 * receives both lists so that menu actions can change them. ColumbusPreferences must also be
 * handed both frames so that quitting can save their bounds.
 */
import com.apple.eawt.Application;
import com.lorsarix.columbusviewer.controller.ColumbusPreferences;
import com.lorsarix.columbusviewer.controller.Controller;
import com.lorsarix.columbusviewer.controller.JColumbusMenuBar;
import com.lorsarix.columbusviewer.controller.MyWindowListener;
import com.lorsarix.columbusviewer.controller.OSXAppListener;
import com.lorsarix.columbusviewer.gui.fileinfo.PlaceInfoListFilter;
import com.lorsarix.columbusviewer.gui.main.MainWindow;
import com.lorsarix.columbusviewer.gui.overlay.SpeedPathProfile;
import com.lorsarix.columbusviewer.gui.overlay.StatisticsPOI;
import com.lorsarix.columbusviewer.gui.searchablefilelist.ObservableArrayList;
import com.lorsarix.columbusviewer.gui.statistics.JStatistics;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.io.File;

import javax.swing.JFrame;

public class ColumbusViewer {

	public static void main(String[] args) {
		// Set before any Swing component exists, so the menu bars appear in the macOS screen menu
		// bar.
		System.setProperty("apple.laf.useScreenMenuBar", "true");

		ObservableArrayList<ColumbusV900ExtendedFile> files = new ObservableArrayList<ColumbusV900ExtendedFile>();
		for (String path: args) {
			ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile();
			file.load(new File(path));
			// Added straight to the backing list, before setInput hands the list to the view.
			files.getArrayList().add(file);
		}
		
		MainWindow mw = new MainWindow();
		mw.getSearchableList().setFilter(new PlaceInfoListFilter());  // TODO: hacky here
		mw.getSearchableList().setInput(files);
		
		final int FRAME_NUMBER = 2; // main window, inspector window
		// A Swing component can have only one parent, so each frame gets its own menu bar; both
		// observe the selection so their export items stay in step.
		JColumbusMenuBar[] jcmb = new JColumbusMenuBar[FRAME_NUMBER];
		for (int i=0; i < FRAME_NUMBER; i++) {
			jcmb[i] = new JColumbusMenuBar();
			mw.getSearchableList().getSelection().addObserver(jcmb[i]);  // selection can change on either window
		}
		Controller.setFiles(files);
		Controller.setSelection(mw.getSearchableList().getSelection());
		
		// OSX application listener
		Application app = Application.getApplication();
		OSXAppListener appListener = new OSXAppListener();
		app.addApplicationListener(appListener);
		
		SpeedPathProfile spp = new SpeedPathProfile();
		mw.getSearchableList().getSelection().addObserver(spp);
		
		StatisticsPOI pos = new StatisticsPOI();
		mw.getSearchableList().getSelection().addObserver(pos);
		mw.getMapViewer().addOverlay(spp);
		mw.getMapViewer().addOverlay(pos);
		
		JStatistics stats = new JStatistics();
		mw.getSearchableList().getSelection().addObserver(stats);
		
		// window handler
		MyWindowListener mwl = new MyWindowListener();
		
		// MAIN WINDOW
		JFrame mainWindow = new JFrame();
		ColumbusPreferences.setMainWindow(mainWindow);
		
		mainWindow.setTitle("Columbus Viewer");
		
		mainWindow.addWindowListener(mwl);
		mainWindow.setJMenuBar(jcmb[0]);
		
		mainWindow.add(mw);
        
		mainWindow.pack();
		// Called after pack, so the stored or default bounds replace the packed size.
		mainWindow.setBounds(ColumbusPreferences.retrieveMainWindowBounds());
		mainWindow.setVisible(true);

		
		// INSPECTOR WINDOW
		JFrame inspectorWindow = new JFrame();
		ColumbusPreferences.setInspectorWindow(inspectorWindow);
		
		inspectorWindow.setTitle("Inspector");
		inspectorWindow.getRootPane().putClientProperty("Window.style", "small");
		
		inspectorWindow.setJMenuBar(jcmb[1]);
		
		inspectorWindow.add(stats);
		
		inspectorWindow.pack();
		inspectorWindow.setBounds(ColumbusPreferences.retrieveInspectorWindowBounds());
		inspectorWindow.setVisible(true);
		// Set last; the Window menu's Inspector item shows this frame through Controller.
		Controller.setInspectorWindow(inspectorWindow);
	}

}
