/*
 * Rebuilds this list from the input list, with one output per input file, empty ones included.
 * Each output keeps the first record, then each record the filter accepts against the last kept
 * record, which becomes the new reference. Both setFilter and setInputList must be called before
 * filter().
 */
package com.lorsarix.columbus.filter;

import com.pelsalia.bit.columbus.data.ColumbusV900File;
import com.pelsalia.bit.columbus.data.ColumbusV900Files;
import com.pelsalia.bit.columbus.data.ColumbusV900Record;

public class ColumbusV900FilteredFiles extends ColumbusV900Files {
	
	private WaypointFilter filter;
	private ColumbusV900Files inputList;
	
	public void setFilter(WaypointFilter f)  {
		filter = f;
	};
	
	public void setInputList(ColumbusV900Files input) {
		inputList = input;
	}
	
	public void filter() {
		this.clear();
		
		for (ColumbusV900File file:inputList) {
			ColumbusV900File filteredOutput = new ColumbusV900File();
			filteredOutput.setFile(file.getFile());

			if (!file.isEmpty())
				filter.setReferenceWaypoint(file.get(0));
			
			for (ColumbusV900Record record:file) {	
				if (record == file.get(0) || filter.sat(record)) {
					filter.setReferenceWaypoint(record);
					filteredOutput.add(record);
				}
			}
			this.add(filteredOutput);
		}
	}
}
