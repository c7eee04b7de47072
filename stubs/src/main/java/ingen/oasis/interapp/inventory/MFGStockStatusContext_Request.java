package ingen.oasis.interapp.inventory;

import java.util.ArrayList;

/**
 * Stand-in for the host application: one order line's stock request, with the warehouse counts
 * the handler adds to it, e.g. "Available: 12".
 */
public class MFGStockStatusContext_Request
{
	String strManufacturerID;
	String strPartNumber;
	ArrayList<String> alWarehouseCounts=new ArrayList<String>();

	public MFGStockStatusContext_Request(String strManufacturerID, String strPartNumber)
	{
		this.strManufacturerID=strManufacturerID;
		this.strPartNumber=strPartNumber;
	}

	public String getManufacturerID()
	{
		return strManufacturerID;
	}

	public String getPartNumber()
	{
		return strPartNumber;
	}

	public void addWarehouseCount(String strWarehouse, boolean bFlag, int nCount)
	{
		alWarehouseCounts.add(strWarehouse + ": " + nCount);
	}

	public ArrayList<String> getWarehouseCounts()
	{
		return alWarehouseCounts;
	}
}
