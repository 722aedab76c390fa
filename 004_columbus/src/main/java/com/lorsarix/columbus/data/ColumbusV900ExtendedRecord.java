/*
 * Extends the basic track point with a validity mode (SPS or DGPS) and three dilution-of-precision
 * values. The DOP setters parse strings, and additionalRecords formats these fields for the base
 * class, which writes them between the heading and the VOX column.
 */
package com.lorsarix.columbus.data;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ColumbusV900ExtendedRecord extends ColumbusV900Record {
	public boolean iAmSimple() {
		return false;
	}

	public enum Validity { SPS, DGPS };

	private double pdop = 0.0;
	private double hdop = 0.0;
	private double vdop = 0.0;
	private Validity validity;

	public static String headerString() {
		return "INDEX,TAG,DATE,TIME,LATITUDE N/S,LONGITUDE E/W,HEIGHT,SPEED,HEADING,FIX MODE,VALID,PDOP,HDOP,VDOP,VOX";
	}
	@Override
	protected String additionalRecords() {
		StringBuilder sb = new StringBuilder();
		// Fix mode is always written as 3D
		sb.append("3D,");
		// If setValidity was never called, the field is null and this appends the text null.
		sb.append(validity);
		sb.append(",");
		// Root-locale symbols keep the decimal separator a dot, whatever the default locale is.
		// The pattern prints at most two decimals and drops trailing zeros, so 1.256 becomes 1.26
		// and 0.0 becomes 0.
		DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		sb.append(df.format(pdop));
		sb.append(",");
		sb.append(df.format(hdop));
		sb.append(",");
		sb.append(df.format(vdop));
		sb.append(",");
		
		return sb.toString();
	}

	public double getHdop() {
		return hdop;
	}

	public void setHdop(String hdopString) {
		// The string must be a valid decimal number, or the constructor throws
		// NumberFormatException.
		this.hdop = new Double(hdopString);
	}

	public double getPdop() {
		return pdop;
	}

	public void setPdop(String pdopString) {
		this.pdop = new Double(pdopString);
	}

	public Validity getValidity() {
		return validity;
	}

	public void setValidity(Validity validity) {
		this.validity = validity;
	}

	public double getVdop() {
		return vdop;
	}

	public void setVdop(String vdopString) {
		this.vdop = new Double(vdopString);
	}
}
