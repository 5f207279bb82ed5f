package com.zenvolio.panels;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

@CopyrightNotice(text = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Licensing Common\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LicenseManager
{
    /** The INI file this store reads and writes; null for a plain tool runner. */
    private File iniFile;
    private String encoding;
    /** Sections in file order, each with its keys in order and every value of a repeated key. */
    private final LinkedHashMap<String, LinkedHashMap<String, LinkedList<String>>> sections =
        new LinkedHashMap<String, LinkedHashMap<String, LinkedList<String>>>();

    /**
     * Reads an INI file: "[Section]" lines, then "key=value" lines; lines starting with ';' or '#'
     * are comments. A missing file gives an empty store when create is set, and null otherwise;
     * an unreadable file gives null.
     */
    public static LicenseManager load(String path, boolean create, String encoding)
    {
        LicenseManager store = new LicenseManager();
        store.iniFile = new File(path);
        store.encoding = encoding;
        if( !store.iniFile.exists() )
        {
            return create ? store : null;
        }
        try( BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(store.iniFile), encoding)) )
        {
            LinkedHashMap<String, LinkedList<String>> section = null;
            String line;
            while( (line = in.readLine()) != null )
            {
                line = line.trim();
                if( line.startsWith("[") && line.endsWith("]") )
                {
                    section = store.section(line.substring(1, line.length() - 1).trim());
                }
                else if( section != null && line.indexOf('=') > 0 && !line.startsWith(";") && !line.startsWith("#") )
                {
                    String key = line.substring(0, line.indexOf('=')).trim();
                    section.computeIfAbsent(key, k -> new LinkedList<String>()).add(line.substring(line.indexOf('=') + 1).trim());
                }
            }
        }
        catch(IOException e)
        {
            Main.log(e);
            return null;
        }
        return store;
    }

    private LinkedHashMap<String, LinkedList<String>> section(String name)
    {
        return sections.computeIfAbsent(name, n -> new LinkedHashMap<String, LinkedList<String>>());
    }

    /**
     * @return every value of key in section, in file order; null when either is absent
     */
    public LinkedList<String> getValues(String section, String key)
    {
        LinkedHashMap<String, LinkedList<String>> keys = sections.get(section);
        return keys == null ? null : keys.get(key);
    }

    /**
     * Gives key in section the one value, adding either when absent, and writes the file at once.
     */
    public void setValue(String section, String key, String value)
    {
        LinkedList<String> values = new LinkedList<String>();
        values.add(value);
        section(section).put(key, values);
        try( Writer out = new OutputStreamWriter(new FileOutputStream(iniFile), encoding) )
        {
            for( Map.Entry<String, LinkedHashMap<String, LinkedList<String>>> s : sections.entrySet() )
            {
                out.write("[" + s.getKey() + "]" + System.lineSeparator());
                for( Map.Entry<String, LinkedList<String>> k : s.getValue().entrySet() )
                {
                    for( String v : k.getValue() )
                    {
                        out.write(k.getKey() + "=" + v + System.lineSeparator());
                    }
                }
                out.write(System.lineSeparator());
            }
        }
        catch(IOException e)
        {
            Main.log(e);
        }
    }

    /**
     * @return true if the product holds a license file
     */
    public boolean isLicensed()
    {
        return licenseFilesExist();
    }

    /**
     * @return true if codes were entered in this run
     */
    public boolean hasCode()
    {
        return (LicensePanel.listModel != null && !LicensePanel.listModel.isEmpty())
            || (LicensePanel.outputArea != null && LicensePanel.outputArea.getText().trim().length() > 0);
    }

    /**
     * @return true if this run's activation ended well
     */
    public boolean isActivated()
    {
        return LicensePanel.activationResult == LicensePanel.ActivationResult.OKAY;
    }

    /**
     * @return true if this run tried an activation
     */
    public boolean isChanged()
    {
        return LicensePanel.authPending;
    }

    /**
     * License files exist
     * 
     * @return true if one of the license files exist
     */
    public boolean licenseFilesExist()
    {
        boolean boolReturn = false;

        if( Main.licenseFile.exists() ||
            Main.localLicenseFile.exists() )
        {
            boolReturn = true;
        }

        return boolReturn;
    }
	
    /**
     * Deauthorizes the product by calling the webgencode and compares
     * the response to a constant to determine success or failure.
     * 
     * @param authcode the authorization code
     * @param strMessage the result message intended for use in a message dialog
     * 
     * @return true if successful; otherwise false.
     */
    @SuppressWarnings("finally")
	public boolean deauthorize(String authcode, StringBuffer strMessage)
    {
        boolean retVal = false;
        String lockCode = "";
        String productCode = "";
        String version = "";
        String strOut = null;
        LicenseServerClient lsc = new LicenseServerClient();
        String URL = null;

        try
        {
            lockCode = System.getProperty("LockCode");

           // Spaces in the authorization code become "%20" and spaces in the lock code are
           // removed, so both fit in one query string. A missing LockCode property throws here and
           // ends in authErrText.
           URL =	"https://licserver-dev.example/RNBO/sLicense/LicServer.dll?LicDeAuth?LicCode=" +

                    authcode.replace(" ", "%20") + "&LockingCode=" + lockCode.replace(" ","") + 
                    "&ClientType=webgencode&Protocol=";
            Main.log("URL" + URL);
            Main.props.put("realHost", URL);
            strOut = lsc.fetch();
            Main.log("strOut" + strOut);
            
             // Success is judged only by the presence of the license-code marker. The rest of the
             // reply is not checked.
             if( strOut.contains("!--RNBO_LICENSE_CODE=")){
            	 retVal = true;
            	 strMessage.append("SUCCESS");
             }else{
           		// The error text runs from the error-string marker to the component marker, and
           		// the value is taken two characters after '=' up to '>'.
           		String sub = strOut.substring(strOut.indexOf("!--RNBO_ERROR_STRING="), strOut.indexOf("!--RNBO_COMPONENT="));
           		String errorCode = sub.substring(sub.indexOf('=')+2, sub.indexOf('>'));
           		Main.log("RNBO_ERROR_STRING: "+errorCode);
            	retVal = false;
            	strMessage.append(errorCode);}
           


        }
        catch(NoRouteToHostException e)
        {
            System.err.println(e);
            strMessage.append(unknownHostErrText);
            if( Main.debugMode )
            {
            }
        }
        catch(UnknownHostException e)
        {
            System.err.println(e);
            strMessage.append(unknownHostErrText);
            if( Main.debugMode )
            {
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
            strMessage.append(authErrText);
            if( Main.debugMode )
            {
            }
        }
        finally
        {           

            // Returning from finally means no exception ever leaves this method. The caller sees
            // only retVal, and strMessage tells the outcomes apart.
            return retVal;
        }
    }
    
    /**
     * Authorizes the product through the web by calling the webgencode and compares
     * the response to a constant to determine success or failure.
     * 
     * @param authcode the authorization code
     * @param strMessage the result message intended for use in a message dialog
     * 
     * @return true if successful; otherwise false.
     */
    @SuppressWarnings("finally")
    public boolean authorize(String authcode, StringBuffer strMessage)
    {
        boolean retVal = false;
        String lockCode = "";
        String featureCode = "";
        String strOut = null;
        LicenseServerClient lsc = new LicenseServerClient();
        OutputStream out = null;
        String url = null;
        
        try
        {
            lockCode = System.getProperty("LockCode");
            featureCode = System.getProperty("FeatureCode").trim();
            String ver=System.getProperty("Version");
            ver = ver.trim();
            
           
            url = Main.getProductValue("Product", "Auth_URL", "");
            // An empty or absent Auth_URL option falls back to the built-in server. A configured
            // value must end in "/", because the path is appended directly.
            if (null == url || url.length()==0) {
            	url = "https://licserver.example/";
            }
            String urlProtocol="";

			// Only the lock code is stripped of spaces here. The authorization code goes in as
			// given, unlike deauthorize, which turns its spaces into "%20".
			url =url+"RNBO/sLicense/LicServer.dll?AuthorizationCode=" +
	                authcode + "&LockingCode=" + lockCode.replace(" ","") + "&FeatureCode=" +
	                featureCode + "&Version=" + ver + "&ClientType=" +
	                urlProtocol + "&Protocol=" + urlProtocol + "&LanguageType=iso-8559-1%20HTTP/1.1";
			// The request target reaches the client only through Main.props under
			// "realHost", so it must be set before fetch().
			Main.props.put("realHost", url);
	        strOut = lsc.fetch();
	        String rnbo_license_code = "";
	        String rnbo_license_info = "";
	        String rnbo_expiration = "";
	        String rnbo_error_code = "";
	        String licenseOut = ""; 
	        String sub;
	        
	        if( strOut.contains("!--RNBO_LICENSE_CODE=")){
	        	 // The license code is cut from its marker up to the "!--RNBO_LICENSE_LEFT"
	        	 // marker. If either marker is missing, substring throws, the catch below appends
	        	 // authErrText, and the method returns false.
	        	 sub = strOut.substring(strOut.indexOf("!--RNBO_LICENSE_CODE="), strOut.indexOf("!--RNBO_LICENSE_LEFT"));
	        	 // The value starts two characters after the first '=' and ends at the first '>'.
	        	 // That skips the '=' and the single character after it.
	        	 String nSeat = sub.substring(sub.indexOf('=')+2, sub.indexOf('>'));
	        	 String lic_code = nSeat+Main.lineSeparator;
	        	 Main.log(lic_code);
	        	 // Only the text before the first '#' goes to the dialog. With no '#', substring
	        	 // throws before retVal is set, so the call reports failure even though the server
	        	 // sent a code.
	        	 strMessage.append(lic_code.substring(0, lic_code.indexOf('#')));
	        	 retVal = true;
	        	 
	        	 
	        	 // The file is opened in append mode, so every successful authorization adds a
	        	 // code and a comment block to lservrc and never replaces earlier entries.
	        	 out = new FileOutputStream(Main.lservrcDir + File.separator + "lservrc", true);	//true = append;
	        	 out.write(lic_code.getBytes("UTF-8"), 0, lic_code.length());
	        	 
	        	 String authInfo = "";
	        	 authInfo += "# Authorization Code Details:\n";
	        	 authInfo += "# Authorization Code: " + authcode + "\n";
	        	 authInfo += "# Lock Code: " + lockCode + "\n";
	        	 authInfo += "# Timestamp: " + new Date() + "\n";
	        	 authInfo += "# --------------------------------------------------\n";
	        	 out.write(authInfo.getBytes("UTF-8"), 0, authInfo.length());
	        	 out.close();
	        	 
	        }else{
	           	 // The error fields are read in server order: error code, error string, component.
	           	 // The component runs up to the first "table" after it. A missing marker throws
	           	 // and ends in authErrText.
	           	 sub = strOut.substring(strOut.indexOf("!--RNBO_ERROR_CODE="), strOut.indexOf("!--RNBO_ERROR_STRING="));
	           	 String errorCode = sub.substring(sub.indexOf('=')+2, sub.indexOf('>'));
		           
	           	 sub = strOut.substring(strOut.indexOf("!--RNBO_ERROR_STRING="), strOut.indexOf("!--RNBO_COMPONENT="));
	           	 String errorString = sub.substring(sub.indexOf('=')+2, sub.indexOf('>'));
	           	 
	           	 sub = strOut.substring(strOut.indexOf("!--RNBO_COMPONENT="), strOut.indexOf("table"));
	           	 String component = sub.substring(sub.indexOf('=')+2, sub.indexOf('>'));
		           
           		 Main.log("ERROR_CODE=" + errorCode + Main.lineSeparator+
           				  "ERROR_STRING=" + errorString + Main.lineSeparator +
           				  "COMPONENT=" + component);
		            
           		// Matching is by prefix, so the server text may carry more after this message.
           		if (errorString.startsWith(NO_MORE_LICENSES_MSG)) {
	            	Main.log("No more Auth Code");
	            	// This process-wide flag stays "true" for the rest of the run once set.
	            	System.setProperty("NOMOREAUTHCODE", "true");
	            }
	            String errstr = Main.lineSeparator + "Error Code:  " + errorCode + Main.lineSeparator + 
						errorString + "          \n" + 
						component + Main.lineSeparator +
						"Lock Code:   " + lockCode + Main.lineSeparator +
						authCodeText + ":   " + authcode + Main.lineSeparator +
						"";

	            strMessage.append(errorString);
				if( Main.debugMode ) ;
	        }
            }
            catch(NoRouteToHostException e)
        {
            System.err.println(e);
            strMessage.append(unknownHostErrText);
            if( Main.debugMode )
            {
            }
        }
        catch(UnknownHostException e)
        {
            System.err.println(e);
            strMessage.append(unknownHostErrText);
            if( Main.debugMode )
            {
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
            strMessage.append(authErrText);
            if( Main.debugMode )
            {
            }
        }
        finally
        {           

            // The finally return discards any exception, so the caller always gets retVal.
            // strMessage then holds either the server text or a localized error.
            return retVal;
        }
    }
    
    
    /**
     * Executes a local command.
     * 
     * @param strCommand the name of the command
     * @param arguments the arguments
     * 
     * @return String result
     */
    public String runCommand(String strCommand, String arguments[])
    {
        return runCommand(strCommand,arguments,false);
    }


    /**
     * Executes a local command.
     * 
     * @param strCommand the name of the command
     * @param arguments the arguments
     * @param addEmptyColumn passed on to the HTML conversion of the showlic output
     * 
     * @return String result
     */
    @SuppressWarnings("finally")
    public String runCommand(String strCommand, String arguments[],boolean addEmptyColumn)
    {
        String strOut = "";
        // The command name is compared before ".exe" may be appended, so "showlic" is recognized
        // on every platform.
        boolean showlic = strCommand.equals("showlic");
        
        try
        {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writeToString = new PrintWriter(stringWriter);
            
            if( System.getProperty("os.name").toUpperCase().contains("WINDOWS") )
            {
                strCommand += ".exe";
            }

            // The executable is looked up and launched from user.dir, but it runs with lservrcDir
            // as its working directory.
            File execFile = new File(System.getProperty("user.dir"), strCommand);
            if(execFile.exists())
            {
                String[] cmdstr = new String[arguments.length + 1];
                cmdstr[0] = System.getProperty("user.dir") + File.separator + strCommand;
                
                for(int i = 0; i < arguments.length; i++)
                {
                    cmdstr[i + 1] = arguments[i];
                }
    
                Process proc = Runtime.getRuntime().exec(cmdstr, null, new File(Main.lservrcDir));
                
                InputStream in = proc.getInputStream();
                // Standard output is drained on its own thread so the child does not block on a
                // full pipe before waitFor returns. Standard error is not read.
                Thread t = new StreamGobbler(in, writeToString);
                t.start();
                proc.waitFor();
                // This waits at most JOIN_TIMEOUT_MS, one second, for the reader to copy the last
                // lines. Output still unread after that is lost.
                t.join(StreamGobbler.JOIN_TIMEOUT_MS);
                in.close();
                writeToString.close();

                strOut = stringWriter.toString();
                Main.log("Output:\n" + strOut);
            }
            else
            {
                if( Main.debugMode )
                {
                }
                Main.log(installDirErrText + " (" + strCommand + ")");
            }

        }
        catch(IllegalThreadStateException e)
        {
            try
            {
                Thread.sleep(10L);
            }
            catch(InterruptedException ignore)
            {
            }
        }
        catch(Exception e)
        {
            System.err.println(e);
            if( Main.debugMode )
            {
            }
        }
        finally
        {
            
            // Convert to HTML?
            String strModifiedOut = strOut;
            // The conversion runs even when the command is missing or fails, so callers always get
            // a converted string, which may be empty.
            if (showlic)
            {
                strModifiedOut = toHtml(strModifiedOut,addEmptyColumn);
            }
            else
            {
                strModifiedOut = toPlainText(strModifiedOut);
            }

            return strModifiedOut;
        }
    }
    
    /**
     * Converts showlic output to plain text
     * 
     * @param strOutput the command output
     * @return String - the converted string
     */
    public String toPlainText( String strOutput )
    {
        
        String strTableOut = "";
        String[] lines = strOutput.split(Main.lineSeparator);
        for (int i = 0; i < lines.length; i++)
        {
            // Ignore local tethering info
            if( lines[i].contains("Tethered") )
            {
                continue;
            }
            
            if( lines[i].contains("License information for") )
            {
                // Substitution runs on the whole text gathered so far, not just this line. Both
                // arguments are regular expressions, so '$' or '\' in the product name would be
                // treated specially.
                strTableOut = (strTableOut + showlicStatementText).replaceAll("<product>", System.getProperty("ProductName")).replaceAll("<product_path>", "") + Main.lservrcDir + Main.lineSeparator;
            }
            else
            {
                String strOutputLine = lines[i];
                strOutputLine = strOutputLine.replaceAll("Feature", showlicFeatureText);
                strTableOut += strOutputLine;
                strTableOut = strTableOut.replaceAll("Local license", showlicLocalText);
                strTableOut = strTableOut.replaceAll("Expires on", showlicExpiresOnText);
                // "Neural Networks" is parked under a token so the "Network" replacement does not
                // alter it, then put back. Keep these three steps in this order.
                strTableOut = strTableOut.replaceAll("Neural Networks","XNEUNETX");
                strTableOut = strTableOut.replaceAll("Network", showlicNetworkText);
                strTableOut = strTableOut.replaceAll("XNEUNETX", "Neural Networks");
                strTableOut = strTableOut.replaceAll("No licenses found for this product", showlicNoLicText);
                strTableOut = strTableOut.replaceAll("Temporary", showlicTempText);
                strTableOut += Main.lineSeparator;
            }
        }
        
        return strTableOut;
    }
    
    
    
    /**
     * Converts showlic output to a modified HTML table
     * 
     * @param strOutput the command output
     * @param addEmptyColumn true to add an empty fourth column to the table
     * 
     * @return String - the converted string
     */
    public String toHtml( String strOutput, boolean addEmptyColumn )
    {
        String style = "<head><style>table, td {  border: 1px solid black;  border-collapse: collapse; border-spacing: 0px;} td {padding: 4px} </style></head>";
        String strTableOut = "<html>";
        
        String[] lines;
        lines = strOutput.split(Main.lineSeparator);
        
        // A reply of exactly two lines whose second line reports ErrCode=1 and "No licenses found"
        // is shown without the table style and without column headers.
        boolean noLicensesFound = (lines.length==2 && lines[1].contains("ErrCode=1") && lines[1].contains("No licenses found"));
        if (!noLicensesFound) {
            strTableOut += style;            
        }

         
        strTableOut += "<body>";

        
        boolean firstLine = true;
        // The expiry header is written as a placeholder and swapped in at the end. Otherwise the
        // "Expires on" removal below, which runs over the whole accumulated text, could strip it
        // from the header.
        String strExpiresStatement="THIRD_COLUMN";
        
        for (int i = 0; i < lines.length; i++)
        {
            // Ignore local tethering info
            if( lines[i].contains("Tethered") )
            {
                continue;
            }
            
            if( lines[i].contains("License information for") )
            {
                strTableOut += "<b>" + showlicStatementText;
                strTableOut = strTableOut.replaceAll("<product>",
                                System.getProperty("ProductName")).replaceAll("<product_path>",
                                " ") +
                                Main.lservrcDir;
                strTableOut += "<b><p>";
                strTableOut += "<table>";
                
                // Append column headers
                if (!noLicensesFound) {                
                    strTableOut += "<tr>";
                    strTableOut += "<td><b>" + showlicFeatureText + "</b></td>";
                    strTableOut += "<td><b>" + showlicLabel1Text + "</b></td>";
                    strTableOut += "<td><b>" + strExpiresStatement + "</b></td>";
                    if (addEmptyColumn)
                    {
                        strTableOut += "<td><b>   </b></td>";
                    }
                    strTableOut += "</tr>";
                }
            }
            else
            {
                String strOutputLine = lines[i];
                // A feature line opens a new row and closes the previous one. The first row has no
                // preceding "</tr>".
                if( strOutputLine.contains("Feature") )
                {
                    // For listed features, the index jumps to the next "Feature " line, so the
                    // lines in between are not rendered.
                    i = findFeatureEnd(i,lines);
                    if (!firstLine)
                    {
                        strTableOut += "</tr>";
                    }
                    strTableOut += "<tr>";
                    firstLine = false;
                }

                strTableOut += "<td>";
                // "Feature" and every colon are dropped from the cell text.
                strTableOut += lines[i].replaceAll("Feature", "").replaceAll(":","");
                strTableOut = strTableOut.replaceAll("Local license", showlicLocalText);
                strTableOut = strTableOut.replaceAll("Expires on", "");
                strTableOut = strTableOut.replaceAll("Neural Networks","XNEUNETX");
                strTableOut = strTableOut.replaceAll("Network", showlicNetworkText);
                strTableOut = strTableOut.replaceAll("XNEUNETX", "Neural Networks");
                strTableOut = strTableOut.replaceAll("No licenses found for this product", showlicNoLicText);
                strTableOut = strTableOut.replaceAll("Temporary", showlicTempText);
                strTableOut += Main.lineSeparator;
                strTableOut += "</td>";
            }
        }

        strTableOut += "</table></p></body></html>";
        
        // This is a literal replace, not a regex, so the localized text is inserted as written.
        strTableOut = strTableOut.replace(strExpiresStatement, showlicExpiresOnText);

        return strTableOut;
    }
    
    /**
     * Skips over the lines of the listed features, starting at the given line.
     *
     * @param indexOfFeatureLine the index of the line to start from
     * @param lines the TXT content lines
     * 
     * @return the given index if its line does not start with one of the listed feature names;
     * otherwise the result of repeating the search from the next line containing "Feature ".
     */
    private int findFeatureEnd(int indexOfFeatureLine, String[] lines) {

        // This returns the input index unless the trimmed line starts with one of featureNames. In
        // that case it moves to the next line containing "Feature " (with a space) and repeats the
        // check from there.
        int indexOfLine = indexOfFeatureLine;
        String lineToTest = lines[indexOfLine].trim();
        boolean isFeatureLine = false;
        for(String fc : featureNames) {
            isFeatureLine = lineToTest.startsWith(fc);
            if (isFeatureLine) {
                break;
            }
        }
        if (!isFeatureLine)
        {
            return indexOfLine; // Leave it unchanged
        }        
        
        // Find the next Feature line (or the end)
        String line = lines[indexOfLine+1]; // Move to the next line and start looking
        // The scan starts one line past the feature line.
        while (!line.contains("Feature ") && indexOfLine < (lines.length)) {
            indexOfLine += 1;
            line = lines[indexOfLine];            
        }
        // Repeats until a line that is not a listed feature is reached.
        return findFeatureEnd(indexOfLine,lines);  // Keep looking
    }
    
 
    /**
     * Copies the lines of an input stream to a PrintWriter.
     */
    public class StreamGobbler extends Thread
    {
        public static final int JOIN_TIMEOUT_MS = 1000;
        private InputStream stream = null;
        private PrintWriter writer = null;

        /**
         * @param is the InputStream
         * @param w the Writer
         */
        public StreamGobbler(InputStream is, PrintWriter w) {
            this.stream = is;
            this.writer = w;
        }

        @Override
        public void run() {
            try {
                InputStreamReader isr = new InputStreamReader(stream);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                // Lines are re-emitted with the platform line separator via println, whatever the
                // child used.
                while ((line = br.readLine()) != null) {
                    writer.println(line);
                }
                writer.flush();
            } catch (IOException ex) {
                // Ignore
            } finally {
                closeWriter();
            }
        }

        /**
         * Closes the PrintWriter if one is set
         */
        private void closeWriter() {
            if (writer != null) {
                writer.close();
            }
        }
    }
	
    private static String installDirErrText;
    private static String authErrText;
    private static String unknownHostErrText;
    static String mustHttpErrText;
    private static String authCodeText;

    private static String showlicStatementText;
    private static String showlicFeatureText;
    private static String showlicLocalText;
    private static String showlicNetworkText;
    private static String showlicTempText;
    private static String showlicNoLicText;
    private static String showlicExpiresOnText;
    private static String showlicLabel1Text;
    
    /**
     * Matching is by prefix on the trimmed line, so a longer name that starts with one of these
     * also counts.
     */
    private static String[] featureNames = {"Feature 1201", "Feature 1204", "Feature 1209", "Feature 1214", "Feature 1215", "Feature 1217"};
    
    private static final String NO_MORE_LICENSES_MSG =	"You are not allowed to generate any more new licenses";

    /**
     * Any missing key or bundle ends the whole process with exit code 1 during class loading.
     */
    static
    
    {
        try
        {
            PropertyResourceBundle prb = (PropertyResourceBundle)ResourceBundle.getBundle("com.zenvolio.panels.panel");
            installDirErrText = (String)prb.getObject("installDirErrText");
            unknownHostErrText = (String)prb.getObject("unknownHostErrText");
            mustHttpErrText = (String)prb.getObject("mustHttpErrText");
            authErrText = (String)prb.getObject("authErrText");
            authCodeText = (String)prb.getObject("authCodeText");
        }
        catch(MissingResourceException mre)
        {
            Main.log(mre);
            System.exit(1);
        }
    
    
        // Getting license properties for runCommand
        try
        {
            // installDirErrText and authErrText are loaded again from the wizard bundle, so its
            // values replace those from the panel bundle.
            PropertyResourceBundle prb = (PropertyResourceBundle)ResourceBundle.getBundle("com.zenvolio.wizard.wizard");
            installDirErrText = (String)prb.getObject("installDirErrText");
            authErrText = (String)prb.getObject("authErrText");
            
            PropertyResourceBundle prb2 = (PropertyResourceBundle)ResourceBundle.getBundle("com.zenvolio.panels.panel");
            showlicStatementText = (String)prb2.getObject("showlicStatementText");
            showlicFeatureText = (String)prb2.getObject("showlicFeatureText");
            showlicLocalText = (String)prb2.getObject("showlicLocalText");
            showlicNetworkText = (String)prb2.getObject("showlicNetworkText");
            showlicTempText = (String)prb2.getObject("showlicTempText");
            showlicNoLicText = (String)prb2.getObject("showlicNoLicText");
            showlicExpiresOnText = (String)prb2.getObject("showlicExpiresOnText");
            showlicLabel1Text = (String)prb2.getObject("showlicLabel1Text");

        }
        catch(MissingResourceException mre)
        {
            Main.log(mre);
            System.exit(1);
        }

    }
}
