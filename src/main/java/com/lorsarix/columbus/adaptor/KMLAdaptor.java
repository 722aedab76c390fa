package com.lorsarix.columbus.adaptor;

import com.pelsalia.bit.columbus.data.ColumbusV900File;
import com.pelsalia.bit.columbus.data.ColumbusV900Files;
import com.pelsalia.bit.columbus.data.ColumbusV900Record;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes KML 2.2 text the way GPXAdaptor writes GPX. Each Columbus file becomes one Placemark
 * holding a LineString.
 */
public class KMLAdaptor {
	/**
	 * Saves several Columbus files to one KML document
	 * @param filename filename to save the file to
	 * @param sources list of files
	 */
	public static void save(String filename, ColumbusV900Files sources) {
		try {
			// The writer encodes as UTF-8 to match the encoding declared in the XML header written
			// next; the two must stay in step or non-ASCII names will not parse.
			FileWriter outputFileWriter = new FileWriter(filename, StandardCharsets.UTF_8);
			
			outputFileWriter.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			outputFileWriter.write("<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n");
			
			for (ColumbusV900File file:sources) {
				outputFileWriter.write(toKMLString(file));
			}
			
			outputFileWriter.write("</Document>\n</kml>\n");
			// Closing flushes the buffered text, so the document on disk is complete only once
			// this line has run.
			outputFileWriter.close();
		}
		catch (IOException e) {
			System.err.println("Fatal Error. IOException: could not create the file!");
			e.printStackTrace();
		}
	}
	
	/**
	 * Saves a single Columbus file to KML
	 * @param filename filename to save the KML to
	 * @param source the source Columbus file
	 */
	public static void save(String filename, ColumbusV900File source) {
		ColumbusV900Files sources = new ColumbusV900Files();
		// A single file is wrapped in a one-element list, so it gets the same Document wrapper as
		// a merged export.
		sources.add(source);
		save(filename, sources);
	}
	
	/**
	 * Converts a Columbus file to a Placemark whose LineString lists "lon,lat,ele" per record
	 * @param source Columbus file
	 * @return a string encoding the file in KML
	 */
	private static String toKMLString(ColumbusV900File source) {
		StringBuffer sb = new StringBuffer();
		
		sb.append("  <Placemark>\n");
		// The name is XML-escaped so a path containing & or < cannot break the document; a null
		// file prints as "null".
		sb.append("    <name>"+GPXAdaptor.escapeXml(String.valueOf(source.getFile()))+"</name>\n");
		sb.append("    <LineString>\n");
		// With absolute mode, viewers read the third value as height above sea level instead of
		// clamping the line to the ground.
		sb.append("      <altitudeMode>absolute</altitudeMode>\n");
		sb.append("      <coordinates>\n");
		
		for (ColumbusV900Record record:source) {
			// KML tuples are longitude first, then latitude, then altitude, separated by
			// whitespace; here one tuple per line.
			sb.append("        "+record.getLongitude()+","+record.getLatitude()+","+record.getElevation()+"\n");
		}
		
		sb.append("      </coordinates>\n");
		sb.append("    </LineString>\n");
		sb.append("  </Placemark>\n");
		
		return sb.toString();
	}
}
