package com.zenvolio.panels;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ItemListener;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

@Notice(
  text = "\r\n" +
         "\r\n" +
         "Licensed Materials - Property of Example Corp.\r\n" +
         "\r\n" +
         "Example Analytics Products: Licensing Common\r\n" +
         "\r\n" +
         "© Copyright Example Corp. 2004, 2016\r\n" +
         "\r\n" +
         "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
         "Schedule Contract with Example Corp.\r\n" +
         "\r\n"
)
public class LicenseDialog extends LicensePanel implements ClipboardOwner {
	
	class LicenseDialogWindow implements ItemListener {
			JDialog					dialog;
			JLabel					userLabel;
			JTextField				userField;
			JLabel					serverLabel;
			JTextField				serverField;
			JCheckBox				rememberCheckBox;
			JLabel					hostLabel;
			JTextField				hostField;
			JLabel					passwordLabel;
			JPasswordField			passwordField;
			JButton					copyButton;
			JButton					okButton;
			JButton					cancelButton;
			
			private void buildLayout() {
				// Set up the button panel contents.
				LayoutPanel buttonPanel = new LayoutPanel();
				buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				buttonPanel.add(okButton);
				buttonPanel.add(cancelButton);
				
				//Sets up the content panel contents.
				LayoutPanel contentPanel = new LayoutPanel();
				contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
				contentPanel.add(Box.createVerticalStrut(20));
				contentPanel.add(userLabel);
				contentPanel.add(userField);
				contentPanel.add(serverLabel);
				contentPanel.add(serverField);
				contentPanel.add(Box.createVerticalStrut(10));
				contentPanel.add(rememberCheckBox);
				contentPanel.add(hostLabel);
				contentPanel.add(hostField);
				contentPanel.add(passwordLabel);
				contentPanel.add(passwordField);
				contentPanel.add(Box.createVerticalStrut(20));
				contentPanel.add(copyButton);
				contentPanel.add(Box.createVerticalStrut(10));
				contentPanel.add(footer);
				// Glue takes any extra height, so the separator and buttons stay at the bottom
				// when the dialog grows.
				contentPanel.add(Box.createGlue());
				contentPanel.add(new JSeparator());
				contentPanel.add(buttonPanel);

				// BoxLayout lines children up by their X alignment, so every row is set to 0.0 to
				// left-align; mixed values would offset rows. The cast fails if a child that isn't
				// a JComponent is added.
				for(Component component: contentPanel.getComponents())
					((JComponent)component).setAlignmentX(0.0f);
				
				// Set up the dialog panel contents.
				Container contentPane = dialog.getContentPane();
				
				// Struts give the column a 20-pixel margin on each side.
				contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
				contentPane.add(Box.createHorizontalStrut(20));
				contentPane.add(contentPanel);
				contentPane.add(Box.createHorizontalStrut(20));
				
				// Pack only after every component is added, so the size fits their preferred
				// sizes.
				dialog.pack();
			}
			
			public void showDialog() {
				footer.reset();
				this.okButton.requestFocusInWindow();
				// setVisible runs later on the event dispatch thread, so showDialog returns
				// without waiting for it.
				javax.swing.SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						dialog.setVisible(true);
					}
				});
			}
		}
}
