package norian.swing;

import java.awt.Component;
import java.awt.Window;

/**
 * Stand-in for the host application: centres a window on another.
 */
public class Position
{
	public static void centerWindowOnWindow(Window window, Component cmp)
	{
		window.setLocationRelativeTo(cmp);
	}
}
