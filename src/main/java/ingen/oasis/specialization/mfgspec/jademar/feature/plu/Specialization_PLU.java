/*
 * Rebuilds the manufacturer price list from a pricing file downloaded over SFTP. updatePricing
 * checks the host and credentials, then has getList remember the current quotes parts list in
 * originalList and create an unsaved replacement in newList. It downloads the file with getData,
 * checks its columns with validateData and writes each part's two prices through ListManager. The
 * old list is deleted and the price cache cleared only after the new list is activated and saved.
 * getData stores the channel in the sftp field, and each return after the download calls
 * disconnect on it.
 */
package ingen.oasis.specialization.mfgspec.jademar.feature.plu;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import ingen.oasis.interapp.plu.PriceList;
import ingen.oasis.specialization.mfgspec.jademar.filehandling.Delimited;
import ingen.oasis.specialization.mfgspec.jademar.locator.Locator;
import ingen.oasis.specialization.mfgspec.jademar.supervisor.configuration.Configuration;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.oasis.OASISTray;
import istad.chs.plu.loader.ListManager;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import norian.util.Debug;
import norian.util.NString;

public class Specialization_PLU extends ingen.oasis.sd3.pricing.Specialization_PLU
{
	/**
	 * Column names read from the file header; LOW holds the level 1 (Low) price and OVERAGEABLE
	 * holds the level 2 (Overageable) price.
	 */
	public static final String PARTNUMBER="ItemNumber";
	public static final String DESCRIPTION="Description";
	public static final String LOW="DNP-TIER2";
	public static final String OVERAGEABLE="DNP";
	/**
	 * Commission values passed with each price: 6 with the Low price and 10 with the Overageable
	 * price.
	 */
	public static final BigDecimal LOWCOMMISSION=new BigDecimal(6);
	public static final BigDecimal OVERAGECOMMISSION=new BigDecimal(10);
	
	/**
	 * Set by getList to the list in use before the update, or to null when there is none.
	 */
	CHSC_MANUFACTURER_PARTS_LIST originalList;
	CHSC_MANUFACTURER_PARTS_LIST newList;
		
	public ChannelSftp sftp=null;

