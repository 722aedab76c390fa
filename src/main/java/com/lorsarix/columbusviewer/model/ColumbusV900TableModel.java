/*
 * Shows the records of a loaded Columbus V900 log as a seven-column Swing table with one row per
 * record. The date is formatted compactly and the other fields are returned as the record gives
 * them. setModel swaps the backing file, and afterwards the caller must fire a table change so
 * that the view reads the row count and cells again.
 */
package com.lorsarix.columbusviewer.model;

import com.pelsalia.bit.columbus.data.ColumbusV900Record;
import com.lorsarix.columbus.statistics.Formatter;

import javax.swing.table.AbstractTableModel;

public class ColumbusV900TableModel extends AbstractTableModel {

    private ColumbusV900ExtendedFile file;

    public ColumbusV900TableModel(ColumbusV900ExtendedFile file) {
        this.file = file;
    }

    public int getRowCount() {
        return file.size();
    }

    public int getColumnCount() {
        return 7;
    }

    /**
     * Only the reference changes here and no table event is fired, so JColumbusV900Viewer.update
     * calls fireTableDataChanged afterwards.
     */
    public void setModel(ColumbusV900ExtendedFile file) {
        this.file = file;
    }

    /**
     * rowIndex goes straight to file.get, so it must lie below getRowCount. A new formatter is
     * created for each cell request.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

        ColumbusV900Record record = file.get(rowIndex);
        Formatter formatter = new Formatter( Formatter.DataFormat.COMPACT );

        switch (columnIndex) {
            case 0:
                return record.getIndex();

            case 1:
                return formatter.date( record.getDate() );

            case 2:
                return record.getTag();

            case 3:
                return record.getLatitude();

            case 4:
                return record.getLongitude();

            case 5:
                return record.getSpeed();

            case 6:
                return record.getElevation();

            default:
                return null;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {

            case 0:
                return "Index";
            case 1:
                return "Date";
            case 2:
                return "Tag";
            case 3:
                return "Latitude";
            case 4:
                return "Longitude";
            case 5:
                return "Speed";
            case 6:
                return "Elevation";
            default:
                return null;
        }
    }
}
