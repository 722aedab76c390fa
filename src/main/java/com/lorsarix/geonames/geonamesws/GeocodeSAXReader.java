/*
 * SAX handler that turns a list of geoname XML elements into GeolocatedPlace objects. startElement
 * clears the text buffer at every opening tag and starts a new place at each geoname, and
 * characters collects text. endElement copies the buffer into the current place for lat, lng,
 * name, countryCode and countryName, and appends the place to the list when geoname closes. Other
 * elements, such as toponymName or geonameId, are ignored. After parsing, callers read the
 * collected list through getPlaces.
 */
package com.lorsarix.geonames.geonamesws;

import com.lorsarix.geonames.base.GeolocatedPlace;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
<?xml version="1.0" encoding="UTF-8" standalone="no"?>
<geonames>
 <geoname>
  <toponymName>Bari</toponymName>
  <name>Bari</name>
  <lat>41.11146</lat>
  <lng>16.872419</lng>
  <geonameId>3182422</geonameId>
  <countryCode>IT</countryCode>
  <countryName>Italy</countryName>
  <fcl>P</fcl>
  <fcode>PPLA</fcode>
 </geoname>
 <geoname>
  <toponymName>Barra</toponymName>
  <name>Barra</name>
  <lat>57.016109</lat>
  <lng>-7.44121</lng>
  <geonameId>3179711</geonameId>
  <countryCode>GB</countryCode>
  <countryName>United Kingdom</countryName>
  <fcl>P</fcl>
  <fcode>ISL</fcode>
 </geoname>
 ...
 <geoname>
  <toponymName>Reutlingen</toponymName>
  <name>Reutlingen</name>
  <lat>48.490994</lat>
  <lng>9.21406</lng>
  <geonameId>2805610</geonameId>
  <countryCode>DE</countryCode>
  <countryName>Germany</countryName>
  <fcl>P</fcl>
  <fcode>PPLA2</fcode>
 </geoname>
 <style>full</style>
</geonames>
*/

class GeocodeSAXReader extends DefaultHandler {
    /**
     * Never cleared, so a handler reused for a second parse keeps the places from the first.
     */
    private ArrayList<GeolocatedPlace>  places = new ArrayList<GeolocatedPlace>();  
    private StringBuffer charRead = new StringBuffer();
    private GeolocatedPlace placeSpec;

    @Override public void startDocument () throws SAXException { }
    @Override public void   endDocument () throws SAXException { }
    
    @Override
    public void startElement (String namespaceURI, String lName, String qName, Attributes attrs) throws SAXException {
        // Because the buffer is reset here, at each end tag it holds only the text since the last
        // opening tag, which for leaf elements is exactly their content.
        charRead = new StringBuffer(); // empty before reading 

        if (qName.equals("geoname")) placeSpec = new GeolocatedPlace();
    }

    @Override
    public void endElement(String namespaceURI, String lName, String qName) throws SAXException {
        if (qName.equals("geoname")) places.add(placeSpec);        
        else if (qName.equals("lat"))           placeSpec.latlon.setLat(new Double(charRead.toString()));
        else if (qName.equals("lng"))           placeSpec.latlon.setLon(new Double(charRead.toString()));
        else if (qName.equals("name"))          placeSpec.place.setName(charRead.toString());
        else if (qName.equals("countryCode"))   placeSpec.place.setCountryCode(charRead.toString());
        else if (qName.equals("countryName"))   placeSpec.place.setCountry(charRead.toString());
    }

    @Override
    public void characters(char buf[], int offset, int len) throws SAXException {
        // SAX may deliver one element's text in several chunks, so each chunk is appended rather
        // than assigned.
        charRead.append(buf, offset, len);
    }
    
    /**
     * Returns the field itself, so later changes to the list are visible to the caller.
     */
    public ArrayList<GeolocatedPlace> getPlaces() { return places; }
}
