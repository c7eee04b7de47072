package istad.chs.oasis;

/**
 * Stand-in for the host application's tray notifications: prints each title and text.
 */
public class OASISTray
{
	public static void showError(String strTitle, String strText)
	{
		System.out.println("[error] " + strTitle + "\n" + strText);
	}

	public static void showInformation(String strTitle, String strText)
	{
		System.out.println("[information] " + strTitle + "\n" + strText);
	}
}
