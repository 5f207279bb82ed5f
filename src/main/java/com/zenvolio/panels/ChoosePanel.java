/*
 * Builds the CHOOSE page, where three radio buttons set the shared licenseType and
 * concurrentLicense fields. The starting selection is derived from those same fields. Each button
 * is followed by its description, and the page ends with a label showing the LockCode system
 * property.
 */
package com.zenvolio.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

/**
 * The CHOOSE page: license with an authorization code, a license code or a license server, and
 * the lock code of this machine.
 */
@CopyrightNotice(text = "\r\n" +
"\r\n" +
"Licensed Materials - Property of Example Corp.\r\n" +
"\r\n" +
"Example Products: Licensing Common\r\n" +
"\r\n" +
"\u00a9 Copyright Example Corp. 2004, 2016\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n" +
"\r\n")
public class ChoosePanel extends LicensePanel {

	public ChoosePanel() {
		// Exactly one button starts selected. When concurrentLicense is set, only the server
		// button is selected. Otherwise licenseType 0 selects the authorization button and any
		// other value selects the license-code button.
		final JRadioButton authButton = new JRadioButton(chooseAuthButtonText, licenseType == 0 && !concurrentLicense);
		final JRadioButton licButton = new JRadioButton(chooseLicButtonText, licenseType != 0 && !concurrentLicense);
		final JRadioButton serverButton = new JRadioButton(chooseTempButtonText, concurrentLicense);
		ActionListener choice = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The server button also sets licenseType to 1, so licenseType is 0 only when the
				// authorization-code choice is made.
				licenseType = (e.getSource() == authButton) ? 0 : 1;
				concurrentLicense = (e.getSource() == serverButton);
			}
		};
		ButtonGroup group = new ButtonGroup();
		addHeading(chooseHeaderText1);
		addText(chooseHeaderText2);
		// Descriptions are paired with buttons by index, so the two arrays must keep the same
		// order and length.
		String[] descriptions = { chooseAuthButtonDescText, chooseLicButtonDescText, chooseTempButtonDescText };
		JRadioButton[] buttons = { authButton, licButton, serverButton };
		for (int i = 0; i < buttons.length; i++) {
			group.add(buttons[i]);
			buttons[i].addActionListener(choice);
			buttons[i].setOpaque(false);
			add(buttons[i]);
			addText(descriptions[i]);
		}
		// If LockCode is unset, getProperty returns null and the label ends in "null".
		add(new JLabel(chooseLockCodeText + " " + System.getProperty("LockCode")));
		alignLeft();
	}
}
