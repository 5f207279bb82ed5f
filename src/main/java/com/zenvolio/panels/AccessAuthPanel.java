package com.zenvolio.panels;
import com.zenvolio.wizard.Wizard;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.ClipboardOwner;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class AccessAuthPanel extends LicensePanel implements ClipboardOwner{
	 static JTextArea accessNoteArea;
	 static JTextArea statusArea;
	 static JButton okButton;
	private static Window frame;
	private static JLabel iconLabel2;
	public boolean accessEnabled;


	/**
	 * Requires buildFrame to have run first, or frame is still null; frame is static, so this
	 * hides the window built most recently by any instance.
	 */
	public void hideFrame() {
		frame.setVisible(false);
	}
	
	public void setAccessEnabled(boolean enabled) {
		accessEnabled=enabled;
	}

	public boolean isAccessEnabled() {
		return accessEnabled;
	}

	// Builds the small progress window shown at the centre of the screen.
	public void buildFrame() {
		try {
			Image curImage = Toolkit.getDefaultToolkit().createImage("authprogSlow.gif");
			 
			ImageIcon image = new ImageIcon(curImage); 
			
		   iconLabel2=new JLabel();
			ProgressPanel progressPanel = new ProgressPanel();
		
			frame =new Window(Wizard.mainFrame);
			 
			frame.setBackground(backgroundColor);
			   // This places the window's top-left corner at half the screen size, for example
			   // (960, 540) on a 1920x1080 screen.
			   frame.setLocation(
			            Toolkit.getDefaultToolkit().getScreenSize().width / 2,
			            Toolkit.getDefaultToolkit().getScreenSize().height / 2);
		
			iconLabel2.setIcon(image);
			progressPanel.add(new JTextArea(progressText)); 
			frame.add(progressPanel);
			frame.pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The parameter shadows the accessEnabled field, which this method leaves unchanged.
	 */
	public void updateAccessChoice(boolean accessEnabled) {
		if (!accessEnabled) { // if not enabled
			Main.log("Port 80 Connection not found");
			returnToggle.setSelected(true);
			jRadioButton_InternetAccess.setEnabled(false);
			accessNoteArea.setEnabled(false);
			statusArea.setText(noAccessText);
			okButton.setVisible(true);
			accessChannel = LicensePanel.AccessChannel.EMAIL;
		} else {
			jRadioButton_InternetAccess.setSelected(true);
			jRadioButton_InternetAccess.setEnabled(true);
			accessNoteArea.setEnabled(true);
			statusArea.setText(accessText);
			statusArea.setVisible(true);
			okButton.setVisible(true);
			accessChannel = LicensePanel.AccessChannel.INTERNET;
		}
		revalidate();
		repaint();
	}

	
	public void refreshAuthState () {
						Main.log("jRadioButton_access_auth is enabled "
						+ jRadioButton_InternetAccess.isEnabled());
		// Reads the radio button's enabled state set by updateAccessChoice, not the accessEnabled
		// field.
		if (jRadioButton_InternetAccess.isEnabled()) {
			statusArea.setText(accessText);
		} else {
			statusArea.setText(noAccessText);
		}
		revalidate();
		repaint();
	}
	
}
