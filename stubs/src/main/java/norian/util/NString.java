package norian.util;

/**
 * Stand-in for the host application's string helpers. Null counts as blank, and a null is equal
 * only to null.
 */
public class NString
{
	public static boolean blank(String str)
	{
		return str==null || str.trim().isEmpty();
	}

	public static boolean isBlank(String str)
	{
		return blank(str);
	}

	public static boolean equals(String str1, String str2)
	{
		return str1==null ? str2==null : str1.equals(str2);
	}

	/**
	 * Compares without regard to case, null first.
	 */
	public static int compare(String str1, String str2)
	{
		if (str1==null || str2==null)
			return (str1==null ? 0 : 1) - (str2==null ? 0 : 1);
		return str1.compareToIgnoreCase(str2);
	}

	/**
	 * The text without any of the given characters.
	 */
	public static String removeChars(String str, String strChars)
	{
		StringBuilder sb=new StringBuilder();
		for (char ch : str.toCharArray())
			if (strChars.indexOf(ch)<0)
				sb.append(ch);
		return sb.toString();
	}
}
