/*
 * Checks the Jademar configuration dialog as a user works it. Save should store user and password
 * in the preferences and Cancel should keep the stored ones. Test should check the settings, then
 * the SFTP login, and report each outcome in a message dialog. The helpers find windows by title,
 * collect fields and buttons by walking the component tree, and change components only through
 * SwingUtilities.
 */
package ingen.oasis.specialization.mfgspec.jademar.supervisor.configuration;

import static org.junit.jupiter.api.Assertions.*;

import ingen.oasis.core.BootSequence;
import ingen.oasis.specialization.mfgspec.jademar.TestSite;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.supervisor.Specialization;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives the modal dialog from the test thread while the host's Configure call waits in another.
 * Needs a display (Xvfb).
 */
class ConfigurationTest
{
	static Specialization spec;
	static JFrame frame;

	@BeforeAll
	static void boot() throws Exception
	{
		spec=BootSequence.boot();
		// All dialogs are owned by this one visible frame, which is shared by the tests and
		// disposed after them.
		frame=new JFrame("Host");
		frame.setVisible(true);
	}

	@BeforeEach
	void start() throws Exception
	{
		TestSite.start();
	}

	@AfterAll
	static void close()
	{
		frame.dispose();
	}

	// The host's Configure action; gives the user, password and host fields and the dialog
	static Configuration open(List<JTextField> alFields) throws Exception
	{
		// The test waits for the dialog to close, not for this thread to end.
		new Thread(() -> spec.configure(frame, BootSequence.JADEMAR)).start();
		Configuration dlg=(Configuration)showing("Configure Data to Send to Manufacturer");
		// Fields are collected in component order, which the tests rely on: host, user, password.
		collect(dlg, JTextField.class, alFields);
		return dlg;
	}

	static JDialog showing(String strTitle) throws Exception
	{
		// Polls every 100 ms for up to about 10 seconds, because the dialog appears asynchronously
		// from another thread.
		for (int nTry=0; nTry<100; nTry++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && strTitle.equals(((JDialog)w).getTitle()))
					return (JDialog)w;
		throw new AssertionError("No dialog \"" + strTitle + "\"");
	}

	// The text of the showing message dialog, which is closed
	static String message(String strTitle) throws Exception
	{
		JDialog dlg=showing(strTitle);
		// Relies on the JOptionPane being the first child of the message dialog's content pane.
		String str=String.valueOf(((JOptionPane)dlg.getContentPane().getComponent(0)).getMessage());
		// Disposing the modal message dialog on the event thread lets the showMessageDialog call
		// return, so the configuration dialog can take the next click.
		SwingUtilities.invokeAndWait(dlg::dispose);
		return str;
	}

	static void closes(JDialog dlg) throws Exception
	{
		// Waits up to about 5 seconds for the dialog to close after a queued button click.
		for (int nTry=0; nTry<50 && dlg.isShowing(); nTry++)
			Thread.sleep(100);
		assertFalse(dlg.isShowing());
	}

	static <T> void collect(Container c, Class<T> type, List<T> al)
	{
		for (Component cmp : c.getComponents())
		{
			if (type.isInstance(cmp))
				al.add(type.cast(cmp));
			if (cmp instanceof Container)
				collect((Container)cmp, type, al);
		}
	}

	static void click(Container c, String strText)
	{
		List<AbstractButton> al=new ArrayList<AbstractButton>();
		collect(c, AbstractButton.class, al);
		// Matches the exact button text and throws NoSuchElementException if no button has it. The
		// click is only queued, so callers wait for its effect afterwards.
		AbstractButton cmd=al.stream().filter(b -> strText.equals(b.getText())).findFirst().get();
		SwingUtilities.invokeLater(cmd::doClick);
	}

	static void type(List<JTextField> alFields, String strUser, String strPassword) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			// Index 0 is the host field, which is left untouched.
			alFields.get(1).setText(strUser);
			alFields.get(2).setText(strPassword);
		});
	}

	@Test
	void saveStoresUserAndPassword() throws Exception
	{
		List<JTextField> alFields=new ArrayList<JTextField>();
		Configuration dlg=open(alFields);
		// The host field shows localhost inside a hidden panel, so only user and password are
		// editable. The user field starts with the login TestSite saved.
		assertEquals("localhost", alFields.get(0).getText());
		assertFalse(alFields.get(0).getParent().isVisible());
		assertEquals(TestSite.USER, alFields.get(1).getText());
		type(alFields, "agent", "pw2");
		click(dlg, "Save");
		closes(dlg);
		// Save must write both preferences before the dialog stops showing, since closes() returns
		// only then.
		assertEquals("agent", CHSC_PREFERENCES.getPreference("JADEMAR_FTP_USER", ""));
		assertEquals("pw2", CHSC_PREFERENCES.getPreference("JADEMAR_FTP_PASS", ""));
	}

	@Test
	void testValidatesThenConnects() throws Exception
	{
		List<JTextField> alFields=new ArrayList<JTextField>();
		Configuration dlg=open(alFields);
		type(alFields, "must set", "");
		click(dlg, "Test");
		// The same validation text that the price update prints is expected here.
		assertEquals("Jademar manufacturer entry not properly configured\nUser not configured\nPassword not configured", message("Test failed"));

		type(alFields, TestSite.USER, TestSite.PASSWORD);
		click(dlg, "Test");
		assertEquals("Successfully connected to the Jademar FTP site", message("Test Successful"));

		type(alFields, TestSite.USER, "wrong");
		click(dlg, "Test");
		// A refused password should produce a message starting with the SSH library's "Auth fail"
		// text.
		assertTrue(message("Test failed").startsWith("Auth fail"));
		click(dlg, "Cancel");
		closes(dlg);
		// Cancel after testing a wrong password leaves the stored password as TestSite saved it,
		// so pressing Test never saves.
		assertEquals(TestSite.PASSWORD, CHSC_PREFERENCES.getPreference("JADEMAR_FTP_PASS", ""));
	}
}
