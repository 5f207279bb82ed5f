/*
 * Builds a license-status panel that shows an icon, a read-only message area and a wrapped detail
 * text, and prepares the tasks that display it. The constructor resets the shared static state,
 * loads the four status icons, lays out the view, then creates a thread object whose start() hands
 * showDialogTask to the Swing event thread. Because the fields are static, each new panel
 * overwrites the state every other instance reads. animationTask swaps in the slow icon and
 * repaints the label.
 */
package com.zenvolio.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.ClipboardOwner;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JScrollPane;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

@CopyrightNotice(text="\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Licensing Common\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2016\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LicenseStatusPanel extends LicensePanel
  implements ClipboardOwner
{
  static String titleText;
  static String bodyText;
  private static String footerText;
  static JTextArea detailArea;
  static ImageIcon slowIcon;
  private static JOptionPane optionPane;
  private static Window dialog;
  private static Thread animationThread;
  private static Runnable showDialogTask;
  private static Runnable animationTask;
  static boolean licensed;
  static boolean showDetails;
  static Border blackBorder;
  static Border grayBorder;
  static int statusCode;

  public LicenseStatusPanel()
  {
    this.util = new LicenseManager();
    licensed = false;
    showDetails = true;
    this.enabled = true;
    this.ready = false;
    statusCode = 0;

    messageArea = new MessageArea();

    messageArea.setPreferredSize(new Dimension(300, 
      100));
    messageArea.setEditable(false);

    optionPane = new JOptionPane(messageArea);

    // This runs after the option pane is built, since that is what gives messageArea a parent
    // whose background can be copied.
    messageArea.setBackground(messageArea.getParent()
      .getBackground());
    detailArea = new JTextArea();
    detailArea.setBorder(BEVEL_LOWERED_BORDER);
    this.statusMessagePanel = new MessageArea();
    // Starts from the OKAY result before any status has been set.
    activationResult = LicensePanel.ActivationResult.OKAY;
    blackBorder = 
      BorderFactory.createLineBorder(Color.black);
    grayBorder = BorderFactory.createLineBorder(Color.gray);
    titleText = "";
    bodyText = "";
    footerText = "";

    slowIcon = loadIcon("authprogSlow.gif");
    okIcon = loadIcon("authprogStopOk.gif");
    failPartIcon = 
      loadIcon("authprogStopPartialFail.gif");
    failFullIcon = 
      loadIcon("authprogStopFullFail.gif");

    setupView();

    animationThread = new Thread()
    {
      {
        // The instance initializer lays the panel out a second time when this thread object is
        // created; removeAll in setupView keeps the components from being added twice.
        LicenseStatusPanel.this.setupView();
      }

      // Shows the dialog on the event dispatch thread instead of starting a new thread
      @Override
      public void start()
      {
        SwingUtilities.invokeLater(LicenseStatusPanel.showDialogTask);
      }
    };
    showDialogTask = new Runnable()
    {
      @Override
      public void run() {
        LicenseStatusPanel.dialog.setVisible(true);
        Main.log("msgDialog.setVisible( true )...");
      }
    };
    animationTask = new Runnable()
    {
      @Override
      public void run() {
        // iconLabel must be set before this task runs.
        LicenseStatusPanel.iconLabel.setIcon(LicenseStatusPanel.slowIcon);

        LicenseStatusPanel.this.repaintNow(LicenseStatusPanel.iconLabel);

        Main.log("iconLabel_status_animation.setIcon()...");
      }
    };
  }

  /**
   * Lays out the status icon, the message area and the detail text, replacing any earlier layout.
   */
  void setupView()
  {
    // Clears earlier children so that repeated calls, such as the one from the thread's
    // initializer, leave one copy of each component.
    removeAll();
    // A fresh label is made on each call, so animationTask updates whichever label was laid out
    // last.
    iconLabel = new JLabel(slowIcon);
    detailArea.setLineWrap(true);
    detailArea.setWrapStyleWord(true);
    detailArea.setEditable(false);
    JScrollPane messageScroll = new JScrollPane(messageArea);
    add(Box.createVerticalStrut(10));
    add(iconLabel);
    add(Box.createVerticalStrut(10));
    add(messageScroll);
    add(Box.createVerticalStrut(10));
    add(detailArea);
    alignLeft();
  }

  /**
   * Only writes a log entry; it does not change the icon or show the dialog.
   */
  public void showAnimation()
  {
    Main.log("showAnimation...");
  }
}
