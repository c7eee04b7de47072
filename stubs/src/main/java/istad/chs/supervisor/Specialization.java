package istad.chs.supervisor;

import java.awt.Component;
import java.util.LinkedHashMap;

/**
 * Stand-in for the host application: the base of a manufacturer's supervisor specialization, and
 * the host's registry of them by name.
 */
public abstract class Specialization
{
	static LinkedHashMap<String,Specialization> hRegistered=new LinkedHashMap<String,Specialization>();

	public abstract void register();

	public abstract String getName();

	public abstract String getReleaseTag();

	public abstract void configure(Component cmp, CHSC_MANUFACTURERS mfg);

	//----------------------------------------------------------------------------*
	//  register()
	//----------------------------------------------------------------------------*
	public static void register(Specialization spec)
	{
		hRegistered.put(spec.getName(), spec);
		spec.register();
	}

	public static Specialization get(String strName)
	{
		return hRegistered.get(strName);
	}
}
