package com.zenvolio.panels;

/**
 * The OVERVIEW page, also the introduction page: what licensing asks for, and the steps.
 */
public class OverviewPanel extends LicensePanel {

	public OverviewPanel() {
		addHeading(overviewHeaderTitle);
		for (String text : new String[] { overviewHeaderText, overviewComputerText, overviewServersText,
				overviewAuthcodeText, overviewLiccodeText, overviewStep1Text, overviewStep2Text, overviewAccessText,
				overviewHeaderNoteText1, overviewHeaderNoteText2, overviewHeaderNoteText3 }) {
			addText(text);
		}
		alignLeft();
	}
}
