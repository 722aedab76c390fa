/*
 * Collection of logs: load parses one file into a new ColumbusV900File and appends it, even when
 * the file was not found.
 */
package com.pelsalia.bit.columbus.data;

import java.io.File;
import java.util.ArrayList;

public class ColumbusV900Files extends ArrayList<ColumbusV900File> {
	public void load(File file) {
		ColumbusV900File columbusFile = new ColumbusV900File();
		columbusFile.load(file);
		
		add(columbusFile);
	}
}
