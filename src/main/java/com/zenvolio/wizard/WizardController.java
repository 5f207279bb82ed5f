/*
 * Routes wizard button activity to navigation among license pages. An Enter press on a focused
 * button (keyPressed) and an ordinary click (actionPerformed) both dispatch on the button's action
 * command to cancel, back, next, help or done. Navigation shares static state: the pages field,
 * LicensePanels.currentState and currentPanel, and LicensePanel.activationResult. next and back
 * read currentState both before and after calls that change it, so the order of those calls
 * matters. When the current descriptor is an ExtendedPanelDescriptor, pages rotate inside it;
 * otherwise the wizard switches to the next or previous panel id.
 */
package com.zenvolio.wizard;

import com.zenvolio.panels.Main;
import com.zenvolio.panels.LicensePanel;
import com.zenvolio.panels.ExtendedPanelDescriptor;
import com.zenvolio.panels.LicensePanels;
import com.zenvolio.panels.CopyrightNotice;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JOptionPane;

@CopyrightNotice(text = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n" + "Example Products: Licensing Common\r\n\r\n"
    + "© Copyright Example Corp. 2004, 2011\r\n\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with Example Corp.\r\n\r\n")
public class WizardController implements KeyListener, ActionListener {

  /**
   * The wizard whose model, buttons and exit this controller drives; it is set once by the
   * constructor.
   */
  private Wizard wizard;

  /**
   * Static, so each new controller replaces it; next, back and done each reassign it from the
   * current descriptor before using it.
   */
  public static LicensePanels pages;

  public Wizard getWizard() {
    return wizard;
  }

  public WizardController(Wizard wizard) {

    this.wizard = wizard;
    pages = new LicensePanels();

  }

  /**
   * The name argument is not read, so this behaves exactly like pressing Next.
   */
  public void next(String name) {

    // and advance to next panel
    next();

  }

  @Override
  public void keyTyped(KeyEvent ke) {
  }

  @Override
  public void keyPressed(KeyEvent ke) {

    // getKeyText gives the key's display name, and only a name equal to "enter" ignoring case
    // triggers an action; every other key does nothing.
    String key = KeyEvent.getKeyText(ke.getKeyCode());

    // The cast requires that this listener is registered only on JButtons; any other source
    // component throws ClassCastException.
    JButton b = (JButton) ke.getComponent();

    if (key.toLowerCase().equals("enter")) {

      if (b.getActionCommand().equals(Wizard.CANCEL_BUTTON_ACTION_COMMAND)) {
        cancel();
      } else if (b.getActionCommand().equals(Wizard.BACK_BUTTON_ACTION_COMMAND)) {
        back();
      } else if (b.getActionCommand().equals(Wizard.NEXT_BUTTON_ACTION_COMMAND)) {
        next();
      } else if (b.getActionCommand().equals(Wizard.HELP_BUTTON_ACTION_COMMAND)) {
        help();
      } else if (b.getActionCommand().equals(Wizard.DONE_BUTTON_ACTION_COMMAND)) {
        done();
      }
    }
  }

  @Override
  public void keyReleased(KeyEvent ke) {
  }

  @Override
  public void actionPerformed(ActionEvent evt) {

    // A command matching none of the five constants is ignored.
    if (evt.getActionCommand().equals(Wizard.CANCEL_BUTTON_ACTION_COMMAND)) {
      cancel();
    } else if (evt.getActionCommand().equals(Wizard.BACK_BUTTON_ACTION_COMMAND)) {
      back();
    } else if (evt.getActionCommand().equals(Wizard.NEXT_BUTTON_ACTION_COMMAND)) {
      next();
    } else if (evt.getActionCommand().equals(Wizard.HELP_BUTTON_ACTION_COMMAND)) {
      help();
    } else if (evt.getActionCommand().equals(Wizard.DONE_BUTTON_ACTION_COMMAND)) {
      done();
    }

  }

