package com.zenvolio.panels;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.datatransfer.ClipboardOwner;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;

/**
 * Panel that displays a license notice.
 */
@NoticeText(text = "\r\n"
        + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Analytics Products: Licensing Common\r\n"
        + "\r\n"
        + "\u00a9 Copyright Examplesoft Ltd. 2004, 2016\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Ltd.\r\n" + "\r\n")
public class LicenseNotice extends LicensePanel implements ClipboardOwner {

	/**
     * Shows the notice in a dialog: the text area and editor pane on top,
     * a separator, and the close button right aligned below it.
     */
    class NoticeWindow {

        JDialog dialog;

        JTextArea textArea;

        JEditorPane editorPane;

        JButton closeButton;

        /**
         * Needs dialog, textArea, editorPane and closeButton set beforehand; each call adds a new
         * set of panels to the content pane.
         */
        private void buildLayout() {
            // build the button panel
            BasePanel buttonPanel = new BasePanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.add(closeButton);
            // build text box
            BasePanel textPanel = new BasePanel();
            textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
            // add Box components forming visual margin
            textPanel.add(Box.createVerticalStrut(20));
            textPanel.add(textArea);
            textPanel.add(editorPane);
            // add real glue
            textPanel.add(Box.createGlue());
            // add separator
            JSeparator separator = new JSeparator();
            textPanel.add(separator);
            // add button panel (right aligned)
            textPanel.add(buttonPanel);
            // BoxLayout lines children up by alignmentX, so mixed values would offset them
            // sideways; 0 puts every child flush left.
            Component[] components = textPanel.getComponents();
            for (Component component : components) {
                // set all horizontal positions of components to left...
                ((JComponent) component).setAlignmentX(0f);
            }
            // determine dialogs content pane...
            Container contentPane = dialog.getContentPane();
            // make them the same and add margins
            contentPane.setBackground(textPanel.getBackground());

            // The two 20-pixel struts either side of textPanel give the left and right margins,
            // matching the top strut.
            contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
            contentPane.add(Box.createHorizontalStrut(20));
            contentPane.add(textPanel);
            contentPane.add(Box.createHorizontalStrut(20));
            // Runs after all children are added so the dialog is sized to their preferred sizes.
            dialog.pack();
        }

        public void display() {
            // Focus is requested first because setVisible blocks until close when the dialog is
            // modal.
            closeButton.requestFocusInWindow();
            dialog.setVisible(true);
        }
    }
}
