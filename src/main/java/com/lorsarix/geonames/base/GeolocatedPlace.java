/*
 * Pairs a place with coordinates; toString and the terse form show only the place, while the
 * verbose form appends the coordinates.
 */
package com.lorsarix.geonames.base;

public class GeolocatedPlace { 
    public Place    place = new Place();
    public LatLon  latlon = new LatLon();
    
    public String toVerboseString() { return place.toString()+" "+latlon.toString(); }
    public String toTerseString() { return place.toString(); }

    @Override
    public String toString() { return toTerseString(); }
}
