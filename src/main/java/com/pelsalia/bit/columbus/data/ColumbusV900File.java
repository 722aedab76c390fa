package com.pelsalia.bit.columbus.data;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * A list of parsed records that also remembers the file it came from, so each output track can be
 * named after it.
 */
public class ColumbusV900File extends ArrayList<ColumbusV900Record> {
	
	private File file;
	
	public void setFile(File file) {
		this.file = file;
	}
	
	public File getFile() {
		return file;
	}
	
	/**
	 * Loads the records of the given file, skipping its first line.
	 * @param file the Columbus log file to read
	 */
	public void load(File file) {
		this.file = file;
		
		String lineString=new String("");
		int lineNumber=0;
		
		// Open the file; it is closed however the load ends
		try (FileInputStream fstream = new FileInputStream(file.getAbsoluteFile())) {
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			// discard the first line
			lineNumber++;
			lineString = br.readLine();
			lineNumber++;
			
			// Any line with fewer than nine comma-separated fields throws
			// ArrayIndexOutOfBoundsException, and a bad number throws NumberFormatException;
			// neither is caught here, so one such line aborts the whole load.
			while ((lineString = br.readLine()) != null)   {
				
				// NUL characters are dropped before splitting, because they would otherwise end up
				// inside fields and break the numeric parsing.
				StringBuffer sb = new StringBuffer();
				
				// strip NUL characters
				for (int i=0; i<lineString.length(); i++) {
					char charRead = lineString.charAt(i);
					if (charRead != (char)0)
						sb.append(charRead);
				}
				
				ColumbusV900Record record = new ColumbusV900Record();
				
				String[] elements = sb.toString().split(",");
				
				record.setIndex(elements[0]);
				record.setTag(elements[1]);
				// Fields 2 and 3 hold the date and the time separately, and the record joins them
				// into one value.
				record.setDateTime(elements[2], elements[3]);
				record.setLat(elements[4]);
				record.setLon(elements[5]);
				record.setElevation(elements[6]);
				record.setSpeed(elements[7]);
				record.setHeading(elements[8]);
				
				this.add(record);
				
				lineNumber++;
			}
			
			//Close the input stream
			in.close();
		}catch (FileNotFoundException e){
			System.err.println("File '" + file.getAbsolutePath() + "' not found!");
		} catch (IOException e) {
			// lineNumber counts the discarded first line, so it matches the line number in the
			// file, starting at 1.
			System.err.println("Line " + lineNumber + ": cannot read '" + lineString +"'!");
		}
	}
	
	public String toString() {
		return file.getAbsolutePath();
	}
}
