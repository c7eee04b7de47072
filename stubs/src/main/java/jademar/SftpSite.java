package jademar;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * Stand-in for Jademar's SFTP site, handed on to Apache MINA SSHD: serves one folder as "/" over
 * SFTP on loopback, SSH's default port 22, to one user and password, with a host key generated
 * in memory.
 */
public class SftpSite
{
	public static final int PORT=22;

	//----------------------------------------------------------------------------*
	//  start()
	//----------------------------------------------------------------------------*
	public static SshServer start(Path folder, String strUser, String strPassword) throws IOException
	{
		SshServer sshd=SshServer.setUpDefaultServer();
		sshd.setHost("localhost");
		sshd.setPort(PORT);
		sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sshd.setPasswordAuthenticator((user, password, session) -> strUser.equals(user) && strPassword.equals(password));
		sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sshd.setFileSystemFactory(new VirtualFileSystemFactory(folder.toAbsolutePath()));
		sshd.start();
		return sshd;
	}

	public static void stop(SshServer sshd) throws IOException
	{
		sshd.stop(true);
	}

	//----------------------------------------------------------------------------*
	//  main() : folder user password
	//----------------------------------------------------------------------------*
	public static void main(String[] args) throws Exception
	{
		if (args.length!=3)
		{
			System.out.println("Usage: SftpSite folder user password");
			return;
		}
		start(Paths.get(args[0]), args[1], args[2]);
		System.out.println("Serving " + args[0] + " over SFTP on localhost:" + PORT + " to " + args[1]);
		Thread.currentThread().join();
	}
}
