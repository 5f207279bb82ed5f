package com.zenvolio.panels;
import java.awt.datatransfer.ClipboardOwner;
import javax.swing.DefaultListModel;
import javax.swing.JTextArea;

@LicenseNotice
(value="\r\n"+
        "\r\n"+
        "Licensed Materials - Property of Example Vendor\r\n"+
        "\r\n"+
        "Example Vendor Products: Licensing Common\r\n"+
        "\r\n"+
        "© Copyright Example Vendor 2004, 2016\r\n"+
        "\r\n"+
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
        "Schedule Contract with Example Vendor.\r\n"+
        "\r\n")
public class LicenseEntryList extends LicensePanel implements ClipboardOwner
{
	static JTextArea outputArea;
	
	static DefaultListModel listModel;

	static JTextArea entryField;
    	
	static String networkMode;
	
	/** Set when the list holds 20-character entries, cleared when it holds longer ones */
	boolean authFlag = false;


	public void refreshOutput()
	{
		String strOut = new String();

		Main.log("listModel_generic.getSize(): " + listModel.getSize());



		// If the list is empty, take the text of the entry field first
		if (listModel.isEmpty()){
			addEntry(entryField.getText().trim());
		}
		// check length of first entry to determine which license scheme this is
		if (listModel.getElementAt(0).toString().trim().length() == 20 )
		{
			entryType = 1;
		}
		else {
			entryType = 2;
		}
		for( int i=0; i< listModel.getSize(); i++)
		{
			Main.log( listModel.getElementAt(i).toString() + Main.separator );
			// Every entry, the last included, is followed by the separator, so "A" and "B" give
			// "A", separator, "B", separator.
			strOut = strOut.concat(listModel.getElementAt(i).toString() + Main.separator );

		}
		outputArea.setText(strOut);

		Main.log("textArea1.setText(strOut)" + Main.separator + strOut );

	}


	public void addEntry(String s)
	{
		// Entries are only checked and added when isDuplicate returns true; otherwise nothing
		// happens.
		if (this.isDuplicate(s)) {
			Main.log("Verify if Dup for " + s + Main.separator + "The list entries are:" + Main.separator);
			boolean bIsDupFound=false;
			// check for duplicates
			for (int i = 0; i < listModel.getSize(); i++) {
				// fetch element value for comparison
				String tmpEntry = listModel.getElementAt(i).toString();
				Main.log(tmpEntry);
				// The comparison is exact and case-sensitive, with no trimming of either side.
				if (s.compareTo(tmpEntry) == 0) {
					bIsDupFound=true;
					Main.log("listModel_generic.getElementAt(" + i + ").toString()=" + tmpEntry);
					Main.log("Duplicate code found!");
					break;
				}
			}
			if(bIsDupFound){
				showMessage(duplicateMessage);
				return;
			}

			int listSize = listModel.getSize();
			// initial addition of 0 or the first element to list model
			if (listSize <= 1)
			{
				// Only entries longer than 20 clear the flag; any entry of 20 or fewer characters
				// sets it.
				if (s.length() > 20) {
					Main.log("bAuthType initialized to false ...");
					authFlag=false;
				}
				else if(!authFlag){
					// set flag if not already set
					Main.log("bAuthType initialized to true ...");
					authFlag=true;
				}
				// add entry and clear field
				listModel.addElement(s);
				entryField.setText("");
				return;
			}
			// reject an entry whose length does not match the scheme of the existing entries
			if((s.length()>20 && authFlag) || s.length()==20 && !authFlag){
				showMessage(errorCode);
				return;
			}
			// add entry and clear field
			listModel.addElement(s);
			entryField.setText("");
			return;
		}
    }

	/**
	 * 
	 * Writes the stored network mode back as the Commuter DaemonHost setting.
	 *
	 * @return true if operation is success, false otherwise
	 */
	public boolean disableNetwork() {
		return this.configureNetwork(false);
	}
	
	/**
	 * 
	 * Updates the Commuter DaemonHost setting in the configuration.
	 * With offlineFlag set, it is set to "no-net" unless it already is;
	 * otherwise the stored network mode is written back.
	 *
	 * @return true if operation is success, false otherwise
	 */
	public boolean configureNetwork(boolean offlineFlag) {
		try{
			ConfigStore config = Main.getConfig();
			// A missing setting reads as "no-net", so going offline then writes nothing.
			String daemonHost = Main.getProperty("Commuter", "DaemonHost", "no-net");
			if (offlineFlag){
				if(!"no-net".equals(daemonHost.trim())){
					config.setProperty("Commuter", "DaemonHost", "no-net");
				}
			}else{ // Else we need to put the mode back
				config.setProperty("Commuter", "DaemonHost", networkMode);
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

}
