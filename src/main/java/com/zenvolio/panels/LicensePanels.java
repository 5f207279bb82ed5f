/*
 * Runs a license wizard on a CardLayout, where each step is a state constant paired with a card
 * name. showPanel (Next) and showState (Back) switch on the static currentState to choose the next
 * pair. Forward moves go through openPanel, which prepares the card before and after showing it
 * and runs the license check on STATUS. Backward moves use show, which only flips the card. The
 * static previousState and previousPanel, written only by setPrevious, tell STATUS and SHOWLIC
 * where they were entered from. The flow ends in exit, and the concurrent path first checks that
 * the license server answers.
 */
package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;

import java.awt.CardLayout;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class LicensePanels
  extends LicensePanel
{
  /**
   * Steps are compared by value in showState, showPanel and openPanel; the numbers have gaps and
   * carry no order.
   */
  public static final int STATE_CHOOSE = 1;
  public static final int STATE_CHOOSE_ALT = 2;
  public static final int STATE_ENTRY = 3;
  public static final int STATE_EMAIL_COPY_PREV = 5;
  public static final int STATE_ACCESS = 6;
  public static final int STATE_GENERIC = 7;
  public static final int STATE_CONCURRENT = 8;
  public static final int STATE_CONCURRENT_FINISH = 9;
  public static final int STATE_STATUS = 11;
  public static final int STATE_STANDALONE = 12;
  
  public static final int STATE_EMAIL = 14;
  public static final int STATE_SHOWLIC = 15;
  
  /**
   * The constructor registers cards under literal strings equal to these constants, so renaming a
   * constant means changing the matching add call too.
   */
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
 
  /**
   * These fields are static and shared by every instance, and each constructor call replaces
   * cardLayout with its own.
   */
  public static int currentState;
  /**
   * previousState starts at 0, which matches no step, so until setPrevious runs, Back from STATUS
   * goes by codeType and STATUS shows no animation.
   */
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
    // This runs after every add call so the start card is already registered, and it goes through
    // openPanel so the start step gets the same preparation as a forward move.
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
    // A state with no case here, such as STATE_STANDALONE, leaves the current card as it is when
    // Back is pressed.
    switch (currentState)
    {
    case STATE_ACCESS: 
      show(STATE_GENERIC, GENERIC_PANEL);
      break;
    case STATE_CHOOSE: 
      show(STATE_STANDALONE, SHOWLIC_PANEL_STANDALONE);
      break;
    case STATE_CONCURRENT: 
      show(STATE_CHOOSE, CHOOSE_PANEL);
      break;
    case STATE_CHOOSE_ALT: 
      show(STATE_CHOOSE, CHOOSE_PANEL);
      break;
    case STATE_GENERIC: 
      show(STATE_CHOOSE, CHOOSE_PANEL);
      break;
    case STATE_ENTRY: 
      show(STATE_EMAIL, EMAIL_COPY_PANEL);
      break;
    case STATE_EMAIL_COPY_PREV: 
      show(STATE_ACCESS, ACCESS_PANEL);
      break;
    case STATE_EMAIL: 
      show(STATE_STATUS, STATUS_PANEL);
      break;
    case STATE_CONCURRENT_FINISH: 
      show(STATE_CONCURRENT, CONCURRENT_PANEL);
      break;
    case STATE_SHOWLIC: 
      // SHOWLIC is entered from several steps, so Back returns to the one that setPrevious recorded.
      show(previousState, previousPanel);
      break;
    case STATE_STATUS: 
      // STATUS is reached from ENTRY (previousState STATE_ENTRY) or from the access step; Back
      // returns to ENTRY only when showPanel recorded ENTRY as the previous step, otherwise it goes
      // by codeType.
      if (previousState == STATE_ENTRY) {
        show(previousState, previousPanel);
      } else {
        // A codeType other than 1 or 2 leaves the STATUS card showing.
        switch (codeType)
        {
        case 1: 
          show(STATE_ACCESS, ACCESS_PANEL);
          break;
        case 2: 
          show(STATE_GENERIC, GENERIC_PANEL);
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
    case STATE_ENTRY: 
      // This is recorded before openPanel(STATE_STATUS), because openPanel starts activation only
      // when previousState is STATE_ENTRY.
      setPrevious(STATE_ENTRY, ENTRY_PANEL);
      // The message area and status text are set before openPanel, because openPanel runs
      // checkLicense and showStatus on arrival at STATUS.
      messageArea.clear();
      LicenseStatusPanel.detailArea.setText(statusLabel2Text);
      selectedChannel = AccessChannel.EMAIL;
      openPanel(STATE_STATUS, STATUS_PANEL);
      break;
    case STATE_CONCURRENT: 
      messageArea.clear();
      // An empty or whitespace-only server name shows an error and keeps the CONCURRENT step
      // without pinging anything.
      if (LicensePanel.serverName.trim().length() == 0) {
        showError(concurrentServerRequiredText);
        break;
      }
      if (validateServer()) {
        setPrevious(STATE_CONCURRENT, CONCURRENT_PANEL);
        openPanel(STATE_SHOWLIC, SHOWLIC_PANEL);
      }
      break;
    case STATE_CHOOSE: 
      // concurrentLicense takes priority over licenseType. Otherwise licenseType 0 leads to
      // GENERIC and any other value leads to ENTRY.
      if (concurrentLicense)
      {
        openPanel(STATE_CONCURRENT, CONCURRENT_PANEL);
      }
      else
      {
        Main.log("licenseType is" + licenseType);
        if (licenseType == 0) {
          openPanel(STATE_GENERIC, GENERIC_PANEL);
        } else {
          openPanel(STATE_ENTRY, ENTRY_PANEL);
        }
      }
      break;
    case STATE_STANDALONE: 
      openPanel(STATE_CHOOSE, CHOOSE_PANEL);
      break;
    case STATE_STATUS: 
      // This records STATUS so that Back from SHOWLIC, or from the EMAIL_COPY card opened below,
      // returns here.
      setPrevious(STATE_STATUS, STATUS_PANEL);
      Main.log("circlePanels() from STATUS_PANEL");
      // When either system property is set, it overrides activationResult. ENTRYPANELSEL is checked
      // first.
      if (System.getProperty("ENTRYPANELSEL") != null)
      {
        openPanel(STATE_SHOWLIC, SHOWLIC_PANEL);
        break;
      }
      else if (System.getProperty("NOMOREAUTHCODE") != null)
      {
        exit();
        break;
      }
      // An unmatched activationResult only logs, and the STATUS card stays up.
      switch (activationResult)
      {
      case OKAY: 
        Main.log("Full Okay, turn on internet radiobutton");
        openPanel(STATE_SHOWLIC, SHOWLIC_PANEL);
        break;
      case FAILPART: 
        Main.log("Fail partial, turn off internet radiobutton");
        fillEmailBody();
        // Encoded carriage returns (%0D) in the email body become platform line breaks, and the
        // body is wrapped between the two marker texts.
        emailTextArea.setText(emailWebBasedDontChangeBelowText + "\n" + emailBody.replaceAll("%0D", Main.lineSeparator) + "\n" + emailWebBasedDontChangeAboveText);
        // The state is STATE_SHOWLIC while the EMAIL_COPY card is showing, so Back and Next act as
        // on SHOWLIC and Next exits.
        openPanel(STATE_SHOWLIC, EMAIL_COPY_PANEL);
        break;
      case FAILFULL: 
        Main.log("Fail full, turn off internet radiobutton");
        fillEmailBody();
        emailTextArea.setText(emailWebBasedDontChangeBelowText + "\n" + emailBody.replaceAll("%0D", Main.lineSeparator) + "\n" + emailWebBasedDontChangeAboveText);
        openPanel(STATE_SHOWLIC, EMAIL_COPY_PANEL);
        break;
      default: 
        Main.log("AUTH_CODE_TYPE is not set right");
      }
      break;
    case STATE_CHOOSE_ALT: 
      openPanel(STATE_GENERIC, GENERIC_PANEL);
      break;
    case STATE_ACCESS: 
      // A channel other than EMAIL or INTERNET leaves the ACCESS card showing.
      switch (selectedChannel)
      {
      case EMAIL: 
        fillEmailBody();
        emailTextArea.setText(emailWebBasedDontChangeBelowText + "\n" + emailBody.replaceAll("%0D", Main.lineSeparator) + "\n" + emailWebBasedDontChangeAboveText);
        openPanel(STATE_EMAIL, EMAIL_COPY_PANEL);
        break;
      case INTERNET: 
        // The proxy is configured before openPanel because opening STATUS immediately runs
        // checkLicense.
        configureProxy();
        openPanel(STATE_STATUS, STATUS_PANEL);
      }
      break;
    case STATE_SHOWLIC: 
      exit();
      break;
    case STATE_CONCURRENT_FINISH: 
      exit();
      break;
    case STATE_EMAIL: 
      // Only the exact value "true" returns to ENTRY. Any other value, or no property at all,
      // exits.
      if ("true".equals(System.getProperty("ENTER_LIC_CODE"))) {
        openPanel(STATE_ENTRY, ENTRY_PANEL);
        break;
      }
      exit();
      break;
    case STATE_GENERIC: 
      // Invalid input keeps the GENERIC card. For valid input, codeType 1 leads through ACCESS to
      // choose a channel, and codeType 2 goes straight to STATUS.
      if (isInputValid()) {
        Main.log("CODE_TYPE = " + codeType);
        Main.log("refreshOutput()");
        refreshOutput();
        switch (codeType)
        {
        case 1: 
          configureProxy();
          LicenseStatusPanel.detailArea.setText(statusLabel1Text);
          openPanel(STATE_ACCESS, ACCESS_PANEL);
          break;
        case 2: 
          messageArea.clear();
          LicenseStatusPanel.detailArea.setText(statusLabel2Text);
          openPanel(STATE_STATUS, STATUS_PANEL);
        }
      }
      break;
    }
  }
  
  /**
   * show skips all the preparation that openPanel does, so going back does not rerun checkLicense,
   * fillOutput or refreshAuthState.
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
    // The state is stored before preparation so that updateButtons and the later switch see the
    // new step.
    currentState = state;
    currentPanel = panel;
    switch (state)
    {
    case STATE_ACCESS: 
      refreshAuthState();
      Main.wizard.setNextEnabled(true);
      updateAccessChoice(isInternetOn());
      messageArea.clear();
      break;
    case STATE_SHOWLIC: 
      fillOutput();
      break;
    case STATE_STATUS: 
      // showAnimation runs only when arriving from ENTRY, as recorded by setPrevious.
      if (previousState == STATE_ENTRY) {
        statusPanel.showAnimation();
      }
      break;
    }
    
    cardLayout.show(this, panel);
    updateButtons(this);
    // On ACCESS this is the second call to refreshAuthState, after the first one in the
    // preparation switch.
    refreshAuthState();
    switch (state)
    {
    case STATE_GENERIC: 
      inputArea.grabFocus();
      break;
    case STATE_STATUS: 
      Main.log("Case STATUS_PANEL: checkLicense() ...");
      // The check runs after the card is visible. The activationResult it leaves is shown here and
      // is read again by showPanel when Next is pressed on STATUS.
      checkLicense();
      showStatus(activationResult);
      break;
    }
    // The controller holds Next back on entering STATUS and SHOWLIC; their work is done above, so
    // Next comes back once the controller is through.
    if (state == STATE_STATUS || state == STATE_SHOWLIC) {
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
    // The notice appears only when the license is both unactivated and changed. If the
    // ProductVersion property is absent, the title ends in "null".
    if ((!Main.LICENSE.isActivated()) && (Main.LICENSE.isChanged())) {
      JOptionPane.showMessageDialog(null, messageE4Text.replaceAll("<br>", Main.lineSeparator), Wizard.productName + " " + System.getProperty("ProductVersion"), JOptionPane.INFORMATION_MESSAGE);
    }
    // The JVM ends with status 0 whatever the activation outcome was.
    System.exit(0);
  }
  
  /**
   * Shows the Done button on ENTRY and, as Check, on STATUS, and hides it on every other page.
   */
  void updateButtons(LicensePanels pages)
  {
    // With no wizard yet, for example while the constructor opens the start step before
    // Main.wizard is assigned, the buttons are left untouched.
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
    // The trimmed whole string is stored, including every '~'-separated host, not just the one
    // that answered.
    Main.setLicenseValue("Commuter", "DaemonHost", serverName.trim());
    return true;
  }
  
  // Returns null if any of the '~'-separated hosts is reachable.
  private String checkHost(String hosts)
  {
    boolean reachable = false;
    // For example, "alpha ~ beta" splits into "alpha " and " beta", and each is trimmed before
    // pinging. The loop stops at the first host that answers.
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
      // Each host gets up to 5000 ms on the calling thread, so a list of three silent hosts can
      // block for about 15 seconds.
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
