package norian.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Stand-in for the host application: shows a message dialog.
 */
public class Message
{
	public static void msg(Component cmp, String strTitle, String strText)
	{
		JOptionPane.showMessageDialog(cmp, strText, strTitle, JOptionPane.INFORMATION_MESSAGE);
	}
}
