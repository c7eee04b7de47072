/*
 * Provides the modal settings dialog for the Jademar SFTP connection. activate builds the dialog
 * under the caller's window. setValues fills it with the host URL from the locator and the user
 * and password from CHSC_PREFERENCES, and setVisible blocks until Save or Cancel disposes it. Test
 * runs validateConfiguration first, then opens an SFTP session and channel with JSch and tears
 * both down through disconnect. Save writes only the user and password back to the preferences,
 * and the dialog built last is held in the static dlg.
 */
package ingen.oasis.specialization.mfgspec.jademar.supervisor.configuration;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import ingen.oasis.specialization.mfgspec.jademar.locator.Locator;

import istad.chs.CHSC_PREFERENCES;
import istad.chs.UserContext;
import istad.chs.UserLogin;
import istad.chs.supervisor.CHSC_MANUFACTURERS;
import istad.swing.Message;
import istad.util.Debug;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

import norian.swing.Dialog;
import norian.swing.Locate;
import norian.swing.Position;
import norian.util.NString;

/**
 * Built and shown only through activate, which calls setValues before the dialog is displayed.
 */
public class Configuration extends JDialog
{
	// FTP settings for the download of the price file
	public static final int PORTNUMBER=2121;
	public static final String PRICING_FILENAME = "item_pricing.txt";
	public static final String INVENTORY_FILENAME = "stock_status.txt";

	// User buttons to compose the feed
	ArrayList<JCheckBox> alBOMSelections = new ArrayList<JCheckBox>();
	String strPricingSetting ="";
	
    // Our singleton dialog
    static Configuration dlg;

    UserContext context;
    CHSC_MANUFACTURERS mfg;

    ///----------------------------------------------------------------------------*
    //  Configuration()
    //----------------------------------------------------------------------------*
    public Configuration(Window parent)
    {
	    super(parent);
	    // Because the dialog is modal, setVisible(true) in activate returns only after Save,
	    // Cancel or the window's close disposes the dialog.
	    setModal(true);
	    initComponents();
    }

    //----------------------------------------------------------------------------*
    //  activate()
    //----------------------------------------------------------------------------*
    public static void activate(Component cmp, CHSC_MANUFACTURERS mfg)
    {
	    // Without an enclosing window, nothing is shown and no error is reported.
	    if (Locate.locateWindow(cmp)!=null)
		{
		    try
			{
			    //  Create the dialog
			    dlg = new Configuration(Locate.locateWindow(cmp));
			    // setValues returns true on every path, so this check matters only when it throws,
			    // which leads to the catch below.
			    if (dlg.setValues(UserLogin.getContext(cmp, 64, 4), mfg))
			    {
			    	dlg.pack();
					Position.centerWindowOnWindow(dlg,cmp);
			    	Dialog.setDefaultAndESCButtons(dlg, dlg.cmdSave, dlg.cmdCancel);

			    	//  Display
				    dlg.setVisible(true);
			    }
		    }
		    catch (Exception ex)
			{
			    // Failures from the locator, the preference lookup or building the dialog are
			    // logged and shown to the user instead of reaching configure.
			    Debug.log(ex);
			    Message.msg(cmp, "Error configuring specialization", ex);
		    }
	    }
	}
    
