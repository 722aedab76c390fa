/*
 * Command-line entry point that turns Columbus V-900 logs into GPX or KML tracks. The arguments
 * are matched against the version, noarg, distance and time option sets. Each data argument is
 * loaded as its own ColumbusV900File and thinned by the filter the matched set selects. The
 * results are saved either merged into one file or as one output per input, and per-file outputs
 * may be named after reverse-geocoded start and end places.
 */
package com.lorsarix.columbus.main;

import com.pelsalia.bit.columbus.data.ColumbusV900File;
import com.pelsalia.bit.columbus.data.ColumbusV900Files;
import com.lorsarix.columbus.adaptor.GPXAdaptor;
import com.lorsarix.columbus.adaptor.KMLAdaptor;
import com.lorsarix.columbus.filter.ColumbusV900FilteredFiles;
import com.lorsarix.columbus.filter.WaypointDistanceFilter;
import com.lorsarix.columbus.filter.WaypointFilter;
import com.lorsarix.columbus.filter.WaypointNoFilter;
import com.lorsarix.columbus.filter.WaypointTimeFilter;
import com.lorsarix.geonames.base.LatLon;
import com.lorsarix.geonames.base.Place;
import com.lorsarix.geonames.geonamesws.Geonames;
import com.lorsarix.geonames.interfaces.ReverseGeocoderInterface;
import com.lorsarix.geonames.tinygeocoder.TinyGeocoder;

import java.io.File;

import ml.options.OptionSet;
import ml.options.Options;

public class Main {
	
