/*
 * Builds the CONCURRENT page around a single text field that stays in step with the shared
 * serverName field. The field starts from the current serverName. A document listener then copies
 * the whole text back on every insert, removal or attribute change, so serverName always holds
 * what is currently typed.
 */
package com.zenvolio.panels;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The CONCURRENT page: the name of the license server.
 */
@CopyrightNotice
(value="\r\n"+
        "\r\n"+
        "Licensed Materials - Property of Example Vendor\r\n"+
        "\r\n"+
        "Example Vendor Products: Licensing Common\r\n"+
        "\r\n"+
        "© Copyright Example Vendor 2004, 2016\r\n"+
        "\r\n"+
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
        "Schedule Contract with Example Vendor.\r\n"+
        "\r\n")
public class ConcurrentPanel extends LicensePanel {

	public ConcurrentPanel() {
		final JTextField serverField = new JTextField(serverName);
		// Lets the field stretch across the full width while capping its height at its preferred
		// height, so a layout that grows components cannot make it tall.
		serverField.setMaximumSize(new Dimension(Short.MAX_VALUE, serverField.getPreferredSize().height));
		serverField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// The whole text is read rather than just the change, so a removal that empties
				// the field leaves serverName as "".
				serverName = serverField.getText();
			}

			public void removeUpdate(DocumentEvent e) {
				serverName = serverField.getText();
			}

			public void changedUpdate(DocumentEvent e) {
				serverName = serverField.getText();
			}
		});
		addHeading(concurrentEnterTitleText);
		addText(concurrentEnterHeaderText);
		add(new JLabel(concurrentEnterLabText));
		add(serverField);
		addText(concurrentEnterFootText);
		alignLeft();
	}
}