	/**
	 * Connects with the host from Locator and the FTP user and password preferences, changes to
	 * the Locator directory and returns a stream of PRICING_FILENAME. Returns null when either
	 * connection does not come up or any step throws.
	 */
	public InputStream getData( )
	{
		JSch jsch=new JSch();
		String strFile=Configuration.PRICING_FILENAME;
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
                    data=sftp.get(strFile);
                }
            }
		}
		catch( Exception ex )
		{
			OASISTray.showError(new Date() + "  Jademar pricing download - Error attempting to get ftp file", strFile+" at "+strURL);
			Debug.getInstance().log("Error attempting to get ftp file " + strFile+" at "+strURL);
			Debug.getInstance().log(ex);
			disconnect(sftp);
		}
		
		return data;
	}
	
    /**
     * Closes the channel and then its session, which is reachable only through the channel; a
     * JSchException from getSession is ignored.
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
		
	/**
	 * Gathers every missing setting into one message before reporting it. The heading is added
	 * only for the first problem, and later ones start on a new line; e.g. a blank host plus a
	 * user of "must set" gives the heading, then "Host not configured", then "User not
	 * configured".
	 */
	public boolean validateConfiguration()
	{
		boolean bValid=true;

		String strMessage="";
		String strURL="";
		try
		{
			strURL=Locator.getURL();
		}
		catch(Exception ex){}
		String strUser=CHSC_PREFERENCES.getPreference("JADEMAR_FTP_USER","");
		String strPassword=CHSC_PREFERENCES.getPreference("JADEMAR_FTP_PASS","");

		if (NString.blank(strURL))
		{
			bValid=false;
			if( NString.blank(strMessage))
				strMessage="Jademar manufacturer entry not properly configured\n";
			else
				strMessage=strMessage + "\n";

			strMessage=strMessage + "Host not configured";
		}

		// The text "must set" counts as unset, the same as a blank value.
		if (NString.blank(strUser) || NString.equals(strUser,"must set"))
		{
			bValid=false;
			if( NString.blank(strMessage))
				strMessage="Jademar manufacturer entry not properly configured\n";
			else
				strMessage=strMessage + "\n";

			strMessage=strMessage + "User not configured";
		}

		if (NString.blank(strPassword) || NString.equals(strPassword,"must set"))
		{
			bValid=false;
			if( NString.blank(strMessage))
				strMessage="Jademar manufacturer entry not properly configured\n";
			else
				strMessage=strMessage + "\n";

			strMessage=strMessage + "Password not configured";
		}

		if (!bValid)
		{
			OASISTray.showError(new Date() + "  Jademar pricing download ", strMessage);
			System.out.println(new Date() + "  Jademar pricing download.  " + strMessage);
		}

		return bValid;
	}

	/**
	 * Called right after readHeaders and before the first row. Missing names are joined with
	 * commas; e.g. blank Description and DNP give "Required Field(s) Description, DNP not present
	 * in the file".
	 */
	public boolean validateData(Delimited df)
	{
		boolean bValid=true;

		String strMessage="Required Field(s) ";
		String strFieldsMissing="";

		if (NString.blank(df.get(PARTNUMBER)))
		{
			if (!NString.blank(strFieldsMissing))
				strFieldsMissing=strFieldsMissing + ", ";

			strFieldsMissing=strFieldsMissing + PARTNUMBER;
			bValid=false;
		}
		if (NString.blank(df.get(DESCRIPTION)))
		{
			if (!NString.blank(strFieldsMissing))
				strFieldsMissing=strFieldsMissing + ", ";

			strFieldsMissing=strFieldsMissing + DESCRIPTION;
			bValid=false;
		}
		if (NString.blank(df.get(LOW)))
		{
			if (!NString.blank(strFieldsMissing))
				strFieldsMissing=strFieldsMissing + ", ";

			strFieldsMissing=strFieldsMissing + LOW;
			bValid=false;
		}
		if (NString.blank(df.get(OVERAGEABLE)))
		{
			if (!NString.blank(strFieldsMissing))
				strFieldsMissing=strFieldsMissing + ", ";

			strFieldsMissing=strFieldsMissing + OVERAGEABLE;
			bValid=false;
		}

		if (!bValid)
		{
			strMessage=strMessage + strFieldsMissing + " not present in the file";
			OASISTray.showError(new Date() + "  Jademar pricing download ", strMessage);
			System.out.println(new Date() + "  Jademar pricing download.  " + strMessage);
		}

		return bValid;
	}

	public void updatePricing(Component cmp, UserContext context,CHSC_MANUFACTURERS mfg)
	{
		// Every price written in this run is effective from the database time until one month
		// later; Calendar clamps a month-end day to the last day of a shorter month.
		Date now = context.getDBTime();
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		cal.add( Calendar.MONTH, 1 );
		Date dateExpires=cal.getTime();
		int nProgressThreshold=100;

		if (!validateConfiguration())
			return;

		try
		{
			newList = getList(context, mfg);

			if (newList==null)
			{	
				OASISTray.showError(new Date() + "  Jademar pricing download - Price List Create", "Could not create the price list");
				System.out.println(new Date() + "  Jademar pricing download - Price List Create.  Could not create the price list");					
				return;
			}
		}
		catch( Exception ex )
		{
			OASISTray.showError(new Date() + "  Jademar pricing download - error encountered", ex.toString());
			System.out.println(new Date() + "  Jademar pricing download.  Error encountered");
			istad.util.Debug.log(ex);
			return;
		}

		OASISTray.showInformation("Jademar pricing download", "Now downloading price file.");
		InputStream ftpData = getData();

		// A null stream means the download failed; the run ends after the channel is closed.
		if( ftpData==null)
		{
			disconnect(sftp);
			return;			
		}
		
		OASISTray.showInformation("Processing Jademar price list - please wait", "decoding and applying price list updates. This may take some time.");
		try
		{
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(ftpData));
			Delimited df=new Delimited(bufferedReader);
			
			df.readHeaders();

			if( !validateData(df) )
			{
				disconnect(sftp);
				return;
			}

			ListManager lm=new ListManager(context, newList);
			int nProgress=0;
			int nTotal=0;
			// Rows with a blank part number are skipped and not counted; a progress line with the
			// running total is printed after every 100 counted rows.
			while (df.readLine()!=null )
			{
				if (!NString.blank(df.get(PARTNUMBER)))
				{
					nProgress++;
					nTotal++;
					if (nProgress==nProgressThreshold)
					{
						System.out.println(new Date() + "  Jademar pricing download.  Processing record #" + nTotal);
						nProgress=0;
					}
					
					lm.setPartNumber(df.get(PARTNUMBER));
					lm.setDescription(df.get(DESCRIPTION));
					// The level labels come from getList, so "Low" gets the DNP-TIER2 price with
					// commission 6 and "Overageable" gets the DNP price with commission 10.
					lm.setPrice(newList.getLevel1Label(),df.getBigDecimal(LOW),LOWCOMMISSION );
					lm.setPrice(newList.getLevel2Label(),df.getBigDecimal(OVERAGEABLE),OVERAGECOMMISSION );
					lm.setEffectiveStart(now);
					lm.setEffectiveEnd(dateExpires);
					// Each row is saved separately, so an exception part way through leaves the
					// earlier rows written but skips activating newList.
					lm.save();
				}
			}

			newList.activate(context);
			newList.save(context.getAnyConnection());

			// The old list is removed and committed only after the new one is activated and saved.
			// A failure earlier in the try block never reaches this point, so the old list stays.
			if( originalList != null )
			{
				Connection conn=context.getAnyConnection();
				originalList.delete(conn);
				conn.commit();
			}
			
			// The price list cache is cleared so that cached prices from the old list are not
			// reused.
			PriceList.getInstance().clearCacheAll(context);
			OASISTray.showInformation("Jademar pricing download - complete", "");
			System.out.println(new Date() + "  Jademar pricing download.  Process Complete");
		}
		catch( Exception ex )
		{
			OASISTray.showError(new Date() + "  Jademar pricing download - error encountered", ex.toString());
			System.out.println(new Date() + "  Jademar pricing download.  Error encountered");

			istad.util.Debug.log(ex);
		}	
		// Runs after both a successful run and a caught exception, closing the channel opened by
		// getData.
		disconnect(sftp);
	}
	
	/**
	 * Looks up the current quotes parts list for the manufacturer and the user's assigned
	 * territory and keeps it in originalList. Returns a new list named "new" whose levels are
	 * labelled Low and Overageable; updatePricing relies on those labels when it sets prices.
	 */
	public CHSC_MANUFACTURER_PARTS_LIST getList(UserContext context,CHSC_MANUFACTURERS mfg) throws SQLException
	{
		CHSC_MANUFACTURER_PARTS_LIST list = CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(context, mfg, context.getAssignedTerritoryID());
				
		if( list != null )
			originalList=list;
		else
			originalList=null;

		list=new CHSC_MANUFACTURER_PARTS_LIST(context,mfg,"new","Auto Created");
		list.setLevel1Label("Low");
		list.setLevel1Code(4);
		list.setLevel2Label("Overageable");
		list.setLevel2Code(1);				
		list.setLevel1QPath(1);
		list.setLevel1OPath(1);

		return list;
	}

}
