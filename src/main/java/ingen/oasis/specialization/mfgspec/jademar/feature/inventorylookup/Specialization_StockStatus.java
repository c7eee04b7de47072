/*
 * Answers stock-status requests by downloading an inventory file over SFTP and matching its rows
 * to the requested part numbers. processRequest keeps one request per part number and calls
 * getData, which leaves the open channel in the sftp field. It then parses the stream with
 * Delimited by column name. Matched rows become InventoryData entries, whose three quantities are
 * added to every request for that part. The stream reads through the open channel, so
 * disconnect(sftp) runs only after reading, on both return paths.
 */
package ingen.oasis.specialization.mfgspec.jademar.feature.inventorylookup;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.inventory.MFGStockStatusContext_Request;
import ingen.oasis.interapp.inventory.Specialization;
import ingen.oasis.specialization.mfgspec.jademar.filehandling.Delimited;
import ingen.oasis.specialization.mfgspec.jademar.locator.Locator;
import ingen.oasis.specialization.mfgspec.jademar.supervisor.configuration.Configuration;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.oasis.OASISTray;
import istad.util.StringExtras;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import norian.util.Debug;
import norian.util.NString;

public class Specialization_StockStatus extends Specialization {

	/**
	 * Column names looked up in the file's header row; the *_HEADER constants below are the labels
	 * given to each warehouse count.
	 */
	public static final String PARTNUMBER="ItemNumber";
	public static final String DESCRIPTION="Description";
	public static final String AVAILABLE="Available";
	public static final String IN_PRODUCTION="in production";
	public static final String FUTURE_STOCK="future stock";

	public static final String AVAILABLE_HEADER="Available";
	public static final String IN_PRODUCTION_HEADER="In Production";
	public static final String FUTURE_STOCK_HEADER="Future Stock";
	
	/**
	 * Set by getData once the channel is opened, and handed to disconnect when processing ends.
	 */
	public ChannelSftp sftp=null;

	
	/**
	 * Reports stock status as available for every manufacturer and context.
	 */
	public boolean hasStockStatus(UserContext context, String strManufacturerID) throws Exception
	{
		return true;
	}
	
	public boolean processRequest( MFGStockStatusContext sc ) throws Exception
	{
		boolean bNoProblemsFound=false;
										
		// One request per distinct part number
		HashMap<String,MFGStockStatusContext_Request> hParts=new HashMap<String,MFGStockStatusContext_Request>(); 
		// The first request seen for a part number is kept; it supplies only the manufacturer ID
		// for that part's InventoryData.
		for (MFGStockStatusContext_Request r: sc.getRequests() )
		{
			if (!hParts.containsKey(r.getPartNumber()))
			{
				hParts.put(r.getPartNumber(), r);
			}
		}
		
		HashMap<String,InventoryData> hAvailability=new HashMap<String,InventoryData>(); 
		
		InputStream ftpData = getData();
		// A null stream means getData failed or never connected; the method closes the channel and
		// returns false without touching any request.
		if( ftpData==null || ftpData.available() < 0 )
		{
			disconnect(sftp);
			return bNoProblemsFound;			
		}
		
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(ftpData));
		Delimited df=new Delimited(bufferedReader);

		// Headers must be read before any row so that df.get can find columns by name.
		df.readHeaders();

		int nMatchesFound=0;
		String strFTPPartNumber="";
		// Reading stops once the match count reaches the number of distinct parts. A part number
		// repeated in the file counts once, and its later row replaces the earlier one.
		while (df.readLine()!=null && nMatchesFound < hParts.size())
		{
			strFTPPartNumber=df.get(PARTNUMBER);
			
			if (!NString.blank(strFTPPartNumber) && hParts.containsKey(strFTPPartNumber))
			{
				InventoryData data=new InventoryData();
				data.setCatalogNumber(strFTPPartNumber);
				data.setMFGID(hParts.get(strFTPPartNumber).getManufacturerID());
				
				data.setAvailableQuantity(df.get(AVAILABLE));
				data.setInProductionQuantity(df.get(IN_PRODUCTION));
				data.setFutureStockQuantity(df.get(FUTURE_STOCK));
				// put returns null only for a part's first row, so the counter tracks distinct
				// parts; e.g. with parts A and B requested, reading A, A again, then B stops the
				// loop after B.
				if (hAvailability.put(strFTPPartNumber,data)==null)
					nMatchesFound++;						
			}
		}
		
		// Iterates all requests rather than the distinct parts, so duplicate requests for one part
		// each receive the same counts; requests with no matching row get none.
		for (MFGStockStatusContext_Request r: sc.getRequests() )
		{
			InventoryData data = hAvailability.get(r.getPartNumber());
			if (data!=null)
			{
				// conv truncates each parsed quantity to an int and maps a null number to 0, so
				// 12.7 is added as 12.
				r.addWarehouseCount(AVAILABLE_HEADER,false,conv(StringExtras.getNumber(data.getAvailableQuantity())));						
				r.addWarehouseCount(IN_PRODUCTION_HEADER,false,conv(StringExtras.getNumber(data.getInProductionQuantity())));						
				r.addWarehouseCount(FUTURE_STOCK_HEADER,false,conv(StringExtras.getNumber(data.getFutureStockQuantity())));														
			}
		}
		// True once the file has been read, even when no requested part was found.
		bNoProblemsFound=true;
		disconnect(sftp);
		return bNoProblemsFound;
	}
	
	/**
	 * Returns null if the session or channel does not connect or any step throws. The sftp field
	 * is set once the channel is opened, before it connects.
	 */
	public InputStream getData( )
	{
		JSch jsch=new JSch();
		String strFile=Configuration.INVENTORY_FILENAME;
		InputStream data=null;
		String strURL="";
		try
		{						
			strURL=Locator.getURL();
			String strUser=CHSC_PREFERENCES.getPreference("JADEMAR_FTP_USER","");
			String strPassword=CHSC_PREFERENCES.getPreference("JADEMAR_FTP_PASS","");

			Session session = jsch.getSession(strUser,strURL);
            session.setPassword(strPassword);
            session.connect();

            // Check the connection
            if(session.isConnected()) {
                // SFTP protocol
                Channel channel = session.openChannel("sftp");
                // Switch the channel to SFTP before it connects, so that disconnect also closes the session
                sftp=(ChannelSftp)channel;
                channel.connect();

			    // Check the connection
                if(channel.isConnected()) {
					String strDir=Locator.getDirectory();
                    sftp.cd(strDir);
                    // The returned stream reads through the open channel, which is why closing it
                    // is left to the caller.
                    data=sftp.get(strFile);
                }
            }
		}
		catch( Exception ex )
		{
			// On any failure the error goes to the tray and the debug log, the channel is closed,
			// and data stays null.
			OASISTray.showError(new Date() + "  Jademar inventory lookup - Error attempting to get ftp file", strFile+" at "+strURL);
			Debug.getInstance().log("Error attempting to get ftp file " + strFile+" at "+strURL);
			Debug.getInstance().log(ex);
			disconnect(sftp);
		}
		
		return data;
	}
	
    /**
     * Closes the channel and then its session, reached through getSession because the session is
     * not kept in a field; a null channel does nothing, and a JSchException from getSession is
     * ignored.
     */
    public void disconnect(ChannelSftp sftp) {
        if (sftp != null) {
            try {
                sftp.exit();
                sftp.disconnect();
                sftp.getSession().disconnect();
            } catch (JSchException ex) {

            }
        }
    }
	    
	int conv( BigDecimal bd )
	{
		if( bd==null )
			return 0;

		return bd.intValue();
	}
	
	
	
}
