package istad.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Stand-in for the host application: shows an error in a message dialog titled with the message.
 */
public class Message
{
	public static void msg(Component cmp, String strMessage, Exception ex)
	{
		JOptionPane.showMessageDialog(cmp, strMessage + "\n" + ex, strMessage, JOptionPane.ERROR_MESSAGE);
	}
}
