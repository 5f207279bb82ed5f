package com.zenvolio.panels;
import com.zenvolio.wizard.Wizard;

import java.awt.AWTPermission;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

@CopyrightNotice(
	value = "\r\n" + 
			"\r\n" + 
			"Licensed Materials - Property of Example Corp\r\n" + 
			"\r\n" + 
			"Example Products: Licensing Common\r\n" + 
			"\r\n" + 
			"© Copyright Example Corp. 2004, 2016\r\n" + 
			"\r\n" + 
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" + 
			"\r\n" + 
			"")
public class LicenseViewer extends LicensePanel implements ClipboardOwner {
	static JTextArea textArea;
	static JLabel iconLabel;
	private static ImageIcon okIcon;
	private static ImageIcon failPartIcon;
	private static ImageIcon failFullIcon;

	/**
	 * Sets the status icon to OKAY state
	 */
	public void showOkay() {
		// iconLabel is static, so every viewer shares one label.
		this.iconLabel.setIcon(okIcon);
		this.repaintNow(this.iconLabel);
	}

	/**
	 * Sets the status icon to FAILPART state
	 */
	public void showFailPart() {
		this.iconLabel.setIcon(failPartIcon);
		this.repaintNow(this.iconLabel);
	}

	/**
	 * Sets the status icon to FAILFULL state
	 */
	public void showFailFull() {
		this.iconLabel.setIcon(failFullIcon);
		this.repaintNow(this.iconLabel);
	}

	/**
	 * Repaints JComponent
	 * @param c component to repaint
	 */
	public void repaintNow(JComponent c) {
		// This paints at once instead of queueing a repaint, so the new icon shows even while the
		// calling thread stays busy.
		c.paintImmediately(c.getVisibleRect());
	}

	/**
	 * Sets the status icon matching the given status.
	 */
	public void showStatus(Status s) {
		switch (s) {
		case OKAY:
			this.showOkay();
			break;
		case FAILPART:
			this.showFailPart();
			break;
		case FAILFULL:
			this.showFailFull();
			break;
		// Any other status leaves the icon unchanged.
		default:
			break;
		}
	}

