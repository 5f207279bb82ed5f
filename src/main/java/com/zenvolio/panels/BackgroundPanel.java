/*
 * JPanel whose background is changed only when the system property "is.bkgrd" is set, to white or
 * to a given colour; otherwise it keeps Swing's default background.
 */
package com.zenvolio.panels;

import java.awt.Color;

import javax.swing.JPanel;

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
public class BackgroundPanel extends JPanel {

    public BackgroundPanel() {
        // Any value counts, even an empty string; only a missing property leaves the background
        // untouched.
        if (System.getProperty("is.bkgrd") != null)
            setBackground(Color.white);
    }

    public BackgroundPanel(Color color)
    {
        if (System.getProperty("is.bkgrd") != null)
            setBackground(color);
    }

}
