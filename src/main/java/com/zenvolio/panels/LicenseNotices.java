package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

@LicenseText(
    text = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Licensing Common\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2016\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n"
)
public class LicenseNotices extends LicensePanel implements ClipboardOwner
{

  class AboutDialog
  {
    JDialog dialog;
    JTextArea textArea;
    JButton closeButton;

    /**
     * buildContent must run first, because buildLayout adds the text area and close button that it
     * creates.
     */
    AboutDialog()
    {
      buildContent();
      buildLayout();
    }

    private void buildContent()
    {
      textArea = new JTextArea(LicensePanel.LICENSE_TEXT);
      initTextArea(textArea);

      closeButton = new JButton();
      closeButton.setMnemonic(KeyEvent.VK_C);
      closeButton.addActionListener(
          new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
              dialog.dispose();
            }
          }
      );
      closeButton.setText("  " + CLOSE_LABEL + "  ");
      closeButton.setBackground(LicensePanel.BACKGROUND);

      // The centering below relies on the 500x200 preferred size set here, because the dialog is
      // not packed until buildLayout runs. For example, an 800-wide main window at x=100 places
      // the dialog at 100 + 400 - 250 = 250.
      dialog = new JDialog(Wizard.mainWindow, DIALOG_TITLE);
      dialog.setModal(true);
      dialog.setResizable(false);
      dialog.setPreferredSize(new Dimension(500, 200));
      // center the dialog over the wizard window
      dialog.setLocation(
          new Point(
              Wizard.mainWindow.getX() + Wizard.mainWindow.getWidth()/2 - dialog.getPreferredSize().width/2,
              Wizard.mainWindow.getY() + Wizard.mainWindow.getHeight()/2 - dialog.getPreferredSize().height/2
          )
      );
    }

    private void buildLayout()
    {
      LicenseView buttonPanel = new LicenseView();
      buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(closeButton);

      // dialog private panel
      JPanel panel = new LicenseView();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.add(Box.createVerticalStrut(20));
      panel.add(textArea);
      // The glue pushes the separator and button row to the bottom.
      panel.add(Box.createGlue());
      panel.add(new JSeparator());
      panel.add(buttonPanel);

      // dialog's main panel
      Container contentPane = dialog.getContentPane();
      // The background is taken from a LicenseView so that the strut margins match the inner
      // panels.
      contentPane.setBackground(new LicenseView().getBackground());
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
      contentPane.add(Box.createHorizontalStrut(20));
      contentPane.add(panel);
      contentPane.add(Box.createHorizontalStrut(20));

      dialog.pack();
    }

    void show()
    {
      closeButton.requestFocusInWindow();
      // The dialog is modal, so this call blocks until the close button disposes it.
      dialog.setVisible(true);
    }
  }

  class LicenseDialog
  {
    JDialog dialog;
    LicenseView licenseView;
    JEditorPane editorPane;
    JButton closeButton;

    LicenseDialog()
    {
      buildContent();
      buildLayout();
    }
  }

}
