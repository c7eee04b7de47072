package ingen.oasis.interapp.inventory;

import istad.chs.UserContext;

import java.util.HashMap;

/**
 * Stand-in for the host application: the base of a manufacturer's stock-status handler, and the
 * handlers kept under each supervisor specialization.
 */
public abstract class Specialization
{
	static HashMap<istad.chs.supervisor.Specialization,Specialization> hHandlers=new HashMap<istad.chs.supervisor.Specialization,Specialization>();

	public abstract boolean hasStockStatus(UserContext context, String strManufacturerID) throws Exception;

	public abstract boolean processRequest(MFGStockStatusContext sc) throws Exception;

	public static void add(istad.chs.supervisor.Specialization spec, Specialization handler)
	{
		hHandlers.put(spec, handler);
	}

	public static Specialization get(istad.chs.supervisor.Specialization spec)
	{
		return hHandlers.get(spec);
	}
}
