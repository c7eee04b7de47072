package istad.chs.supervisor;

/**
 * Stand-in for the host application's manufacturer record.
 */
public class CHSC_MANUFACTURERS
{
	String strID;
	String strName;

	public CHSC_MANUFACTURERS(String strID, String strName)
	{
		this.strID=strID;
		this.strName=strName;
	}

	public String getID()
	{
		return strID;
	}

	public String getName()
	{
		return strName;
	}
}
