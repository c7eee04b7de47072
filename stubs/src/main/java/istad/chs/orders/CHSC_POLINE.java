package istad.chs.orders;

/**
 * Stand-in for the host application's purchase order line.
 */
public class CHSC_POLINE
{
	int nQuantity;
	String strFixtureType="";

	public int getQuantity()
	{
		return nQuantity;
	}

	public String getFixtureType()
	{
		return strFixtureType;
	}
}
