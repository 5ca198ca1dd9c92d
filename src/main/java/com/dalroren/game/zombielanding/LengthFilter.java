/*
 * Input filter that caps an EditText's weighted length, where each char from 128 up counts two and
 * every other char one, following StringUtils.isDoubleByte. It first subtracts the weight of the
 * text kept around the edit, then copies incoming chars until the budget would go negative. Chars
 * that StringUtils.ignoreChar flags are turned into '*'.
 */
package com.dalroren.game.zombielanding;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalroren.game.utils.StringUtils;

/**
 * EditText的长度限制，注意是双字符的问题
 */
public class LengthFilter implements InputFilter {
	private int maxlength;

	/**
	 * 设定长度限制
	 * 
	 * @throws IllegalArgumentException
	 *             maxLength is <= 0
	 */
	public LengthFilter(int maxLength) {
		if (maxLength <= 0)
			throw new IllegalArgumentException(
					"input maxLength can't less than 0,u input is " + maxLength);
		this.maxlength = maxLength;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// With maxlength 10 and 8 narrow chars kept, keep is 2; typing "中a" appends 中 (keep 0) and
		// returns "中", because 'a' would take keep to -1.
		int keep = maxlength;

		// 统计原始字符串长度
		int slen = dest.length();
		// Counts dest without the span dstart to dend that the edit replaces.
		for (int i = 0; i < slen; i++) {
			if (i >= dstart && i < dend)
				continue;
			if (StringUtils.isDoubleByte(dest.charAt(i)))
				keep -= 2;
			else
				keep--;
		}
		// When no budget is left, returning the empty string rejects the whole insertion.
		if (keep > 0) {
			StringBuilder sb = new StringBuilder();

			slen = source.length();
			for (int i = 0; i < slen; i++) {
				char c = source.charAt(i);

				// 注意，可以在此判断非法字符，过滤
				if (StringUtils.ignoreChar(c)) {
					c = '*';
					keep -= 2;
				} else if (StringUtils.isDoubleByte(c)) {
					keep -= 2;
				} else
					keep--;

				// Reaching exactly 0 still accepts the char; only going below 0 drops it and
				// everything after it.
				if (keep < 0)
					return sb;

				sb.append(c);
			}

			return sb;
		} else
			return "";
	};
}
