package ingen.oasis.sd3.pricing;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURERS;

import java.awt.Component;

/**
 * Stand-in for the host application: the base of a manufacturer's price update.
 */
public abstract class Specialization_PLU
{
	public abstract void updatePricing(Component cmp, UserContext context, CHSC_MANUFACTURERS mfg);
}
