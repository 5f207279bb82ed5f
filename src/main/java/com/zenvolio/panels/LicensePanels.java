package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;

import java.awt.CardLayout;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the license wizard as a CardLayout state machine. Each state constant is paired with the
 * card name passed with it, and showState and showPanel move between them. The state fields are
 * static, so every instance shares one position.
 */
public class LicensePanels
  extends LicensePanel
{
  public static final int STATE_STANDALONE = 1;
  public static final int STATE_CHOOSE = 2;
  public static final int STATE_ENTRY = 3;
  public static final int STATE_ACCESS = 5;
  public static final int STATE_GENERIC = 6;
  public static final int STATE_CONCURRENT_FINISH = 7;
  public static final int STATE_CONCURRENT = 8;
  public static final int STATE_EMAIL_COPY_PREV = 9;
  public static final int STATE_STATUS = 11;
  public static final int STATE_CHOOSE_ALT = 12;
  
  public static final int STATE_EMAIL = 14;
  public static final int STATE_SHOWLIC = 15;
  
  public static final String OVERVIEW_PANEL = "OVERVIEW_PANEL";
  public static final String CONCURRENT_PANEL = "CONCURRENT_PANEL";
  public static final String CHOOSE_PANEL = "CHOOSE_PANEL";
  public static final String ENTRY_PANEL = "ENTRY_PANEL";
  public static final String ACCESS_PANEL = "ACCESS_PANEL";
  public static final String STATUS_PANEL = "STATUS_PANEL";
  public static final String SHOWLIC_PANEL_STANDALONE = "SHOWLIC_PANEL_STANDALONE";
  public static final String SHOWLIC_PANEL = "SHOWLIC_PANEL";
  public static final String CONCURRENT_FINISH_PANEL = "CONCURRENT_FINISH_PANEL";
  public static final String EMAIL_COPY_PANEL = "EMAIL_COPY_PANEL";
  public static final String GENERIC_PANEL = "GENERIC_PANEL";
 
  public static int currentState;
  public static int previousState; public static String previousPanel;
  public static CardLayout cardLayout;
  
  public static String currentPanel;
  public AccessPanel accessPanel;
  Wizard wizard;
  public ChoosePanel choosePanel;
  public ConcurrentPanel concurrentPanel;
  public LicenseStatusPanel statusPanel;
  public EmailCopyPanel emailCopyPanel;
  public ConcurrentFinishPanel concurrentFinishPanel;
  public ShowLicenseStandalonePanel showLicenseStandalonePanel;
  public ShowLicensePanel showLicensePanel;
  public ItemListPanel genericPanel;
  public OverviewPanel overviewPanel;
  public LicenseCodeEditor entryPanel;
  
  public LicensePanels()
  {
    cardLayout = new CardLayout();
    setLayout(cardLayout);
    // The state is set before the cards are added, and openPanel at the end shows the start card
    // and prepares it.
    currentState = Main.startStep;
    

    concurrentPanel = new ConcurrentPanel();
    
    accessPanel = new AccessPanel();
    
    statusPanel = new LicenseStatusPanel();
    
    showLicenseStandalonePanel = new ShowLicenseStandalonePanel();
    
    choosePanel = new ChoosePanel();
    

    overviewPanel = new OverviewPanel();
    

    showLicensePanel = new ShowLicensePanel();
    

    concurrentFinishPanel = new ConcurrentFinishPanel();
    

    emailCopyPanel = new EmailCopyPanel();
    

    genericPanel = new ItemListPanel();
    
    entryPanel = new LicenseCodeEditor();
    

    // Card names must match the strings passed to show and openPanel.
    add("SHOWLIC_PANEL_STANDALONE", showLicenseStandalonePanel);
    add("CHOOSE_PANEL", choosePanel);
    add("CONCURRENT_PANEL", concurrentPanel);
    add("STATUS_PANEL", statusPanel);
    add("ACCESS_PANEL", accessPanel);
    add("OVERVIEW_PANEL", overviewPanel);
    add("SHOWLIC_PANEL", showLicensePanel);
    add("CONCURRENT_FINISH_PANEL", concurrentFinishPanel);
    add("EMAIL_COPY_PANEL", emailCopyPanel);
    add("GENERIC_PANEL", genericPanel);
    add("ENTRY_PANEL", entryPanel);
    openPanel(Main.startStep, Main.startPanel);
  }
  
  public void setWizard(Wizard wizard)
  {
    this.wizard = wizard;
  }
  
  public Wizard getWizard()
  {
    return wizard;
  }
  
  // Goes back one step from the current state.
  public void showState()
  {
    switch (currentState)
    {
    case 6: 
      show(7, "GENERIC_PANEL");
      break;
    case 1: 
      show(12, "SHOWLIC_PANEL_STANDALONE");
      break;
    case 8: 
      show(1, "CHOOSE_PANEL");
      break;
    case 2: 
      show(1, "CHOOSE_PANEL");
      break;
    case 7: 
      show(1, "CHOOSE_PANEL");
      break;
    case 3: 
      show(14, "EMAIL_COPY_PANEL");
      break;
    case 5: 
      show(6, "ACCESS_PANEL");
      break;
    case 14: 
      show(11, "STATUS_PANEL");
      break;
    case 9: 
      show(8, "CONCURRENT_PANEL");
      break;
    case 15: 
      // SHOWLIC is entered from several steps, so Back returns to the one that setPrevious recorded.
      show(previousState, previousPanel);
      break;
    case 11: 
      // STATUS is reached from ENTRY (previousState 3) or from the access step; Back returns to
      // ENTRY only when showPanel recorded ENTRY as the previous step, otherwise it goes by
      // codeType.
      if (previousState == 3) {
        show(previousState, previousPanel);
      } else {
        // Only codeType 1 and 2 have a way back; any other value leaves the current card showing.
        switch (codeType)
        {
        case 1: 
          show(6, "ACCESS_PANEL");
          break;
        case 2: 
          show(7, "GENERIC_PANEL");
        }
      }
      break;
    }
  }
  
  // Goes forward one step from the current state.
  public void showPanel()
  {
    switch (currentState)
    {
    case 3: 
      // This is recorded before openPanel(11), because openPanel starts activation only when
      // previousState is 3.
      setPrevious(3, "ENTRY_PANEL");
      inputField.clear();
      LicenseStatusPanel.detailArea.setText(statusLabel2Text);
      selectedChannel = AccessChannel.EMAIL;
      openPanel(11, "STATUS_PANEL");
      break;
    case 8: 
      inputField.clear();
      // An empty or blank server name stops here with an error and the state does not change.
      if (LicensePanel.serverName.trim().length() == 0) {
        showError(concurrentServerRequiredText);
        break;
      }
      if (validateServer()) {
        setPrevious(8, "CONCURRENT_PANEL");
        openPanel(15, "SHOWLIC_PANEL");
      }
      break;
    case 1: 
      if (concurrentLicense)
      {
        openPanel(8, "CONCURRENT_PANEL");
      }
      else
      {
        Main.log("licenseType is" + licenseType);
        if (licenseType == 0) {
          openPanel(7, "GENERIC_PANEL");
        } else {
          openPanel(3, "ENTRY_PANEL");
        }
      }
      break;
    case 12: 
      openPanel(1, "CHOOSE_PANEL");
      break;
    case 11: 
      setPrevious(11, "STATUS_PANEL");
      Main.log("circlePanels() from STATUS_PANEL");
      // When either system property is set, it overrides activationResult. ENTRYPANELSEL is checked
      // first.
      if (System.getProperty("ENTRYPANELSEL") != null)
      {
        openPanel(15, "SHOWLIC_PANEL");
        break;
      }
      else if (System.getProperty("NOMOREAUTHCODE") != null)
      {
        exit();
        break;
      }
      switch (activationResult)
      {
      case OKAY: 
        Main.log("Full Okay, turn on internet radiobutton");
        openPanel(15, "SHOWLIC_PANEL");
        break;
      case FAILPART: 
        Main.log("Fail partial, turn off internet radiobutton");
        fillEmailBody();
        // %0D markers in the email body become platform line breaks for display.
        emailTextArea.setText(emailWebBasedDontChangeBelowText + "\n" + emailBody.replaceAll("%0D", Main.lineSeparator) + "\n" + emailWebBasedDontChangeAboveText);
        // The state is 15 while the EMAIL_COPY card is showing, so Back and Next act as on SHOWLIC
        // and Next exits.
        openPanel(15, "EMAIL_COPY_PANEL");
        break;
      case FAILFULL: 
        Main.log("Fail full, turn off internet radiobutton");
        fillEmailBody();
        emailTextArea.setText(emailWebBasedDontChangeBelowText + "\n" + emailBody.replaceAll("%0D", Main.lineSeparator) + "\n" + emailWebBasedDontChangeAboveText);
        openPanel(15, "EMAIL_COPY_PANEL");
        break;
      default: 
        Main.log("AUTH_CODE_TYPE is not set right");
      }
      break;
    case 2: 
      openPanel(7, "GENERIC_PANEL");
      break;
    case 6: 
      switch (selectedChannel)
      {
      case EMAIL: 
        fillEmailBody();
        emailTextArea.setText(emailWebBasedDontChangeBelowText + "\n" + emailBody.replaceAll("%0D", Main.lineSeparator) + "\n" + emailWebBasedDontChangeAboveText);
        openPanel(14, "EMAIL_COPY_PANEL");
        break;
      case INTERNET: 
        configureProxy();
        openPanel(11, "STATUS_PANEL");
      }
      break;
    case 15: 
      exit();
      break;
    case 9: 
      exit();
      break;
    case 14: 
      // Only the exact string "true" returns to entry. Any other value, or no value, exits.
      if ("true".equals(System.getProperty("ENTER_LIC_CODE"))) {
        openPanel(3, "ENTRY_PANEL");
        break;
      }
      exit();
      break;
    case 7: 
      // Nothing happens on invalid input. Only codeType 1 and 2 advance; other values stay on this
      // panel.
      if (isInputValid()) {
        Main.log("CODE_TYPE = " + codeType);
        Main.log("refreshOutput()");
        refreshOutput();
        switch (codeType)
        {
        case 1: 
          configureProxy();
          LicenseStatusPanel.detailArea.setText(statusLabel1Text);
          openPanel(6, "ACCESS_PANEL");
          break;
        case 2: 
          inputField.clear();
          LicenseStatusPanel.detailArea.setText(statusLabel2Text);
          openPanel(11, "STATUS_PANEL");
        }
      }
      break;
    }
  }
  
  /**
   * Switches the card without the per-state setup done by openPanel. Back navigation uses this.
   */
  public void show(int state, String panel)
  {
    currentState = state;
    currentPanel = panel;
    cardLayout.show(this, panel);
    updateButtons(this);
  }
  
  // Like show(int, String), but also prepares the panel before and after it is shown.
  public void openPanel(int state, String panel)
  {
    currentState = state;
    currentPanel = panel;
    switch (state)
    {
    case 6: 
      refreshAuthState();
      Main.wizard.setNextEnabled(true);
      updateAccessChoice(isInternetOn());
      inputField.clear();
      break;
    case 15: 
      fillOutput();
      break;
    case 11: 
      // startActivation runs only when arriving from ENTRY, as recorded by setPrevious.
      if (previousState == 3) {
        statusPanel.showAnimation();
      }
      break;
    }
    
    cardLayout.show(this, panel);
    updateButtons(this);
    refreshAuthState();
    switch (state)
    {
    case 7: 
      inputArea.grabFocus();
      break;
    case 11: 
      Main.log("Case STATUS_PANEL: checkLicense() ...");
      checkLicense();
      showStatus(activationResult);
      break;
    }
    // The controller holds Next back on entering STATUS and SHOWLIC; their work is done above, so
    // Next comes back once the controller is through.
    if (state == 11 || state == 15) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          Main.wizard.setNextEnabled(true);
        }
      });
    }
    Main.log("set to " + panel + "_PANEL ...");
  }
  
  public void setPrevious(int state, String panel)
  {
    previousState = state;
    previousPanel = panel;
    Main.log("set previous panel to " + panel + "_PANEL ...");
  }
  
  public void exit()
  {
    Main.log("set bExit to true");
    // The warning is shown only when the license changed without being activated. The JVM then
    // exits with status 0 either way.
    if ((!Main.LICENSE.isActivated()) && (Main.LICENSE.isChanged())) {
      JOptionPane.showMessageDialog(null, messageE4Text.replaceAll("<br>", Main.lineSeparator), Wizard.productName + " " + System.getProperty("ProductVersion"), 1);
    }
    System.exit(0);
  }
  
  /**
   * Shows the Done button on ENTRY and, as Check, on STATUS, and hides it on every other page.
   */
  void updateButtons(LicensePanels pages)
  {
    Wizard wizard = Main.wizard;
    if (wizard == null) {
      return;
    }
    if (currentState == STATE_ENTRY) {
      wizard.showDoneButton();
    } else if (currentState == STATE_STATUS) {
      wizard.showDoneButton();
      wizard.setCheckButtonText();
    } else {
      wizard.hideDoneButton();
    }
  }

  /**
   * Records the license server as the commuter daemon host once one of its hosts answers.
   *
   * @return false, after showing why, when no host answers
   */
  boolean validateServer()
  {
    String problem = checkHost(serverName);
    if (problem != null) {
      showError(problem);
      return false;
    }
    Main.setLicenseValue("Commuter", "DaemonHost", serverName.trim());
    return true;
  }
  
  // Returns null if any of the '~'-separated hosts is reachable.
  private String checkHost(String hosts)
  {
    boolean reachable = false;
    String[] hostNames = hosts.split("~");
    for (String host : hostNames)
    {
      reachable = pingHost(host.trim());
      if (reachable) {
        break;
      }
    }
    if (reachable) {
      return null;
    }
    return concurrentInvalidLicenseServerMsg;
  }
  
  private boolean pingHost(String host)
  {
    try
    {
      InetAddress address = InetAddress.getByName(host);
      Main.log("Sending Ping Request to " + host);
      // Waits up to 5000 ms per host, so several unreachable hosts add that delay for each one.
      if (address.isReachable(5000))
      {
        Main.log("Status: the license server is reachable");
        return true;
      }
      Main.log("Status: the license server is not reachable");
    }
    catch (UnknownHostException e)
    {
      Main.log("The license server does not exists");
    }
    catch (IOException e)
    {
      Main.log("Error in reaching the license server");
    }
    return false;
  }
}
