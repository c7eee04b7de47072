package ingen.oasis.interapp.plu;

import istad.chs.UserContext;

/**
 * Stand-in for the host application's price cache. The stand-in caches nothing.
 */
public class PriceList
{
	static PriceList instance=new PriceList();

	public static PriceList getInstance()
	{
		return instance;
	}

	public void clearCacheAll(UserContext context)
	{
	}
}
