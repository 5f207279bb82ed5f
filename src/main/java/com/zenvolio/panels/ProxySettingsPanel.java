package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;

/*
* Panel holding the proxy settings dialog.
* 
*/

public class ProxySettingsPanel extends LicensePanel implements ClipboardOwner {

	/**
	 * Border for input fields
	 */
	static Border inputBorder;

	/**
	 * Modal dialog asking for the proxy host, port and optional authentication.
	 */
	class ProxyDialog implements ItemListener {

		JDialog dialog;

		JLabel titleLabel;

		JTextField hostField;

		JLabel hostLabel;

		JTextField portField;

		JCheckBox proxyCheckBox;

		JLabel portLabel;

		JTextField userField;

		JLabel userLabel;

		JPasswordField passwordField;

		JButton testButton;

		JButton okButton;

		JButton cancelButton;

		private void buildDialog() {

			/**
			 * Initialize the components of proxy dialog.
			 */

			dialog = new JDialog(Wizard.parentWindow, dialogTitle);
			dialog.setModal(true);
			dialog.setResizable(false);
			dialog.getContentPane().setBackground(new BasePanel().getBackground());
			dialog.setPreferredSize(new Dimension(400, 450));
			// Centres the dialog on the parent window using the preferred size, since the dialog
			// has not been laid out yet. For a parent at x=100 and 1000 wide, x = 100 + 500 - 200
			// = 400.
			dialog.setLocation(new Point(Wizard.parentWindow.getX() + Wizard.parentWindow.getWidth()/ 2 - dialog.getPreferredSize().width / 2, 
					Wizard.parentWindow.getY() + Wizard.parentWindow.getHeight()/ 2 - dialog.getPreferredSize().height / 2));

			titleLabel = new JLabel(titleText);
			hostLabel = new JLabel(hostText);
			portLabel = new JLabel(portText);
			userLabel = new JLabel(userText);

			// Every input field is capped at the width of a 100-column text field, so all inputs
			// share one maximum width.
			Dimension preferredSize = new JTextField(100).getPreferredSize();

			passwordField = new JPasswordField();
			passwordField.setMaximumSize(preferredSize);
			passwordField.setBorder(inputBorder);
			hostField = new JTextField(50);
			hostField.setMaximumSize(preferredSize);
			hostField.setBorder(inputBorder);
			portField = new JTextField("8080");
			portField.setMaximumSize(preferredSize);
			portField.setBorder(inputBorder);
			userField = new JTextField();
			userField.setMaximumSize(preferredSize);
			userField.setBorder(inputBorder);

			loadSettings();

			// This runs after loadSettings, so a proxy already set in the JVM's system properties
			// replaces the stored host and port.
			if (System.getProperty("proxySet") != null) {
				hostField.setText(System.getProperty("http.proxyHost"));
				portField.setText(System.getProperty("http.proxyPort"));
			}

			proxyCheckBox = new JCheckBox(proxyCheckText);
			proxyCheckBox.addItemListener(this);

			testButton = new JButton();
			testButton.setText("     " + testText + "     ");
			testButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {
					Main.log("Test Connection button pressed");
					// These are the live JVM-wide properties, so the values take effect for the
					// whole process as soon as they are put. They stay set even when the check
					// below reports an error.
					Properties prop = System.getProperties();
					prop.put("http.proxyUser", userField.getText().trim());
					prop.put("http.proxyPassword", new String(passwordField.getPassword()).trim());
					prop.put("http.proxyPort", portField.getText().trim());
					prop.put("http.proxyHost", hostField.getText().trim());
					prop.put("proxySet", "true");
					prop.put("http.proxySet", "true");
					Main.log("Proxy Setting Selected");
					Main.log("Proxy User:" + System.getProperty("http.proxyUser"));
					// Only a mask is logged, never the password text.
					Main.log("Proxy Pass:" + (System.getProperty("http.proxyPassword") != null ? "********" : null));
					Main.log("Proxy Port:" + System.getProperty("http.proxyPort"));
					Main.log("Proxy Host:" + System.getProperty("http.proxyHost"));

					// Host and port are always required. User and password are required only when
					// the checkbox is selected.
					if (isEmpty(hostField) || isEmpty(portField)
							|| (proxyCheckBox.isSelected() && (isEmpty(userField) || isEmpty(passwordField)))) {
						showError(errorText);
					} else {
						// Test reports its result in the status field and leaves the dialog open.
						if (isAuthenticated()) {
							statusField.clear();
							statusField.showSuccess(successText);
							setClosed(true);
						} else {
							statusField.clear();
							statusField.showStatus(failureText);
						}

					}
					
					Main.log("http.proxyHost" + System.getProperty("http.proxyHost"));
					Main.log("http.proxyPassword" + (System.getProperty("http.proxyPassword") != null ? "********" : null));
				}
			});

			statusField = new StatusField();
			statusField.setEditable(false);
			statusField.setSize(new Dimension(350, 30));
			statusField.setOpaque(false);

			okButton = new JButton();
			okButton.setText("    " + okText + "    ");
			okButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {
					Main.log("Ok button pressed");
					Properties prop = System.getProperties();
					prop.put("http.proxyUser", userField.getText().trim());
					prop.put("http.proxyPassword", new String(passwordField.getPassword()).trim());
					prop.put("http.proxyPort", portField.getText().trim());
					prop.put("http.proxyHost", hostField.getText().trim());
					prop.put("proxySet", "true");
					prop.put("http.proxySet", "true");
					Main.log("Proxy Setting Selected");
					Main.log("Proxy User:" + System.getProperty("http.proxyUser"));
					Main.log("Proxy Pass:" + (System.getProperty("http.proxyPassword") != null ? "********" : null));
					Main.log("Proxy Port:" + System.getProperty("http.proxyPort"));
					Main.log("Proxy Host:" + System.getProperty("http.proxyHost"));

					if (isEmpty(hostField) || isEmpty(portField)
							|| (proxyCheckBox.isSelected() && (isEmpty(userField) || isEmpty(passwordField)))) {
						showError(errorText);
					} else if (isAuthenticated()) {
						// OK sets the result and hides the dialog only when the check passes.
						// Otherwise the dialog stays open and shows an error.
						resultCode = Result.OKAY;
						setClosed(true);
						dialog.setVisible(false);
					} else {
						showError(invalidText);
					}
				}
			});

			cancelButton = new JButton();
			cancelButton.setText("  " + cancelText + "  ");
			cancelButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {

					dialog.dispose();
				}
			});
			setClosed(false);
		}
	}

}
