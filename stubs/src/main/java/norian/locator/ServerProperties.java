package norian.locator;

import java.util.Properties;

/**
 * Stand-in for the host application: one server's settings from the locator.
 */
public class ServerProperties
{
	String strName;
	Properties props;

	public ServerProperties(String strName, Properties props)
	{
		this.strName=strName;
		this.props=props;
	}

	public String getURL()
	{
		return get("url");
	}

	public String get(String strKey)
	{
		return props.getProperty(strName + "." + strKey);
	}
}
