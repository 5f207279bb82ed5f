package com.zenvolio.wizard;

import java.awt.Component;
import javax.swing.JComponent;

/**
 * One page of the wizard: its id, the component shown in its card, and its neighbours.
 */
public class WizardPanelDescriptor {

    /** Returned as the next or previous id to end the wizard. */
    public static class Finish {
    }

    private Wizard wizard;
    private Component panel;
    private Object id;

    public WizardPanelDescriptor(Object id, Component panel) {
        this.id = id;
        this.panel = panel;
    }

    public Object getPanelDescriptorIdentifier() {
        return id;
    }

    public Component getPanelComponent() {
        return panel;
    }

    /** The page's own component, which holds its inner pages. */
    public Object getPages() {
        return panel;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public Object getNextPanelDescriptor() {
        return null;
    }

    public Object getPreviousPanelDescriptor() {
        return null;
    }

    public void aboutToDisplayPanel() {
    }

    public void displayingPanel() {
    }

    public void aboutToHidePanel() {
    }

    /** Lays the page out again after its content changed. */
    public void validate() {
        ((JComponent) panel).revalidate();
        panel.repaint();
    }
}