  private void cancel() {

    // Later assignments win. An unlicensed product that has a code always gets messageE1Text, even when the
    // wizard is completed.
    String line = LicensePanel.messageE1Text;

    if (LicensePanel.activationResult == LicensePanel.ActivationResult.OKAY)
      line = LicensePanel.messageE2Text;

    if (!Main.LICENSE.isLicensed() && Main.LICENSE.hasCode())
      line = LicensePanel.messageE1Text;

    LicensePanel.show(line);

  }

  /**
   * Returns true only when an entry named lservrc exists directly inside Main.lservrcDir.
   */
  public boolean hasLicenseFile() {

    String m = "No licenses found for this product.";

    File fLicense = new File(Main.lservrcDir + File.separatorChar + "lservrc");

    if (fLicense.exists())
      return true;
    else
      return false;
  }

  private void done() {

    // Dispatches on the shared page state. Only ENTRY and STATUS react to Done; every other page
    // does nothing.
    switch (LicensePanels.currentState) {
    case LicensePanels.STATE_ENTRY: {
      // Done on the entry page exits with code 1, while finishing through next exits with
      // Wizard.RESULT_FINISHED.
      wizard.exit(1);
      break;
    }

    case LicensePanels.STATE_STATUS: {

      // Retrieve current panel descriptor
      WizardPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();

      wizard.setNextButtonText(Wizard.nextButtonText);

      descriptor.getNextPanelDescriptor();
      // pages is refreshed from the descriptor so that the show call below acts on that
      // descriptor's page set.
      pages = (LicensePanels) descriptor.getPages();

      Main.log("Check-code button clicked, set to GENERIC_PANEL ...");
      // Activation is marked OKAY before validation, so a later cancel shows messageE2Text unless
      // the product has a code but no license.
      LicensePanel.activationResult = LicensePanel.ActivationResult.OKAY;

      descriptor.validate();

      // GENERIC is shown only after the current descriptor has validated.
      pages.show(LicensePanels.STATE_GENERIC, LicensePanels.GENERIC_PANEL);
      break;

    }

    default: {
      break;
    }

    }
  }

  private void help() {

    // Builds a quoted path of the form helpDir, help, language folder, then idh_ plus the
    // lowercased current panel name and .htm. For example, panel STATUS with English gives
    // help/law/idh_status.htm under the help root.
    String line = "\"" + getHelpDir() + System.getProperty("file.separator") + "help"
        + System.getProperty("file.separator")
        + getHelpLanguage() + System.getProperty("file.separator") + "idh_" + LicensePanels.currentPanel.toLowerCase()
        + ".htm\"";

    Main.log("launch help file: " + line);
    BrowserLauncher.getInstance().openURL(line);

    return;

  }

  private String getHelpDir() {

    String helpDir = Main.rootPath;

    // When the LAW_HELP_DIR system property is set, it replaces Main.rootPath as the help root.
    String override = System.getProperty("LAW_HELP_DIR");

    System.out.println("LAW help source location is " + override);

    if (override != null) {

      helpDir = override;
    }

    return helpDir;

  }

  private String getHelpLanguage() {

    String language = System.getProperty("user.language");
    String helpDir = "law";

    // English uses the default law folder without a file check. For language "de", help/law_de is
    // used only if it exists; otherwise the code falls back to law.
    if (!language.toLowerCase().equals("en")) {

      helpDir = "law" + "_" + language;
      String fName = getHelpDir() + System.getProperty("file.separator") + "help" + System.getProperty("file.separator")
          + helpDir;

      // fall back to the default help when no localized help exists
      if (!(new File(fName)).exists()) {

        helpDir = "law";

      }
    }

    return helpDir;

  }

