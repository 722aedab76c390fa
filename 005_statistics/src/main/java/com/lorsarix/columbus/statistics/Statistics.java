package com.lorsarix.columbus.statistics;

import com.pelsalia.bit.columbus.data.ColumbusV900File;
import com.pelsalia.bit.columbus.data.ColumbusV900Record;
import com.lorsarix.geocomp.GeoComputation;

import java.util.ArrayList;
import java.util.Date;

/**
 * Data structure to hold the information derived for the tracks ...
 */
public class Statistics {

    /**
     * All fields start from the same values reset() gives, so a fresh object matches one that has
     * been reset.
     */
    public Statistics() {
        reset();
    }

    /**
     * This is a stop but we like to have the information about where this was
     * and we consider a stop when the speed of the vehicle is 0.
     */
    public class Segment {

        public Segment(ColumbusV900Record start, ColumbusV900Record end, long time, long distance) {
            this.start = start;
            this.end = end;
            this.timeFromStart = time;
            this.distanceFromStart = distance;
        }

        public ColumbusV900Record getEndPoint() {
            return end;
        }

        public void setEndPoint(ColumbusV900Record endPoint) {
            this.end = endPoint;
        }

        public ColumbusV900Record getStartPoint() {
            return start;
        }

        public void setStartPoint(ColumbusV900Record initialPoint) {
            this.start = initialPoint;
        }

        public void setDistanceFromStart(long distance) {
            distanceFromStart = distance;
        }

        public long getDistanceFromStart() {
            return distanceFromStart;
        }

        public long getTimeFromStart() {
            return timeFromStart;
        }

        public long getTime() {
            // Duration in whole seconds. Integer division drops any part of a second.
            return ((end.getDate().getTime() - start.getDate().getTime()) / 1000);
        }

        /**
         * Implement toString() method of {@link Object}
         */
        @Override
        public String toString() {
            return start.getDate() + " " + end.getDate() + " for " + getTime() + " after seconds "
                    + getTimeFromStart() + " and after meters " + getDistanceFromStart();
        }
        private ColumbusV900Record start;
        private ColumbusV900Record end;
        private long timeFromStart;
        private long distanceFromStart;
    }

    /**
     * After the compute holds the number of points in the file.
     */
    public long numberOfPoints;

    /**
     * Date of the first point
     */
    public Date startDate;

    /**
     * Date of the last point
     */
    public Date endDate;

    /**
     * Total time is end - start date difference
     */
    public long totalTime;

    /**
     * All the time the speed goal to zero
     */
    public ArrayList<Segment> stops = new ArrayList<Segment>();

    /**
     * The duration not moving is the time spent in stops! If kilometer/hour is 0
     * the vehicle is considered not moving.
     */
    public long notMovingTime;

    /**
     * The duration when moving.
     */
    public long movingTime;

    /**
     * Total travelled in meters
     */
    public long distance;

    /**
     * Average speed in km/h
     */
    public long averageSpeed;

    /**
     * Average speed when moving in km/h
     */
    public long averageSpeedWhenMoving;

    /**
     * Where is the received speed when maximum was reached and the maximum
     */
    public ScalarPointOfInterest maxSpeed;

    /**
     * Acceleration value and where is this maximum (in m/s per second)
     */
    public ScalarPointOfInterest maxAcceleration;

    /**
     * Deceleration values with location is stored here...
     */
    public ScalarPointOfInterest maxDeceleration;

    /**
     * Elevation max, value and locations..
     */
    public ScalarPointOfInterest maxElevation;

    /**
     * Elevation min, where is...
     */
    public ScalarPointOfInterest minElevation;

    /**
     * Climbing as a rate (positive)
     */
    public ScalarPointOfInterest maxClimbingRate;

    /**
     * Descent as a rate (negative)
     */
    public ScalarPointOfInterest maxDescentRate;

    /**
     * Time spent in each speed range
     */
    public SpeedProfile speedProfiles = new SpeedProfile();

    /**
     * Input file name
     */
    public String filename;

