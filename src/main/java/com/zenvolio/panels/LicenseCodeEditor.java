/*
 * Builds a wizard page where license codes are typed into a text area or loaded from a file, with
 * a second area below for check messages. The browse button opens a file chooser and hands the
 * chosen path to loadFile, then repaints; the clear button empties both areas.
 */
package com.zenvolio.panels;
import com.zenvolio.wizard.Wizard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LicenseCodeEditor extends LicensePanel implements ClipboardOwner {


	/**
	 * The ENTRY page: license codes typed or read from a file, and the result of their check.
	 */
	public LicenseCodeEditor() {
		// The 8 rows by 40 columns set the preferred size that the scroll pane shows.
		outputArea = new JTextArea(8, 40);
		result = new JTextArea();
		formatTextArea(result);
		// Messages written to result appear in the failure color.
		result.setForeground(FAIL_COLOR);
		JButton browseButton = new JButton(browserButtonText, browseIcon);
		browseButton.setActionCommand(BROWSE_BUTTON_ACTION_COMMAND);
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openFile();
			}
		});
		JButton clearButton = new JButton(clearButtonText);
		clearButton.setActionCommand(CLEAR_BUTTON_ACTION_COMMAND);
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearText();
			}
		});
		BackgroundPanel buttonPanel = new BackgroundPanel();
		buttonPanel.add(browseButton);
		buttonPanel.add(clearButton);
		addHeading(licEnterTitleText);
		addText(licEnterHeaderText);
		add(new JLabel(licEnterLabText));
		add(new JScrollPane(outputArea));
		add(buttonPanel);
		addText(licEnterFootText);
		add(result);
		// Called last so it reaches every component added above.
		alignLeft();
	}

	public void openFile() {
		JFileChooser fc = new JFileChooser(Main.rootPath);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setBorder(border);

		fc.setDialogTitle(Wizard.titleText + " " + licEnterTitleText + " " + licEnterInstructText);

		// Only a cancel skips loading; any other dialog result goes to loadFile.
		switch (fc.showOpenDialog(LicenseCodeEditor.this)) {
		case JFileChooser.CANCEL_OPTION:
			// canceled - do nothing
			break;

		default:
			loadFile(fc.getSelectedFile().getPath().trim());
			repaint();
			break;
		}
	}
	public void clearText() {
		// A null text empties a JTextArea.
		outputArea.setText(null);
		result.setText(null);
	}
}
