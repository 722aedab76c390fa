/*
 * Holds one parsed log line as a Waypoint. The setters convert the raw comma-separated fields and
 * store coordinates signed by their hemisphere letter. toCleanCSVString writes the values back in
 * the same field order, with one extra trailing field.
 */
package com.pelsalia.bit.columbus.data;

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
	private long vox;
	
	public void setIndex(String indexString) {
		index = Integer.parseInt(indexString);
	}
	
	public void setTag(String tagString) {
		// Only the first character is kept, and an empty field throws
		// StringIndexOutOfBoundsException.
		tag = tagString.charAt(0);
	}
	
	public void setDateTime(String dateString, String timeString) {	
		String dateAndTime = dateString+" "+timeString;
	
		try {
			DateFormat formatter;
			// The pattern expects a yyMMdd field and an HHmmss field joined by a space, read in
			// the default time zone.
			formatter = new SimpleDateFormat("yyMMdd HHmmss");
		
			date = formatter.parse(dateAndTime); 
		} catch (ParseException e) {
			date=new Date(); // parse failed, fall back to the current time
		}
	}
	
	public void setLat(String latString) {
		// The last character is the hemisphere and the rest is the magnitude: 22.5S gives -22.5,
		// and any suffix other than N makes the value negative.
		Double lat = new Double(latString.substring(0,latString.length()-1));
		boolean north = latString.charAt(latString.length()-1) == 'N';
		latitude = (north?+1:-1)*lat;
	}
	
	public void setLon(String lonString) {
		// As with latitude, only a trailing E keeps the value positive, so 3.25W gives -3.25.
		Double lon = new Double(lonString.substring(0,lonString.length()-1));
		boolean east = lonString.charAt(lonString.length()-1) == 'E';
		longitude = (east?+1:-1)*lon;
	}
	
	public void setElevation(String elevationString) {
		elevation = Integer.parseInt(elevationString);
	}

	public void setSpeed(String speedString) {
		speed = Integer.parseInt(speedString);
	}
	
	public void setHeading(String headingString) {
		heading = Integer.parseInt(headingString);
	}
	
// Get the clean CSV string for the waypoint
	public String toCleanCSVString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(index);
		sb.append(",");
		sb.append(tag);
		sb.append(",");
		
		DateFormat formatter; 
	        // Writes date and time as two comma-separated fields again, using the same default
	        // time zone as the parse.
	        formatter = new SimpleDateFormat("yyMMdd,HHmmss");
        sb.append(formatter.format(date));

		sb.append(",");
		// Coordinates are written as magnitude plus letter, and zero counts as N or E.
		sb.append(Math.abs(latitude));
		sb.append((latitude >= 0)?"N":"S");
		sb.append(",");
		sb.append(Math.abs(longitude));
		sb.append((longitude >= 0)?"E":"W");
		sb.append(",");	
		sb.append(elevation);
		sb.append(",");
		sb.append(speed);
		sb.append(",");
		sb.append(heading);
		sb.append(",");
		sb.append(vox);
		
		return sb.toString();
	}
	
	public String toString() {
		return toCleanCSVString();
	}
	
	public Date getDate() {
		return date;
	}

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
		return	speed;
	}
	
	public long getIndex() {
		return index;
	}
	
	public char getTag() {
		return tag;
	}
}
