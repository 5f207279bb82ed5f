/*
 * Holds the wizard's pages by id, the current page and the enabled state of Next, Back and Cancel,
 * and publishes every change as a property change to the registered listeners. registerController
 * must be called before any setter whose event it needs, because firePropertyChange reaches only
 * listeners that are already added. The text and icon setters store nothing; they only pass on the
 * static values from Wizard.
 */
package com.zenvolio.wizard;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;

/**
 * The pages of the wizard, the current one, and the state of the buttons. Every change is fired
 * to the registered listener under the property names that Wizard.propertyChange reads.
 */
public class WizardModel {

    /**
     * Events are fired with this model as their source.
     */
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * Pages are keyed by their id, and registering the same id again replaces the earlier page.
     */
    private final HashMap<Object, WizardPanelDescriptor> panels = new HashMap<Object, WizardPanelDescriptor>();
    private WizardPanelDescriptor currentPanel;
    /**
     * Next and Back start disabled, while Cancel starts enabled.
     */
    private Boolean nextEnabled = Boolean.FALSE;
    private Boolean backEnabled = Boolean.FALSE;
    /**
     * Kept as an Object so that setCancelEnabled accepts any value. isCancelEnabled is true only
     * for Boolean.TRUE, so any other value, null included, reads as disabled.
     */
    private Object cancelEnabled = Boolean.TRUE;

    public void registerController(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void registerWizardPanel(Object id, WizardPanelDescriptor panel) {
        panels.put(id, panel);
    }

    public WizardPanelDescriptor getCurrentPanelDescriptor() {
        return currentPanel;
    }

    public void setCurrentPanel(Object id) {
        WizardPanelDescriptor old = currentPanel;
        // An unknown id yields null, which becomes the current page and is fired as the new value.
        currentPanel = panels.get(id);
        // firePropertyChange sends nothing when old and new are equal and non-null, so selecting
        // the page already shown fires no event.
        support.firePropertyChange("currentPanelDescriptorProperty", old, currentPanel);
    }

    public boolean isNextEnabled() {
        return nextEnabled.booleanValue();
    }

    public void setNextEnabled(Boolean b) {
        nextEnabled = b;
        // Passing null as the old value makes the event fire on every call, even when the state
        // has not changed.
        support.firePropertyChange("nextButtonEnabledProperty", null, b);
    }

    public boolean isBackEnabled() {
        return backEnabled.booleanValue();
    }

    public void setBackEnabled(Boolean b) {
        backEnabled = b;
        support.firePropertyChange("backButtonEnabledProperty", null, b);
    }

    public boolean isCancelEnabled() {
        return Boolean.TRUE.equals(cancelEnabled);
    }

    public void setCancelEnabled(Object status) {
        cancelEnabled = status;
        support.firePropertyChange("cancelButtonEnabledProperty", null, status);
    }

    /**
     * Help's state is only fired here and never stored, so it has no getter.
     */
    public void setHelpEnabled(Boolean b) {
        support.firePropertyChange("helpButtonEnabledProperty", null, b);
    }

    /** Next and Help carry their texts and icons on every page. */
    public void setWizardPanel(int panel) {
        // Wizard's static values are read at call time, so a change to them appears on the next
        // call.
        support.firePropertyChange("nextButtonTextProperty", null, Wizard.nextButtonText);
        support.firePropertyChange("nextButtonIconProperty", null, Wizard.nextButtonIcon);
        support.firePropertyChange("helpButtonTextProperty", null, Wizard.helpButtonText);
        support.firePropertyChange("helpButtonIconProperty", null, Wizard.helpButtonIcon);
    }

    /** Back reads "Back", or the existing-license text on the first page. */
    public void setNavigation(int page) {
        // Only Wizard.FIRST_PAGE gets the existing-license text; every other page number gets the
        // plain Back text.
        support.firePropertyChange("backButtonTextProperty", null,
            page == Wizard.FIRST_PAGE ? Wizard.existingLicenseButtonText : Wizard.backButtonText);
        support.firePropertyChange("backButtonIconProperty", null, Wizard.backButtonIcon);
    }

    public void setCancelled(int cancel) {
        support.firePropertyChange("cancelButtonTextProperty", null, Wizard.cancelButtonText);
        support.firePropertyChange("cancelButtonIconProperty", null, Wizard.cancelButtonIcon);
    }
}
