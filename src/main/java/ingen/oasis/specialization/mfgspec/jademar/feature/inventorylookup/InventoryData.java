/*
 * Holds one part's stock figures and identifiers as strings. The stock-status lookup fills it from
 * file columns and reads it back when it adds counts to requests.
 */
package ingen.oasis.specialization.mfgspec.jademar.feature.inventorylookup;

import ingen.oasis.interapp.inventory.MFGStockStatusContext_Request;

import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.orders.CHSC_POLINE;
import istad.chs.supervisor.CHSC_MANUFACTURER_WAREHOUSE_Factory;

public class InventoryData {
	/**
	 * Quantities default to "0" and the text fields default to empty, so a part whose columns are
	 * never set still reports zero.
	 */
	private String strQtyOrdered="0";
	private String strAvailable="0";
	private String strInProduction="0";
	private String strFutureStock="0";
	private String strFixtureType="";
	private String strPartNumber="";
	private String strCatalogNumber="";
	private String strMFGID="";

	public String getQuantityOrdered(){return strQtyOrdered;}
	public String getAvailableQuantity(){return strAvailable;}
	public String getInProductionQuantity(){return strInProduction;}
	public String getFutureStockQuantity(){return strFutureStock;}

	public String getFixtureType(){return strFixtureType;}
	public String getPartNumber(){return strPartNumber;}
	public String getCatalogNumber(){return strCatalogNumber;}
	public String getMFGID(){return strMFGID;}

	/**
	 * Runs a manufacturer warehouse lookup for the request's manufacturer ID on a connection from
	 * the user context; the value returned is always an empty string.
	 */
	public String getWarehouse(MFGStockStatusContext_Request r ) throws Exception
	{
		UserContext context=UserLogin.getContext(null,8192,-1);
		CHSC_MANUFACTURER_WAREHOUSE_Factory.getInstance().getManufacturerWarehouse(context.getAnyConnection(), r.getManufacturerID(),"");
		return "";
	}

	/**
	 * Converts the PO line quantity to text by concatenating it with an empty string; callers that
	 * need a number must parse it back.
	 */
	public void setQuantityOrdered(CHSC_POLINE pl){strQtyOrdered=pl.getQuantity()+"";}
	/**
	 * Values are stored as given, without parsing; StringExtras.getNumber turns them into numbers
	 * when the counts are added to requests.
	 */
	public void setAvailableQuantity(String strVal)throws Exception{strAvailable=strVal;}
	public void setInProductionQuantity(String strVal)throws Exception{strInProduction=strVal;}
	public void setFutureStockQuantity(String strVal)throws Exception{strFutureStock=strVal;}

	public void setFixtureType(CHSC_POLINE pl)throws Exception{strFixtureType=pl.getFixtureType();}
	public void setPartNumber(String strVal){strPartNumber=strVal;}
	public void setCatalogNumber(String strVal){strCatalogNumber=strVal;}
	public void setMFGID(String strVal){strMFGID=strVal;}

}
