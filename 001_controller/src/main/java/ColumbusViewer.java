/*
 * Starts the viewer by loading any log files named on the command line, building the main,
 * inspector and preferences frames, and tying every view to one shared selection list through the
 * Observer pattern. The menu bars, the path and statistics overlays and the statistics panel all
 * observe that selection. The statistics panel and the speed path overlay also observe the speed
 * profile preferences, so edits made there reach them. The file list, the selection and the three
 * frames are handed to the static Controller, which the menu actions use later. Window bounds are
 * read under named keys, the same keys Controller writes when quitting.
 */
import com.apple.eawt.Application;
import com.lorsarix.columbusviewer.controller.Controller;
import com.lorsarix.columbusviewer.controller.JColumbusMenuBar;
import com.lorsarix.columbusviewer.controller.MyWindowListener;
import com.lorsarix.columbusviewer.controller.OSXAppListener;
import com.lorsarix.columbusviewer.controller.WindowPosPrefs;
import com.lorsarix.columbusviewer.gui.fileinfo.PlaceInfoListFilter;
import com.lorsarix.columbusviewer.gui.main.MainWindow;
import com.lorsarix.columbusviewer.gui.overlay.SimplePathProfile;
import com.lorsarix.columbusviewer.gui.overlay.SpeedPathProfile;
import com.lorsarix.columbusviewer.gui.overlay.StatisticsPOI;
import com.lorsarix.columbusviewer.gui.searchablefilelist.ObservableArrayList;
import com.lorsarix.columbusviewer.gui.statistics.JStatistics;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;
import com.lorsarix.columbusviewer.preferences.SpeedProfilePreferencePanel;
import com.lorsarix.columbusviewer.preferences.SpeedProfileWithPreferences;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;

public class ColumbusViewer {
	public static void main(String args[]){
		// Set before any Swing component is created, so that the menu bars go to the macOS screen
		// menu bar rather than inside each frame.
		System.setProperty("apple.laf.useScreenMenuBar", "true");
		
		ObservableArrayList<ColumbusV900ExtendedFile> files = new ObservableArrayList<ColumbusV900ExtendedFile>();
		
		// load files passed as command line arguments
		for(String str: args){
			ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile();
			file.load(new File(str));
			
			// Files are added straight to the backing list without notifying observers; the filled
			// list is passed to the searchable list afterwards, so it starts with them.
			files.getArrayList().add(file);
		}
		
		MainWindow mw = new MainWindow();
		mw.getSearchableList().setFilter(new PlaceInfoListFilter());
		mw.getSearchableList().setInput(files);
		
		final int FRAME_NUMBER = 2;
		// A Swing component can belong to only one container, so each of the two frames that shows
		// a menu bar needs its own instance.
		JColumbusMenuBar[] jcmb = new JColumbusMenuBar[FRAME_NUMBER];
		for (int i = 0; i < FRAME_NUMBER; i++){
			jcmb[i] = new JColumbusMenuBar();
			mw.getSearchableList().getSelection().addObserver(jcmb[i]);	// so that each menubar is updated whenever the selection changes
		}
		
		Controller.setFiles(files);
		Controller.setSelection(mw.getSearchableList().getSelection());
		
		Application app = Application.getApplication();
		OSXAppListener appListener = new OSXAppListener();
	    app.addApplicationListener(appListener);
	    app.setEnabledPreferencesMenu(true);
		
		final SpeedPathProfile spp = new SpeedPathProfile();
		spp.setActive(true);
		mw.getSearchableList().getSelection().addObserver(spp);
		
		final SimplePathProfile simplePP = new SimplePathProfile();
		// Registered and added to the map like the other overlays, but it starts inactive while
		// the speed path and statistics overlays start active.
		simplePP.setActive(false);
		mw.getSearchableList().getSelection().addObserver(simplePP);
		
		final StatisticsPOI pos = new StatisticsPOI();
		pos.setActive(true);
		mw.getSearchableList().getSelection().addObserver(pos);
		
		mw.getMapViewer().addOverlay(spp);
		mw.getMapViewer().addOverlay(simplePP);
		mw.getMapViewer().addOverlay(pos);
		
		JStatistics stats = new JStatistics();
		mw.getSearchableList().getSelection().addObserver(stats);

		SpeedProfileWithPreferences sp = new SpeedProfileWithPreferences();
		sp.read();
		sp.register(); // important!
		stats.setSpeedProfiles(sp);		// for the inpector to be able to register all profiles
		spp.setSpeedProfiles(sp);		// for the path profile to be able to register all profiles
		sp.addObserver(stats);			// stats are updated whenever the user modifies preferences
		sp.addObserver(spp);			// path profile is updated whenever the user modifies preferences
		
		MyWindowListener mwl = new MyWindowListener();
		
		JFrame mainWindow = new JFrame();
		mainWindow.setTitle("Columbus Viewer");
		mainWindow.addWindowListener(mwl);
		mainWindow.setJMenuBar(jcmb[0]);
		mainWindow.add(mw);
		mainWindow.pack();
		// The rectangle read under this key replaces the size that pack computed.
		Rectangle mainWindowRect = WindowPosPrefs.retrieveWindowBounds("MainWindowBounds", WindowPosPrefs.MAIN_WINDOW_DEFAULT_POS);
		mainWindow.setBounds(mainWindowRect);
		mainWindow.setVisible(true);
		
		JFrame inspectorWindow = new JFrame();
		inspectorWindow.setTitle("Inspector");
		inspectorWindow.getRootPane().putClientProperty( "Window.style", "small" );
		inspectorWindow.setJMenuBar(jcmb[1]);
		inspectorWindow.add(stats);
		inspectorWindow.pack();
		Rectangle inspectorWindowRect = WindowPosPrefs.retrieveWindowBounds("InspectorWindowBounds", WindowPosPrefs.INSPECTOR_WINDOW_DEFAULT_POS);
		inspectorWindow.setBounds(inspectorWindowRect);
		inspectorWindow.setVisible(true);
		
		final SpeedProfilePreferencePanel spPP = new SpeedProfilePreferencePanel();
		final JFrame prefsWindow = new JFrame();
		prefsWindow.setBounds(WindowPosPrefs.retrieveWindowBounds("PreferenceWindowBounds", WindowPosPrefs.INSPECTOR_WINDOW_DEFAULT_POS));
		prefsWindow.setTitle("ColumbusViewer Preferences");
		prefsWindow.setResizable(false);
		prefsWindow.add(spPP);
		prefsWindow.pack();
		// Closing is handled by the listener below: the window hides only when checkAndCommit
		// returns true and otherwise stays open.
		prefsWindow.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		prefsWindow.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent winEvt) {
				if(spPP.checkAndCommit()){
					prefsWindow.setVisible(false);
				}
			}
		});
		// The app listener receives this frame only after it is fully built.
		appListener.prefsWindow = prefsWindow;
		
		Controller.setMainWindow(mainWindow);
		Controller.setInspectorWindow(inspectorWindow);
		Controller.setPreferenceWindow(prefsWindow);
	}
}