	/**
	 * Puts the str to the clipboard.
	 */
	public void copyToClipboard(String str) {
		// A failed permission check is only printed, and the copy is still attempted.
		SecurityManager security = System.getSecurityManager();
		if (security != null) {
			try {
				security.checkPermission(
						new AWTPermission("accessClipboard"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		StringSelection stringSelection = new StringSelection(str);
		Main.log("toClipboard: str= " + str);
		Clipboard clipboard = toolkit.getSystemClipboard();
		// Passing this as owner means lostOwnership is called when another owner replaces the
		// contents.
		clipboard.setContents(stringSelection, this);
	}

	/**
	 * ClipboardOwner interface method.
	 */
	@Override
	public void lostOwnership(Clipboard clip, Transferable tr) {
		Main.log("Lost Clipboard Ownership?!?");
	}

	/**
	 * Shows message in a messageDialog, only when Main.debug is set.
	 */
	public void showMessage(String s) {
		// Outside debug mode this method shows nothing.
		if(Main.debug) {
			JTextArea jta = new JTextArea("\n" + s);
			jta.setFont(new JLabel().getFont());
			jta.setAlignmentY(Component.CENTER_ALIGNMENT);
			jta.setAlignmentX(Component.LEFT_ALIGNMENT);
			jta.setLineWrap(true);
			jta.setWrapStyleWord(true);
			jta.setOpaque(false);
	
			JScrollPane sp = new JScrollPane(jta) {
				@Override
				public Dimension getPreferredSize() {
					// The fixed size keeps the dialog small, and longer text scrolls.
					return new Dimension(400, 60);
				}
			};
			sp.setBorder(null);
			sp.getViewport().setOpaque(false);
			sp.setOpaque(false);
	
			JOptionPane.showMessageDialog(this,
					sp,
					Wizard.dialogTitle + " " + Wizard.dialogSuffix,
					JOptionPane.ERROR_MESSAGE);
		}
	}

	static boolean quiet;

	public static void show(String s) {
		new LicenseDisplay(s).show();
	}


	public void loadFile(String name) {
		try {
			File file;
			file = new File(name);
			// The buffer is sized from the file's byte length. Decoding can yield fewer chars, so
			// only the first count chars are used.
			int flen = (int) file.length();
			int count = 0;
			FileReader fileReader = new FileReader(file);
			char data[] = new char[flen];
			while (true) {
				if (fileReader.ready()) {
					count += fileReader.read(data, count, flen - count);
				} else {
					break;
				}
			}
			fileReader.close();
			outputArea.setText(new String(data, 0, count));
			textArea.setText(outputArea.getText());
		} catch (IOException e) {
			Main.log("Couldn't read File " + name);
		}
	}
	
	public void fillOutput() {
		String result = runLicense();
		editorPane.setContentType("text/html");
        editorPane.setText(result);
        editorPane.getAccessibleContext().setAccessibleDescription(editorPane.getText());
		Main.log("fillFinishOutput:" + Main.runId + result);
	}

	public String runLicense() {
		String result = "";
		// On Windows with a Turkish default locale, switch to English while running showlic
		Locale prevLoc = Locale.getDefault();
		boolean changedLocale = false;
		try {
			// Only a Windows default locale of exactly Turkish/Turkey is swapped for English. The
			// flag makes sure only a swapped locale is restored, and the finally block restores it
			// even if showlic fails.
			if (System.getProperty("os.name").startsWith("Windows") && "tr".equals(prevLoc.getLanguage()) && "TR".equals(prevLoc.getCountry())) {
				Locale.setDefault(Locale.ENGLISH);
				changedLocale = true;
			}
			if (System.getProperty("os.name").startsWith("Windows")) {
				// -np: show license without product name
				result = runner.run("showlic", new String[]{"-np", "-f", "\"" + Main.licenseDir + File.separatorChar + "lopts\"", "-d", "\""+Main.licenseDir+"\""}, quiet);
			} else { 
				result = runner.run("showlic", new String[]{"-np"}, quiet);
			}
		} finally {
			// restore Locale.setDefault if changed
			if (changedLocale) {
				Locale.setDefault(prevLoc);
			}
		}
		// Tokens are replaced after the locale is restored, so the bundle is looked up in the
		// user's own locale.
		return replaceShowlicTokens(result);
	}
	
	/**
	 * Replaces showlic output tokens listed in panel.properties with the translated strings of the panel bundle.
	 */
	public String replaceShowlicTokens (String input) {
		String output = input;
		String propsFile = "panel.properties";
		try {
			PropertyResourceBundle bundle = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.panels.panel");
			// The raw properties file holds the tokens as showlic prints them, while the bundle
			// holds their translations under the same keys. If either fails to load or a key is
			// absent, the exception is swallowed and the text replaced so far is returned.
			InputStream in = this.getClass().getClassLoader().getResourceAsStream("com/zenvolio/panels/" +propsFile);
			Properties p = new Properties();
			p.load(in);
			Enumeration en = p.keys();
			// replace tokens that match property keys starting with "showlicTran"
			while(en.hasMoreElements()) {
				String key = (String) en.nextElement();
				if (key.startsWith("showlicTran")) {
					String token = p.getProperty(key);
					if (output.contains(token)) {
						// Every occurrence of the token is replaced, not only the first.
						output = output.replace(token, (String) (bundle.getObject(key)));
					}
				}
			}
		}
		catch (Exception e) {
		}
		return output;
	}
	
	/**
	 * Replaces auth-fail tokens listed in panel.properties with the translated strings of the panel bundle.
	 */
	public String replaceAuthFailTokens (String input) {
		String output = input;
		String propsFile = "panel.properties";
		try {
			PropertyResourceBundle bundle = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.panels.panel");
			InputStream in = this.getClass().getClassLoader().getResourceAsStream("com/zenvolio/panels/" +propsFile);
			Properties p = new Properties();
			p.load(in);
			Enumeration en = p.keys();
			// replace tokens that match property keys starting with "authFail"
			while(en.hasMoreElements()) {
				String key = (String) en.nextElement();
				if (key.startsWith("authFail")) {
					String token = p.getProperty(key);
					if (output.contains(token)) {
						output = output.replace(token, (String) (bundle.getObject(key)));
					}
				}
			}
		}
		catch (Exception e) {
		}
		return output;
	}
}
