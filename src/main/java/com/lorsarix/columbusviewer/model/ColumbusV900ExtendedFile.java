/*
 * Extends the Columbus V900 log file so that, after loading, a background thread reverse-geocodes
 * the first and last records through the Geonames service into a starting and an ending place. The
 * getters return the empty places set at construction until that thread assigns them, and nothing
 * signals when it has done so.
 */
package com.lorsarix.columbusviewer.model;

import com.pelsalia.bit.columbus.data.ColumbusV900File;
import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;
import com.lorsarix.geonames.geonamesws.Geonames;
import com.lorsarix.geonames.interfaces.ReverseGeocoderInterface;

import java.io.File;
import java.util.Date;

public class ColumbusV900ExtendedFile extends ColumbusV900File{

    // Written by the geocoding thread and read by the user interface.
    private volatile Place startingPlace = new Place();
    private volatile Place endingPlace = new Place();


    @Override
    public void load(File file){
        super.load(file);

        // load returns without waiting for this thread; it starts only after super.load, so the
        // records are already present when it reads them.
        new Thread(new Runnable() {

            @Override
            public void run() {

                ReverseGeocoderInterface rgi = new Geonames();

                startingPlace = rgi.reverseGeocode(new LatLon(get(0).getLatitude(), get(0).getLongitude()));
                
                // Index of the last record; in a one-record log this is the same point as the
                // start, so that point is geocoded twice.
                int lastIndex = size() -1;
                
                endingPlace = rgi.reverseGeocode(new LatLon(get(lastIndex).getLatitude(), get(lastIndex).getLongitude()));
                
            }
        }).start();        
    }

    public Place getEndingPlace() {
        return endingPlace;
    }

    public Place getStartingPlace() {
        return startingPlace;
    }

    public Date getDate(){
        return get(0).getDate();
    }

}
