package norian.swing;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the host application: finds the window a component is in.
 */
public class Locate
{
	public static Window locateWindow(Component cmp)
	{
		if (cmp instanceof Window)
			return (Window)cmp;
		return cmp==null ? null : SwingUtilities.getWindowAncestor(cmp);
	}
}
