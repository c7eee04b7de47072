package norian.locator;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Stand-in for the host application's server locator. Every lookup reads the settings file,
 * stubs/locator.properties or the file the system property norian.locator.file names, where a
 * server's properties are "name.key=value".
 */
public class Locator
{
	static Locator instance=new Locator();

	public static Locator getInstance()
	{
		return instance;
	}

	/**
	 * Gives null for a server without a url.
	 */
	public ServerProperties locateServer(String strName) throws IOException
	{
		Properties props=new Properties();
		try (Reader r=new FileReader(System.getProperty("norian.locator.file", "stubs/locator.properties")))
		{
			props.load(r);
		}
		if (props.getProperty(strName + ".url")==null)
			return null;
		return new ServerProperties(strName, props);
	}
}
