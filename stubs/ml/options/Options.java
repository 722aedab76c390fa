/*
 * Replacement for the ml.options command-line library, which no registry here serves in the API
 * that com.lorsarix.columbus.main.Main calls. Only the members that Main calls.
 */
package ml.options;

import java.util.ArrayList;

/**
 * Named option sets checked against one argument list; "-key" names an option, any other
 * argument is data.
 */
public class Options {

	public enum Multiplicity { ONCE, ZERO_OR_ONE }

	/** BLANK: the option's value is the next argument. */
	public enum Separator { BLANK }

	private final String[] args;
	private final int minData;
	private final int maxData;
	private final ArrayList<OptionSet> sets = new ArrayList<OptionSet>();

	public Options(String[] args, int minData, int maxData) {
		this.args = args;
		this.minData = minData;
		this.maxData = maxData;
	}

	/** A set that takes the data bounds given to this object. */
	public OptionSet addSet(String name) {
		return addSet(name, minData, maxData);
	}

	public OptionSet addSet(String name, int minData, int maxData) {
		OptionSet set = new OptionSet(name, minData, maxData);
		sets.add(set);
		return set;
	}

	/** The first set, in the order added, that the arguments match; null if none does. */
	public OptionSet getMatchingSet() {
		for (OptionSet set : sets) {
			if (set.match(args))
				return set;
		}
		return null;
	}
}
