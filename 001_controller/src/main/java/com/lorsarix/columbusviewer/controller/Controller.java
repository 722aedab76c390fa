/*
 * Provides the application's file operations as static methods over static state: the open file
 * list, the current selection and the three frames, all injected by setters from main. Opening
 * appends loaded CSV logs to the file list and closing removes the selected ones. After either
 * change, a single forced notification lets observers refresh once. Export suggests a name from
 * the selection, lets the user pick a target and writes the selected logs through the GPX or KML
 * adaptor. Quitting saves the bounds of the three windows under the keys main reads at start-up,
 * then exits.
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

/**
 * The Controller class implements the logical operations needed
 * for the GUI for the user manipulation of files.
 */
public class Controller {
	/**
	 * Chooses both the extension of the suggested name and the adaptor that writes the file.
	 */
	private enum OutputFormat{
		GPX,
		KML,
	}
	
	private static ObservableArrayList<ColumbusV900ExtendedFile> files, selection;
	private static JFrame inspectorWindow;
	private static JFrame mainWindow;
	private static JFrame preferenceWindow;
		
	/**
	 * Reads all three frames, so it relies on every window setter having run.
	 */
	public static void quit(){
		WindowPosPrefs.storeWindowBounds("MainWindowBounds", mainWindow.getBounds());
		WindowPosPrefs.storeWindowBounds("InspectorWindowBounds", inspectorWindow.getBounds());
		WindowPosPrefs.storeWindowBounds("PreferenceWindowBounds", preferenceWindow.getBounds());
		System.exit(0);
	}
	
	public static void openFiles(){
		// A throwaway AWT frame serves as the dialog's parent and is disposed once the dialog
		// closes, whatever the answer.
		java.awt.Frame f = new java.awt.Frame();
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.addChoosableFileFilter(new FileFilter() {
			public boolean accept(File f) {
			    // Directories pass so the user can browse into them, and names without a dot also
			    // pass, so "log" and "b.csv" show while "a.txt" is hidden.
			    if (f.isDirectory())
			        return true;
	
			    String filename = f.getName();
				int lastDotPosition = filename.lastIndexOf(".");
				if(lastDotPosition == -1)
					return true;
	
				return filename.substring(lastDotPosition).equalsIgnoreCase(".CSV");
	
			}
	
			public String getDescription() {
			    return "CSV files";
			}
		});
		fc.setMultiSelectionEnabled(true);
		
		int returnVal = fc.showOpenDialog(f);
		if (returnVal==JFileChooser.APPROVE_OPTION) {
			File[] chosenFiles = fc.getSelectedFiles();
			
			for(File chosenFile: chosenFiles){
				ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile();
				file.load(chosenFile); 
				files.getArrayList().add(file);
			}
			// One notification for the whole batch, sent after every file is in the list.
			files.forceNotifyObservers();
		}
		f.dispose();
	}
	
	public static void closeFiles(){
		ArrayList<ColumbusV900ExtendedFile> openFiles = files.getArrayList();
		// Each selected log is removed from the open list by equals, first occurrence only; the
		// selection list itself is not edited here.
		for(ColumbusV900ExtendedFile file: selection.getArrayList()){
			openFiles.remove(file);
		}
		files.forceNotifyObservers();
		
	}
	
	public static void exportGPX(){
		export(OutputFormat.GPX);
	}
	
	public static void exportKML(){
		export(OutputFormat.KML);
	}
	
	public static void setInspectorWindow(JFrame iw){
		inspectorWindow = iw;
	}
	
	public static void setMainWindow(JFrame mw){
		mainWindow = mw;
	}
	
	public static void setPreferenceWindow(JFrame pw){
		preferenceWindow = pw;
	}

	/**
	 * Builds a suggested name from the selection, e.g. "/logs/a.CSV" and "/logs/b.CSV" give
	 * "/logs/a-b Start - End.gpx"; an empty selection throws, so the menu keeps export
	 * disabled then.
	 */
	private static void export(OutputFormat what){
		java.awt.Frame f = new java.awt.Frame();

		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(true);
		String filename;
		
		ArrayList<ColumbusV900ExtendedFile> cvf = selection.getArrayList();
		if(cvf.size() == 1){
			filename = getFilenameNoExtension(cvf.get(0).getFile().getAbsolutePath());
			filename += " "+cvf.get(0).getStartingPlace().getName()+" - "+cvf.get(0).getEndingPlace().getName();
		}else{
			// The last file contributes only its bare name, so the suggestion keeps the first
			// file's directory.
			filename = getFilenameNoExtension(cvf.get(0).getFile().getAbsolutePath()) +
					"-" +
					getFilenameNoExtension(cvf.get(cvf.size()-1).getFile().getName());
			filename += " "+cvf.get(0).getStartingPlace().getName()+" - "+cvf.get(cvf.size()-1).getEndingPlace().getName();
		}
		if(what == OutputFormat.GPX){
			filename += ".gpx";
		}else if(what == OutputFormat.KML){
			filename += ".kml";
		}
		
		File initialFilename = new File(filename);
		fc.setSelectedFile(initialFilename);

		int returnVal = fc.showSaveDialog(f);
		if (returnVal==JFileChooser.APPROVE_OPTION) {
			String outputFilename = fc.getSelectedFile().getAbsolutePath();	
			
			ColumbusV900Files adapted = new ColumbusV900Files();
			// Files are collected into one ColumbusV900Files in selection order.
			for(ColumbusV900ExtendedFile file: selection.getArrayList()){
				adapted.add(file);
			}
			
			if(what == OutputFormat.GPX){
				GPXAdaptor.save(outputFilename, adapted);
			}else if(what == OutputFormat.KML){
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

	public static void showInspectorWindow() {
		inspectorWindow.setVisible(true);
	}
	
	/**
	 * Drops everything from the last dot of the file name; "/a/b.csv" gives "/a/b", and a name with
	 * no dot, such as "/a.b/c", is returned unchanged.
	 */
	private static String getFilenameNoExtension(String filename){
		int lastDotPosition = filename.lastIndexOf(".");
		// A dot before the last separator belongs to a directory, not to the file name.
		if(lastDotPosition == -1 || lastDotPosition < filename.lastIndexOf(File.separator))
			return filename;

		return filename.substring(0, lastDotPosition);
	}
}
