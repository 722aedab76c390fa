/*
 * Builds a trip summary from a Columbus V900 track in one pass over its records. compute pairs
 * each record with the one before it, adds up distance, and tracks extreme speed, acceleration,
 * elevation and climb rate together with where each occurred. It also records each stretch at zero
 * speed as a Segment and sums time per speed band. Results live in public fields: reset clears
 * them, and compute always resets first, so one instance can be reused across files. toString
 * renders the fields through a long-form Formatter.
 */
package com.lorsarix.columbus.statistics;

import com.pelsalia.bit.columbus.data.ColumbusV900File;
import com.pelsalia.bit.columbus.data.ColumbusV900Record;
import com.lorsarix.geocomp.GeoComputation;

import java.util.ArrayList;
import java.util.Date;

public class Statistics  {
    
    /**
     * Describes one stop. start is the first record at zero speed and end is the record where
     * speed became non-zero again. compute fills timeFromStart with seconds from the track's first
     * record to start, and distanceFromStart with meters covered up to end.
     */
    public class Segment    {
        private ColumbusV900Record start;
        private ColumbusV900Record end;
        private long timeFromStart;
        private long distanceFromStart;
        
        public Segment(ColumbusV900Record start, ColumbusV900Record end, long initialTime, long finalDistance)  {
            this.start = start;
            this.end = end;
            this.timeFromStart = initialTime;
            this.distanceFromStart = finalDistance;
        }
        
        public ColumbusV900Record getEndPoint() {
            return this.end;
        }
        
        public void setEndPoint(ColumbusV900Record l)   {
            this.end = l;
        }
        
        public ColumbusV900Record getStartPoint()   {
            return this.start;
        }
        
        public void setStartPoint(ColumbusV900Record l) {
            this.start = l;
        }
        
        public void setDistanceFromStart(long distance) {
            this.distanceFromStart = distance;
        }
        
        public long getDistanceFromStart()   {
            return distanceFromStart;
        }
        
        public long getTimeFromStart()  {
            return timeFromStart;
        }
        
        public long getTime()   {
            // Stop length in whole seconds, with the millisecond difference truncated toward zero.
            return (end.getDate().getTime() - start.getDate().getTime()) / 1000;
        }
        
        @Override
        public String toString()    {
            return start.getDate() + " " + end.getDate() + " for " + getTime() + " after seconds " + getTimeFromStart() + " and after meters " + getDistanceFromStart();
        }
    }
    
    /**
     * Speed bands in km/h, with both bounds inclusive. Since speeds are whole numbers, the gaps
     * such as 20 to 21 hold no values, so each speed from 0 to 10000 falls in exactly one band.
     * The ordinal indexes speedProfile, so declaration order matters.
     */
    public static enum SPEED_PROFILE  {
        STOPPED("Stopped", 0, 0),
        SLOW("Slow", 1, 20),
        MEDIUM("Medium", 21, 50),
        FAST("Fast", 51, 90),
        VERY_FAST("Very Fast", 91, 130),
        SPEEDING("Speeding", 131, 150),
        UNSAFE("Unsafe", 151, 10000);
        
        private String name;
        private long lowerBound;
        private long upperBound;
        
        SPEED_PROFILE(String name, long lb, long ub)    {
            this.name = name;
            this.lowerBound = lb;
            this.upperBound = ub;
        }
        
        public String getName() {
            return name;
        }
                
        public long getLowerBound()  {
            return lowerBound;
        }
        
        public long getUpperBound()   {
            return upperBound;
        }
        
        public boolean inRange(long speed)  {
            return (getLowerBound() <= speed) && (speed <= getUpperBound());
        }
        
        public String getRange() {
            return "" + getLowerBound() + " - " + getUpperBound() + " km/h";
        }
        
        @Override 
        public String toString()    {
            return "" + getName() + " (" + getRange()+")";
        }
    }
    
    public String filename;
    public long numberOfPoints;
    public Date startDate;
    public Date endDate;
    /**
     * Seconds from the first to the last record.
     */
    public long totalTime;
    public ArrayList<Segment> stops = new ArrayList<Segment>();
    /**
     * Seconds summed over the recorded stops; movingTime is totalTime minus this.
     */
    public long notMovingTime;
    public long movingTime;
    /**
     * Meters along the track, summed from absolute per-leg distances; compute treats it as meters
     * when deriving km/h.
     */
    public long distance;
    public long averageSpeed;
    public long averageSpeedWhenMoving;
    public ScalarPointOfInterest maxSpeed;
    public ScalarPointOfInterest maxAcceleration;
    public ScalarPointOfInterest maxDeceleration;
    public ScalarPointOfInterest maxElevation;
    public ScalarPointOfInterest minElevation;
    public ScalarPointOfInterest maxClimbingRate;
    public ScalarPointOfInterest maxDescentRate;
    /**
     * Seconds spent in each SPEED_PROFILE band, indexed by ordinal.
     */
    public long[] speedProfile = new long[SPEED_PROFILE.values().length];
    
