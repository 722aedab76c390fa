/*
 * Replacement for the ml.options command-line library (see Options): what one option was given.
 */
package ml.options;

import java.util.ArrayList;

public class OptionData {

	final Options.Multiplicity multiplicity;
	final boolean takesValue;
	final ArrayList<String> values = new ArrayList<String>();

	OptionData(Options.Multiplicity multiplicity, boolean takesValue) {
		this.multiplicity = multiplicity;
		this.takesValue = takesValue;
	}

	/** How often the option occurred. */
	public int getResultCount() {
		return values.size();
	}

	/** The value of the given occurrence; null for a flag. */
	public String getResultValue(int index) {
		return values.get(index);
	}
}
