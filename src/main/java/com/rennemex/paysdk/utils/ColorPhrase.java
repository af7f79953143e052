/*
 * Builds styled text from a pattern: format walks the pattern once, cuts it at the separator
 * characters and colours the segments alternately with the outer and the inner colour.
 */
package com.rennemex.paysdk.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 分隔符内外用不同颜色显示的文字，例如 from("a<b>c").withSeparator("<>")：b为inner色，a、c为outer色
 */
public final class ColorPhrase {
	private final CharSequence pattern;
	private String separator = "{}";
	private int innerColor = 0xFFE6454A;
	private int outerColor = 0xFF666666;

	private ColorPhrase(CharSequence pattern) {
		this.pattern = pattern;
	}

	public static ColorPhrase from(CharSequence pattern) {
		return new ColorPhrase(pattern);
	}

	public ColorPhrase withSeparator(String separator) {
		if (separator == null || separator.length() != 2)
			throw new IllegalArgumentException("separator must be two characters");
		this.separator = separator;
		return this;
	}

	public ColorPhrase innerColor(int color) {
		innerColor = color;
		return this;
	}

	public ColorPhrase outerColor(int color) {
		outerColor = color;
		return this;
	}

	public CharSequence format() {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		char open = separator.charAt(0), close = separator.charAt(1);
		boolean inner = false;
		int start = 0;
		// Runs one past the end so the last segment is flushed; separators are dropped. E.g.
		// "a{b}c": at '{' "a" is appended in outer colour, at '}' "b" in inner, at the end "c" in
		// outer.
		for (int i = 0; i <= pattern.length(); i++) {
			boolean end = i == pattern.length();
			char c = end ? 0 : pattern.charAt(i);
			// An open character inside a segment, or a close outside one, stays as text; an
			// unclosed segment is coloured inner up to the end.
			if (end || (!inner && c == open) || (inner && c == close)) {
				int from = sb.length();
				sb.append(pattern.subSequence(start, i));
				// Empty segments, as in "{}" or a leading separator, get no span.
				if (sb.length() > from)
					sb.setSpan(new ForegroundColorSpan(inner ? innerColor : outerColor), from, sb.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				inner = !inner;
				start = i + 1;
			}
		}
		return sb;
	}
}
