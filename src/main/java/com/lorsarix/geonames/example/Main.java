/*
 * Reverse-geocodes one fixed coordinate pair through two implementations behind the same interface
 * and prints each resulting place.
 */
package com.lorsarix.geonames.example;

import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;
import com.lorsarix.geonames.geonamesws.Geonames;
import com.lorsarix.geonames.interfaces.ReverseGeocoderInterface;
import com.lorsarix.geonames.tinygeocoder.TinyGeocoder;

public class Main {
    public static void main(String[] args) {   
        // Tiny Geocoder.com    
        System.out.println("Using TinyGeocoder...");
        ReverseGeocoderInterface gri = new TinyGeocoder();
        // TinyGeocoder catches any failure and returns a new empty Place, so this call does not
        // throw even when the service gives no usable answer.
        Place pi = gri.reverseGeocode(new LatLon(46.064956, 11.150185));
        System.out.println(pi); // yields nothing, service discontinued
        System.out.println("...yields nothing (service discontinued)");
        
        // Geonames.org    
        System.out.println("Using Geonames...");
        ReverseGeocoderInterface gri2 = new Geonames();
        pi = gri2.reverseGeocode(new LatLon(46.064956, 11.150185));
        System.out.println(pi); // yields a result
        System.out.println("... yields a result!");
    }
}
