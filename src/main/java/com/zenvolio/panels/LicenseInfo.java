package com.zenvolio.panels;

import com.zenvolio.wizard.Wizard;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JSeparator;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

@LicenseNotice(
		text = "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Licensing Common\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2016\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n"
	)
public class LicenseInfo extends LicensePanel implements ClipboardOwner {

	/**
	 * Call createDialog before buildLayout and display, because those two use the dialog, the
	 * editor pane, the close button and mainPanel that createDialog creates.
	 */
	class InfoDialog {

    	JDialog dialog;
    	JEditorPane editorPane;
    	JButton closeButton;
    	
    	// Create the dialog
    	private void createDialog() {
    		mainPanel = new StyledPanel();

    		// Create the editor pane with link
            editorPane = new JEditorPane();
            // Non-opaque, so the styled background shows through the text.
            editorPane.setOpaque(false);
            editorPane.setContentType("text/html");
            // The href is only a placeholder. The listener ignores the event's URL and always
            // opens the fixed page.
            editorPane.setText(messageLead +
            				   " <A href=\"" + "." + "\">" +
            				   linkLabel + "</A> " + messageTail);
            editorPane.setEditable(false);
            
            // Open the info page when the link is clicked
            editorPane.addHyperlinkListener(new HyperlinkListener() {
				// Handle hyperlink
				@Override
				public void hyperlinkUpdate(HyperlinkEvent event) {
					// React only to clicks. Hover enter and exit events are ignored.
					if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						try {
							try {
								Desktop.getDesktop().browse(new URI("https://www.examplecorp.example/support/pages/what-difference-between-authorization-code-and-license-code"));
							} catch (URISyntaxException e1) {
								e1.printStackTrace();
							}
					} catch (IOException e) {
						// Browse failures are shown to the user, while a bad URI is only printed.
						Main.showError(e.toString());
					}
				}
			}
	            });

            // Create the close button
	        closeButton = new JButton();
	        closeButton.setMnemonic(KeyEvent.VK_C);
	        closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dialog.dispose();
				}
	        });
	        closeButton.setText("  " + closeLabel + "  ");
	        closeButton.setBackground(buttonColor);
    		
    		// Create the dialog
        	dialog = new JDialog(Wizard.owner, dialogTitle);
        	// Because the dialog is modal, setVisible in display blocks until the close button
        	// disposes it.
        	dialog.setModal(true);
        	dialog.getContentPane().setBackground(new StyledPanel().getBackground());
			dialog.setPreferredSize(new Dimension(500, 200));
			// Centres the dialog over Wizard.owner using the preferred size. For example, an owner
			// at x=100 with width 800 gives 100 + 400 - 250 = 250.
			dialog.setLocation(new Point(Wizard.owner.getX() + Wizard.owner.getWidth()/2 - dialog.getPreferredSize().width/2,
			                             Wizard.owner.getY() + Wizard.owner.getHeight()/2 - dialog.getPreferredSize().height/2));
    	}
    	
    	// Build the panel layout
    	private void buildLayout() {
    		// Build the controls panel
    		mainPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      		
    		// Create the inner panel
    		StyledPanel innerPanel = new StyledPanel();
    		innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));
    		innerPanel.add(Box.createVerticalStrut(20));
    		innerPanel.add(editorPane);
    		innerPanel.add(Box.createGlue());
    		innerPanel.add(new JSeparator());
    		// The right-aligned flow layout puts the close button at the bottom right, below the
    		// separator.
    		mainPanel.add(closeButton);
    		innerPanel.add(mainPanel);
    		
            // Build the combined layout
    		Container contentPane = dialog.getContentPane();
    		contentPane.setLayout(new BoxLayout(dialog.getContentPane(), BoxLayout.X_AXIS));
    		contentPane.add(Box.createHorizontalStrut(25));
    		contentPane.add(innerPanel);
    		contentPane.add(Box.createHorizontalStrut(25));
    		dialog.pack();  
    	}
    	
    	// Display the dialog
		void display() {
			// Pass focus to button
			closeButton.requestFocusInWindow();
			
			// Show it
			dialog.setVisible(true);
		}
	}

}
