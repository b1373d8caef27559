// Stand-in for the org.ncibi commons library's ListUtilities: parsing of comma-separated query lists.
package org.ncibi.commons.collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ListUtilities {
	private ListUtilities() {
	}

	/** The trimmed, upper-cased, non-blank items of a comma-separated list; null gives an empty list. */
	public static List<String> csv2StringsListUpperCase(String csv) {
		List<String> list = new ArrayList<String>();
		for (String item : items(csv)) {
			list.add(item.toUpperCase(Locale.ROOT));
		}
		return list;
	}

	/** The trimmed, non-blank items of a comma-separated list as integers; a non-number throws NumberFormatException. */
	public static List<Integer> csv2IntegersList(String csv) {
		List<Integer> list = new ArrayList<Integer>();
		for (String item : items(csv)) {
			list.add(Integer.valueOf(item));
		}
		return list;
	}

	private static List<String> items(String csv) {
		List<String> items = new ArrayList<String>();
		if (csv != null) {
			for (String item : csv.split(",")) {
				if (!item.trim().isEmpty()) {
					items.add(item.trim());
				}
			}
		}
		return items;
	}
}