    //----------------------------------------------------------------------------*
    //  setValues()
    //----------------------------------------------------------------------------*
    public boolean setValues(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception
    {
	    this.mfg=mfg;
	    this.context = context;
	    // The host is hidden, so the user cannot edit it; it always comes from the locator's
	    // Jademar server URL. test and validateConfiguration still read it from this field.
	    tfHost.setVisible(false);
	    tfHost.setValue(Locator.getURL());
	    // The text must set is the default passed to getPreference, and validateConfiguration
	    // treats that value like a blank one.
	    tfUser.setValue(CHSC_PREFERENCES.getPreference("JADEMAR_FTP_USER","must set"));
	    tfPassword.setValue(CHSC_PREFERENCES.getPreference("JADEMAR_FTP_PASS","must set"));

	    
	    return(true);
    }
    
    public void test()
    {
		// Nothing is attempted unless all three fields pass; validateConfiguration has already
		// shown the reasons.
		if (validateConfiguration())
		{
			ChannelSftp sftp=null;
			try
			{
				JSch jsch=new JSch();
				// Host keys are loaded from known_hosts under the user's home .ssh folder only
				// when that file exists; otherwise JSch starts with no known host keys.
				File knownHosts = new File(System.getProperty("user.home"), ".ssh" + File.separator + "known_hosts");
				if (knownHosts.isFile())
					jsch.setKnownHosts(knownHosts.getAbsolutePath());
			    // No port is passed, so JSch uses its default SSH port.
			    Session session = jsch.getSession (tfUser.getValue(), tfHost.getValue());
			    session.setPassword(tfPassword.getValue());
			    session.connect();
			    if (session.isConnected())
				{
			    	Channel channel=session.openChannel ("sftp");
					// Kept before it connects, so that disconnect also closes the session
					sftp  = (ChannelSftp)channel;
				    channel.connect();
					if (channel.isConnected())
					{
						// Success is reported only when the channel says it is connected; in
						// either case the channel and session are closed straight after.
						norian.swing.Message.msg(this, "Test Successful", "Successfully connected to the Jademar FTP site");
					}
					disconnect(sftp);
				}
			}
			
			catch (Exception ex)
			{
				// Any exception raised while connecting is shown under Test failed with its
				// message.
				norian.swing.Message.msg(this, "Test failed", ex.getMessage());
				disconnect(sftp);
			}
		    
		}
	
    }
    
    //-----------------------------------------------------------------------------
    // disconnect()
    //-----------------------------------------------------------------------------
	public void disconnect(ChannelSftp sftp)
	{
		// Ends the SFTP subsystem, then the channel, then the session the channel belongs to. A
		// JSchException from getSession is ignored, so cleanup never raises.
		if (sftp!=null)
		{
			try
			{
		   		sftp.exit();
		   		sftp.disconnect();
		   		sftp.getSession().disconnect();
			}
			catch (JSchException ex) {}
		}
	}

    
    //----------------------------------------------------------------------------*
    //  validateConfiguration()
    //----------------------------------------------------------------------------*
	public boolean validateConfiguration()
	{
		// Collects every problem instead of stopping at the first. The heading line is written
		// once, before the first problem, and later problems go on new lines. Example: with user
		// and password blank, the message is the heading, User not configured and Password not
		// configured on three lines.
		boolean bValid=true;
		String strMessage="";
		String strURL = tfHost.getValue();
		String strUser = tfUser.getValue();
		String strPassword = tfPassword.getValue();

		
		//  Host must be filled in
		if (NString.blank(strURL))
		{
			bValid=false;
			if (NString.blank(strMessage))
				strMessage="Jademar manufacturer entry not properly configured\n";
			else
				strMessage+="\n";
			strMessage+="Host not configured";
		}

		// User and password also fail while they still hold the must set default from setValues.
		if (NString.blank(strUser)||NString.equals(strUser, "must set"))
		{
			bValid=false;
			if (NString.blank(strMessage))
				strMessage="Jademar manufacturer entry not properly configured\n";
			else
				strMessage+="\n";
			strMessage+="User not configured";
		}
		
		if (NString.blank(strPassword)||NString.equals(strPassword, "must set"))
		{
			bValid=false;
			if (NString.blank(strMessage))
				strMessage="Jademar manufacturer entry not properly configured\n";
			else
				strMessage+="\n";
			strMessage+="Password not configured";
		}
		// The failure dialog is shown here, so callers only need the returned flag.
		if (!bValid)
			norian.swing.Message.msg(this, "Test failed", strMessage);
		return(bValid);
	}

    //----------------------------------------------------------------------------*
    //  save()
    //----------------------------------------------------------------------------*
    boolean save()
    {
	    //  Use as the return
	    boolean b=false;
	    try
		{
			// Only user and password are stored. The host always comes from the locator, so it is
			// never saved here.
			CHSC_PREFERENCES.setPreference("JADEMAR_FTP_USER", tfUser.getValue());
			CHSC_PREFERENCES.setPreference("JADEMAR_FTP_PASS", tfPassword.getValue());
		    b=true;
	    }
	    catch (Exception ex)
		{
	        // On failure the message is shown and false is returned, which keeps the dialog open
	        // in cmdSaveActionPerformed.
	        Message.msg(this, "Error saving configuration", ex);
	    }
	    //  Return the outcome
	    return(b);
    }

    /** This method is called from within the constructor to initialize the dialog. */
    private void initComponents() {//GEN-BEGIN:initComponents
        bgWorkGroups = new javax.swing.ButtonGroup();
        pnlTitle = new javax.swing.JPanel();
        lblTitle = new javax.swing.JLabel();
        lblRelease = new javax.swing.JLabel();
        lblPad = new javax.swing.JLabel();
        pnlCofig = new javax.swing.JPanel();
        pnlPricing = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        tfHost = new istad.swing.LabeledField();
        tfUser = new istad.swing.LabeledField();
        tfPassword = new istad.swing.LabeledField();
        pnlTest = new javax.swing.JPanel();
        cmdTest = new javax.swing.JButton();
        pnlBottom = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        cmdSave = new javax.swing.JButton();
        cmdCancel = new javax.swing.JButton();

        // Closing the window disposes the dialog without saving, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configure Data to Send to Manufacturer");
        pnlTitle.setLayout(new javax.swing.BoxLayout(pnlTitle, javax.swing.BoxLayout.Y_AXIS));

        lblTitle.setText("Setup manufacturer connectivity with Jademar");
        pnlTitle.add(lblTitle);

        lblRelease.setText("Software Release: September 23rd, 2019   W838A");
        pnlTitle.add(lblRelease);

        lblPad.setText("  ");
        pnlTitle.add(lblPad);

        getContentPane().add(pnlTitle, java.awt.BorderLayout.NORTH);

        pnlCofig.setLayout(new java.awt.BorderLayout());

        pnlPricing.setLayout(new java.awt.BorderLayout());

        // Host, user and password fields stack vertically above the Test button.
        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.Y_AXIS));