  private void next() {

    Object nextId;

    // Retrieve current panel to get reference to next panel
    WizardPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();

    wizard.backButton.setVisible(true);
    wizard.setNextEnabled(true);

    Wizard.frame.validate();

    // ENTER_LIC_CODE is reset to "false" on every forward step, before the next id is fetched.
    System.setProperty("ENTER_LIC_CODE", "false");
    nextId = descriptor.getNextPanelDescriptor();
    // A Finish marker ends the wizard; otherwise the code either rotates pages within the
    // descriptor or switches the wizard to the returned id.
    if (nextId instanceof WizardPanelDescriptor.Finish) {

      wizard.exit(Wizard.RESULT_FINISHED);

    } else if (descriptor instanceof ExtendedPanelDescriptor) {

      pages = (LicensePanels) descriptor.getPages();

      Main.log("Rotate panels forward ...");

      // showPanel runs before the state checks below, so they test the page being entered.
      pages.showPanel();
      pages.setWizard(wizard);

      if (LicensePanels.currentState == LicensePanels.STATE_SHOWLIC) {

        if (wizard.backButton.isVisible())
          wizard.setNextButtonText(Wizard.finishButtonText);
        else
          wizard.setNextButtonText(Wizard.nextButtonText);

      }

      descriptor.validate();

      if (LicensePanels.currentState == LicensePanels.STATE_SHOWLIC) {

        // After validation, the SHOWLIC page always ends with Finish text and an Alt+F mnemonic,
        // whatever label was chosen before validation.
        wizard.setNextButtonText(Wizard.finishButtonText);

        // Add mnemonic to Next button
        wizard.nextButton.setMnemonic(KeyEvent.VK_F);
        wizard.setNavigation(Wizard.NEXT);
      }

      // GENERIC and CONCURRENT both get NEXT navigation.
      if (LicensePanels.currentState != LicensePanels.STATE_GENERIC) {
        if (LicensePanels.currentState == LicensePanels.STATE_CONCURRENT)
          wizard.setNavigation(Wizard.NEXT);
      } else {
        wizard.setNavigation(Wizard.NEXT);
      }

      // CHOOSE probes the license directory. It is treated as unwritable if a temp file cannot be
      // created there, or if an existing lservrc cannot be written. Back and Next are then
      // disabled.
      if (LicensePanels.currentState == LicensePanels.STATE_CHOOSE) {

        wizard.setNavigation(Wizard.FIRST_PAGE);

        // check that the license directory can be written to
        boolean writable = true;
        String licenseDir = Main.lservrcDir;
        File testFile = null;
        File dir = new File(licenseDir);
        try {
          // The temp file is created inside the license directory; an IOException marks it
          // unwritable.
          testFile = File.createTempFile("TestFile", "txt", dir);
        } catch (IOException e) {
          writable = false;
        }

        Main.log("Checking " + Main.rootPath + " is writeable " + writable);

        if (new File(licenseDir + File.separator + "lservrc").exists()
            && !new File(licenseDir + File.separator + "lservrc").canWrite()) {
          writable = false;
        }

        if (testFile != null) {
          // The probe file is deleted whether or not the directory was judged writable.
          testFile.delete();
        }

        if (!writable) {
          wizard.setBackEnabled(false);
          wizard.setNextEnabled(false);
          JOptionPane.showMessageDialog(null, LicensePanel.noWritePermission, LicensePanel.noWritePermissionTitle,
              JOptionPane.ERROR_MESSAGE);
        }
      }

      if (LicensePanels.currentState == LicensePanels.STATE_STATUS) {

        wizard.nextButton.requestFocusInWindow();
        // On STATUS, focus goes to Next and Next starts disabled. If the NOMOREAUTHCODE property
        // is set to any value, its label becomes Finish with Alt+F.
        wizard.setNextEnabled(false);

        if (System.getProperty("NOMOREAUTHCODE") != null) {
          wizard.setNextButtonText(Wizard.finishButtonText);
          wizard.nextButton.setMnemonic(KeyEvent.VK_F);
        }
      }

      if (LicensePanels.currentState == LicensePanels.STATE_SHOWLIC) {

        // SHOWLIC ends with Next disabled, overriding the enabling done at the start of next.
        wizard.setNextEnabled(false);

      }

    } else {
      // For a plain descriptor, the id returned by getNextPanelDescriptor is handed to the wizard
      // as the panel to show.
      wizard.setCurrentPanel(nextId);
    }
  }

