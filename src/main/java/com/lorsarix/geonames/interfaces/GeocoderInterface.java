package com.lorsarix.geonames.interfaces;

import com.lorsarix.geonames.base.GeolocatedPlace;

import java.util.ArrayList;

/**
 * The current implementation of this interface
 * relies on generally free geocoding services/libraries.
 * It is not advised to use in critical applications but
 * rather in proof-of-concept prototypes, or in any case
 * with a proper quota and terms-of-use tailored to the
 * specific application.
 */
public interface GeocoderInterface {
    /**
     * Returns every match for a place name; callers should expect an empty list rather than null.
     */
    public ArrayList<GeolocatedPlace>   geocode(String location);
}
