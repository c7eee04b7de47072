package istad.chs.plu.loader;

import istad.chs.UserContext;
import istad.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Stand-in for the host application's parts-list loader: the fields of the current row, which
 * save() adds to the list as "part | description | level price commission n | ... | start to end".
 */
public class ListManager
{
	CHSC_MANUFACTURER_PARTS_LIST list;
	String strPartNumber;
	String strDescription;
	ArrayList<String> alPrices=new ArrayList<String>();
	Date dateStart;
	Date dateEnd;

	public ListManager(UserContext context, CHSC_MANUFACTURER_PARTS_LIST list)
	{
		this.list=list;
	}

	public void setPartNumber(String strVal){strPartNumber=strVal;}
	public void setDescription(String strVal){strDescription=strVal;}
	public void setEffectiveStart(Date date){dateStart=date;}
	public void setEffectiveEnd(Date date){dateEnd=date;}

	public void setPrice(String strLevel, BigDecimal bdPrice, BigDecimal bdCommission)
	{
		alPrices.add(strLevel + " " + bdPrice + " commission " + bdCommission);
	}

	//----------------------------------------------------------------------------*
	//  save()
	//----------------------------------------------------------------------------*
	public void save()
	{
		SimpleDateFormat fmt=new SimpleDateFormat("yyyy-MM-dd");
		list.getParts().add(strPartNumber + " | " + strDescription + " | " + String.join(" | ", alPrices)
			+ " | " + fmt.format(dateStart) + " to " + fmt.format(dateEnd));
		alPrices.clear();
	}
}
