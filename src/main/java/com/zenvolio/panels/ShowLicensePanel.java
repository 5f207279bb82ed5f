package com.zenvolio.panels;

import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * The SHOWLIC page: the licenses of this product, as showlic reports them.
 */
public class ShowLicensePanel extends LicensePanel {

	public ShowLicensePanel() {
		editorPane = new JEditorPane("text/html", "");
		editorPane.setEditable(false);
		JScrollPane scroll = new JScrollPane(editorPane);
		scroll.setPreferredSize(new Dimension(0, 300));
		addHeading(showlicLabel2Text);
		add(scroll);
		alignLeft();
	}
}
