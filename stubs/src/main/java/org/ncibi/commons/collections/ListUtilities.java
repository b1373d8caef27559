// Stand-in for org.ncibi's ListUtilities.
package org.ncibi.commons.collections;

import java.util.*;
import java.util.List;
import java.util.stream.*;

public class ListUtilities {
	public static List<String> csv2StringsListUpperCase(String csv) {
		return items(csv).map(item -> item.toUpperCase(Locale.ROOT)).collect(Collectors.toList());
	}

	public static List<Integer> csv2IntegersList(String csv) {
		return items(csv).map(Integer::valueOf).collect(Collectors.toList());
	}

	private static Stream<String> items(String csv) {
		return (csv == null) ? Stream.empty()
				: Arrays.stream(csv.split(",")).map(String::trim).filter(item -> !item.isEmpty());
	}
}
