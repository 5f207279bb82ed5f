package com.zenvolio.panels;
import com.zenvolio.wizard.Wizard;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.JTextComponent;

@LicenseNotice(text="\r\n" +
			"\r\n" +
			"Licensed Materials - Property of Example Corp.\r\n" +
			"\r\n" +
			"Example Products: Licensing Common\r\n" +
			"\r\n" +
			"\u00a9 Copyright Example Corp. 2004, 2016\r\n" +
			"\r\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" +
			"\r\n")
	public class LicenseDialogs extends LicensePanel implements ClipboardOwner {
/**
 * Keeps the username and password labels and fields enabled only while the login checkbox is
 * ticked. All four components and loginCheckBox must be assigned before the first event arrives.
 */
class LoginToggle implements ItemListener {	
		JCheckBox loginCheckBox;
		JLabel usernameLabel;
		JTextField usernameField;
		JLabel passwordLabel;
		JPasswordField passwordField;
		
		public boolean isBlank(JTextComponent comp) {
			// Whitespace-only text counts as blank.
			boolean b = (comp.getText().trim().length() == 0);
			return b;
		}
		
		@Override
		public void itemStateChanged(ItemEvent e) {
			
			// This check only adds a log line. The enabling below runs for any source this
			// listener is attached to.
			if(e.getItemSelectable()==loginCheckBox) {
				Main.log("jcheckbox_login state changed  ...");
			}
			// Any state other than DESELECTED enables the fields.
			if (e.getStateChange() == ItemEvent.DESELECTED){
				Main.log("jcheckbox_login is de-selected  ...");
				setFieldsEnabled(false);
			}else{
				Main.log("jcheckbox_login is selected  ...");
				setFieldsEnabled(true);
			}
		}

		public void setFieldsEnabled(boolean enabled) {
			usernameLabel.setEnabled(enabled);
			passwordLabel.setEnabled(enabled);
			
			usernameField.setEnabled(enabled);
			passwordField.setEnabled(enabled);
		}
}
	
	class DialogHolder {
		JDialog dialog;
		JTextArea textArea;
		JEditorPane editorPane;
		JButton closeButton;
		
		DialogHolder() {
			createComponents();
			initLayout();
		}

		private void createComponents() {
			dialog = new JDialog(Wizard.frame, DIALOG_TITLE);
			dialog.setModal(true);
			dialog.setLocationRelativeTo(Wizard.frame);			
			textArea = new JTextArea(TEXT_AREA_TEXT);
			configureTextArea(textArea);
			
			editorPane = new JEditorPane();
			editorPane.setOpaque(false);
			editorPane.setContentType("text/html");
			// The href only turns the text into a link. The listener ignores the event's URL and
			// always opens one fixed address.
			editorPane.setText(LINK_PREFIX + " <A href=" + "\"" + "." + "\"" + ">" + LINK_TEXT + "</A> " + LINK_SUFFIX);
			editorPane.setEditable(false);
				final HyperlinkListener l = new HyperlinkListener() {
	
					@Override
					public void hyperlinkUpdate(HyperlinkEvent e) {
						// Only clicks act. Hover enter and exit events are ignored.
						if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
							try {
								Desktop.getDesktop().browse(new URI("https://support.example/pages/node/1073398"));
							} catch (URISyntaxException e2) {
								e2.printStackTrace();
							} catch (IOException e1) {
								// A browse failure is only logged, and the dialog stays open.
								Main.log(e1.toString());
							}	
						}
					}
				};
				
				editorPane.addHyperlinkListener(l);
			
			closeButton = new JButton();
			closeButton.setMnemonic(KeyEvent.VK_C);
			closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dialog.dispose();
				}});		
		
			// The padding spaces widen the button around its label.
			closeButton.setText("  " + BUTTON_TEXT + "  ");
			dialog.setBackground(new LicenseBackground().getBackground());
			// The centering below uses this preferred size, not the laid-out size. A frame at
			// x=100 and 800 wide gives x = 100 + 400 - 300 = 200.
			dialog.setPreferredSize(new java.awt.Dimension(600, 300));
			// Center the dialog over the wizard frame
			dialog.setLocation(new Point(
					Wizard.frame.getX() + Wizard.frame.getWidth() / 2 - dialog.getPreferredSize().width / 2,
					Wizard.frame.getY() + Wizard.frame.getHeight() / 2 - dialog.getPreferredSize().height / 2));
		}

	}
}
