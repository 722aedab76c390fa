/*
 * Turns raw trip numbers into display text: distances in meters, durations in seconds, times of
 * day, and plain speed and acceleration values. Only length and duration depend on the format
 * field, which defaults to COMPACT. Every other method prints the same way in either mode.
 */
package com.lorsarix.columbus.statistics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Formatter {
    
    public static enum DataFormat { COMPACT, LONG };
    /**
     * The field is public and mutable, so changing it after construction changes what later length
     * and duration calls print.
     */
    public DataFormat format = DataFormat.COMPACT;
    
    public Formatter()  {}
    public Formatter(DataFormat format)  { this.format = format; }
    
    public String length(long length) {
        if (format == DataFormat.COMPACT) {
            // Whole kilometers, then the leftover meters padded to three digits, e.g. 12345 gives
            // "12.345 kms" and 7 gives "0.007 kms".
            return String.format("%d.%03d kms", length / 1000, length % 1000);
        } else {
            // Same split in words, e.g. 12345 gives "12 kms and 345 meters".
            return "" + length / 1000 + " kms and " + length % 1000 + " meters";
        }
    }
    
    public String lengthM(long length) {
        return String.format("%d m", length);
    }
    
    public String date(Date d) {
        // Prints only hour, minute and second in the JVM default time zone, so the day is not
        // shown. A new SimpleDateFormat is made on each call because instances of that class hold
        // state while formatting.
        DateFormat f = new SimpleDateFormat("HH:mm:ss");
        return f.format(d);
    }
    
    public String duration(long seconds) {
        // Both forms split days, hours, minutes and seconds the same way and differ only in
        // layout.
        if (format == DataFormat.COMPACT)
            return durationCompact(seconds);
        else
            return durationLong(seconds);
    }
    
    /**
     * Days are split off first, so hours stay below 24 and a span of 90000 s prints as "1d, 1h,
     * 0m, 0s"; spans under a day print no days.
     */
    private String durationLong(long seconds)   {
        long days = seconds / 86400;
        seconds %= 86400; 
        long hours = seconds / 3600; 
        seconds %= 3600; 
        long minutes = seconds / 60 ; 
        seconds %= 60;
        return (days > 0 ? days + "d, " : "") + hours + "h, " + minutes + "m, " + seconds + "s";
    }
    
    /**
     * Same split as the long form, e.g. 3725 s gives "01:02:05" and 90000 s gives "1d 01:00:00".
     */
    private String durationCompact (long seconds)   {
        long days = seconds / 86400;
        seconds %= 86400; 
        long hours = seconds / 3600; 
        seconds %= 3600; 
        long minutes = seconds / 60 ; 
        seconds %= 60;
        return (days > 0 ? days + "d " : "") + String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
    
    /**
     * None of the value methods below convert units. They only append a label, so callers must
     * already hold the value in that unit.
     */
    public String speed(long value) {
        return value + " km/h";
    }
    
    public String speedMS(long value) {
        return value + " m/s";
    }
    
    public String acceleration(long value) {
        return value + " m/s^2";
    }
}
