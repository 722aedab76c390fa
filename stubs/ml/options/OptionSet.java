/*
 * Replacement for the ml.options command-line library (see Options): one named set of options.
 */
package ml.options;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class OptionSet {

	private final String name;
	private final int minData;
	private final int maxData;
	private final LinkedHashMap<String, OptionData> options = new LinkedHashMap<String, OptionData>();
	private final ArrayList<String> data = new ArrayList<String>();

	OptionSet(String name, int minData, int maxData) {
		this.name = name;
		this.minData = minData;
		this.maxData = maxData;
	}

	/** A flag that must occur once. */
	public OptionSet addOption(String key) {
		return addOption(key, Options.Multiplicity.ONCE);
	}

	public OptionSet addOption(String key, Options.Multiplicity multiplicity) {
		options.put(key, new OptionData(multiplicity, false));
		return this;
	}

	/**
	 * The separator is ignored and the value is always the next argument, unlike ml.options.
	 */
	public OptionSet addOption(String key, Options.Separator separator, Options.Multiplicity multiplicity) {
		options.put(key, new OptionData(multiplicity, true));
		return this;
	}

	public String getSetName() {
		return name;
	}

	public ArrayList<String> getData() {
		return data;
	}

	public OptionData getOption(String key) {
		return options.get(key);
	}

	/**
	 * Reads the arguments into this set's results: every "-" argument must be one of its options,
	 * each occurring as its multiplicity allows and with its value if it takes one, and the data
	 * must number within the set's bounds.
	 */
	boolean match(String[] args) {
		data.clear();
		for (OptionData option : options.values())
			option.values.clear();

		for (int i = 0; i < args.length; i++) {
			if (!args[i].startsWith("-")) {
				data.add(args[i]);
				continue;
			}
			OptionData option = options.get(args[i].substring(1));
			if (option == null)
				return false;
			if (option.takesValue) {
				if (++i == args.length)
					return false;
				option.values.add(args[i]);
			} else {
				option.values.add(null);
			}
		}

		for (OptionData option : options.values()) {
			int count = option.getResultCount();
			// Unlike ml.options, repeats fail under every multiplicity.
			if (count > 1 || (option.multiplicity == Options.Multiplicity.ONCE && count == 0))
				return false;
		}
		return data.size() >= minData && data.size() <= maxData;
	}
}
