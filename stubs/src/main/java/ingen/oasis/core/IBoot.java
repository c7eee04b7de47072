package ingen.oasis.core;

/**
 * Stand-in for the host application: a plug-in's entry point, called once at start-up.
 */
public interface IBoot
{
	public void registerFeatures( BootSequence bs );
}
