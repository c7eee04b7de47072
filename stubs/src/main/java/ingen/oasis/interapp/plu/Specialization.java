package ingen.oasis.interapp.plu;

import ingen.oasis.sd3.pricing.Specialization_PLU;

import java.util.HashMap;

/**
 * Stand-in for the host application: keeps each price-file handler under its supervisor
 * specialization.
 */
public class Specialization
{
	static HashMap<istad.chs.supervisor.Specialization,Specialization_PLU> hHandlers=new HashMap<istad.chs.supervisor.Specialization,Specialization_PLU>();

	public static void add(istad.chs.supervisor.Specialization spec, Specialization_PLU plu)
	{
		hHandlers.put(spec, plu);
	}

	public static Specialization_PLU get(istad.chs.supervisor.Specialization spec)
	{
		return hHandlers.get(spec);
	}
}
