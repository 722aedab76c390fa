/*
 * Represents one V900 track point. String setters parse the CSV columns, and typed setters take
 * values converted from other sources. toCleanCSVString writes the point back as a CRLF-terminated
 * row, and subclasses insert extra columns through the additionalRecords hook.
 */
package com.lorsarix.columbus.data;

import com.lorsarix.geocomp.Waypoint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ColumbusV900Record implements Waypoint {
	private long index;
	private char tag;
	private Date date;
	private double latitude;
	private double longitude;
	private long elevation;
	private long speed;
	private long heading;
	private String vox = "";

	
	public void setIndex(String indexString) {
		// Parsing goes through Integer, so the text must be a whole number within int range. Text
		// such as 12.5 throws NumberFormatException.
		Integer n = new Integer(indexString);
		this.index = n.longValue();
	}

	public void setTag(String tagString) {
		this.tag = tagString.charAt(0);
	}

	public void setDateTime(String dateString, String timeString) {
		String dateAndTime = dateString + " " + timeString;
		try {
			// The parse uses the default time zone. For example, 210314 and 153005 give 14 March
			// of a year ending in 21, at 15:30:05. Unparseable input falls back to the current
			// time without any error.
			DateFormat formatter = new SimpleDateFormat("yyMMdd HHmmss");
			date = formatter.parse(dateAndTime);
		} catch (ParseException e) {
			date = new Date(); 
		}
	}

	public void setLat(String latString) {
		// The last character is the hemisphere. For example, 22.5N gives 22.5, and any other final
		// letter makes the value negative. An empty string throws.
		Double lat = new Double(latString.substring(0, latString.length() - 1));
		boolean north = latString.charAt(latString.length()-1) == 'N';
		latitude = (north ? 1 : -1) * lat;
	}

	public void setLon(String lonString) {
		// The same rule applies here with E for east, so 43.1W gives -43.1.
		Double lon = new Double(lonString.substring(0, lonString.length() - 1));
		boolean east = lonString.charAt(lonString.length()-1) == 'E';
		longitude = (east ? 1 : -1) * lon;
	}

	public void setElevation(String elevationString) {
		Integer h = new Integer(elevationString);
		elevation = h.longValue();
	}

	public void setSpeed(String speedString) {
		Integer s = new Integer(speedString);
		this.speed = s.longValue();
	}

	public void setHeading(String headingString) {
		Integer d = new Integer(headingString);
		this.heading = d.longValue();
	}

	public static String headerString() {
		return "INDEX,TAG,DATE,TIME,LATITUDE N/S,LONGITUDE E/W,HEIGHT,SPEED,HEADING,VOX";
	}

	public static String v900HeaderString() {
		return "INDEX,TAG,DATE,TIME,LATITUDE N/S,LONGITUDE E/W,HEIGHT,SPEED,HEADING,VOX\r\n";
	}

	public String toCleanCSVString() {
		StringBuilder sb = new StringBuilder();
	
		sb.append(index);
		sb.append(",");
		sb.append(tag);
		sb.append(",");
		
		// The comma in the pattern writes date and time as two columns. The date must be set
		// before this is called.
		DateFormat formatter = new SimpleDateFormat("yyMMdd,HHmmss");
				
		sb.append(formatter.format(date));
		sb.append(",");
		// The sign is carried by the hemisphere letter, so -22.5 is written as 22.5S. Zero counts
		// as north.
		sb.append(Math.abs(latitude));
		sb.append(latitude >= 0 ? "N" : "S");
		sb.append(",");
		sb.append(Math.abs(longitude));
		sb.append(longitude >= 0 ? "E" : "W");
		sb.append(",");
		sb.append(elevation);
		sb.append(",");
		sb.append(speed);
		sb.append(",");
		sb.append(heading);
		sb.append(",");
		// The base hook returns an empty string, so a basic row ends with the heading, a comma,
		// and then VOX.
		sb.append(additionalRecords() + vox);
		sb.append("\r\n");
		
		return sb.toString();
	}
	
	/**
	 * Subclasses return extra columns here, and each column must end with a comma.
	 */
	protected String additionalRecords() {
		return "";
	}
	@Override
	
	public String toString() {
		return 	toCleanCSVString();	
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	public void setElevation(long elevation) {
		this.elevation = elevation;
	}
	public void setHeading(long heading) {
		this.heading = heading;
	}
	public void setIndex(long index) {
		this.index = index;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setSpeed(long speed) {
		this.speed = speed;
	}
	public void setTag(char tag) {
		this.tag = tag;
	}
	public void setVox(String vox) {
		this.vox = vox;
	}
	public Date getDate() {
		return date;
	}
	
	/**
	 * The stored elevation is a long, and it is widened to double for the Waypoint interface.
	 */
	public double getElevation() {
		return elevation;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public long getSpeed() {
		return speed;
	}
	public long getIndex() {
		return index;
	}
	public char getTag() {
		return tag;
	}
	
	
}
