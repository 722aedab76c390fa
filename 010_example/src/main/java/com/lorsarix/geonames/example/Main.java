/*
 * Builds a TinyGeocoder through the ReverseGeocoderInterface and prints what reverseGeocode
 * returns for two fixed coordinate pairs.
 */
package com.lorsarix.geonames.example;

import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.interfaces.ReverseGeocoderInterface;
import com.lorsarix.geonames.tinygeocoder.TinyGeocoder;

public class Main {
    public static void main(String[] args) {
        ReverseGeocoderInterface geocoder = new TinyGeocoder();

        // println prints the string form of each result, so the output shows whatever
        // reverseGeocode returns.
        System.out.println(geocoder.reverseGeocode(new LatLon(46.064956, 11.150185)));
        System.out.println(geocoder.reverseGeocode(new LatLon(46.062873, 11.127480)));

    }
}
