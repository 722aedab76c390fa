/*
 * Carries out the menu actions: opening CSV logs into the shared file list, closing the selected
 * ones, exporting the selection as one GPX or KML file, showing the inspector and quitting. The
 * state is static and is wired once at startup through setFiles, setSelection and
 * setInspectorWindow. Each action reads that state, so those setters must run before any menu item
 * fires. After changing the file list, an action calls forceNotifyObservers so that observers of
 * the list see the new contents.
 */
package com.lorsarix.columbusviewer.controller;

import com.pelsalia.bit.columbus.data.ColumbusV900Files;
import com.lorsarix.columbus.adaptor.GPXAdaptor;
import com.lorsarix.columbus.adaptor.KMLAdaptor;
import com.lorsarix.columbusviewer.gui.searchablefilelist.ObservableArrayList;
import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public class Controller {

	private static ObservableArrayList<ColumbusV900ExtendedFile> files;
	private static ObservableArrayList<ColumbusV900ExtendedFile> selection;
	private static JFrame inspectorWindow;
	
	public static void quit() {
		// Saves window bounds before exiting, since System.exit ends the process and nothing after
		// it runs.
		ColumbusPreferences.storePreferenceState();
		System.exit(0);
	}
	
	public static void openFiles() {
        // A throwaway parent frame for the dialog, disposed once the dialog returns.
        Frame f = new Frame();
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.addChoosableFileFilter(new FileFilter() {
			@Override
			public boolean accept(File f) {
				if (f.isDirectory()) return true; // return directories
				String filename = f.getName();
				int lastDotPosition = filename.lastIndexOf(".");
				if (lastDotPosition==-1) return true;  // file has no extension. accept
				// Only the last extension counts and case is ignored, so "TRACK.CSV" and "a.b.csv"
				// pass while "log.txt" does not.
				return filename.substring(lastDotPosition).equalsIgnoreCase(".CSV");
			}
			@Override
			public String getDescription() {
				return "CSV files";
			}
        });
        fc.setMultiSelectionEnabled(true);
        int returnVal = fc.showOpenDialog(f);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
        	File[] chosenFiles = fc.getSelectedFiles();
        	for (File chosenFile: chosenFiles) {
        		// TODO: file checking required here
        		ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile();
        		file.load(chosenFile);  // TODO: v500 devices
        		// Added to the backing list without a notification per file; the single notify
        		// after the loop covers the whole batch.
        		files.getArrayList().add(file);
        	}
        	files.forceNotifyObservers();
        }
        f.dispose();	
	}
	
	public static void closeFiles() {
		ArrayList<ColumbusV900ExtendedFile> openFiles = files.getArrayList();
		// Each selected file is removed from the open list by equality, first match only; an empty
		// selection removes nothing but still notifies.
		for (ColumbusV900ExtendedFile file: selection.getArrayList()) {
			openFiles.remove(file);
		}
		files.forceNotifyObservers();
	}
	
	public static void exportGPX() {
		export(OutputFormat.GPX);
	}
	
	public static void exportKML() {
		export(OutputFormat.KML);
	}
	
	public static void setInspectorWindow(JFrame iw) {
		inspectorWindow = iw;
	}
	
	private enum OutputFormat {
		GPX, KML
	}
	
	private static void export(OutputFormat what) {
		String filename;
        Frame f = new Frame();
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setMultiSelectionEnabled(true);
        
        ArrayList<ColumbusV900ExtendedFile> selectedFiles = selection.getArrayList();
        
        // A single file is named "path name start - end"; several take the first path and the last
        // file's name, e.g. "/logs/a-b start - end". This reads element 0, so the selection must
        // not be empty, which the menu enforces by disabling export.
        if (selectedFiles.size() == 1) {
        	filename = getFilenameNoExtension(selectedFiles.get(0).getFile().getAbsolutePath());
        	filename = filename + " " + selectedFiles.get(0).getStartingPlace().getName() + " - " + selectedFiles.get(0).getEndingPlace().getName();
        } else {
        	filename = getFilenameNoExtension(selectedFiles.get(0).getFile().getAbsolutePath()) + "-" + 
        			getFilenameNoExtension(selectedFiles.get(selectedFiles.size()-1).getFile().getName()); 
        	filename = filename + " " + selectedFiles.get(0).getStartingPlace().getName() + " - " + selectedFiles.get(selectedFiles.size()-1).getEndingPlace().getName();
        }
        
        // The extension is appended after the place names, so a single file "/logs/a.csv" with
        // places named X and Y is offered as "/logs/a X - Y.gpx".
        if (what == OutputFormat.GPX) {
        	filename = filename + ".gpx";
        } else if (what == OutputFormat.KML){
        	filename = filename + ".kml";
        }

        File initialFilename = new File(filename);
        fc.setSelectedFile(initialFilename);
        // The suggested name is only a starting point; the path the user approves is what gets
        // written.
        int returnVal = fc.showSaveDialog(f);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
        	String outputFilename = fc.getSelectedFile().getAbsolutePath();
        	// Every selected file goes into one collection, so the export writes a single output
        	// file holding all of them.
        	ColumbusV900Files adapted = new ColumbusV900Files();
			for (ColumbusV900ExtendedFile file: selection.getArrayList()) {
        		adapted.add(file);  // TODO: v900 devices only
        	}
			if (what == OutputFormat.GPX) {
				GPXAdaptor.save(outputFilename, adapted);
			} else if (what == OutputFormat.KML) {
				KMLAdaptor.save(outputFilename, adapted);
			}
        }
        f.dispose();
	}
	
	public static void setFiles(ObservableArrayList files) {
		Controller.files = files;
	}
	
	public static void setSelection(ObservableArrayList files) {
		Controller.selection = files;
	}

	/**
	 * Only reshows the frame, so setInspectorWindow must have run first.
	 */
	public static void showInspectorWindow() {
		inspectorWindow.setVisible(true);
	}
	
	/**
	 * Only the last dot of the file name is cut, e.g. "/logs/trip.v1.csv" gives "/logs/trip.v1";
	 * a dot that sits only in a folder name is kept.
	 */
	private static String getFilenameNoExtension(String filename) {
		int lastDotPosition = filename.lastIndexOf(".");
		if (lastDotPosition==-1 || lastDotPosition < filename.lastIndexOf(File.separator)) return filename;
		return filename.substring(0,lastDotPosition);
	}
}
