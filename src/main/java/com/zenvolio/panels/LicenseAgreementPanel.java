/*
 * Declares a license panel type that also implements the clipboard owner interface and holds only
 * state, with no methods of its own. Almost all fields are static, so every instance and every
 * caller in the package shares one set of manager references, Swing components, texts, icons,
 * threads and flags, while only two booleans are kept per instance. Whoever assigns these fields
 * sets them for all panels at once.
 */
package com.zenvolio.panels;

import java.awt.Window;
import java.awt.datatransfer.ClipboardOwner;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

@CopyrightNotice(text = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Licensing Common\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2016\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LicenseAgreementPanel extends LicensePanel implements
        ClipboardOwner {

    /**
     * Static and package-private, so one reference is shared by every panel and any class in this
     * package may replace it.
     */
    static LicenseManager helper;
 
    static LicenseManager textHelper;
    static LicenseManager fileHelper;

	static LicenseManager 
 dataHelper;
	
	static LicenseManager 
classHelper;
    
  
    static LicenseManager stringHelper;
   
	/** The super helper. */
    static LicenseManager superHelper;
    /**
     * Private, unlike the other manager references, so only code in this class can read or assign
     * it.
     */
    private static LicenseManager sharedHelper;

    static LicenseManager 
manager;

    /** The notice. */
    static LicensePanel 
 notice;

	static LicensePanel secondNotice;
    
    
    static LicensePanel noticeIndex;

    
    /** The handler. */
    static java.awt.event.ItemListener
 handler;

    /** The file area. */
    static JTextArea classArea, intArea;
    
    static  JButton okButton ;
    
    /** The super area. */
    static  JTextArea superArea;
    
   
    static  JTextArea newArea;

	/**
	 * Raw type, so elements are stored as Object and callers must cast when reading them back.
	 */
	static  DefaultListModel listModel;

    /** The list of items. */
    static 
 JList list;

    /** The license lines. */
    private static String 
[] lines;

    static String titleText;
    
    /** The label text. */
   static String labelText;
    
    private static String footerText;

    /** The name field. */
    static JTextField nameField;

    /** The text area. */
    static JTextArea textArea;

    /** The icon. */
    static ImageIcon icon;

    /** The label. */
    static JLabel label;

    /** The icon one. */
    private static ImageIcon iconOne, iconTwo, iconThree;

    static 
 JScrollPane scrollPane;
    
  private static JOptionPane 
optionPane;

    /** The window. */
    private static Window window;
    
/**
 * Held statically, so one field holds the thread reference for all panels and a new assignment
 * replaces it for every instance.
 */
private static
Thread thread;
    
    private static Runnable task;

    /** The second task. */
    private static Runnable secondTask;

    private static
	JLabel statusLabel;

    
   
    /**
     * Both are shared across panels and read as false until something assigns them.
     */
    static
	 boolean flagOne, flagTwo;
    

    /** The Constant MODE_NONE. */
    static final int MODE_NONE = 0;
    /** The Constant MODE_ALL. */
    static final int MODE_ALL = 1;

    /** The border. */
    static Border border, secondBorder;

    /** The counter. */
    static int counter;

    /**
     * Instance fields, so unlike the static state each panel keeps its own values, and both start
     * as false.
     */
    boolean visible;
	boolean accepted;

}
