package istad.chs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;

/**
 * Stand-in for the host application's logged-in user: the database time, a connection to an
 * in-memory H2 database, and the user's territory.
 */
public class UserContext
{
	Connection conn;
	int nTerritoryID=1;

	public Date getDBTime()
	{
		return new Date();
	}

	public Connection getAnyConnection() throws SQLException
	{
		if (conn==null || conn.isClosed())
			conn=DriverManager.getConnection("jdbc:h2:mem:oasis;DB_CLOSE_DELAY=-1");
		return conn;
	}

	public int getAssignedTerritoryID()
	{
		return nTerritoryID;
	}
}
