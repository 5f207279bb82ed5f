/*
 * Builds the ACCESS page, where two radio buttons choose between the internet and e-mail channels
 * and a button opens the proxy dialog. A single listener serves both buttons and stores the choice
 * in the shared selectedChannel field. The buttons share one ButtonGroup, so selecting one clears
 * the other. The internet description sits directly under its own button, and the status area, the
 * proxy text and the proxy button follow in that order.
 */
package com.zenvolio.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * The ACCESS page: send the codes over the internet or by e-mail, and the proxy settings for
 * the internet.
 */
@CopyrightNotice(
	value = "\r\n" + 
			"\r\n" + 
			"Licensed Materials - Property of Example Corp\r\n" + 
			"\r\n" + 
			"Example Products: Licensing Common\r\n" + 
			"\r\n" + 
			"© Copyright Example Corp. 2004, 2016\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" + 
			"\r\n" + 
			"")
public class AccessPanel extends LicensePanel {

	public AccessPanel() {
		jRadioButton_InternetAccess = new JRadioButton(accessAuthButtonText);
		jRadioButton_EmailAccess = new JRadioButton(accessEmailButtonText);
		ActionListener choice = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the two radio buttons carry this listener, so any event that does not come
				// from the internet button counts as e-mail.
				selectedChannel = (e.getSource() == jRadioButton_InternetAccess) ? AccessChannel.INTERNET
						: AccessChannel.EMAIL;
			}
		};
		ButtonGroup group = new ButtonGroup();
		addHeading(accessTitleText);
		addText(accessHeaderText1);
		accessNoteArea = new JTextArea(accessAuthButtonDescText);
		formatTextArea(accessNoteArea);
		// Iterating in this fixed order places the internet note between the two buttons, because
		// the check inside the loop adds it right after the internet button.
		for (JRadioButton button : new JRadioButton[] { jRadioButton_InternetAccess, jRadioButton_EmailAccess }) {
			group.add(button);
			button.addActionListener(choice);
			// Non-opaque buttons let the panel's own background show through behind them.
			button.setOpaque(false);
			add(button);
			if (button == jRadioButton_InternetAccess) {
				add(accessNoteArea);
			}
		}
		statusArea = new JTextArea();
		formatTextArea(statusArea);
		add(statusArea);
		addText(genericConfigProxyDescText);
		proxyButton = new JButton(genericConfigProxyText);
		proxyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each press builds a fresh ProxyDialog.
				new ProxyDialog().showDialog();
			}
		});
		add(proxyButton);
		alignLeft();
	}
}
