/*
 * Geocodes and reverse-geocodes through an HTTP text API that answers with one comma-separated
 * line. Each method builds a query URL, reads the first response line, splits it on commas and
 * maps the fields by position. Any exception, from a network error to a short or missing line, is
 * caught and turned into an empty Place or an empty list.
 */
package com.lorsarix.geonames.tinygeocoder;

import com.lorsarix.geonames.base.GeolocatedPlace;
import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;
import com.lorsarix.geonames.interfaces.GeocoderInterface;
import com.lorsarix.geonames.interfaces.ReverseGeocoderInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

public class TinyGeocoder implements ReverseGeocoderInterface, GeocoderInterface {
    // implements ReverseGeocoderInterface using tinygeocoder.com's APIs
    @Override
    public Place reverseGeocode(LatLon coordinates) {
        try {
            // Coordinates are appended in lat,lon order without encoding.
            URL url = new URL("http://tinygeocoder.com/create-api.php?g="+
                                    coordinates.getLat() +","+ coordinates.getLon());
            URLConnection conn = url.openConnection();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                // readLine returns null on an empty body; the resulting NullPointerException in
                // split falls to the catch below.
                String inputLine = in.readLine();
            
                // Needs at least four fields: for a,b,c,d the name becomes "a, b, c" and the
                // country "d"; fewer fields throw and give an empty Place.
                String components[] = inputLine.split(",");
                Place pi = new Place();
                pi.setName(components[0]+", "+components[1]+", "+components[2]);
                pi.setCountry(components[3]);

                return pi;
            }
        } catch(Exception e) {
            return new Place();
        }
    }

    @Override
    public ArrayList<GeolocatedPlace> geocode(String name) {
        try {
            // The name is URL-encoded as UTF-8, so spaces and commas travel as query text.
            URL url = new URL("http://tinygeocoder.com/create-api.php?q="+ 
                                    URLEncoder.encode(name, "UTF-8"));
            URLConnection conn = url.openConnection();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                           
                String inputLine = in.readLine();
                String components[] = inputLine.split(",");
            
                // The first two fields must be numeric; otherwise NumberFormatException is caught
                // below and the list comes back empty.
                Double lat = new Double(components[0]);
                Double lon = new Double(components[1]);
                LatLon point = new LatLon(lat, lon);
            
                // Only the coordinates are set; the place part stays as newly constructed.
                GeolocatedPlace place = new GeolocatedPlace();
                place.latlon = point;
            
                ArrayList<GeolocatedPlace> results = new ArrayList<GeolocatedPlace>();
                results.add(place);
            
                return results;
            }
        } catch(Exception e) {
            return new ArrayList<GeolocatedPlace>();
        }
    }
}
