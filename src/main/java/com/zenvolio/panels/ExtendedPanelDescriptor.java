package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;
import com.zenvolio.wizard.WizardPanelDescriptor;

/**
 * The activation page: its component is the card machine of LicensePanels, which moves between
 * its own pages while the wizard stays on this one.
 */
public class ExtendedPanelDescriptor extends WizardPanelDescriptor {

    public ExtendedPanelDescriptor() {
        super(Wizard.ACTIVATION_PANEL_KEY, new LicensePanels());
    }

    @Override
    public Object getNextPanelDescriptor() {
        return Wizard.ACTIVATION_PANEL_KEY;
    }

    @Override
    public Object getPreviousPanelDescriptor() {
        return IntroductionPanelDescriptor.INTRODUCTION_PANEL_ID;
    }

    /** The state of the inner page on screen. */
    public int getType() {
        return LicensePanels.currentState;
    }
}
