// Stand-in for org.ncibi's StrUtils.
package org.ncibi.commons.lang;

import java.text.*;
import java.util.Locale;

import com.google.common.base.Joiner;

public class StrUtils {
	public static final Joiner SEMI_COLON_JOINER = Joiner.on(";");

	public static String toString(Number number, String pattern) {
		if (number == null) {
			return "";
		}
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(number);
	}
}