    public Statistics() {
        reset();   
    }
    
    /**
     * Declared final because the constructor calls it, so a subclass cannot override it and run
     * against a half-built object. Dates start at the current time rather than null.
     */
    public final void reset()   {
        filename = "";
        numberOfPoints = 0;
        startDate = new Date();
        endDate = new Date();
        totalTime = 0;
        // The list is cleared rather than replaced, so any caller holding the list sees it empty.
        stops.clear();
        notMovingTime = 0;
        movingTime = 0;
        distance = 0;
        averageSpeed = 0;
        averageSpeedWhenMoving = 0;
        maxSpeed = new ScalarPointOfInterest();
        maxAcceleration = new ScalarPointOfInterest();
        maxDeceleration = new ScalarPointOfInterest();
        maxElevation = new ScalarPointOfInterest();
        minElevation = new ScalarPointOfInterest();
        maxClimbingRate = new ScalarPointOfInterest();
        maxDescentRate = new ScalarPointOfInterest();   
        for (SPEED_PROFILE sp : SPEED_PROFILE.values()) {
            speedProfile[sp.ordinal()] = 0;
        }
    }
            
    public void compute(ColumbusV900File file)   {
        // With zero or one record there is no leg to measure, so every figure stays at its reset
        // value.
        if (file.size() <= 1)   {
            reset();
            return;
        }
        reset();
        ColumbusV900Record previousPoint = file.get(0);
        ColumbusV900Record stopInitialPoint = file.get(0);
        long previousSpeed;
        // Speed and elevation extremes are seeded from the first record. The rate extremes are
        // seeded at 0, so maxAcceleration and maxClimbingRate are never negative, and
        // maxDeceleration and maxDescentRate are never positive.
        maxSpeed = new ScalarPointOfInterest(previousPoint.getSpeed(), previousPoint);
        maxSpeed.setName("Max Speed");
        maxAcceleration = new ScalarPointOfInterest(0, previousPoint);
        maxAcceleration.setName("Max Acceleration");
        maxDeceleration = new ScalarPointOfInterest(0, previousPoint);
        maxDeceleration.setName("Max Deceleration");
        maxElevation = new ScalarPointOfInterest((long)previousPoint.getElevation(), previousPoint);
        maxElevation.setName("Max Elevation");
        minElevation = new ScalarPointOfInterest((long)previousPoint.getElevation(), previousPoint);
        minElevation.setName("Min Elevation");
        maxClimbingRate = new ScalarPointOfInterest(0, previousPoint);
        maxClimbingRate.setName("Max Climbing");
        maxDescentRate = new ScalarPointOfInterest(0, previousPoint);
        maxDescentRate.setName("Max Descent");
        // The loop includes the first record, paired with itself as previousPoint. Records are
        // assumed to be in time order.
        for (ColumbusV900Record point : file)   {
            distance += Math.abs(GeoComputation.getDistance(point, previousPoint));
            long currentSpeed = point.getSpeed();
            if (currentSpeed > maxSpeed.getValue()) {
                maxSpeed.setValue(currentSpeed);
                maxSpeed.setLocation(point);
            }
            previousSpeed = previousPoint.getSpeed();
            // dt is the leg time in seconds. When it is 0, the acceleration, climb rate and
            // speed-band steps add nothing for this record.
            long dt = GeoComputation.getSeconds(point,  previousPoint);
            if (dt != 0) {
                    // speeds are in km/h, acceleration in m/s^2
                    long acceleration = (long)((currentSpeed - previousSpeed) / (dt * 3.6));
                    if (acceleration > this.maxAcceleration.getValue()) {
                        this.maxAcceleration.setValue(acceleration);
                        this.maxAcceleration.setLocation(point);
                    }
                    if (acceleration < this.maxDeceleration.getValue())   {
                        this.maxDeceleration.setValue(acceleration);
                        this.maxDeceleration.setLocation(point);
                    }
            }
            // A switch from moving to zero speed marks where a stop begins. stopInitialPoint
            // starts as the first record, so a track that begins stopped has its first stop start
            // there.
            if (previousSpeed != 0 && currentSpeed == 0)  {
                    stopInitialPoint = point;
            }
            // The switch back to moving closes the stop. distance already includes this leg, so
            // the segment's distance reaches the resume point. A stop that lasts until the last
            // record adds neither a segment nor stopped time.
            if (previousSpeed == 0 && currentSpeed != 0)  {
                long time = (stopInitialPoint.getDate().getTime() - file.get(0).getDate().getTime()) / 1000;
                stops.add(new Segment(stopInitialPoint, point, time, this.distance));
                notMovingTime += (point.getDate().getTime() - stopInitialPoint.getDate().getTime()) / 1000;
            }   
            long altitude = (long)point.getElevation();
            if (altitude > maxElevation.getValue()) {
                this.maxElevation.setValue(altitude);
                this.maxElevation.setLocation(point);
            }
            if (altitude < minElevation.getValue())  {
                this.minElevation.setValue(altitude);
                this.minElevation.setLocation(point);
            }
            if (dt != 0)    {
                // Elevation change per second, truncated toward zero. For example, a rise of 10
                // over 4 s gives 2.5, stored as 2.
                long climbingRate = (long)((altitude - previousPoint.getElevation()) / dt);
                if (climbingRate > this.maxClimbingRate.getValue()) {
                    this.maxClimbingRate.setValue(climbingRate);
                    this.maxClimbingRate.setLocation(point);
                }
                if (climbingRate < this.maxDescentRate.getValue())    {
                    this.maxDescentRate.setValue(climbingRate);
                    this.maxDescentRate.setLocation(point);
                }
            }
            // The current speed's band is credited with the whole leg time that ends at this
            // record, and only the first matching band counts.
            for (SPEED_PROFILE sp : SPEED_PROFILE.values()) {
                if (sp.inRange(currentSpeed))   {
                    speedProfile[sp.ordinal()] += dt;
                    break;
                }
            }
            previousPoint = point;
            previousSpeed = currentSpeed;
        }
        // Metadata is read after the loop. Start and end come from the first and last records, not
        // from the earliest and latest dates.
        filename = file.getFile().getAbsolutePath();
        startDate = file.get(0).getDate();
        endDate = file.get(file.size()-1).getDate();
        numberOfPoints = file.size();
        totalTime = (endDate.getTime() - startDate.getTime()) / 1000;
        movingTime = totalTime - notMovingTime;
        // Meters times 3.6 over seconds gives km/h. For example, 10000 m in 1800 s gives 20. The
        // division is in floating point, so a zero totalTime does not throw; the cast turns
        // Infinity into Long.MAX_VALUE and NaN into 0.
        averageSpeed = (long)((3.6 * distance)/totalTime);
        // Zero when all time is counted as stopped.
        averageSpeedWhenMoving = movingTime == 0 ? 0 : (long)((3.6 * distance)/movingTime);
    }
    

