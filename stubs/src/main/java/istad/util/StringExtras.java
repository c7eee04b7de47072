package istad.util;

import java.math.BigDecimal;

/**
 * Stand-in for the host application's number helpers.
 */
public class StringExtras
{
	/**
	 * The number in the text, or null when it is blank or not a number.
	 */
	public static BigDecimal getNumber(String str)
	{
		try
		{
			return new BigDecimal(str.trim());
		}
		catch (Exception ex)
		{
			return null;
		}
	}
}
