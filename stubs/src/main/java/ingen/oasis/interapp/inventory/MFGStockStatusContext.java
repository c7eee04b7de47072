package ingen.oasis.interapp.inventory;

import java.util.ArrayList;

/**
 * Stand-in for the host application: the stock-status requests of one lookup.
 */
public class MFGStockStatusContext
{
	ArrayList<MFGStockStatusContext_Request> alRequests=new ArrayList<MFGStockStatusContext_Request>();

	public ArrayList<MFGStockStatusContext_Request> getRequests()
	{
		return alRequests;
	}
}
