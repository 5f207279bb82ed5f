/*
 * Wraps the CONCURRENT_FINISH page as the wizard step "FINISH_PANEL". Back returns to the
 * activation step, and Next returns a Finish marker instead of a page id.
 */
package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;
import com.zenvolio.wizard.WizardPanelDescriptor;

/**
 * The last wizard step: Next from it ends the wizard.
 */
public class FinishPanel extends WizardPanelDescriptor {

    public FinishPanel() {
        super("FINISH_PANEL", new ConcurrentFinishPanel());
    }

    @Override
    public Object getNextPanelDescriptor() {
        // A new Finish object is made on every call, so it can only be recognised by its type,
        // never by identity.
        return new WizardPanelDescriptor.Finish();
    }

    @Override
    public Object getPreviousPanelDescriptor() {
        return Wizard.ACTIVATION_PANEL_KEY;
    }
}