	public static void main(String[] args) {
		
		Options opt = new Options(args,1,10000);
		
		opt.addSet("version",0,0).addOption("version");
		
		// The sets are told apart by their options: noarg has no threshold, distance requires
		// meters and time requires seconds. Every set except version requires output exactly once.
		opt.addSet("noarg")
			.addOption("nofilter",Options.Multiplicity.ZERO_OR_ONE)
		   	.addOption("merge",Options.Multiplicity.ZERO_OR_ONE)
			.addOption("geolocate",Options.Separator.BLANK, Options.Multiplicity.ZERO_OR_ONE)	
		   	.addOption("output",Options.Separator.BLANK,Options.Multiplicity.ONCE);
		
		opt.addSet("distance")
			.addOption("meters",Options.Separator.BLANK,Options.Multiplicity.ONCE)
			.addOption("merge",Options.Multiplicity.ZERO_OR_ONE)
			.addOption("geolocate",Options.Separator.BLANK, Options.Multiplicity.ZERO_OR_ONE)	
		   	.addOption("output",Options.Separator.BLANK,Options.Multiplicity.ONCE);
		
		opt.addSet("time")
			.addOption("seconds",Options.Separator.BLANK,Options.Multiplicity.ONCE)
			.addOption("merge",Options.Multiplicity.ZERO_OR_ONE)
			.addOption("geolocate",Options.Separator.BLANK, Options.Multiplicity.ZERO_OR_ONE)	
		   	.addOption("output",Options.Separator.BLANK,Options.Multiplicity.ONCE);       	
		
		OptionSet matchingSet = opt.getMatchingSet();
		// A null set means the arguments fit no set. That case and an explicit version request
		// both print the banner to stdout and the usage to stderr, then exit with status 1.
		if (matchingSet == null || matchingSet.getSetName().equals("version")) {
			System.out.println("columbus, a Columbus V-900 to GPX filter.");
			System.out.println("This is version 0.9.3");
			System.out.println("");
			System.out.println("Copyright (c) 2009, Jane Doe <jane.doe@mail.example>.");
			System.out.println("Distributed under the conditions of the MIT license.");
			System.out.println("");			
					
			System.err.println("Usages:");
			System.err.println("  columbus [-version]");
			System.err.println("  columbus [-geolocate <ws>] -output <of> <filename 1> [... <filename N>]");
			System.err.println("  columbus [-geolocate <ws>] -output <of> -meters METERS <filename 1> [... <filename N>]");
			System.err.println("  columbus [-geolocate <ws>] -output <of> -seconds SECONDS <filename 1> [... <filename N>]\n");
			System.err.println("where:");
			System.err.println("  ws is: geonames, tinygeocoder");
			System.err.println("  of is: gpx, kml");
			
			System.exit(1);
		}
		
		// Load files
		ColumbusV900Files inputFiles = new ColumbusV900Files();
		
		// Each data argument becomes its own list entry, in command-line order, and that order
		// carries through to the outputs.
		for (String filename: matchingSet.getData()) {	
			inputFiles.load(new File(filename));
		}
	
		// Filter files
		ColumbusV900FilteredFiles filteredList = new ColumbusV900FilteredFiles();
		filteredList.setInputList(inputFiles);
		
		
		// This pass-through filter stays in place if the set name matches none of the branches
		// below.
		WaypointFilter filter = new WaypointNoFilter();
		
		if (matchingSet.getSetName().equals("noarg")) {
			filter = new WaypointNoFilter();

		} else if (matchingSet.getSetName().equals("distance")) {			
			filter = new WaypointDistanceFilter();
			// new Long throws NumberFormatException on a non-numeric value such as 100m, which
			// ends the run before anything is written.
			Long meters = new Long(matchingSet.getOption("meters").getResultValue(0));
			((WaypointDistanceFilter)filter).setNumberOfMeters(meters);
			
		} else if (matchingSet.getSetName().equals("time")) {
			filter = new WaypointTimeFilter();
			Long seconds = new Long(matchingSet.getOption("seconds").getResultValue(0));
			((WaypointTimeFilter)filter).setNumberOfSeconds(seconds);
		}

		// The filter must be set before filter() runs, because filtering calls it for every
		// record.
		filteredList.setFilter(filter);
		filteredList.filter();
		
		// Generate output file(s)		
		if (matchingSet.getOption("merge").getResultCount() == 1) {
			// save all files in a single file
						
			if (matchingSet.getOption("output").getResultValue(0).equals("gpx")) {
				// Merged output always goes to Merged.gpx or Merged.kml in the working directory,
				// and the geolocate option is not consulted on this path.
				GPXAdaptor.save("Merged.gpx",filteredList);
			}
			else if (matchingSet.getOption("output").getResultValue(0).equals("kml")) {
				KMLAdaptor.save("Merged.kml",filteredList);
			}	
			else {
				System.err.println("Output format not understood. Aborting.");
				System.exit(1);				
			}
		} else {
			for (ColumbusV900File file : filteredList) {		
				// The output path is the input's absolute path minus its extension, so results
				// land beside the inputs.
				String filename = getFilenameNoExtension(file.getFile().getAbsolutePath());
				
				// Geocoding reads the first and last records, so empty tracks keep the plain name.
				if (matchingSet.getOption("geolocate").getResultCount() == 1 && !file.isEmpty()) {					
					
					ReverseGeocoderInterface geocoder;
					if (matchingSet.getOption("geolocate").getResultValue(0).equals("geonames"))
						geocoder = new Geonames();
					else if (matchingSet.getOption("geolocate").getResultValue(0).equals("tinygeocoder")){
						geocoder = new TinyGeocoder();
					} else {
						System.err.println("Reverse geocoding webservice not understood. Defaulting to Geonames.");
						geocoder = new Geonames();						
					}
					
					// Two lookups are made per file, for the first and last record, so a
					// one-record track asks for the same point twice. For example, log.csv
					// starting at A and ending at B is saved as log A - B.gpx.
					Place startingPlace = geocoder.reverseGeocode(new LatLon(file.get(0).getLatitude(), file.get(0).getLongitude()));
						
					int lastIndex = file.size()-1;
					Place endingPlace = geocoder.reverseGeocode(new LatLon(file.get(lastIndex).getLatitude(), file.get(lastIndex).getLongitude()));				
					
					filename=filename+" "+startingPlace.getName() + " - " + endingPlace.getName();
				} else {
					filename = getFilenameNoExtension(file.getFile().getAbsolutePath());
				}
				
				if (matchingSet.getOption("output").getResultValue(0).equals("gpx")) {
					GPXAdaptor.save(filename+".gpx",file);
				}
				else if (matchingSet.getOption("output").getResultValue(0).equals("kml")) {
					KMLAdaptor.save(filename+".kml",file);
				}	
				else {
					// The format is checked before the first save, so an unknown format exits with
					// status 1 before any file is written. With no files, the format is never
					// checked.
					System.err.println("Output format not understood. Aborting.");
					System.exit(1);				
				}				
			}
		}
	}
	
	/**
	 * Only the last dot of the file name counts, so "a.b.csv" becomes "a.b"; a dot in a directory
	 * name is kept.
	 */
	private static String getFilenameNoExtension(String filename) {
		// remove extension, if any
		int lastDotPosition = filename.lastIndexOf("."); 
		
		// On a system using /, /tmp/v.1/track has its last dot at index 6, before the last
		// separator at index 8, so the name is returned whole.
		if(lastDotPosition == -1 || lastDotPosition < filename.lastIndexOf(File.separator))
			return filename;
		else
			return filename.substring(0, lastDotPosition);
	}
}
