/*
 * Formats a Date with a pattern of repeated letters, expanding each run in place inside a
 * SpannableStringBuilder. format wraps the date in a GregorianCalendar for the default zone, and
 * formatCalendar walks the builder, counting each run of one letter. Each run is replaced with
 * text from padNumber, the weekday resources or DateUtils month names, and quoted literals are
 * passed to skipQuotedText. A Spanned pattern yields a SpannedString; any other pattern yields a
 * String.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class LocalizedDateFormat {

	private static final Object LOCK = new Object();
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
	 * index 6.
	 */
	private static final int[] WEEKDAY_LONG_NAMES = new int[] {R.string.day_of_week_long_sunday,
			R.string.day_of_week_long_monday, R.string.day_of_week_long_tuesday,
			R.string.day_of_week_long_wednesday, R.string.day_of_week_long_thursday,
			R.string.day_of_week_long_friday, R.string.day_of_week_long_saturday};
	private static final int[] WEEKDAY_MEDIUM_NAMES = new int[] {R.string.day_of_week_medium_sunday,
			R.string.day_of_week_medium_monday, R.string.day_of_week_medium_tuesday,
			R.string.day_of_week_medium_wednesday, R.string.day_of_week_medium_thursday,
			R.string.day_of_week_medium_friday, R.string.day_of_week_medium_saturday};
	/**
	 * Indexed by Calendar.AM_PM (0 for AM, 1 for PM); these markers are not localized.
	 */
	private static final String[] AM_PM_MARKERS = new String[] {"AM", "PM"};

	public static final CharSequence format(CharSequence pattern, Date date, Context context) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return LocalizedDateFormat.formatCalendar(pattern, calendar, context);
	}

	private static CharSequence formatCalendar(CharSequence pattern, Calendar calendar, Context context) {
		SpannableStringBuilder builder = new SpannableStringBuilder(pattern);
		// length is refreshed after every replace or delete, because the builder grows or shrinks
		// as index moves through it.
		int length = pattern.length();
		int index = 0;
		while(true) {
			if(index < length) {

				int next = index + 1;
				char ch = builder.charAt(index);
				// A single quote starts a literal section, handled by skipQuotedText.
				if(ch != '\'') {
					// For "MMMM", count reaches 4 and next points just past the run.
					int count = 1;
					while(next < length && builder.charAt(next) == ch) {
						++count;
						++next;
					}

					String replacement = null;
					switch(ch) {
						case 'A': {
							replacement = LocalizedDateFormat.AM_PM_MARKERS[calendar.get(Calendar.AM_PM)];
							break;
						}
						case 'E': {
							int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
							int style = DateUtils.LENGTH_LONG;
							// Four or more E's give the long weekday name and fewer give the
							// medium one; "EEE" on a Monday picks day_of_week_medium_monday.
							if(count < 4) {
								style = DateUtils.LENGTH_MEDIUM;
							}

							int[] dayNames;
							switch(style) {
								case DateUtils.LENGTH_LONG: {
									dayNames = LocalizedDateFormat.WEEKDAY_LONG_NAMES;
									break;
								}
								case DateUtils.LENGTH_MEDIUM: {
									dayNames = LocalizedDateFormat.WEEKDAY_MEDIUM_NAMES;
									break;
								}
								default: {
									dayNames = LocalizedDateFormat.WEEKDAY_MEDIUM_NAMES;
									break;
								}
							}

							replacement = context.getResources().getString(dayNames[dayOfWeek - 1]);
							break;
						}
						case 'M': {
							int month = calendar.get(Calendar.MONTH);
							// Calendar months start at 0. "MMMM" gives the long name and "MMM" the
							// medium one, while "MM" in March gives padNumber(3, 2) = "03".
							if(count >= 4) {
								replacement = DateUtils.getMonthString(month, DateUtils.LENGTH_LONG);
							}
							else if(count == 3) {
								replacement = DateUtils.getMonthString(month, DateUtils.LENGTH_MEDIUM);
							}
							else {
								replacement = LocalizedDateFormat.padNumber(month + 1, count);
							}

							break;
						}
						case 'a': {
							replacement = LocalizedDateFormat.AM_PM_MARKERS[calendar.get(Calendar.AM_PM)];
							break;
						}
						case 'd': {
							replacement = LocalizedDateFormat.padNumber(calendar.get(Calendar.DAY_OF_MONTH), count);
							break;
						}
						case 'h': {
							int hour = calendar.get(Calendar.HOUR);
							// Calendar.HOUR runs from 0 to 11, so 0 is shown as 12; half past noon
							// gives "12".
							if(hour == 0) {
								hour = 12;
							}

							replacement = LocalizedDateFormat.padNumber(hour, count);
							break;
						}
						case 'k': {
							replacement = LocalizedDateFormat.padNumber(calendar.get(Calendar.HOUR_OF_DAY), count);
							break;
						}
						case 'm': {
							replacement = LocalizedDateFormat.padNumber(calendar.get(Calendar.MINUTE), count);
							break;
						}
						case 's': {
							replacement = LocalizedDateFormat.padNumber(calendar.get(Calendar.SECOND), count);
							break;
						}
						case 'y': {
							int year = calendar.get(Calendar.YEAR);
							// One or two y's give year % 100 padded to two digits, so a year
							// ending in 07 prints "07"; three or more give the full year.
							if(count <= 2) {
								replacement = LocalizedDateFormat.padNumber(year % 100, 2);
							}
							else {
								replacement = String.valueOf(year);
							}

							break;
						}
						case 'z': {
							TimeZone timeZone = calendar.getTimeZone();
							// A single z gives the sum of the DST and zone offsets as sign, hours
							// and minutes: -18000 seconds becomes "-0500" and 19800 seconds
							// becomes "+0530".
							if(count < 2) {
								int offsetSeconds = (calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET)) / 1000;
								StringBuilder offset = new StringBuilder();
								if(offsetSeconds < 0) {
									offset.insert(0, "-");
									offsetSeconds = -offsetSeconds;
								}
								else {
									offset.insert(0, "+");
								}

								replacement = offset.append(LocalizedDateFormat.padNumber(offsetSeconds / 3600, 2)).append
										(LocalizedDateFormat.padNumber(offsetSeconds % 3600 / 60, 2)).toString();
							}
							else {
								replacement = timeZone.getDisplayName(calendar.get(Calendar.DST_OFFSET) != 0, TimeZone.SHORT);
							}
							break;
						}
					}

					// index jumps past the inserted text so that it is never reparsed. Letters
					// with no case here are kept as they are and skipped as a whole run.
					if(replacement != null) {
						builder.replace(index, index + count, replacement);
						index += replacement.length();
						length = builder.length();
						continue;
					}
					index = next;
					continue;
				}
				index += LocalizedDateFormat.skipQuotedText(builder, index, length);
				length = builder.length();
			}
			else {
				break;
			}
		}

		if(!(pattern instanceof Spanned)) {
			return builder.toString();
		}

		return new SpannedString(builder);
	}

	/**
	 * Removes quoting at index and returns how many characters the caller should step over. Two
	 * quotes in a row become one literal quote and return 1. Otherwise the text up to the closing
	 * quote is kept, and both quote marks are deleted. end starts at length - 1 because the
	 * opening quote is removed, and it shrinks with each further deletion. Tracing "'o''clock'"
	 * leaves "o'clock" and returns 7. With an unclosed quote, everything to the end is literal.
	 */
	private static final int skipQuotedText(SpannableStringBuilder builder, int index, int length) {
		int end = length - 1;
		if(index + 1 < length && builder.charAt(index + 1) == '\'') {
			builder.delete(index, index + 1);
			return 1;
		}

		builder.delete(index, index + 1);
		int count = 0;
		while(index < end) {
			if(builder.charAt(index) == '\'') {
				if(index + 1 < end && builder.charAt(index + 1) == '\'') {
					builder.delete(index, index + 1);
					--end;
					++count;
					++index;
				}
				else {
					builder.delete(index, index + 1);
					return count;
				}
			}
			else {
				++index;
				++count;
			}
		}

		return count;
	}

	/**
	 * Left-pads the decimal text with zeros to width, so padNumber(7, 2) is "07"; longer text
	 * stays as is, so padNumber(123, 2) is "123".
	 */
	private static final String padNumber(int value, int width) {
		String text = String.valueOf(value);
		if(text.length() < width) {
			char[] digits = new char[width];
			for(int i = 0; i < width; ++i) {
				digits[i] = '0';
			}

			text.getChars(0, text.length(), digits, width - text.length());
			return new String(digits);
		}

		return text;
	}

}