    /**
     * Reset the values to start over again
     */
    public final void reset() {
        this.filename = "";
        this.numberOfPoints = 0;
        // Until compute() runs, both dates hold the time of the reset, not file times.
        this.startDate = new Date(); // now will also change not only with the file
        this.endDate = new Date();
        this.totalTime = 0;
        this.stops.clear();
        this.notMovingTime = 0;
        this.movingTime = 0;
        this.distance = 0;
        this.averageSpeed = 0;
        this.averageSpeedWhenMoving = 0;
        this.maxSpeed = new ScalarPointOfInterest();
        this.maxAcceleration = new ScalarPointOfInterest();
        this.maxDeceleration = new ScalarPointOfInterest();
        this.maxElevation = new ScalarPointOfInterest();
        this.minElevation = new ScalarPointOfInterest();
        this.maxClimbingRate = new ScalarPointOfInterest();
        this.maxDescentRate = new ScalarPointOfInterest();
        // Only the accumulated times are cleared. Any custom range limits survive a reset.
        this.speedProfiles.resetValues();
    }

    /**
     * Processes the columbus file and compute statistics
     *
     * @param file Columbus file to compute statistics for
     */
    public void compute(ColumbusV900File file) {
        ColumbusV900Record previousPoint;
        ColumbusV900Record initialStopPoint;

        // With no points or one point there is no pair to compare, so the result stays at reset
        // values.
        if (file.size() <= 1) {
            reset();
            return;
        }

        reset();
        previousPoint = file.get(0);
        initialStopPoint = file.get(0);

        // Extremes are seeded from the first record, so later comparisons start from real data.
        // Rate extremes are seeded with 0, so the maximum is never below 0 and the minimum never
        // above 0.
        this.maxSpeed = new ScalarPointOfInterest(previousPoint.getSpeed(), previousPoint);
        this.maxSpeed.setName("Max Speed");
        this.maxAcceleration = new ScalarPointOfInterest(0, previousPoint);
        this.maxAcceleration.setName("Max Acceleration");
        this.maxDeceleration = new ScalarPointOfInterest(0, previousPoint);
        this.maxDeceleration.setName("Max Deceleration");
        this.maxElevation = new ScalarPointOfInterest((long) previousPoint.getElevation(),
                previousPoint);
        this.maxElevation.setName("Max Elevation");
        this.minElevation = new ScalarPointOfInterest((long) previousPoint.getElevation(),
                previousPoint);
        this.minElevation.setName("Min Elevation");
        this.maxClimbingRate = new ScalarPointOfInterest(0, previousPoint);
        this.maxClimbingRate.setName("Max Climbing");
        this.maxDescentRate = new ScalarPointOfInterest(0, previousPoint);
        this.maxDescentRate.setName("Max Descent");

        // The loop starts at file.get(0) while previousPoint is also file.get(0). The first pass
        // compares the first record with itself.
        for (ColumbusV900Record record : file) {
            // calculate traveled distance
            this.distance += Math.abs(GeoComputation.getDistance(record, previousPoint));

            // Check speed
            long speed = record.getSpeed();
            if (speed > this.maxSpeed.getValue()) {
                this.maxSpeed.setValue(speed);
                this.maxSpeed.setLocation(record);
            }

            // check force...
            long previousSpeed = previousPoint.getSpeed();
            // Here we use speed to calculate acceleration, that is
            // not that 100% accurate, we should use RPM from the vehicle 
            long secs = GeoComputation.getSeconds(record, previousPoint);
            if (secs != 0) { // check division by zero
                // A km/h difference divided by (seconds * 3.6) gives m/s per second, truncated
                // toward zero. For example, 0 to 36 km/h in 5 s gives 36 / 18 = 2.
                long acceleration = (long) ((speed - previousSpeed) / (secs * 3.6));
                if (acceleration > this.maxAcceleration.getValue()) {
                    this.maxAcceleration.setValue(acceleration);
                    this.maxAcceleration.setLocation(record);
                }
                if (acceleration < this.maxDeceleration.getValue()) {
                    this.maxDeceleration.setValue(acceleration);
                    this.maxDeceleration.setLocation(record);
                }
            }

            // check stops
            if (previousSpeed != 0 && speed == 0) // stop begins
            {
                // initialStopPoint starts as the first record. A track that begins at speed 0
                // therefore counts its first stop from the first point.
                initialStopPoint = record;
            }
            // A stop is recorded only when speed leaves 0. A stop still running at the last record
            // is never added and is not counted in notMovingTime.
            if (previousSpeed == 0 && speed != 0) // stop ends
            {
                // Seconds from the first record to the start of this stop.
                long time = (initialStopPoint.getDate().getTime()
                        - file.get(0).getDate().getTime()) / 1000;
                // The distance is cumulative up to and including this record. It is the distance
                // covered when the vehicle moves off again, not when it stopped.
                this.stops.add(new Segment(initialStopPoint, record, time, this.distance));
                this.notMovingTime += (record.getDate().getTime() - initialStopPoint.getDate().getTime())
                        / 1000;
            }

            // check elevation
            long elevation = (long) record.getElevation();
            if (elevation > this.maxElevation.getValue()) {
                this.maxElevation.setValue(elevation);
                this.maxElevation.setLocation(record);
            }
            if (elevation < this.minElevation.getValue()) {
                this.minElevation.setValue(elevation);
                this.minElevation.setLocation(record);
            }

            // check climbing ...
            if (secs != 0) { // check division by zero
                // Elevation change per second, truncated toward zero. The sign separates climbing
                // (positive) from descent (negative).
                long climbingRate = (long) ((elevation - previousPoint.getElevation()) / secs);
                if (climbingRate > this.maxClimbingRate.getValue()) {
                    this.maxClimbingRate.setValue(climbingRate);
                    this.maxClimbingRate.setLocation(record);
                }
                if (climbingRate < this.maxDescentRate.getValue()) {
                    this.maxDescentRate.setValue(climbingRate);
                    this.maxDescentRate.setLocation(record);
                }
            }

            // check speed profile
            speedProfiles.addValue(speed, secs);

            previousPoint = record;
            previousSpeed = speed;
        }

        // General info...
        this.filename = file.getFile().getAbsolutePath(); // full path
        this.startDate = file.get(0).getDate(); // first point
        this.endDate = file.get(file.size() - 1).getDate(); // last point
        this.numberOfPoints = file.size();

        // overall statistics
        this.totalTime = (this.endDate.getTime() - this.startDate.getTime()) / 1000; // in seconds
        // Moving time is whatever is not inside a completed stop.
        this.movingTime = this.totalTime - this.notMovingTime;
        // Metres per second times 3.6 gives km/h. For example, 10000 m in 1800 s gives 3.6 * 10000
        // / 1800 = 20.
        this.averageSpeed = (long) (3.6 * this.distance / this.totalTime); // m/s -> km/h
        this.averageSpeedWhenMoving = this.movingTime == 0 ? 0 : (long) (3.6 * this.distance / this.movingTime);
    }

