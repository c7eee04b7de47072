package istad.chs;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Stand-in for the host application's preferences, kept across runs with java.util.prefs.
 */
public class CHSC_PREFERENCES
{
	static Preferences prefs=Preferences.userRoot().node("istad/chs");

	public static String getPreference(String strName, String strDefault)
	{
		return prefs.get(strName, strDefault);
	}

	public static void setPreference(String strName, String strValue) throws BackingStoreException
	{
		prefs.put(strName, strValue);
		prefs.flush();
	}
}
