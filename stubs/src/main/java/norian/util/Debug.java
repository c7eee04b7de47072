package norian.util;

/**
 * Stand-in for the host application's debug log: writes to stderr.
 */
public class Debug
{
	static Debug instance=new Debug();

	public static Debug getInstance()
	{
		return instance;
	}

	public void log(String str)
	{
		System.err.println(str);
	}

	public void log(Exception ex)
	{
		ex.printStackTrace();
	}
}
