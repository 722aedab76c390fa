/*
 * Collects the loaded log files in load order. merge concatenates their records, in that order,
 * into a new ColumbusV900File that has no file set and type UNKNOWN, and the records are shared by
 * reference, not copied.
 */
package com.lorsarix.columbus.data;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class ColumbusV900Files extends ArrayList<ColumbusV900File> {

	public void load(File file) throws FileNotFoundException, IOException, FileNotRecognizedException {
		ColumbusV900File columbusFile = new ColumbusV900File();
		// If loading throws, the file is not added.
		columbusFile.load(file);
		this.add(columbusFile);
	}

	public ColumbusV900File merge() {
		ColumbusV900File output = new ColumbusV900File();

		for (ColumbusV900File file : this) {
			for (ColumbusV900Record record : file) {
				output.add(record);
			}
		}

		return output;
	}
}
