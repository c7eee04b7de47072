package istad.chs.supervisor;

import istad.chs.UserContext;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the host application's parts lists, kept in memory: the saved lists, and the
 * active quotes list of each manufacturer and territory. A part is one row of text.
 */
public class CHSC_MANUFACTURER_PARTS_LIST
{
	static ArrayList<CHSC_MANUFACTURER_PARTS_LIST> alSaved=new ArrayList<CHSC_MANUFACTURER_PARTS_LIST>();
	static HashMap<String,CHSC_MANUFACTURER_PARTS_LIST> hActive=new HashMap<String,CHSC_MANUFACTURER_PARTS_LIST>();

	String strKey;
	String strName;
	String strDescription;
	String strLevel1Label;
	String strLevel2Label;
	int nLevel1Code;
	int nLevel2Code;
	int nLevel1QPath;
	int nLevel1OPath;
	ArrayList<String> alParts=new ArrayList<String>();

	public CHSC_MANUFACTURER_PARTS_LIST(UserContext context, CHSC_MANUFACTURERS mfg, String strName, String strDescription)
	{
		this.strKey=key(mfg, context.getAssignedTerritoryID());
		this.strName=strName;
		this.strDescription=strDescription;
	}

	static String key(CHSC_MANUFACTURERS mfg, int nTerritoryID)
	{
		return mfg.getID() + "/" + nTerritoryID;
	}

	//----------------------------------------------------------------------------*
	//  getQuotesPartsList()
	//----------------------------------------------------------------------------*
	public static CHSC_MANUFACTURER_PARTS_LIST getQuotesPartsList(UserContext context, CHSC_MANUFACTURERS mfg, int nTerritoryID)
	{
		return hActive.get(key(mfg, nTerritoryID));
	}

	public void activate(UserContext context)
	{
		hActive.put(strKey, this);
	}

	public void save(Connection conn)
	{
		if (!alSaved.contains(this))
			alSaved.add(this);
	}

	public void delete(Connection conn)
	{
		alSaved.remove(this);
		hActive.remove(strKey, this);
	}

	public boolean isSaved()
	{
		return alSaved.contains(this);
	}

	public ArrayList<String> getParts()
	{
		return alParts;
	}

	public String getLevel1Label(){return strLevel1Label;}
	public String getLevel2Label(){return strLevel2Label;}
	public void setLevel1Label(String strVal){strLevel1Label=strVal;}
	public void setLevel2Label(String strVal){strLevel2Label=strVal;}
	public void setLevel1Code(int nVal){nLevel1Code=nVal;}
	public void setLevel2Code(int nVal){nLevel2Code=nVal;}
	public void setLevel1QPath(int nVal){nLevel1QPath=nVal;}
	public void setLevel1OPath(int nVal){nLevel1OPath=nVal;}
}
