/*
 * Backs a four-column Swing table with one row per speed category: its name, its range, the
 * formatted time spent in it, and that time as a share of the total. The model keeps a reference
 * to the Statistics object and reads its fields on every cell request, so the table shows the
 * object's current values.
 */
package com.lorsarix.columbusviewer.gui.statistics;

import com.lorsarix.columbus.statistics.Formatter;
import com.lorsarix.columbus.statistics.Statistics;

import javax.swing.table.AbstractTableModel;

public class SpeedProfileTableModel extends AbstractTableModel {

    private Statistics statistics;

      public SpeedProfileTableModel( Statistics stats)
      {
          this.statistics = stats;
      }

    public int getRowCount() {
        return Statistics.SPEED_PROFILE.values().length;
    }

    public int getColumnCount() {
        return 4;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        Formatter formatter = new Formatter(Formatter.DataFormat.COMPACT);

        switch (columnIndex) {

            case 0:
                return Statistics.SPEED_PROFILE.values()[rowIndex].getName();

            case 1:
                return Statistics.SPEED_PROFILE.values()[rowIndex].getRange();

            case 2:
                // speedProfile is indexed by row, so its entries must follow the same order as
                // SPEED_PROFILE.values().
                return formatter.duration(statistics.speedProfile[rowIndex]);

            case 3:
                // A zero total gives "N/A" instead of dividing by zero; a time of 90 out of a
                // total of 360 formats as "25.00%".
                if (statistics.totalTime != 0)
                    return String.format("%1$2.2f%%", ((double)100 * statistics.speedProfile[rowIndex] / statistics.totalTime));
                else
                    return "N/A";

            default:
                return null;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "Name";
            case 1:
                return "Range";
            case 2:
                return "Time";
            case 3:
                return "Percentage";
            default:
                return null;
        }
    }
}
