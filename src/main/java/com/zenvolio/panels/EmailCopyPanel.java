/*
 * Builds the EMAIL_COPY page around a read-only area, kept in the shared emailTextArea field, for
 * the request e-mail. One button copies the area's text to the clipboard and another opens the
 * e-mail client. The area starts empty here, and the copy button reads whatever text it holds at
 * the moment of the click.
 */
package com.zenvolio.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The EMAIL_COPY page: the e-mail that asks for the license, to copy or to send.
 */
@CopyrightNotice(text = "\r\n"
        + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Analytics Products: Licensing Common\r\n"
        + "\r\n"
        + "\u00a9 Copyright Examplesoft Ltd. 2004, 2016\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Ltd.\r\n" + "\r\n")
public class EmailCopyPanel extends LicensePanel {

	public EmailCopyPanel() {
		// Twelve rows by forty columns sets the preferred size; the scroll pane it is wrapped in
		// handles longer mails.
		emailTextArea = new JTextArea(12, 40);
		emailTextArea.setEditable(false);
		JButton copyButton = new JButton(copyClipBoardText);
		copyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The text is read on each click, so whatever the area holds at that moment is
				// what gets copied.
				copyToClipboard(emailTextArea.getText());
			}
		});
		JButton sendButton = new JButton(sendEmailText);
		sendButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openEmailClient();
			}
		});
		addHeading(emailTitleText);
		addText(emailHeaderText);
		add(new JScrollPane(emailTextArea));
		add(copyButton);
		addText(emailCopyLabel1Text);
		add(sendButton);
		addText(emailHeaderText2);
		alignLeft();
	}
}
