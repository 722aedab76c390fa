/*
 * Pairs a whole-number measurement with the track record where it was seen, adding a value to
 * PointOfInterest's location and name. The no-argument form starts at zero.
 */
package com.lorsarix.columbus.statistics;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;

public class ScalarPointOfInterest extends PointOfInterest {
    private long value;
    
    public ScalarPointOfInterest()  {
        super();
        value = 0;
    }
    
    public ScalarPointOfInterest(long value, ColumbusV900Record location)  {
        super();
        this.value = value;
        this.setLocation(location);
    }
    
    public long getValue()  {
        return  value;
    }
    
    public void setValue(long value) {
        this.value = value;
    }
    
}
