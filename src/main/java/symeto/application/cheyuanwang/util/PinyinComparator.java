/*
 * Orders SortMessage entries by sort letters: "#" before all others, "@" after all others, and the
 * rest by their pinyin strings.
 */
package symeto.application.cheyuanwang.util;

import java.util.Comparator;

import symeto.application.cheyuanwang.entity.SortMessage;

public class PinyinComparator implements Comparator<SortMessage> {

	@Override
	public int compare(SortMessage o1, SortMessage o2) {

		int result = 0;
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			// Two entries with the same letters, markers included, are equal.
			result = 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			// "@" 排在后面，"#" 排在前面

			result = 1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			result = -1;
		} else {
			// The pinyin strings compare with String.compareTo, so ordering is by character code
			// and case-sensitive.
			String pinyin1 = PingYinUtil.getPingYin(o1.getSortLetters());
			String pinyin2 = PingYinUtil.getPingYin(o2.getSortLetters());
			result = pinyin1.compareTo(pinyin2);

		}
		return result;

	}

}
