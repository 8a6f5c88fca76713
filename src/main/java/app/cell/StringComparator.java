/*
 * Orders strings in natural, case-sensitive lexicographic order, used to sort rule names.
 */
package app.cell;

import java.util.Comparator;

class StringComparator implements Comparator<String> {
	@Override
	public int compare(String a, String b) {
		return a.compareTo(b);
	}
}
