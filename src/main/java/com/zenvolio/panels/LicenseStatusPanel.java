package com.zenvolio.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.ClipboardOwner;

import javax.swing.BorderFactory;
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
  static JLabel statusLabel;
  private static ImageIcon okIcon;
  private static ImageIcon partialFailIcon;
  private static ImageIcon fullFailIcon;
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
    this.licenseManager = new LicenseManager();
    // These fields are static, so building another panel resets them for every instance.
    licensed = false;
    showDetails = true;
    this.enabled = true;
    this.ready = false;
    statusCode = 0;

    this.messagePanel = new MessageArea();

    this.messagePanel.setPreferredSize(new Dimension(300, 
      100));
    this.messagePanel.setEditable(false);

    optionPane = new JOptionPane(this.messagePanel);

    // The option pane must be built first, because it adds the message area to a parent; before
    // that getParent() would return null.
    this.messagePanel.setBackground(this.messagePanel.getParent()
      .getBackground());
    detailArea = new JTextArea();
    detailArea.setBorder(this.textBorder);
    this.statusMessagePanel = new MessageArea();
    this.resultCode = LicensePanel.Result.OKAY;
    blackBorder = 
      BorderFactory.createLineBorder(Color.black);
    grayBorder = BorderFactory.createLineBorder(Color.gray);
    titleText = "";
    bodyText = "";
    footerText = "";

    slowIcon = loadIcon("authprogSlow.gif");
    okIcon = loadIcon("authprogStopOk.gif");
    partialFailIcon = 
      loadIcon("authprogStopPartialFail.gif");
    fullFailIcon = 
      loadIcon("authprogStopFullFail.gif");

    setupView();

    // start() is overridden, so no new thread ever runs; it only queues showDialogTask on the
    // event dispatch thread. That field is read when start() is called, so start() must not be
    // called before showDialogTask is assigned below.
    animationThread = new Thread()
    {
      {
        // This runs while the Thread is constructed, so setupView() is called a second time in
        // this constructor.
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
        // dialog must be assigned before the task is queued.
        LicenseStatusPanel.dialog.setVisible(true);
        Main.log("msgDialog.setVisible( true )...");
      }
    };
    animationTask = new Runnable()
    {
      @Override
      public void run() {
        // statusLabel must be set before this task runs.
        LicenseStatusPanel.statusLabel.setIcon(LicenseStatusPanel.slowIcon);

        LicenseStatusPanel.this.updateStatusLabel(LicenseStatusPanel.statusLabel);

        Main.log("iconLabel_status_animation.setIcon()...");
      }
    };
  }

  public void showAnimation()
  {
    Main.log("showAnimation...");
  }
}
