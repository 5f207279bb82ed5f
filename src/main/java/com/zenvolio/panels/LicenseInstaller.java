package com.zenvolio.panels;

import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.util.Locale;
import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class LicenseInstaller extends LicensePanel implements ClipboardOwner {

	private static String [] codes;
	static DefaultListModel codeModel;
	static JTextArea outputArea;

	/**
	 * This method performs the actual license installation or verification.
	 *
	 * @return false if code validation failed or a code was too short
	 */
	public boolean checkLicense() {
		JFrame frame = new JFrame();
		String output = "";
		boolean allCodesValid = true;
		// stays true only while no code succeeded
		boolean fullfail = true;
		// stays true only while no code failed
		boolean fullok = true;
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("spssIcon.gif")));
		String unexpectedHostErrorValue = null;
		StringBuffer errorReason = new StringBuffer();
		clearOutput();
		// Reset so a previous run's status does not carry over.
		status = Status.OKAY;
		setBusy(true);		

		if (outputArea.getText().length() > 0) {
			if (validateCodes()) {
				Main.log("Code validation succeeded ...");
				for (String code : codes) {
					// Exactly 20 characters is an auth code handled by licenseType, longer is a
					// license code passed straight to lawutil, and shorter counts as invalid.
					if (code.length() == 20) {
						Main.log(prefix + " (" + code + ")");
						switch (licenseType) {
						case INTERNET:
						    inputField.addMessage(prefix + " (" + code + ")");
							if (util.processCode(code, errorReason)) {
								fullfail = false;
								Main.log(errorLabel + ": " + errorReason);
								inputField.setMessage(errorLabel + ": ");
								inputField.addMessage(successLabel);
								inputField.setMessage(errorReason.toString());
								inputField.setMessage(output);
								Main.log(output);
							} else {
								fullok = false;
								codeModel.removeAllElements();
								Main.log(failLabel + ": " + errorReason);
								inputField.addError(failLabel + ": "
										+ formatError(errorReason.toString()));
							}
							break;
						case EMAIL:
							inputField.addMessage(prefix);
							Main.log("Verifying AUTH CODE from Email ...");
							output = util.run(
									"lawutil",
									new String[] { "lslic",
											codeField.getText() });
							if (check(output)) {
								fullfail = false;
							} else {
								fullok = false;
							}
							break;

						case PHONE:
							Main.log("Verifying AUTH CODE from phone ...");
							output = util.run(
									"lawutil",
									new String[] { "lslic",
											codeField.getText() });
							if (check(output)) {
								fullfail = false;
							} else {
								fullok = false;
							}
							break;

						default:
							break;
						} 
						// Cleared after each code so the next code's reason is not appended to
						// this one.
						errorReason.delete(0, errorReason.length());
					} else if (code.length() > 20) {
						Main.log("Installing license code ...");
						inputField.addMessage(installLabel + " (" + code.substring(0, 35)
								+ "...)");
						output = util.run("lawutil", new String[] { "lslic",
								code });
						// Success is detected only by the "Added" prefix, which is then swapped
						// for addedLabel and the first "license:" for successLabel.
						if (output.startsWith("Added")) {
							inputField.setMessage(output.replaceFirst("Added",
									addedLabel).replaceFirst("license:", successLabel));
							Main.log(output);
							fullfail = false;
						} else {
							inputField.addError(output);
							Main.log(output);
							fullok = false;
						}
					} else {
						allCodesValid = false;
						Main.log("\"" + code + "\" " + invalidCodeText);
						inputField.addError("\"" + code + "\" " + invalidCodeText);
						fullok = false;
					}
				}
			} else {
				fullok = false;
				Main.log("Code validation failed ...");
				allCodesValid = false;
			}
			if (inputField.getText().length() > 0) {
				inputField.addMessage("   * * * " + returnText + " * * *   ");
			}
			inputField.getAccessibleContext().setAccessibleDescription(
					inputField.getText());
		}
		if (System.getProperty("UNKNOWN_HOST_EXCEPTION") != null) {
			unexpectedHostErrorValue = System.getProperty("UNKNOWN_HOST_EXCEPTION");
		}

		Main.log("fullok " + fullok);
		Main.log("fullfail " + fullfail);
		// Reached when at least one code succeeded and at least one failed.
		if (!fullok && !fullfail) {
			// SOME FAILURES
			switch (authMode) {
			case 1:
				if (System.getProperty("NOMOREAUTHCODE") != null) {
					// Japanese locales get nullText without the support link.
					if (Locale.getDefault()
							.getLanguage().toLowerCase().contains("ja")) {
						inputField.showWarning(nullText);
					} else {
						inputField.showWarning(noMoreText
								+ "\nhttps://support.example/pages/node/420975" 
								);
					}					
				} else {
					inputField.showWarning(failText);
				}
				break;
			case 2:
				inputField.showWarning(phoneFailText);
				break;
			default:
				break;
			}
			status = Status.FAILPART;
		} else if (fullok && fullfail) {
			// NO FAILURES			
			status = Status.OKAY;

		} else if (fullok) {
			inputField.showNotice(partialText);
			status = Status.OKAY;
		} else {
			if (unexpectedHostErrorValue != null) {
				inputField.showWarning(unknownHostText);
			}
			if (System.getProperty("NOMOREAUTHCODE") != null) {
				if (Locale.getDefault()
						.getLanguage().toLowerCase().contains("ja")) {
					inputField.showWarning(nullText);
				} else {
					inputField.showWarning(noMoreText 
							+ "\nhttps://support.example/pages/node/420975" 
							);
				}
			} else {
				
				Main.log("Checking License type ");
				switch (authMode) {
				case 1:
					// A set UNKNOWN_HOST_EXCEPTION property replaces the generic failure warning
					// with unknownHostText.
					if (unexpectedHostErrorValue == null) {
						inputField.showWarning(failText);
					}
					break;
				case 2:
					if (unexpectedHostErrorValue == null) {
						inputField.showWarning(phoneFailText);
					}
					break;
				default:
					break;
				}				
			}
			status = Status.FAILFULL;
		}
		// The return value covers only code format and validation, not whether installing
		// succeeded; callers read status for that. With an empty output area nothing runs and this
		// returns true.
		return allCodesValid;
	}


}
