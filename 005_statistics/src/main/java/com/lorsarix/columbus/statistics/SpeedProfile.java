package com.lorsarix.columbus.statistics;

import java.util.ArrayList;
import java.util.Observable;

/**
 * Holds an ordered list of speed ranges, each with a running total. Statistics uses the total to
 * count seconds spent in each range.
 */
public class SpeedProfile extends Observable {
    private class Range {
        public String name;
        public long upperLimit;
        public long value = 0;

        public Range(String name, long upperLimit) {
            this.name = name;
            this.upperLimit = upperLimit;
        }

        public void reset() {
            value = 0;
        }

        public void add(long addendum) {
            value += addendum;
        }
    };

    private ArrayList<Range> ranges = new ArrayList<Range>();

    public SpeedProfile() {
        resetToDefaultProfile(); // add the main profiles
    }

    /**
     * The default table rises from 0, and its last range is -1 for no upper limit. This is the
     * shape isSound() accepts.
     */
    public final void resetToDefaultProfile() {
        ranges.clear();
        addSpeedProfile("Stopped", 0);
        addSpeedProfile("Slow", 20);
        addSpeedProfile("Fair", 50);
        addSpeedProfile("Medium", 90);
        addSpeedProfile("Quite Fast", 130);
        addSpeedProfile("Rather Fast", 150);
        addSpeedProfile("Very Fast", -1);
    }

    /**
     * New ranges are appended at the end. The caller keeps the limits ascending, because
     * getOrdinal() and the labels depend on list order.
     */
    protected void addSpeedProfile(String name, long upperBound) {
        ranges.add(new Range(name, upperBound));
    }

    public String getNameForIndex(int index) {
        return ranges.get(index).name;
    }

    public long getUpperLimitForIndex(int index) {
        return ranges.get(index).upperLimit;
    }

    public String getRangeForIndex(int i) {
        // The lower bound is the previous range's upper limit and is exclusive. The upper bound is
        // inclusive, and the last range is open. For example, index 2 of the default table gives
        // "(20 - 50] km/h".
        return ("(" + (i == 0 ? "0" : ranges.get(i - 1).upperLimit) + " - "
                + (i == ranges.size() - 1 ? "infinity)" : (ranges.get(i).upperLimit + "]")) + " km/h");
    }

    public long getValueForIndex(int i) {
        return ranges.get(i).value;
    }

    public void addValueToIndex(int i, long value) {
        ranges.get(i).add(value);
    }

    /**
     * Looks at the ordinal in which the profile is located
     * Assume sorted profiles! Every profile holds the upper speed value 
     * of its range: [0, 20, 50, 90 ...], -1 meaning no upper limit. The 
     * ordinal is calculated by scan-iterating on the list 
     *
     * @param speed speed to look for
     * @return the ordinal found or -1 if none was found
     */
    public int getOrdinal(long speed) {
        for (int i = 0; i < ranges.size(); i++) {
            Range r = ranges.get(i);
            // A limit of -1 matches any speed. The first range in list order whose limit is at
            // least the speed wins. With the default table, 20 goes to index 1 ("Slow") and 21
            // goes to index 2 ("Fair").
            if (r.upperLimit == -1 || speed <= r.upperLimit) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds value to time range according to speed and range
     */
    public void addValue(long speed, long value) {
        ranges.get(getOrdinal(speed)).add(value);
    }

    public void resetValues() {
        // Only the totals are cleared. Names and limits stay as they are.
        for (int i = 0; i < size(); i++) {
            ranges.get(i).reset();
        }
    }

    public String toString(int i) {
        return ranges.get(i).name + getRangeForIndex(i);
    }

    public int size() {
        return ranges.size();
    }

    protected String[] keys() {
        String[] keys = new String[ranges.size()];
        for (int i = 0; i < ranges.size(); i++) {
            keys[i] = ranges.get(i).name;
        }
        return keys;
    }

    private void set(String name, long newvalue) {
        for (int i = 0; i < ranges.size(); i++) {
            Range r = ranges.get(i);
            // Ranges match by name only. A match on the first or last range is not changed, and
            // the scan goes on to any later range with the same name.
            if (r.name.compareTo(name) == 0) {
                // cannot change 0 and infinite (start and end)
                if (i != 0 && i != ranges.size() - 1) {
                    r.upperLimit = newvalue;
                    return;
                }
            }
        }
    }

    public void set(int i, long newvalue) {
        // cannot change 0 and infinite (start and end)
        if (i != 0 && i != ranges.size() - 1) {
            ranges.get(i).upperLimit = newvalue;
        }
    }

    protected void clear() {
        ranges.clear();
    }

    /**
     * Checks if the acquired data with the actual profile makes any sense. This
     * means that the kilometres per hour ranges must be ascending!
     *
     * @return the ordinal out of the sequence, or 0 if everything is fine;
     * result is -1 if there are fewer than two ranges, -2 if minimum value
     * is not 0
     */
    public int isSound() {
        if (ranges.size() < 2) {
            return -1;
        } else if (ranges.get(0).upperLimit != 0) {
            return -2;
        } else {
            long previousValue = ranges.get(0).upperLimit;
            // The last range is left out here because its -1 would always fail the ascending test.
            // It is checked separately below.
            for (int i = 1; i < (ranges.size() - 1); i++) {
                Range r = ranges.get(i);
                // Equal neighbouring limits also count as out of sequence, so limits must strictly
                // rise.
                if (previousValue >= r.upperLimit) {
                    return i;
                }
                previousValue = r.upperLimit;
            }
            // The last range must have -1 for no upper limit. Otherwise its index is reported.
            if (ranges.get(ranges.size() - 1).upperLimit != -1) // check for infinity
            {
                return (ranges.size() - 1);
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            sb.append(toString(i)).append("\n");
        }
        return sb.toString();
    }
}