    @Override
    public String toString()    {
        // Long format makes durations read as "1h, 2m, 5s" and lengths as "x kms and y meters".
        Formatter f = new Formatter(Formatter.DataFormat.LONG);
        String GeneralInfo =    "Filename:                 " + this.filename + "\n" +
                                "Number of points:         " + this.numberOfPoints + "\n" +
                                "Start:                    " + f.date(this.startDate) + "\n" +
                                "End:                      " + f.date(this.endDate) + "\n" +
                                "Number of stops:          " + this.stops.size() + "\n";
        
        String TripInfo =       "Distance:                 " + f.length(this.distance) + "\n" +
                                "Total time:               " + f.duration(this.totalTime) + "\n" +
                                "... of which moving:      " + f.duration(this.movingTime) + "\n" +
                                "... of which stopped:     " + f.duration(this.notMovingTime) + "\n" +
                                "Max speed:                " + f.speed(this.maxSpeed.getValue()) + "\n" +
                                "Average speed:            " + f.speed(this.averageSpeed) + "\n" +
                                "Average speed moving:     " + f.speed(this.averageSpeedWhenMoving) + "\n" +
                                "Max acceleration:         " + f.acceleration(this.maxAcceleration.getValue()) + "\n" +
                                "Max deceleration:         " + f.acceleration(this.maxDeceleration.getValue()) + "\n" + 
                                "Max elevation:            " + f.length(this.maxElevation.getValue()) + "\n" +
                                "Min elevation:            " + f.length(this.minElevation.getValue()) + "\n" +
                                "Max climbing rate:        " + f.speedMS(this.maxClimbingRate.getValue()) + "\n" +
                                "Max descent rate:         " + f.speedMS(this.maxDescentRate.getValue()) + "\n";
    
        StringBuilder speedProfileSB = new StringBuilder();
        speedProfileSB.append("Speed profile:\n");
        for (SPEED_PROFILE sp : SPEED_PROFILE.values()) {
            // Each band name and range is right-aligned to 20 characters, then its total time is
            // right-aligned to 10.
            speedProfileSB.append(String.format("%20s: %10s\n", sp.toString(), f.duration(speedProfile[sp.ordinal()])));
        }
       
        StringBuilder stopsSB = new StringBuilder();
        stopsSB.append("Stop specifications:\n");
        for (Segment s : stops)   {
            // Each stop prints through Segment.toString, giving its dates, duration, and its
            // seconds and meters from the start.
            stopsSB.append(s+ "\n");
        }
        
        return GeneralInfo + TripInfo + speedProfileSB.toString() + stopsSB.toString();
    }
}
