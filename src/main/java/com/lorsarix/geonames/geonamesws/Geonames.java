/*
 * Answers geocoding and reverse geocoding by fetching XML from the geonames web service and
 * streaming it into a SAX handler that collects the result. Both methods catch any Exception, so a
 * network or parse failure returns an empty Place or an empty list instead of propagating.
 */
package com.lorsarix.geonames.geonamesws;

import com.lorsarix.geonames.base.GeolocatedPlace;
import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;
import com.lorsarix.geonames.interfaces.GeocoderInterface;
import com.lorsarix.geonames.interfaces.ReverseGeocoderInterface;

import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public class Geonames implements ReverseGeocoderInterface, GeocoderInterface {
    // implements both interfaces using ws.geonames.org's web services
    @Override
    public Place reverseGeocode(LatLon coordinates) {
        try {
            ReverseGeocodeSAXReader reader = new ReverseGeocodeSAXReader();
            // The coordinates go into the query as Java's decimal text of the doubles, with no
            // encoding.
            parse("http://ws.geonames.org/findNearbyPlaceName?lat=" + coordinates.getLat()
                    + "&lng=" + coordinates.getLon(), reader);
            // Read only after parse returns, when the handler has seen the whole document.
            return reader.getPlaceInfo();
        } catch (Exception e) {
            // As with TinyGeocoder, every failure ends up as an empty Place.
            return new Place();
        }
    }

    @Override
    public ArrayList<GeolocatedPlace> geocode(String location) {
        try {
            GeocodeSAXReader reader = new GeocodeSAXReader();
            // URL-encoded so that spaces, ampersands or non-ASCII letters in free text keep the
            // query intact.
            parse("http://ws.geonames.org/search?q=" + URLEncoder.encode(location, "UTF-8"), reader);
            return reader.getPlaces();
        } catch (Exception e) {
            return new ArrayList<GeolocatedPlace>();
        }
    }

    /**
     * Opens the address, then parses the response stream, feeding every event to the given
     * handler.
     */
    private static void parse(String address, DefaultHandler reader) throws Exception {
        SAXParserFactory.newInstance().newSAXParser().parse(new URL(address).openStream(), reader);
    }
}