        tfHost.setCaption("FTP server:  ");
        jPanel1.add(tfHost);

        tfUser.setCaption("User:  ");
        jPanel1.add(tfUser);

        tfPassword.setCaption("Password:  ");
        jPanel1.add(tfPassword);

        pnlPricing.add(jPanel1, java.awt.BorderLayout.NORTH);

        pnlTest.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdTest.setText("Test");
        cmdTest.setToolTipText("Test connectivity settings of the price file download");
        cmdTest.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdTestActionPerformed(evt);
            }
        });

        pnlTest.add(cmdTest);

        pnlPricing.add(pnlTest, java.awt.BorderLayout.SOUTH);

        pnlCofig.add(pnlPricing, java.awt.BorderLayout.CENTER);

        getContentPane().add(pnlCofig, java.awt.BorderLayout.CENTER);

        pnlBottom.setLayout(new java.awt.BorderLayout());

        jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        cmdSave.setText("Save");
        cmdSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdSaveActionPerformed(evt);
            }
        });

        jPanel5.add(cmdSave);

        cmdCancel.setText("Cancel");
        cmdCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdCancelActionPerformed(evt);
            }
        });

        jPanel5.add(cmdCancel);

        pnlBottom.add(jPanel5, java.awt.BorderLayout.WEST);

        getContentPane().add(pnlBottom, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    //----------------------------------------------------------------------------*
    //  cmdSaveActionPerformed()
    //----------------------------------------------------------------------------*
    private void cmdSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdSaveActionPerformed
	    // The dialog closes only after both preferences are written; otherwise it stays open for
	    // another try.
	    if (save())
	        dispose();
    }//GEN-LAST:event_cmdSaveActionPerformed

    //----------------------------------------------------------------------------*
    //  cmdCancelActionPerformed()
    //----------------------------------------------------------------------------*
    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdCancelActionPerformed
	    dispose();	    
    }//GEN-LAST:event_cmdCancelActionPerformed

	//----------------------------------------------------------------------------*
	//  cmdTestActionPerformed()
	//----------------------------------------------------------------------------*
	private void cmdTestActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdTestActionPerformed
	    test();
	    
	}//GEN-LAST:event_cmdTestActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup bgWorkGroups;
    private javax.swing.JButton cmdCancel;
    private javax.swing.JButton cmdSave;
    private javax.swing.JButton cmdTest;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JLabel lblPad;
    private javax.swing.JLabel lblRelease;
    private javax.swing.JLabel lblTitle;
    private javax.swing.JPanel pnlBottom;
    private javax.swing.JPanel pnlCofig;
    private javax.swing.JPanel pnlPricing;
    private javax.swing.JPanel pnlTest;
    private javax.swing.JPanel pnlTitle;
    private istad.swing.LabeledField tfHost;
    private istad.swing.LabeledField tfPassword;
    private istad.swing.LabeledField tfUser;
    // End of variables declaration//GEN-END:variables
}
