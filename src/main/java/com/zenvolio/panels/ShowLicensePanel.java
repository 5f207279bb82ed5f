package com.zenvolio.panels;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * The SHOWLIC page: the licenses of this product, as showlic reports them.
 */
public class ShowLicensePanel extends LicensePanel {

	public ShowLicensePanel() {
		editorPane = new JEditorPane("text/html", "");
		editorPane.setEditable(false);
		addHeading(showlicLabel2Text);
		add(new JScrollPane(editorPane));
		alignLeft();
	}
}
