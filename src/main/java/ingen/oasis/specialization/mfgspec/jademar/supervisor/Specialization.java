/*
 * Plugs the Jademar manufacturer into the supervisor as a Specialization. register adds its PLU
 * and stock-status handlers to the interapp registries, each paired with this plugin instance.
 * getName and getReleaseTag report fixed strings, and configure opens the modal Configuration
 * dialog.
 */
package ingen.oasis.specialization.mfgspec.jademar.supervisor;

import ingen.oasis.specialization.mfgspec.jademar.feature.inventorylookup.Specialization_StockStatus;
import ingen.oasis.specialization.mfgspec.jademar.feature.plu.Specialization_PLU;
import ingen.oasis.specialization.mfgspec.jademar.supervisor.configuration.Configuration;

import istad.chs.supervisor.CHSC_MANUFACTURERS;

import java.awt.Component;

public class Specialization extends istad.chs.supervisor.Specialization
{
	String strName="Jademar";
	String strVersion="Jademar V1.0";


    //----------------------------------------------------------------------------*
    //  register()
    //----------------------------------------------------------------------------*
    public void register()
    {
		System.out.println("Registering "+strName+" plugin version "+strVersion);
        ingen.oasis.interapp.plu.Specialization.add(this, new Specialization_PLU());
        ingen.oasis.interapp.inventory.Specialization.add(this,new Specialization_StockStatus());
    }

    //----------------------------------------------------------------------------*
    //  getName()
    //----------------------------------------------------------------------------*
	public String getName()
	{
		return(strName);
	}

    //----------------------------------------------------------------------------*
    //  getReleaseTag()
    //----------------------------------------------------------------------------*
	public String getReleaseTag()
	{
		return(strVersion);
	}


	public void configure(Component cmp, CHSC_MANUFACTURERS mfg)
	{
		System.out.println("About to call the configuration of the manufacturer for Jademar");
		// activate blocks until its modal dialog closes and reports its own errors, so there is
		// nothing to handle here.
		Configuration.activate(cmp, mfg);
	}
}
