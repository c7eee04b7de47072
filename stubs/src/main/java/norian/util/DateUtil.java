package norian.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the host application's date helpers.
 */
public class DateUtil
{
	/**
	 * Reads a date written as 12/31/2026 or 2026-12-31, or gives null.
	 */
	public static Date parseToHumanReadable(String str)
	{
		for (String strFormat : new String[]{"MM/dd/yyyy", "yyyy-MM-dd"})
		{
			try
			{
				SimpleDateFormat fmt=new SimpleDateFormat(strFormat);
				fmt.setLenient(false);
				return fmt.parse(str.trim());
			}
			catch (Exception ex)
			{
			}
		}
		return null;
	}
}
