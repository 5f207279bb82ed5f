package com.zenvolio.panels;

/**
 * The SHOWLIC_PANEL_STANDALONE page, shown by Back from CHOOSE: where the licenses of this product
 * are listed.
 */
public class ShowLicenseStandalonePanel extends LicensePanel {

	public ShowLicenseStandalonePanel() {
		addHeading(showlicLabel3Text);
		addText(showlicLabel4Text);
		alignLeft();
	}
}
