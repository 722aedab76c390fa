/*
 * Holds one track's points as a list. load(File) fills it by parsing a Columbus V900 CSV log,
 * choosing basic or extended records from the header line, and load(Track) fills it by converting
 * GPX waypoints. save writes the records out again as CSV. fileType stays UNKNOWN until a load
 * sets it, and toString reads the file field, which load(Track) does not set.
 */
package com.lorsarix.columbus.data;

import com.lorsarix.gpx.Track;
import com.lorsarix.gpx.WSR84Waypoint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ColumbusV900File extends ArrayList<ColumbusV900Record> {
	public enum FileType {
		/**
		 * The labels returned by toString differ from the constant names. For example, COMPLEX
		 * prints as V900-C.
		 */
		SIMPLE, COMPLEX, GPX, UNKNOWN;
		@Override
		public String toString() {
			switch (this) {
			case SIMPLE:
				return "V900";
			case COMPLEX:
				return "V900-C";
			case GPX:
				return "GPX";
			default:
				return "???";
			}
		}
	}

	private File file;
	private FileType fileType = FileType.UNKNOWN;

	public void setFile(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	public FileType getFileType() {
		return fileType;
	}

	protected void load(File file) throws FileNotFoundException, IOException,
	FileNotRecognizedException {

		this.file = file;

		String lineString = "";
		int lineNumber = 0;

		// try-with-resources closes the stream even when parsing throws. Text is decoded with the
		// platform default charset.
		try (FileInputStream fstream = new FileInputStream(file.getAbsoluteFile())) {
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));

			// First line
			lineNumber++;
			lineString = br.readLine();
			// An empty file is rejected in the same way as a file with an unknown header.
			if (lineString == null)
				throw new FileNotRecognizedException();

			// Try to recognize the file type
			if (lineString.toUpperCase().contains(
					ColumbusV900Record.headerString())) {
				// The line is upper-cased and searched with contains, so case differences and
				// extra text around the header still match. Neither header contains the other, so
				// at most one branch can match.
				fileType = FileType.SIMPLE;

			} else if (lineString.toUpperCase().contains(
					ColumbusV900ExtendedRecord.headerString())) {
				fileType = FileType.COMPLEX;
			
			} else {
				fileType = FileType.UNKNOWN;
				throw new FileNotRecognizedException();
			}
		
			lineNumber++;
			// If the file is recognized then read all the lines
			while ((lineString = br.readLine()) != null) {

				StringBuilder sb = new StringBuilder();

				// Every NUL character is removed before splitting, so the numeric parsers never
				// see one.
				for (int i = 0; i < lineString.length(); i++) {
					char charRead = lineString.charAt(i);
					if (charRead != '\000')
						sb.append(charRead);
				}

				// Every data line gets the record class chosen once from the header.
				ColumbusV900Record record = fileType == FileType.SIMPLE ? 
						new ColumbusV900Record() : new ColumbusV900ExtendedRecord();

							// Columns are read by fixed position. Basic fields come from 0 to 8,
							// column 9 (fix mode) is skipped, and extended lines use 10 to 13. VOX
							// is not read. A line with fewer columns throws
							// ArrayIndexOutOfBoundsException.
							String[] elements = sb.toString().split(",");
							record.setIndex(elements[0]);
							record.setTag(elements[1]);
							record.setDateTime(elements[2], elements[3]);
							record.setLat(elements[4]);
							record.setLon(elements[5]);
							record.setElevation(elements[6]);
							record.setSpeed(elements[7]);
							record.setHeading(elements[8]);

							// Any validity text other than exactly DGPS is stored as SPS.
							if (fileType == FileType.COMPLEX) {
								((ColumbusV900ExtendedRecord)record).setValidity(elements[10].equals("DGPS") ? ColumbusV900ExtendedRecord.Validity.DGPS : ColumbusV900ExtendedRecord.Validity.SPS);
								((ColumbusV900ExtendedRecord)record).setPdop(elements[11]);
								((ColumbusV900ExtendedRecord)record).setHdop(elements[12]);
								((ColumbusV900ExtendedRecord)record).setVdop(elements[13]);
							}

							this.add(record);

							lineNumber++;
			}

			in.close();
		}
	}

	/**
	 * Appends to any records already in the list and numbers them from 1 with tag T. Heading is
	 * not set, so it stays 0.
	 */
	public void load(Track t) {
		int i = 1;

		for (WSR84Waypoint w : t) {

			ColumbusV900Record record = new ColumbusV900Record();

			record.setIndex(i++);
			record.setTag('T');
			record.setLatitude(w.getLatitude());
			record.setLongitude(w.getLongitude());
			// Elevation is rounded to a whole number, so 12.6 is stored as 13.
			record.setElevation(Math.round(w.getElevation()));

			// m/s to km/h
			long v900Speed = Math.round(w.getSpeed() * 3.6);

			// For example, 5 m/s times 3.6 is 18 km/h, and 1.4 m/s gives 5.04, which rounds to 5.
			record.setSpeed(v900Speed);
			record.setDate(w.getDate());

			this.add(record);
		}

		fileType = FileType.GPX;

	}

	/**
	 * Writes the basic header and then one CRLF-terminated row per record. Extended records still
	 * add their extra columns through additionalRecords.
	 */
	public void save(String pathname) throws IOException {
		FileWriter fstream = new FileWriter(pathname);
		BufferedWriter out = new BufferedWriter(fstream);

		out.write(ColumbusV900Record.v900HeaderString());

		for (ColumbusV900Record record : this) {
			out.write(record.toCleanCSVString());
		}

		out.close();
	}

	@Override
	public String toString() {
		return file.getAbsolutePath();
	}
}
