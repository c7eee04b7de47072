/*
 * Keeps one SFTP server and its folder in static fields, so every test class in the JVM uses the
 * same site and sees the files the others wrote. Call start() before write(), because folder stays
 * null until the first start and write() resolves against it. stop() only stops the server, and
 * the next start() replaces it.
 */
package ingen.oasis.specialization.mfgspec.jademar;

import istad.chs.CHSC_PREFERENCES;

import jademar.SftpSite;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.sshd.server.SshServer;

/**
 * Test helper: the SFTP site stand-in serving a temporary folder, started in-process once and
 * shared by the test classes, with its user and password saved in the preferences.
 */
public class TestSite
{
	public static final String USER="jademar";
	public static final String PASSWORD="secret";
	static SshServer sshd;
	static Path folder;

	public static void start() throws Exception
	{
		// isStarted() is false after stop(), so a new server comes up on a new temporary folder
		// and files written before the stop are no longer served.
		if (sshd==null || !sshd.isStarted())
		{
			folder=Files.createTempDirectory("jademar");
			sshd=SftpSite.start(folder, USER, PASSWORD);
		}
		// Runs even when the server is reused, so a login that an earlier test changed through
		// setLogin is reset here.
		setLogin(USER, PASSWORD);
	}

	public static void stop() throws Exception
	{
		SftpSite.stop(sshd);
	}

	public static void setLogin(String strUser, String strPassword) throws Exception
	{
		CHSC_PREFERENCES.setPreference("JADEMAR_FTP_USER", strUser);
		CHSC_PREFERENCES.setPreference("JADEMAR_FTP_PASS", strPassword);
	}

	public static void write(String strFile, String strText) throws Exception
	{
		Files.writeString(folder.resolve(strFile), strText);
	}

	public interface Job
	{
		void run() throws Exception;
	}

	// What the job prints, the host tray's messages among it
	public static String output(Job job) throws Exception
	{
		PrintStream out=System.out;
		ByteArrayOutputStream bytes=new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try
		{
			job.run();
		}
		finally
		{
			// Restored in finally so that an assertion failing inside the job does not leave
			// System.out pointing at the buffer.
			System.setOut(out);
		}
		return bytes.toString();
	}
}
