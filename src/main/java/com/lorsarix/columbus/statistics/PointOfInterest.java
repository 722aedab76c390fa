package com.lorsarix.columbus.statistics;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;

/**
 * A named record of a log, such as the point of maximum speed.
 */
public class PointOfInterest {
    /**
     * The name starts empty rather than null, so it can be printed without a check; location stays
     * null until set.
     */
    private String name = "";
    private ColumbusV900Record location;
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public ColumbusV900Record getLocation() {
        return location;
    }
    
    public void setLocation(ColumbusV900Record location) {
        this.location = location;
    }
}
