/*
 * Describes the wizard's first step, which shows an OverviewPanel under the ID INTRODUCTION_PANEL.
 * Its next step is the panel with ID "ACTIVATION_PANEL", and it names no earlier step.
 */
package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;
import com.zenvolio.wizard.WizardPanelDescriptor;

@CopyrightNotice(text = "\r\n" + 
					"\r\n" + 
					"Licensed Materials - Property of Example Company\r\n" + 
					"\r\n" + 
					"Example Products: Licensing Common\r\n" + 
					"\r\n" + 
					"\u00a9 Copyright Example Company 2004, 2011\r\n" + 
					"\r\n" + 
					"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
					"Schedule Contract with Example Company.\r\n" + 
					"\r\n")
public class IntroductionPanelDescriptor
    extends WizardPanelDescriptor
{
    public static final String INTRODUCTION_PANEL_ID = "INTRODUCTION_PANEL";

    public IntroductionPanelDescriptor() {
        // The ID passed here is the key other descriptors use to point back to this step.
        super(INTRODUCTION_PANEL_ID, new OverviewPanel());
    }

    @Override
    public Object getNextPanelDescriptor() {
        // This must match the ID string that the activation step's descriptor registers.
        return "ACTIVATION_PANEL";
    }

    @Override
    public Object getPreviousPanelDescriptor() {
        // A null ID means this step has no predecessor to name.
        return null;
    }

    @Override
    public void aboutToDisplayPanel() {
        // Runs just before the panel is shown; it sets the wizard's current panel to
        // Wizard.PANEL_KEY, not to this descriptor's own ID.
        getWizard().setCurrentPanel(Wizard.PANEL_KEY);
    }
}
