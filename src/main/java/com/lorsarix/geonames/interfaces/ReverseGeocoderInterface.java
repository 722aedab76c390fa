package com.lorsarix.geonames.interfaces;

import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;

/**
 * The current implementation of this interface
 * relies on generally free geocoding services/libraries.
 * It is not advised to use in critical applications but
 * rather in proof-of-concept prototypes, or in any case
 * with a proper quota and terms-of-use tailored to the
 * specific application.
 */
public interface ReverseGeocoderInterface {
    /**
     * Returns one place for the coordinates; fields may stay unset when nothing is found.
     */
    public Place    reverseGeocode(LatLon coordinates);
}