    /**
     * Implement the toString() method of {@link Object}
     */
    @Override
    public String toString() {
        Formatter formatter = new Formatter(Formatter.DataFormat.LONG);

        String GeneralInfo = "Filename:                 " + this.filename + "\n"
                + "Number of points:         " + this.numberOfPoints + "\n"
                + "Start:                    " + formatter.date(this.startDate) + "\n"
                + "End:                      " + formatter.date(this.endDate) + "\n"
                + "Number of stops:          " + this.stops.size() + "\n";

        String TripInfo = "Distance:                 " + formatter.length(this.distance) + "\n"
                + "Total time:               " + formatter.duration(this.totalTime) + "\n"
                + "... of which moving:      " + formatter.duration(this.movingTime) + "\n"
                + "... of which stopped:     " + formatter.duration(this.notMovingTime) + "\n"
                + "Max speed:                " + formatter.speed(this.maxSpeed.getValue()) + "\n"
                + "Average speed:            " + formatter.speed(this.averageSpeed) + "\n"
                + "Average speed moving:     " + formatter.speed(this.averageSpeedWhenMoving) + "\n"
                + "Max acceleration:         " + formatter.acceleration(this.maxAcceleration.getValue()) + "\n"
                + "Max deceleration:         " + formatter.acceleration(this.maxDeceleration.getValue()) + "\n"
                + "Max elevation:            " + formatter.length(this.maxElevation.getValue()) + "\n"
                + "Min elevation:            " + formatter.length(this.minElevation.getValue()) + "\n"
                + "Max climbing rate:        " + formatter.speedMS(this.maxClimbingRate.getValue()) + "\n"
                + "Max descent rate:         " + formatter.speedMS(this.maxDescentRate.getValue()) + "\n";

        StringBuilder speedProfileSB = new StringBuilder("Speed profile:\n");
        for (int i = 0; i < this.speedProfiles.size(); i++) {
            // Each line pairs a range label with the time accumulated in that range.
            speedProfileSB.append(String.format("%20s: %10s\n",
                    this.speedProfiles.toString(i),
                    formatter.duration(this.speedProfiles.getValueForIndex(i))));
        }

        StringBuilder sb = new StringBuilder("Stop specifications:\n");
        for (Segment s : this.stops) {
            sb.append(s).append("\n");
        }

        return GeneralInfo + TripInfo + speedProfileSB.toString() + sb.toString();
    }
}
