/*
 * Registers this manufacturer's supervisor Specialization with the shared specialization registry
 * when the boot sequence calls registerFeatures.
 */
package ingen.oasis.specialization.mfgspec.jademar;

import ingen.oasis.core.BootSequence;
import ingen.oasis.core.IBoot;
import ingen.oasis.specialization.mfgspec.jademar.supervisor.Specialization;

public class Boot implements IBoot
{

	@Override
	public void registerFeatures( BootSequence bs )
	{
		// Register our main spec
		istad.chs.supervisor.Specialization.register( new Specialization() );
	}

}
