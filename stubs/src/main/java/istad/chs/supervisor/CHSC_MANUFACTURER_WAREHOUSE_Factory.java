package istad.chs.supervisor;

import java.sql.Connection;

/**
 * Stand-in for the host application's manufacturer warehouses. The stand-in has none.
 */
public class CHSC_MANUFACTURER_WAREHOUSE_Factory
{
	static CHSC_MANUFACTURER_WAREHOUSE_Factory instance=new CHSC_MANUFACTURER_WAREHOUSE_Factory();

	public static CHSC_MANUFACTURER_WAREHOUSE_Factory getInstance()
	{
		return instance;
	}

	public void getManufacturerWarehouse(Connection conn, String strManufacturerID, String strWarehouse)
	{
	}
}
