package norian.swing;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Stand-in for the host application: Enter presses the default button, Escape the other.
 */
public class Dialog
{
	public static void setDefaultAndESCButtons(JDialog dlg, JButton cmdDefault, JButton cmdESC)
	{
		dlg.getRootPane().setDefaultButton(cmdDefault);
		dlg.getRootPane().registerKeyboardAction(e -> cmdESC.doClick(),
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}
}
