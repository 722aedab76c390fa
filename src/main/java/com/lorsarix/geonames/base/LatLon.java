/*
 * Holds a latitude and longitude in degrees as a mutable pair. The no-argument constructor leaves
 * both at 0, and toString prints them in parentheses, latitude first.
 */
package com.lorsarix.geonames.base;

/**
 * A point in degrees, latitude first.
 */
public class LatLon {
    private double lat;
    private double lon;

    public LatLon() { }

    public LatLon(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() { return lat; }
    public double getLon() { return lon; }
    public void setLat(double lat) { this.lat = lat; }
    public void setLon(double lon) { this.lon = lon; }

    @Override
    public String toString() { return "(" + lat + ", " + lon + ")"; }
}
