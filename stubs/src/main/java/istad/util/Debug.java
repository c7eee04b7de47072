package istad.util;

/**
 * Stand-in for the host application's debug log: writes to stderr.
 */
public class Debug
{
	public static void log(Exception ex)
	{
		ex.printStackTrace();
	}
}