  private void back() {

    // Get the current panel descriptor
    WizardPanelDescriptor descriptor = wizard.getModel().getCurrentPanelDescriptor();

    wizard.setBackEnabled(true);

    // Restores the Alt+N mnemonic and enables Next, undoing the Finish setup that next applies on
    // SHOWLIC and STATUS.
    wizard.nextButton.setMnemonic(KeyEvent.VK_N);
    wizard.nextButton.setEnabled(true);

    // The state is read before showState, so these tests use the page being left. With
    // installMode, leaving STATE_CHOOSE_ALT hides Back; without it, only leaving CHOOSE hides Back.
    if (Main.installMode) {
      if (LicensePanels.currentState == LicensePanels.STATE_CHOOSE_ALT) {
        wizard.backButton.setVisible(false);
      } else {
        wizard.backButton.setVisible(true);
      }
    } else {
      if (LicensePanels.currentState == LicensePanels.STATE_CHOOSE) {
        wizard.backButton.setVisible(false);
      } else {
        wizard.backButton.setVisible(true);
      }
    }

    Object backId = descriptor.getPreviousPanelDescriptor();
    if (backId instanceof WizardPanelDescriptor.Finish) {

      wizard.exit(Wizard.RESULT_FINISHED);

    } else if (descriptor instanceof ExtendedPanelDescriptor) {
      pages = (LicensePanels) descriptor.getPages();

      // On the standalone license page the wizard goes straight to the previous id without rotating
      // pages.
      if (((ExtendedPanelDescriptor) descriptor).getType() == LicensePanels.STATE_STANDALONE) {
        wizard.setCurrentPanel(backId);
      } else {
        Main.log("Rotate panel backward to " + LicensePanels.currentPanel + "_PANEL ...");

        // When leaving EMAIL, focus moves to Back and Next is disabled before the page set steps
        // back.
        if (LicensePanels.currentState == LicensePanels.STATE_EMAIL) {

          wizard.backButton.requestFocusInWindow();
          wizard.setNextEnabled(false);

        }

        pages.showState();
        descriptor.validate();
      }

      // When showState ran above, this check sees the page just reached; CHOOSE gets first-page
      // navigation and every other state gets NEXT.
      if (LicensePanels.currentState == LicensePanels.STATE_CHOOSE)
        wizard.setNavigation(Wizard.FIRST_PAGE);
      else
        wizard.setNavigation(Wizard.NEXT);
    } else {
      wizard.setCurrentPanel(backId);
    }
  }

  /**
   * Sets the model's panel, navigation and cancel flags from Wizard constants. It then enables
   * Back and Next according to whether the current descriptor returns a non-null previous or next
   * id.
   */
  void setup() {

    WizardModel model = wizard.getModel();

    // Current panel descriptor from the model
    WizardPanelDescriptor descriptor = model.getCurrentPanelDescriptor();

    // Set wizard navigation
    model.setWizardPanel(Wizard.PANEL);
    model.setNavigation(Wizard.NEXT);
    model.setCancelled(Wizard.CANCEL);

    // Determine whether or not current panel can move forward or backward
    if (descriptor.getPreviousPanelDescriptor() != null)
      model.setBackEnabled(Boolean.TRUE);
    else
      model.setBackEnabled(Boolean.FALSE);
    // A null next id means there is no following panel, so Next is disabled.
    if (descriptor.getNextPanelDescriptor() != null)
      model.setNextEnabled(Boolean.TRUE);
    else
      model.setNextEnabled(Boolean.FALSE);

  }
}
