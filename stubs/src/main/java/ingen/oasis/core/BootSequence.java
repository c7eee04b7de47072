package ingen.oasis.core;

import com.jcraft.jsch.JSch;

import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.inventory.MFGStockStatusContext_Request;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import istad.chs.supervisor.Specialization;

import javax.swing.JFrame;

/**
 * Stand-in for the host application's start-up: loads the plug-in's Boot by class name, lets it
 * register, then runs one job as the host would: configure, pricing or stock PART...
 */
public class BootSequence
{
	public static final String BOOT_CLASS="ingen.oasis.specialization.mfgspec.jademar.Boot";
	// The host's manufacturer record for Jademar
	public static final CHSC_MANUFACTURERS JADEMAR=new CHSC_MANUFACTURERS("JADEMAR", "Jademar");

	//----------------------------------------------------------------------------*
	//  boot() : the registered Jademar specialization
	//----------------------------------------------------------------------------*
	public static Specialization boot() throws Exception
	{
		IBoot boot=(IBoot)Class.forName(BOOT_CLASS).getDeclaredConstructor().newInstance();
		boot.registerFeatures(new BootSequence());
		Specialization spec=Specialization.get(JADEMAR.getName());
		System.out.println("Registered specialization " + spec.getName() + ", release " + spec.getReleaseTag());
		// The host's SSH setting: host keys are not checked
		JSch.setConfig("StrictHostKeyChecking", "no");
		return spec;
	}

	//----------------------------------------------------------------------------*
	//  main()
	//----------------------------------------------------------------------------*
	public static void main(String[] args) throws Exception
	{
		Specialization spec=boot();
		UserContext context=UserLogin.getContext(null, 0, 0);
		String strJob=args.length>0 ? args[0] : "";
		if (strJob.equals("configure"))
		{
			JFrame frame=new JFrame("Host");
			frame.setSize(640, 480);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
			spec.configure(frame, JADEMAR);
		}
		else if (strJob.equals("pricing"))
		{
			ingen.oasis.interapp.plu.Specialization.get(spec).updatePricing(null, context, JADEMAR);
			CHSC_MANUFACTURER_PARTS_LIST list=CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(context, JADEMAR, context.getAssignedTerritoryID());
			if (list==null)
				System.out.println("No active quotes list");
			else
			{
				System.out.println("Active quotes list:");
				list.getParts().forEach(System.out::println);
			}
		}
		else if (strJob.equals("stock"))
		{
			ingen.oasis.interapp.inventory.Specialization handler=ingen.oasis.interapp.inventory.Specialization.get(spec);
			MFGStockStatusContext sc=new MFGStockStatusContext();
			for (int nIndex=1; nIndex<args.length; nIndex++)
				sc.getRequests().add(new MFGStockStatusContext_Request(JADEMAR.getID(), args[nIndex]));
			if (handler.hasStockStatus(context, JADEMAR.getID()))
				System.out.println("Stock status request processed: " + handler.processRequest(sc));
			for (MFGStockStatusContext_Request r : sc.getRequests())
				System.out.println(r.getPartNumber() + ": " + (r.getWarehouseCounts().isEmpty() ? "no stock counts" : String.join(", ", r.getWarehouseCounts())));
		}
		else
			System.out.println("Usage: BootSequence configure | pricing | stock PART...");
		System.exit(0);
	}
}
