/*
 * Opens a URL or file path in the user's browser, choosing a method by the "os.name" property.
 * macOS goes through the reflectively loaded Apple FileManager, Windows through rundll32, and
 * other systems through the first browser that "which" finds. Every failure ends in an error
 * dialog instead of an exception.
 */
package com.zenvolio.wizard;

import com.zenvolio.panels.CopyrightNotice;
import com.zenvolio.panels.Main;

import java.lang.reflect.Method;

import javax.swing.JOptionPane;

@CopyrightNotice(text = "\r\n" + 
					"\r\n" + 
					"Licensed Materials - Property of Example Company\r\n" + 
					"\r\n" + 
					"Example Products: Licensing Common\r\n" + 
					"\r\n" + 
					"\u00a9 Copyright Example Company 2004, 2011\r\n" + 
					"\r\n" + 
					"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
					"Schedule Contract with Example Company.\r\n" + 
					"\r\n")
public class BrowserLauncher
{
    private static final String ERROR_MESSAGE = "Error attempting to launch web browser";
    
    private static BrowserLauncher instance = null;
    /**
     * The instance is created on the first call and returned again on later calls.
     */
    public static BrowserLauncher getInstance() {
        if (instance == null) {
            instance = new BrowserLauncher();
        }
        return instance;
    }


    public void openURL(String url)
    {
        String osName = System.getProperty("os.name");
        try
        {
            if (osName.startsWith("Mac OS"))
            {
                String fileUri = url.replace("\"", " ");
                if (!fileUri.startsWith("file://")) fileUri = "file://" + fileUri.trim();
                final String encodedUri = fileUri.replace(" ", "%20");
                // FileManager only exists on macOS, so it is looked up reflectively
                Class<?> fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL",
                                                           new Class[] {String.class});
                openURL.invoke(null,
                               new Object[] {encodedUri});
            }
            else if (osName.startsWith("Windows"))
                Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
            else
            {
                String[] browsers =
                {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape"};
               String browser = null;
               // The list order sets preference: the loop stops at the first name whose "which"
               // exits with 0. Each waitFor blocks until that check ends.
               for (int count = 0; count < browsers.length && browser == null; count++)
               {
                   if (Runtime.getRuntime().exec(new String[]{"which",
                         browsers[count]}).waitFor() == 0)
                      browser = browsers[count];
               }
               if (browser == null) {
                   throw new Exception("Could not find web browser");
               }
               else
               {
                       // Quotes become spaces and are then trimmed away at the ends, so a quoted
                       // path arrives bare.
                       url = url.trim().replace("\"", " ").trim();
                       // This escaped form is only written to the log.
                       String cmd = browser + " " + url.replace(" ", "\\ ");
                       Main.log("Executing command " + cmd);
                       // Pass the URL as a single argument so spaces do not split it
                       Runtime.getRuntime().exec(new String[]{browser, url});
               }
            }
        }
        catch (Exception e)
        {
        	// Any failure, such as no browser found or the Apple class missing, is shown with its
        	// localized message.
        	JOptionPane.showMessageDialog(null, ERROR_MESSAGE+":\n" + e.getLocalizedMessage());
        }
    }
}
