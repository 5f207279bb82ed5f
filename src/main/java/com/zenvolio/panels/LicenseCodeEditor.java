package com.zenvolio.panels;
import com.zenvolio.wizard.Wizard;
import java.awt.datatransfer.ClipboardOwner;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class LicenseCodeEditor extends LicensePanel implements ClipboardOwner {

	private static String[] lines;
	static JTextArea textArea;
	static Border border;

	public void openFile() {
		JFileChooser fc = new JFileChooser(Main.currentDirectory);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setBorder(border);

		fc.setDialogTitle(Wizard.OPEN_TITLE + " " + OPEN_SUBTITLE + " " + OPEN_HINT);

		switch (fc.showOpenDialog(LicenseCodeEditor.this)) {
		// 1 is JFileChooser.CANCEL_OPTION.
		case 1:
			// canceled - do nothing
			break;

		default:
			loadText(fc.getSelectedFile().getPath().trim());
			repaint();
			break;
		}
	}

	public void prepareLines() {
		lines = new String[textArea.getLineCount()];

		// Trimming the whole text first drops leading and trailing blank lines; empty text still
		// yields one empty line.
		lines = textArea.getText().trim().split(Main.NEWLINE);

		for (int i = 0; i < lines.length; i++) {
			if (lines[i].indexOf('#') != -1) {
				// found a comment
				lines[i] = lines[i].substring(0, lines[i].indexOf('#')).trim();
			} else {
				lines[i] = lines[i].trim();
			}
		}
	}

	public boolean validateCodes() {
		boolean isValid = true;
		Main.showStatus("Validating code ...");

		// Every line is checked without stopping at the first failure, so each invalid code gets
		// logged and shown. Expects prepareLines to have filled the static lines array first.
		for (String licCode : lines) {
			if (!isValidLicenseCode(licCode)) {
				isValid = false;
			}
		}

		return isValid;
	}

	public boolean isValidLicenseCode(String code) {
		int len = code.length();
		boolean isValid = true;
		char[] chars = code.toCharArray();

		if (len == 20) {
			// a 20-character code must be hexadecimal
			for (int i = 0; i < code.length(); i++) {
				// Accepts 0-9, a-f and A-F, so mixed case passes; each bad character is reported
				// on its own.
				if (((chars[i] < 'a') || (chars[i] > 'f')) && ((chars[i] < '0') || (chars[i] > '9'))
						&& ((chars[i] < 'A') || (chars[i] > 'F'))) {

					logger.error("\"" + chars[i] + "\" in " + code + " " + INVALID_CHARACTER + Main.NEWLINE);

					Main.showStatus("\"" + chars[i] + "\" in " + code + " " + INVALID_CHARACTER);

					isValid = false;
				}
			}
		} else if (len > 20) {
			// possible private license - validate with LAWUTIL
			String[] args = { "showlic", code.split("#")[0] };
			String response = commandRunner.run("lawutil", args);

			// The response is matched case-insensitively against both markers.
			if ((response.toLowerCase().contains("lawutil_null"))
					|| (response.toLowerCase().contains("invalid"))) {
				logger.error(INVALID_LICENSE + " \"" + code + "\" " + Main.NEWLINE);
				Main.showStatus(INVALID_LICENSE + " \"" + code + "\" ");
				isValid = false;
			}
		} else if (len > 0) {
			// license code is too short
			logger.error("\"" + code + "\" " + TOO_SHORT + Main.NEWLINE);
			Main.showStatus("\"" + code + "\" " + TOO_SHORT);
			isValid = false;
		}
		return isValid;
	}

	/*
	 * same checks as isValidLicenseCode, reporting the problems through setResult
	 */
	public boolean describeProblem(String code) {
		int len = code.length();
		boolean isValid = true;
		char[] chars = code.toCharArray();

		if (len == 20) {
			String message = "";

			for (int i = 0; i < code.length(); i++) {
				if (((chars[i] < 'a') || (chars[i] > 'f')) && ((chars[i] < '0') || (chars[i] > '9'))
						&& ((chars[i] < 'A') || (chars[i] > 'F'))) {

					// Messages accumulate so all bad characters reach setResult in one call.
					message += "\"" + chars[i] + "\" in " + code + " " + INVALID_CHARACTER + Main.NEWLINE;

					Main.showStatus("\"" + chars[i] + "\" in " + code + " " + INVALID_CHARACTER);

					isValid = false;
				}
			}

			if (message.trim().length() > 0) {
				setResult(message);
			}

		} else if (len > 20) {
			String licCode = code.split("#")[0];
			Main.showStatus("licCode is " + licCode);
			// possible private license - validate with LAWUTIL
			String[] args = { "showlic", licCode };
			String response = commandRunner.run("lawutil", args);

			if ((response.toLowerCase().contains("lawutil_null"))
					|| (response.toLowerCase().contains("invalid"))) {

				setResult(INVALID_LICENSE);

				// Safe because this branch only runs for codes longer than 20 characters.
				Main.showStatus(INVALID_LICENSE + " \"" + code.substring(0, 20) + " ...\" ");

				isValid = false;
			}
		} else if (len > 0) {
			// license code is too short
			setResult("\"" + code + "\" " + TOO_SHORT + Main.NEWLINE);

			Main.showStatus("\"" + code + "\" " + TOO_SHORT);

			isValid = false;

		}

		return isValid;
	}

	public void clearText() {
		textArea.setText(null);
		result.setText(null);
	}
}
