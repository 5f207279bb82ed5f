package com.zenvolio.panels;

import java.awt.Color;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The status message area: lines of progress, results and errors, each in its colour.
 */
public class MessageArea extends JTextPane {

	private void append(String s, Color color) {
		SimpleAttributeSet style = new SimpleAttributeSet();
		if (color != null) {
			StyleConstants.setForeground(style, color);
		}
		try {
			getDocument().insertString(getDocument().getLength(), s, style);
		} catch (BadLocationException e) {
			Main.log(e);
		}
	}

	/** Appends s and ends the line. */
	public void addMessage(String s) {
		append(s + "\n", null);
	}

	/** Appends s on the current line. */
	public void setMessage(String s) {
		append(s, null);
	}

	public void addError(String s) {
		append(s + "\n", LicensePanel.FAIL_COLOR);
	}

	public void showWarning(String s) {
		append("\n" + s + "\n", LicensePanel.FAIL_COLOR);
	}

	public void showNotice(String s) {
		append("\n" + s + "\n", null);
	}

	public void showSuccess(String s) {
		append(s, LicensePanel.OK_COLOR);
	}

	public void showStatus(String s) {
		append(s, LicensePanel.FAIL_COLOR);
	}

	public void clear() {
		setText("");
	}
}
