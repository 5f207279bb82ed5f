package com.zenvolio.panels;

/**
 * The CONCURRENT_FINISH page, also the finish page: licensing is done.
 */
public class ConcurrentFinishPanel extends LicensePanel {

	public ConcurrentFinishPanel() {
		addHeading(jFinishLabel1Text);
		addText(jFinishLabel2Text);
		addText(jFinishLabel3Text);
		addText(jFinishLabel4Text);
		alignLeft();
	}
}
