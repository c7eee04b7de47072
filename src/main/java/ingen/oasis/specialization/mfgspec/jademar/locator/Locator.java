package ingen.oasis.specialization.mfgspec.jademar.locator;

import norian.locator.ServerProperties;

/**
 * Looks up the server registered as "Jademar" through the shared locator on every call. Nothing is
 * cached here.
 */
public class Locator
{
    //----------------------------------------------------------------------------*
    //  getURL()
    //----------------------------------------------------------------------------*
    public static String getURL() throws Exception
    {
	    //  Store the url
	    String strURL = "";

	    //  Use the locator
	    norian.locator.Locator loc = norian.locator.Locator.getInstance();

	    //  Find the server
	    ServerProperties properties = loc.locateServer("Jademar");

	    //  get the properties
	    strURL = properties.getURL();

	    //  return the URL
	    return(strURL);
    }

    //----------------------------------------------------------------------------*
    //  getDirectory()
    //----------------------------------------------------------------------------*
    public static String getDirectory() throws Exception
    {
	    //  Store the directory
	    String strDir = "";

	    //  Use the locator
	    norian.locator.Locator loc = norian.locator.Locator.getInstance();

	    //  Find the server
	    // The directory comes from the server's "dir" property, not from its URL.
	    ServerProperties properties = loc.locateServer("Jademar");

	    //  get the properties
	    strDir = properties.get("dir");
	    //  return the directory
	    return(strDir);
    }


}
