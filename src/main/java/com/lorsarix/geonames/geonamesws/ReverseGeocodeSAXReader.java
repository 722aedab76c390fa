/*
 * SAX handler that fills a single Place from a reverse-geocoding XML response, taking name,
 * countryCode and countryName and ignoring other elements such as lat, lng or adminName1. As in
 * the forward reader, the text buffer is reset at each start tag and read at each end tag.
 */
package com.lorsarix.geonames.geonamesws;

import com.lorsarix.geonames.base.Place;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*
<?xml version="1.0" encoding="UTF-8" standalone="no"?>
<geonames>
 <code>
  <lang>hu</lang>
  <adminName1>Bács-Kiskun</adminName1>
  <lng>18.883611</lng>
  <geonameId>2847442</geonameId>
  <countryCode>HU</countryCode>
  <countrycode>HU</countrycode>
  <name>Oragyár</name>
  <fclName>stream, creek</fclName>
  <adminCode1>02</adminCode1>
  <countryName>Hungary</countryName>
  <fcodeName>stream</fcodeName>
  <lat>46.008888</lat>
  <fcode>STM</fcode>
 </code>
</geonames>
*/

class ReverseGeocodeSAXReader extends DefaultHandler {
    /**
     * One Place serves the whole document, so if several code elements arrive, the last name and
     * country values overwrite earlier ones.
     */
    Place place = new Place();
    private StringBuffer charRead = new StringBuffer();
    
    @Override public void startDocument () throws SAXException { }
    @Override public void   endDocument () throws SAXException { }
    
    @Override
    public void startElement (String namespaceURI, String lName, String qName, Attributes attrs) throws SAXException {
        charRead = new StringBuffer(); // empty before reading
    }

    @Override
    public void endElement(String namespaceURI, String lName, String qName) throws SAXException {
        // Names are matched exactly, so the lowercase countrycode duplicate in the sample response
        // is skipped.
        if (qName.equals("name"))           place.setName(charRead.toString());
        else if (qName.equals("countryCode"))   place.setCountryCode(charRead.toString());
        else if (qName.equals("countryName"))   place.setCountry(charRead.toString());
    }

    @Override
    public void characters(char[] buf, int offset, int len) throws SAXException {
        // Chunks are appended because one element's text can arrive in pieces.
        charRead.append(buf, offset, len);
    }
    
    public Place    getPlaceInfo() { return place; }
}
