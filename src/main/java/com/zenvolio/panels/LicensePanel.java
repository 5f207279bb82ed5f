/*
 * Builds the pages and dialogs of a license activation wizard and drives the checking and
 * installing of license and authorization codes. The constructor loads icons and every localized
 * text into static fields, so all pages share one set of texts, views and choices. Codes typed
 * into inputArea go through addEntry into listModel. refreshOutput writes them one per line into
 * outputArea, and checkLicense splits that text again through prepareLines and validateCodes
 * before sending each code to util over the chosen AccessChannel. checkLicense leaves its verdict
 * in activationResult, which showStatus turns into an icon. isInternetOn, configureProxy and
 * ProxyDialog prepare and test the proxy system properties, and the nested dialogs show help,
 * terms and yes/no questions over Wizard.frame.
 */
package com.zenvolio.panels;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;
import com.zenvolio.wizard.Wizard;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.ClipboardOwner;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JFileChooser;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ItemListener;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.DefaultListModel;
import java.util.Locale;
import javax.swing.JFrame;
import com.zenvolio.wizard.BrowserLauncher;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.awt.AWTPermission;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import javax.swing.JScrollPane;

/**
 * Implements ClipboardOwner only so copyToClipboard can pass itself as owner. Nearly every field
 * pages share is static, so the texts loaded by the most recently constructed instance apply to
 * all of them.
 */
@CopyrightNotice(vCopyright="\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Example Component\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LicensePanel extends BackgroundPanel implements ClipboardOwner {

	// access channel selection
	public static enum AccessChannel {
		/**
		 * Read by checkLicense to choose how a 20-character code is handled: INTERNET calls
		 * util.authorize, while EMAIL and PHONE run lawutil lslic on the entry field's text.
		 */
		INTERNET, EMAIL, PHONE
	};

	// activation result
	public static enum ActivationResult {
		/**
		 * OKAY when every processed code succeeded or none ran, FAILPART when some succeeded and
		 * some failed, FAILFULL when none succeeded; set by checkLicense and by the proxy dialog's
		 * OK button, and shown by showStatus.
		 */
		OKAY, FAILPART, FAILFULL
	};

	// constants
	static final int STATUS_OK = 1;
	static final int STATUS_FAIL = 2;

	/**
	 * Colors given as red, green and blue bytes; BACKGROUND_COLOR also fills the progress window
	 * and the close buttons of the about and terms dialogs.
	 */
	static final Color OK_COLOR = new Color(0x22, 0x8B, 0x22);
	static final Color FAIL_COLOR = new Color(0xCD, 0x00, 0x00);
	static final Color BACKGROUND_COLOR = new Color(0xF5, 0xF5, 0xDC);
	static final Color WHITE_COLOR = Color.white;
	static final Color GRAY_COLOR = Color.LIGHT_GRAY;

	/**
	 * Border instances are created once at class load and shared, since one Swing border object
	 * can serve several components.
	 */
	static final Border ETCHED_BORDER = BorderFactory.createEtchedBorder();
	static final Border RAISED_BEVEL_BORDER = BorderFactory
			.createRaisedBevelBorder();
	static final Border BEVEL_RAISED_BORDER = BorderFactory
			.createBevelBorder(BevelBorder.RAISED);
	static final Border BEVEL_LOWERED_BORDER = BorderFactory
			.createBevelBorder(BevelBorder.LOWERED);

	static final String AUTH_BUTTON_ACTION_COMMAND = "AuthButtonActionCommand";
	static final String CLEAR_BUTTON_ACTION_COMMAND = "ClearButtonActionCommand";
	static final String BROWSE_BUTTON_ACTION_COMMAND = "BrowseButtonActionCommand";
	/**
	 * The marker that isValidLicenseCode and describeProblem look for, in lower case, in lawutil's
	 * response; they test the literal text rather than reading this constant.
	 */
	static final String NULL_VALUE = "lawutil_null";
	static final String UNKNOWN_HOST_EXCEPTION = "UNKNOWN_HOST_EXCEPTION";
	static final int LINE_LIMIT = 20;
	static final String ONE_SPACE = " ";
	static final String TWO_SPACES = "  ";
	static final String THREE_SPACES = "   ";
	static final String FOUR_SPACES = "    "; // 4 spaces char
	static final String FIVE_SPACES = "     "; // 5 spaces char
	static final String SIX_SPACES = "      "; // 6 spaces char
	static final String SEVEN_SPACES = "       "; // 7 spaces char
	static final String EIGHT_SPACES = "        "; // 8 spaces char
	static final String NINE_SPACES = "         "; // 9 spaces char

	/**
	 * Body of the activation mail, already URL-encoded, with %0D as a carriage return in a mailto
	 * body. fillEmailBody fills <authcode>, <productname>, <productversion>, <serialnumber> and
	 * the word COUNTRY. The lock code is read from the LockCode system property only once, when
	 * the class is initialised, and string concatenation turns an unset property into the text
	 * null.
	 */
	static final String EMAIL_TEMPLATE =  "Product Activation Email%0D" +
			                              "[COUNTRY]%0D" +
			                              "[Authorization Code(s): <authcode>]%0D" +
			                              "[Lock Code: " + System.getProperty("LockCode") +"]%0D%0D" + 
		                                  "Product Information%0D%0D" +
			                               "Product Name:      <productname>%0D" +
			                               "Product Version:   <productversion>%0D" +
									       "Serial Number:     <serialnumber>%0D" 
									       ;

	// selected access channel
	static AccessChannel selectedChannel = null;

	// activation result
	public static ActivationResult activationResult = null;

	static int pendingCount = 0;

	// labels and texts
	static ImageIcon errorIcon;
	static ImageIcon browseIcon;
	/**
	 * lawIcon is the icon of every MessageDialog question.
	 */
	static ImageIcon lawIcon;

	/**
	 * Texts are loaded by the constructor from the panel bundle, each under the key that matches
	 * its field name. jLabel2 to jLabel4 build the SupportDialog link sentence, and jLabel5 and
	 * jLabel6 build the TermsDialog one.
	 */
	static String jLabel2Text;
	static String jLabel3Text;
	static String jLabel4Text;
	static String jLabel5Text;
	static String jLabel6Text;

	/**
	 * unknownHostErrText is shown by checkLicense when the UNKNOWN_HOST_EXCEPTION system property
	 * is set and every code failed.
	 */
	static String installDirErrText;
	static String unknownHostErrText;
	static String mustHttpErrText;
	static String authErrText;

	static String authCodeText;
	static String authButtonText;
	static String clearButtonText;
	static String browserButtonText;
	/**
	 * helpFindCodeText is the body text of SupportDialog.
	 */
	static String helpFindCodeText;
	static String copyClipBoardText;
	static String pasteClipBoardText;
	static String cutClipBoardText;
	static String sendEmailText;
	/**
	 * endOfAuthText, framed by asterisks, is the last line checkLicense adds to a non-empty
	 * message area.
	 */
	static String endOfAuthText;
	/**
	 * authWaitText fills the progress window and is logged and shown before each 20-character code
	 * in checkLicense.
	 */
	static String authWaitText;
	static String authSuccessText;
	/**
	 * authFailText and authFailProdVer come from keys starting with authFail, so
	 * replaceAuthFailTokens also treats their untranslated values as tokens.
	 */
	static String authFailText;
	static String authFailProdVer;

	/**
	 * installLicText prefixes the shortened long code that checkLicense installs.
	 */
	static String installLicText;

	/**
	 * Public so other classes can read it; like every text here, it stays null until a
	 * LicensePanel has been constructed.
	 */
	public static String noWritePermission;

	public static String noWritePermissionTitle;

	static String licEnterTitleText;
	static String licEnterHeaderText;
	static String licEnterLabText;
	static String licEnterInstructText;
	static String licEnterFootText;
	static String licEnterDoneButtonText;
	static String licLicCodeText;

	static String concurrentEnterTitleText;
	/**
	 * This text and concurrentEnterWrongProductText get <productname> replaced by the ProductName
	 * system property when they are loaded, so the product name is fixed at construction time.
	 */
	static String concurrentEnterHeaderText;
	static String concurrentEnterLabText;
	static String concurrentEnterFootText;
	static String concurrentEnterWrongProductText;
	static String concurrentEnterInvalidFileText;
	public static String concurrentEnterNoWritePermission;
	public static String concurrentEnterNoWritePermissionTitle;

	static String concurrentInvalidLicenseServerMsg;

	/**
	 * Messages of the code entry page. addEntry passes genericDupCodeText and genericMixCodeText
	 * to showMessage, so they appear only in debug mode, while isInputValid sends the two
	 * blank-code texts to showError.
	 */
	static String genericTitleText;
	static String genericHeaderText;
	static String genericHelpText;
	static String genericEnterText;
	static String genericAddText;
	static String genericRemoveText;
	static String genericMoreCodeText;
	static String genericOneCodeText;
	static String genericDupCodeText;
	static String genericMixCodeText;
	static String genericBlankCodeText;
	static String genericBlankCodeText2;
	static String genericCantPasteLicense;

	static String genericConfigProxyDescText;
	static String genericConfigProxyText;
	static String genericOverviewLicenseText;

	static String jFinishLabel1Text;
	static String jFinishLabel2Text;
	static String jFinishLabel3Text;
	static String jFinishLabel4Text;

	static String showlicLabel1Text;
	static String showlicLabel2Text;
	static String showlicLabel3Text;
	static String showlicLabel4Text;

	/**
	 * statusLabel6Text follows a bad hex character and statusLabel7Text a code of 1 to 19
	 * characters. statusLabel91Text marks a longer code that lawutil rejects, statusLabel11Text
	 * replaces the word Added after a successful install, and statusLabel21Text marks a short code
	 * in checkLicense. statusLabel4Text and statusLabel5Text are the failure warnings for code
	 * types 1 and 2, and statusLabel41Text is the notice shown when all codes succeed.
	 */
	static String statusLabel1Text;
	static String statusLabel2Text;
	static String statusLabel11Text;
	static String statusLabel21Text;
	static String statusLabel3Text;
	static String statusLabel4Text;
	static String statusLabel41Text;
	static String statusLabel5Text;
	static String statusLabel6Text;
	static String statusLabel7Text;
	static String statusLabel8Text;
	/**
	 * Used instead of statusLabel8Text, and without the appended web address, when the default
	 * locale's language contains ja.
	 */
	static String statusLabel8TextForJapanese;
	static String statusLabel91Text;

	// not loaded from the bundle
	static String spareStatusText1;
	static String spareStatusText2;

	static String trialFinishLabel1Text;
	static String trialFinishLabel2Text;
	static String trialFinishLabel3Text;
	static String trialFinishLabel4Text;

	static String emailFinishLabel1Text;
	static String emailFinishLabel2Text;
	static String emailFinishLabel3Text;
	static String emailFinishLabel4Text;
	static String emailFinishEnterLicText;

	static String overviewHeaderTitle;
	/**
	 * overviewHeaderText is the body text of AboutDialog.
	 */
	static String overviewHeaderText;
	static String overviewComputerText;
	static String overviewServersText;
	static String overviewAuthcodeText;
	static String overviewLiccodeText;
	static String overviewStep1Text;
	static String overviewStep2Text;
	static String overviewAccessText;
	static String overviewHeaderNoteText1;
	static String overviewHeaderNoteText2;
	static String overviewHeaderNoteText3;

	// email
	static String emailAddress1stText;

	static String emailAddress2ndText;

	static String emailAddress1stDescText;
	static String emailAddress2ndDescText;

	static String emailTitleText;
	static String emailHeaderText;
	static String emailHeaderText2;

	static String emailLocationText;
	static String emailErrLocationText;
	static String emailErrNoMatchText;
	static String emailErrInvalidText;

	static String emailAddressReminderText;
	static String emailSubjectReminderText;
	static String emailMessageAboveText;

	static String emailDesktopRadioText;
	static String emailDesktopRadioDesc;
	static String emailWebBasedRadioText;
	static String emailWebBasedRadioDesc;

	/**
	 * emailWebBasedDontChangeAboveText is also handed out by getDontChangeAboveText.
	 */
	static String emailWebBasedDontChangeAboveText;
	static String emailWebBasedDontChangeBelowText;

	static String emailCopyLabel1Text;
	static String emailCopyLabel2Text;
	static String emailCopyLabel3Text;
	static String emailCopyLabel4Text;
	static String emailCopyLabel5Text;

	static String emailLaunchLabel1Text;
	static String emailLaunchLabel2Text;
	static String emailLaunchLabel3Text;
	static String emailLaunchLabel4Text;

	// choose
	static String chooseAuthButtonText;

	static String chooseLicButtonText;
	static String chooseTempButtonText;
	static String chooseAuthButtonDescText;
	static String chooseLicButtonDescText;
	static String chooseTempButtonDescText;

	static String chooseHeaderText1;
	static String chooseHeaderText2;
	static String chooseLockCodeText;
	/**
	 * chooseAuthLicCodeExampleLinkText serves as both the link text and the title of TermsDialog.
	 */
	static String chooseAuthLicCodeExampleLinkText;
	static String chooseWhatIsLockCodeText;
	static String chooseWhatIsLockCodeDescText1;
	static String chooseWhatIsLockCodeDescText2;
	static String chooseWhatIsLockCodeDescText3;

	// phone
	static String phoneNumberText;
	static String phoneHelpLinkText;
	static String phoneVersionText;
	static String phoneProductText;
	static String phoneAuthCodeText;
	static String phoneLockCodeText;
	static String phoneHeaderText1;
	static String phoneHeaderText2;
	static String phoneHeaderText3;
	static String phoneLocationText;
	static String phoneTitleText;

	// access
	static String accessAuthButtonText;
	static String accessEmailButtonText;
	static String accessAuthButtonDescText;
	static String accessEmailButtonDescText;
	static String accessPhoneButtonText;
	static String accessPhoneButtonDescText;

	static String accessTitleText;
	static String accessHeaderText1;
	/**
	 * accessHeaderText2 is the status line when the internet channel is available, and
	 * accessHeaderText21 when it is not; updateAccessChoice and refreshAuthState switch between
	 * them.
	 */
	static String accessHeaderText2;
	static String accessHeaderText21;

	/**
	 * accessProxyText is the proxy dialog's title and accessProxyEmptyText its error for a missing
	 * host, port or login. accessProxyConnOkText, accessProxyConnFailText and
	 * accessProxyOKFailText report the connection test.
	 */
	static String accessProxyText;
	static String accessCheckInetText;
	static String accessProxyEmptyText;
	static String accessProxyAddressText;
	static String accessProxyPortText;
	static String accessProxyLoginText;
	static String accessProxyUserText;
	static String accessProxyPassText;
	static String accessProxyConnText;
	static String accessProxyConnOkText;
	static String accessProxyConnFailText;
	static String accessProxyOKText;
	static String accessProxyOKFailText;
	static String accessProxyCancelText;

	// not loaded from the bundle
	static String jLabel2Text2;

	/**
	 * MessageDialog compares its shown message with messageE3Text, after <br> has been turned into
	 * line separators, to decide whether to log a trial license.
	 */
	public static String messageE1Text;
	public static String messageE2Text;
	public static String messageE3Text;
	public static String messageE4Text;
	public static String messageE5Text;
	public static String messageE6Text;

	/**
	 * Each constructor clears authPending, and checkLicense sets it when it starts.
	 */
	static public boolean authPending;

	// texts of the close button and the license server check
	static String closeButtonText;
	static String concurrentServerRequiredText;

	// views and choices that several pages share
	static MessageArea messageArea;
	/**
	 * View into which describeProblem writes its latest problem text; setText replaces whatever
	 * was there.
	 */
	static JTextArea result;
	/**
	 * fillOutput shows runLicense's output here as HTML; the nested SupportDialog and TermsDialog
	 * declare their own editorPane fields, which hide this one inside them.
	 */
	static JEditorPane editorPane;
	static JTextArea emailTextArea;
	/**
	 * Radio buttons for the internet and email channels; updateAccessChoice selects one, and
	 * refreshAuthState reads whether the internet one is enabled.
	 */
	static JRadioButton jRadioButton_InternetAccess;
	static JRadioButton jRadioButton_EmailAccess;
	/**
	 * Shared by every instance to run the lawutil and showlic commands and the online
	 * authorization; callers search its runCommand results as plain text.
	 */
	static LicenseManager util = new LicenseManager();
	/**
	 * 1 when the first listed code has 20 characters, 2 otherwise; set by refreshOutput and read
	 * by checkLicense to choose the failure warning.
	 */
	static int codeType;
	/**
	 * The filled, encoded template that fillEmailBody builds and openEmailClient puts into the
	 * mailto address.
	 */
	static String emailBody;
	static String serverName = "";
	static int licenseType = 0;
	static boolean concurrentLicense = false;

	// set and never read
	boolean _isInitialized;
	boolean enabled;
	boolean ready;
	MessageArea statusMessagePanel;

	void setPanelReady(boolean ready) {
		this.ready = ready;
	}

	/**
	 * Adds a heading, two points larger than a label, to the page.
	 */
	void addHeading(String text) {
		// Deriving from the label's own font keeps its family and style, so a 12-point default
		// becomes 14 points. The 10-pixel strut spaces the next view, which relies on the vertical
		// BoxLayout the constructor sets.
		JLabel heading = new JLabel(text);
		heading.setFont(heading.getFont().deriveFont((float) heading.getFont().getSize() + 2));
		add(heading);
		add(Box.createVerticalStrut(10));
	}

	/**
	 * Adds a wrapping, read-only text to the page.
	 */
	void addText(String text) {
		// formatTextArea makes the area wrapping, read-only and the page's background color, so it
		// reads as a paragraph rather than an input field.
		JTextArea area = new JTextArea(text);
		formatTextArea(area);
		add(area);
		add(Box.createVerticalStrut(10));
	}

	/**
	 * Stacks the page's views at its top, lined up on the left inside the page margins.
	 */
	void alignLeft() {
		// Call once, after all views are added. Each view moves from this page into a new vertical
		// box, and the page then switches to BorderLayout with that box in the NORTH slot, so the
		// views keep their preferred heights instead of stretching. The cast requires every child
		// to be a JComponent.
		BackgroundPanel content = new BackgroundPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		// getComponents returns an array, so moving each child into content (which removes it from
		// this page) does not disturb the loop.
		for (Component kid : getComponents()) {
			((JComponent) kid).setAlignmentX(Component.LEFT_ALIGNMENT);
			content.add(kid);
		}
		setLayout(new BorderLayout());
		add(content, BorderLayout.NORTH);
		// The empty border leaves 10 pixels at the top and bottom and 25 on the left and right.
		setBorder(BorderFactory.createEmptyBorder(10, 25, 10, 25));
	}

	/**
	 * Always null here.
	 */
	public ImageIcon defaultIcon() {
		return null;
	}

	public ImageIcon loadIcon(String iconName) {
		// findResource returns Object, hence the cast; a name it cannot resolve gives a null URL.
		return new ImageIcon((URL) findResource(iconName));
	}
	
	/**
	 * Used internally to find resources, resolved relative to the Main class.
	 */
	public Object findResource(String name)
	{
        // Returns null for a null name. It also returns null when the Main class cannot be loaded
        // (after printing the stack trace) or when getResource finds nothing.
        URL imgURL = null;
        
        if (name != null) {
        	try {
        		// Main is looked up by name, and its getResource resolves a relative name inside
        		// the com/zenvolio/panels package. A name starting with "/" resolves from the classpath
        		// root instead.
        		imgURL =  Class.forName("com.zenvolio.panels.Main").getResource(name);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

            return imgURL;
        } else {
	    	return null;
	    }
	}
	
	public String getDontChangeAboveText(){
		return emailWebBasedDontChangeAboveText;
	}

	/**
	 * LicensePanel constructor. Loads the icons and the localized texts;
	 * exits the program if a text is missing.
	 */
	public LicensePanel() {

		// A vertical box, so addHeading and addText stack views from top to bottom.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Clears the static flag that all panels share, so each new panel starts with no
		// authorization pending.
		authPending = false;

		try {

			// Icons are looked up next to the Main class by findResource.
			errorIcon = loadIcon("error.jpg");
			browseIcon = loadIcon("browse.gif");
			lawIcon = loadIcon("law.png");

			
			// internationalized labels and text
			PropertyResourceBundle msgs = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.panels.panel");
	

			// Each text is read with getObject and cast. A missing key throws
			// MissingResourceException, which the catch below turns into program exit. A value
			// that is not a String would throw ClassCastException, which this catch does not
			// handle.
			installDirErrText = (String) msgs.getObject("installDirErrText");

			unknownHostErrText = (String) msgs.getObject("unknownHostErrText");
			mustHttpErrText = (String) msgs.getObject("mustHttpErrText");
			authErrText = (String) msgs.getObject("authErrText");

			authCodeText = (String) msgs.getObject("authCodeText");
			authButtonText = (String) msgs.getObject("authButtonText");
			clearButtonText = (String) msgs.getObject("clearButtonText");
			helpFindCodeText = (String) msgs.getObject("helpFindCodeText");
			copyClipBoardText = (String) msgs.getObject("copyClipBoardText");
			pasteClipBoardText = (String) msgs.getObject("pasteClipBoardText");
			cutClipBoardText = (String) msgs.getObject("cutClipBoardText");
			sendEmailText = (String) msgs.getObject("sendEmailText");
			authWaitText = (String) msgs.getObject("authWaitText");
			endOfAuthText = (String) msgs.getObject("endOfAuthText");
			authSuccessText = (String) msgs.getObject("authSuccessText");
			authFailText = (String) msgs.getObject("authFailText");
			authFailProdVer = (String) msgs.getObject("authFailProdVer");
			browserButtonText = (String) msgs.getObject("browserButtonText");

			installLicText = (String) msgs.getObject("installLicText");
			noWritePermission = (String) msgs.getObject("noWritePermission");
            noWritePermissionTitle = (String) msgs.getObject("noWritePermissionTitle");

            
			licEnterTitleText = (String) msgs.getObject("licEnterTitleText");
			licEnterHeaderText = (String) msgs.getObject("licEnterHeaderText");
			licEnterLabText = (String) msgs.getObject("licEnterLabText");
			licEnterInstructText = (String) msgs.getObject("licEnterInstructText");
			licEnterFootText = (String) msgs.getObject("licEnterFootText");
			licEnterDoneButtonText = (String) msgs
					.getObject("licEnterDoneButtonText");
			licLicCodeText = (String) msgs.getObject("licLicCodeText");

			concurrentEnterTitleText = (String) msgs
					.getObject("concurrentEnterTitleText");
			// The ProductName system property must be set before construction, because replaceAll
			// with a null replacement throws a NullPointerException that the catch below does not
			// handle; a $ or backslash in the name is read as a group reference.
			concurrentEnterHeaderText = ((String) msgs.getObject("concurrentEnterHeaderText")).
					replaceAll("<productname>", System.getProperty("ProductName"));
			concurrentEnterLabText = (String) msgs
					.getObject("concurrentEnterLabText");
			concurrentEnterFootText = (String) msgs
					.getObject("concurrentEnterFootText");
			concurrentEnterWrongProductText = ((String) msgs.getObject("concurrentEnterWrongProductText"))
			        .replaceAll("<productname>", System.getProperty("ProductName"));
			concurrentEnterInvalidFileText = (String) msgs.getObject("concurrentEnterInvalidFileText");
            concurrentEnterNoWritePermission = (String) msgs.getObject("concurrentEnterNoWritePermission");
            concurrentEnterNoWritePermissionTitle = (String) msgs.getObject("concurrentEnterNoWritePermissionTitle");
            
            
			concurrentInvalidLicenseServerMsg = (String) msgs
					.getObject("concurrentInvalidLicenseServerMsg");

			genericTitleText = (String) msgs.getObject("genericTitleText");
			genericHeaderText = (String) msgs.getObject("genericHeaderText");
			genericHelpText = (String) msgs.getObject("genericHelpText");
			genericEnterText = (String) msgs.getObject("genericEnterText");
			genericAddText = (String) msgs.getObject("genericAddText");
			genericRemoveText = (String) msgs.getObject("genericRemoveText");
			genericMoreCodeText = (String) msgs.getObject("genericMoreCodeText");
			genericOneCodeText = (String) msgs.getObject("genericOneCodeText");
			genericDupCodeText = (String) msgs.getObject("genericDupCodeText");
			genericMixCodeText = (String) msgs.getObject("genericMixCodeText");
			genericBlankCodeText = (String) msgs
					.getObject("genericBlankCodeText");
			genericBlankCodeText2 = (String) msgs
					.getObject("genericBlankCodeText2");
			genericCantPasteLicense = (String) msgs
					.getObject("genericCantPasteLicense");

			genericConfigProxyDescText = (String) msgs
					.getObject("genericConfigProxyDescText");
			genericConfigProxyText = (String) msgs
					.getObject("genericConfigProxyText");
			genericOverviewLicenseText = (String) msgs
					.getObject("genericOverviewLicenseText");

			jFinishLabel1Text = (String) msgs.getObject("jFinishLabel1Text");
			jFinishLabel2Text = (String) msgs.getObject("jFinishLabel2Text");
			jFinishLabel3Text = (String) msgs.getObject("jFinishLabel3Text");
			jFinishLabel4Text = (String) msgs.getObject("jFinishLabel4Text");

			showlicLabel1Text = (String) msgs.getObject("showlicLabel1Text");
			showlicLabel2Text = (String) msgs.getObject("showlicLabel2Text");
			showlicLabel3Text = (String) msgs.getObject("showlicLabel3Text");
			showlicLabel4Text = (String) msgs.getObject("showlicLabel4Text");

			statusLabel1Text = (String) msgs.getObject("statusLabel1Text");
			statusLabel2Text = (String) msgs.getObject("statusLabel2Text");
			statusLabel11Text = (String) msgs.getObject("statusLabel11Text");
			statusLabel21Text = (String) msgs.getObject("statusLabel21Text");
			statusLabel3Text = (String) msgs.getObject("statusLabel3Text");
			statusLabel4Text = (String) msgs.getObject("statusLabel4Text");
			statusLabel41Text = (String) msgs.getObject("statusLabel41Text");
			statusLabel5Text = (String) msgs.getObject("statusLabel5Text");
			statusLabel6Text = (String) msgs.getObject("statusLabel6Text");
			statusLabel7Text = (String) msgs.getObject("statusLabel7Text");
			statusLabel8Text = (String) msgs.getObject("statusLabel8Text");
			statusLabel8TextForJapanese = (String) msgs
					.getObject("statusLabel8TextForJapanese");
			statusLabel91Text = (String) msgs.getObject("statusLabel91Text");

			trialFinishLabel1Text = (String) msgs
					.getObject("trialFinishLabel1Text");
			trialFinishLabel2Text = (String) msgs
					.getObject("trialFinishLabel2Text");
			trialFinishLabel3Text = (String) msgs
					.getObject("trialFinishLabel3Text");
			trialFinishLabel4Text = (String) msgs
					.getObject("trialFinishLabel4Text");

			emailFinishLabel1Text = (String) msgs
					.getObject("emailFinishLabel1Text");
			emailFinishLabel2Text = (String) msgs
					.getObject("emailFinishLabel2Text");
			emailFinishLabel3Text = (String) msgs
					.getObject("emailFinishLabel3Text");
			emailFinishLabel4Text = (String) msgs
					.getObject("emailFinishLabel4Text");
			emailFinishEnterLicText = (String) msgs
					.getObject("emailFinishEnterLicText");

			overviewHeaderTitle = (String) msgs.getObject("overviewHeaderTitle");
			overviewHeaderText = (String) msgs.getObject("overviewHeaderText");
			overviewComputerText = (String) msgs
					.getObject("overviewComputerText");
			overviewServersText = (String) msgs.getObject("overviewServersText");
			overviewAuthcodeText = (String) msgs
					.getObject("overviewAuthcodeText");
			overviewLiccodeText = (String) msgs.getObject("overviewLiccodeText");
			overviewStep1Text = (String) msgs.getObject("overviewStep1Text");
			overviewStep2Text = (String) msgs.getObject("overviewStep2Text");
			overviewAccessText = (String) msgs.getObject("overviewAccessText");
			overviewHeaderNoteText1 = (String) msgs
					.getObject("overviewHeaderNoteText1");
			overviewHeaderNoteText2 = (String) msgs
					.getObject("overviewHeaderNoteText2");
			overviewHeaderNoteText3 = (String) msgs
					.getObject("overviewHeaderNoteText3");

			emailAddress1stText = (String) msgs.getObject("emailAddress1stText");
			emailAddress2ndText = (String) msgs.getObject("emailAddress2ndText");
			emailAddress1stDescText = (String) msgs
					.getObject("emailAddress1stDescText");
			emailAddress2ndDescText = (String) msgs
					.getObject("emailAddress2ndDescText");

			emailTitleText = (String) msgs.getObject("emailTitleText");
			emailHeaderText = (String) msgs.getObject("emailHeaderText");
			emailHeaderText2 = (String) msgs.getObject("emailHeaderText2");

			emailLocationText = (String) msgs.getObject("emailLocationText");
			emailErrLocationText = (String) msgs
					.getObject("emailErrLocationText");
			emailErrNoMatchText = (String) msgs.getObject("emailErrNoMatchText");
			emailErrInvalidText = (String) msgs.getObject("emailErrInvalidText");

			emailAddressReminderText = (String) msgs
					.getObject("emailAddressReminderText");
			emailSubjectReminderText = (String) msgs
					.getObject("emailSubjectReminderText");
			emailMessageAboveText = (String) msgs
					.getObject("emailMessageAboveText");

			emailDesktopRadioText = (String) msgs
					.getObject("emailDesktopRadioText");
			emailDesktopRadioDesc = (String) msgs
					.getObject("emailDesktopRadioDesc");
			emailWebBasedRadioText = (String) msgs
					.getObject("emailWebBasedRadioText");
			emailWebBasedRadioDesc = (String) msgs
					.getObject("emailWebBasedRadioDesc");
			emailWebBasedDontChangeAboveText = (String) msgs.getObject("emailWebBasedDontChangeAboveText");
			emailWebBasedDontChangeBelowText = (String) msgs.getObject("emailWebBasedDontChangeBelowText");

			emailCopyLabel1Text = (String) msgs.getObject("emailCopyLabel1Text");
			emailCopyLabel2Text = (String) msgs.getObject("emailCopyLabel2Text");
			emailCopyLabel3Text = (String) msgs.getObject("emailCopyLabel3Text");
			emailCopyLabel4Text = (String) msgs.getObject("emailCopyLabel4Text");
			emailCopyLabel5Text = (String) msgs.getObject("emailCopyLabel5Text");

			emailLaunchLabel1Text = (String) msgs
					.getObject("emailLaunchLabel1Text");
			emailLaunchLabel2Text = (String) msgs
					.getObject("emailLaunchLabel2Text");
			emailLaunchLabel3Text = (String) msgs
					.getObject("emailLaunchLabel3Text");
			emailLaunchLabel4Text = (String) msgs
					.getObject("emailLaunchLabel4Text");

			chooseAuthButtonText = (String) msgs.getObject("chooseAuthButtonText");
			chooseLicButtonText = (String) msgs.getObject("chooseLicButtonText");
			chooseTempButtonText = (String) msgs.getObject("chooseTempButtonText");
			chooseAuthButtonDescText = (String) msgs
					.getObject("chooseAuthButtonDescText");
			chooseLicButtonDescText = (String) msgs
					.getObject("chooseLicButtonDescText");
			chooseTempButtonDescText = (String) msgs
					.getObject("chooseTempButtonDescText");

			chooseHeaderText1 = (String) msgs.getObject("chooseHeaderText1");
			chooseHeaderText2 = (String) msgs.getObject("chooseHeaderText2");
			chooseLockCodeText = (String) msgs.getObject("chooseLockCodeText");
			chooseAuthLicCodeExampleLinkText = (String) msgs
					.getObject("chooseAuthLicCodeExampleLinkText");
			chooseWhatIsLockCodeText = (String) msgs
					.getObject("chooseWhatIsLockCodeText");
			chooseWhatIsLockCodeDescText1 = (String) msgs
					.getObject("chooseWhatIsLockCodeDescText1");
			chooseWhatIsLockCodeDescText2 = (String) msgs
					.getObject("chooseWhatIsLockCodeDescText2");
			chooseWhatIsLockCodeDescText3 = (String) msgs
					.getObject("chooseWhatIsLockCodeDescText3");

			phoneNumberText = (String) msgs.getObject("phoneNumberText");
			phoneHelpLinkText = (String) msgs.getObject("phoneHelpLinkText");
			phoneVersionText = (String) msgs.getObject("phoneVersionText");
			phoneProductText = (String) msgs.getObject("phoneProductText");
			phoneAuthCodeText = (String) msgs.getObject("phoneAuthCodeText");
			phoneLockCodeText = (String) msgs.getObject("phoneLockCodeText");
			phoneHeaderText1 = (String) msgs.getObject("phoneHeaderText1");
			phoneHeaderText2 = (String) msgs.getObject("phoneHeaderText2");
			phoneHeaderText3 = (String) msgs.getObject("phoneHeaderText3");
			phoneLocationText = (String) msgs.getObject("phoneLocationText");
			phoneTitleText = (String) msgs.getObject("phoneTitleText");

			accessAuthButtonText = (String) msgs.getObject("accessAuthButtonText");
			accessEmailButtonText = (String) msgs.getObject("accessEmailButtonText");
			accessAuthButtonDescText = (String) msgs
					.getObject("accessAuthButtonDescText");
			accessEmailButtonDescText = (String) msgs
					.getObject("accessEmailButtonDescText");
			accessPhoneButtonText = (String) msgs.getObject("accessPhoneButtonText");
			accessPhoneButtonDescText = (String) msgs
					.getObject("accessPhoneButtonDescText");

			accessTitleText = (String) msgs.getObject("accessTitleText");
			accessHeaderText1 = (String) msgs.getObject("accessHeaderText1");
			accessHeaderText2 = (String) msgs.getObject("accessHeaderText2");
			accessHeaderText21 = (String) msgs.getObject("accessHeaderText21");
			accessProxyText = (String) msgs.getObject("accessProxyText");
			accessCheckInetText = (String) msgs.getObject("accessCheckInetText");
			accessProxyEmptyText = (String) msgs.getObject("accessProxyEmptyText");
			accessProxyAddressText = (String) msgs
					.getObject("accessProxyAddressText");
			accessProxyPortText = (String) msgs.getObject("accessProxyPortText");
			accessProxyLoginText = (String) msgs.getObject("accessProxyLoginText");
			accessProxyUserText = (String) msgs.getObject("accessProxyUserText");
			accessProxyPassText = (String) msgs.getObject("accessProxyPassText");
			accessProxyConnText = (String) msgs.getObject("accessProxyConnText");
			accessProxyConnOkText = (String) msgs.getObject("accessProxyConnOkText");
			accessProxyConnFailText = (String) msgs
					.getObject("accessProxyConnFailText");
			accessProxyOKText = (String) msgs.getObject("accessProxyOKText");
			accessProxyOKFailText = (String) msgs.getObject("accessProxyOKFailText");
			accessProxyCancelText = (String) msgs.getObject("accessProxyCancelText");

			jLabel2Text = (String) msgs.getObject("jLabel2Text");
			jLabel3Text = (String) msgs.getObject("jLabel3Text");
			jLabel4Text = (String) msgs.getObject("jLabel4Text");
			jLabel5Text = (String) msgs.getObject("jLabel5Text");
			jLabel6Text = (String) msgs.getObject("jLabel6Text");

			messageE1Text = (String) msgs.getObject("messageE1Text");
			messageE2Text = (String) msgs.getObject("messageE2Text");
			messageE3Text = (String) msgs.getObject("messageE3Text");
			messageE4Text = (String) msgs.getObject("messageE4Text");
			messageE5Text = (String) msgs.getObject("messageE5Text");
			messageE6Text = (String) msgs.getObject("messageE6Text");
			closeButtonText = (String) msgs.getObject("closeButtonText");
			concurrentServerRequiredText = (String) msgs.getObject("concurrentServerRequiredText");

		} catch (MissingResourceException mre) {
			// Every text must load: the failure is logged and the program exits with status 1, so
			// no page is ever built with a missing text.
			Main.log(mre);
			System.exit(1);

		}
	}

	/**
	 * Makes a text area look like a wrapping, read-only label.
	 */
	public void formatTextArea(JTextArea a) {
		// attributes to automatically wrap lines
		a.setLineWrap(true);
		// Word wrap breaks lines at spaces rather than in the middle of a word.
		a.setWrapStyleWord(true);

		// get background color and set ourselves the same
		a.setBackground(super.getBackground());

		// Shares the read-only, label-colored, borderless setup with other text components.
		formatTextComponent(a);
	}

	/**
	 * Makes a text area look like a wrapping, read-only label with the given font.
	 */
	public void formatTextArea(JTextArea a, Font f) {
		// attributes to automatically wrap lines
		a.setLineWrap(true);
		a.setWrapStyleWord(true);

		// get background color and set ourselves the same
		a.setBackground(super.getBackground());
		// The font is set before formatTextComponent, which changes only editability, foreground
		// color and border.
		a.setFont(f);

		formatTextComponent(a);
	}

	/**
	 * Makes a text component read-only and styled like a label.
	 */
	public void formatTextComponent(JTextComponent a) {
		// disable the ability to modify the panel
		a.setEditable(false);
		
		// use the proper foreground color for this platform
	    a.setForeground((Color)UIManager.get("Label.foreground"));
		
		// don't provide a border that could interfere with ours
		a.setBorder(null);
	}

	 /**
	  * Views of the access page; being static, they must be assigned before updateAccessChoice or
	  * refreshAuthState is called.
	  */
	 static JTextArea accessNoteArea;
	 static JTextArea statusArea;
	 static JButton proxyButton;
	/**
	 * Progress window created by buildFrame; hideFrame needs buildFrame to have run first, or
	 * frame is null.
	 */
	private static Window frame;
	private static JLabel progressIconLabel;
	/**
	 * Result of the proxy connection test: building a ProxyDialog clears it, and a successful test
	 * or OK sets it.
	 */
	public boolean accessEnabled;


	public void hideFrame() {
		frame.setVisible(false);
	}
	
	public void setAccessEnabled(boolean enabled) {
		accessEnabled=enabled;
	}

	public boolean isAccessEnabled() {
		return accessEnabled;
	}

	// Builds the small progress window shown at the centre of the screen.
	public void buildFrame() {
		// Toolkit.createImage with a String reads a file path resolved against the working
		// directory, not a classpath resource.
		try {
			Image curImage = Toolkit.getDefaultToolkit().createImage("authprogSlow.gif");
			 
			ImageIcon image = new ImageIcon(curImage); 
			
		   progressIconLabel=new JLabel();
			BackgroundPanel progressPanel = new BackgroundPanel();
		
			// The window is owned by Wizard.frame and, as a plain Window, has no title bar.
			frame =new Window(Wizard.frame);
			 
			frame.setBackground(BACKGROUND_COLOR);
			   // Places the window's top-left corner, not its centre, at the screen's midpoint; on
			   // a 1920 by 1080 screen that is (960, 540).
			   frame.setLocation(
			            Toolkit.getDefaultToolkit().getScreenSize().width / 2,
			            Toolkit.getDefaultToolkit().getScreenSize().height / 2);
		
			progressIconLabel.setIcon(image);
			// Only the wait text is added to the panel, and pack then sizes the window to fit it.
			progressPanel.add(new JTextArea(authWaitText)); 
			frame.add(progressPanel);
			frame.pack();
		} catch (Exception ex) {
			// Any failure is only printed, which leaves frame as it was before.
			ex.printStackTrace();
		}
	}
	
	public void updateAccessChoice(boolean accessEnabled) {
		// Without port 80 access, the email channel is forced and the internet option and its note
		// are greyed out. The proxy button stays visible in both cases, so the user can set a
		// proxy and try again.
		if (!accessEnabled) { // if not enabled
			Main.log("Port 80 Connection not found");
			jRadioButton_EmailAccess.setSelected(true);
			jRadioButton_InternetAccess.setEnabled(false);
			accessNoteArea.setEnabled(false);
			statusArea.setText(accessHeaderText21);
			proxyButton.setVisible(true);
			selectedChannel = AccessChannel.EMAIL;
		} else {
			jRadioButton_InternetAccess.setSelected(true);
			jRadioButton_InternetAccess.setEnabled(true);
			accessNoteArea.setEnabled(true);
			statusArea.setText(accessHeaderText2);
			statusArea.setVisible(true);
			proxyButton.setVisible(true);
			selectedChannel = AccessChannel.INTERNET;
		}
		// revalidate and repaint are needed because texts and visibility changed after the last
		// layout.
		revalidate();
		repaint();
	}

	
	/**
	 * Picks the status text from the internet radio button's enabled state, which
	 * updateAccessChoice set, so it restores the text without testing the connection again.
	 */
	public void refreshAuthState () {
						Main.log("jRadioButton_access_auth is enabled "
						+ jRadioButton_InternetAccess.isEnabled());
		if (jRadioButton_InternetAccess.isEnabled()) {
			statusArea.setText(accessHeaderText2);
		} else {
			statusArea.setText(accessHeaderText21);
		}
		revalidate();
		repaint();
	}
	
	/**
	 * Trimmed, comment-free codes from outputArea, filled by prepareLines and read by
	 * validateCodes and checkLicense; checkLicense relies on validateCodes having just refilled
	 * it.
	 */
	private static String[] lines;
	static Border border;

	/**
	 * Splits outputArea's trimmed text at Main.lineSeparator, used as a regular expression, and
	 * keeps each line's part before the first #, trimmed. For example, the line
	 * "ABCDEF0123456789ABCD # office" becomes the 20-character code, and a line that is only a
	 * comment becomes empty.
	 */
	public void prepareLines() {
		lines = new String[outputArea.getLineCount()];

		lines = outputArea.getText().trim().split(Main.lineSeparator);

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
		// Starts true and is only ever cleared, so one failing line makes the whole result false;
		// empty lines pass, because describeProblem accepts length 0.
		boolean isValid = true;
		Main.log("Validating code ...");
		prepareLines();

		// Every line is checked without stopping at the first failure, so each invalid code gets
		// logged and shown on the ENTRY page. prepareLines fills the static lines array first.
		for (String licCode : lines) {
			if (!describeProblem(licCode)) {
				isValid = false;
			}
		}

		return isValid;
	}

	/**
	 * Rules by length: exactly 20 characters must be hexadecimal in either case, more than 20 is
	 * checked by lawutil showlic, 1 to 19 is too short, and 0 is accepted. For example, a
	 * 20-character code ending in G fails the hex test, while a 19-character code fails as too
	 * short.
	 */
	public boolean isValidLicenseCode(String code) {
		int len = code.length();
		boolean isValid = true;
		char[] chars = code.toCharArray();

		if (len == 20) {
			// a 20-character code must be hexadecimal
			for (int i = 0; i < code.length(); i++) {
				// A character is bad when it lies outside a-f, 0-9 and A-F; every bad character is
				// logged instead of stopping at the first.
				if (((chars[i] < 'a') || (chars[i] > 'f')) && ((chars[i] < '0') || (chars[i] > '9'))
						&& ((chars[i] < 'A') || (chars[i] > 'F'))) {

					// Each problem is logged twice, once with and once without a trailing line
					// separator.
					Main.log("\"" + chars[i] + "\" in " + code + " " + statusLabel6Text + Main.lineSeparator);

					Main.log("\"" + chars[i] + "\" in " + code + " " + statusLabel6Text);

					isValid = false;
				}
			}
		} else if (len > 20) {
			// possible private license - validate with LAWUTIL
			String[] args = { "showlic", code.split("#")[0] };
			// Only the text before the first # goes to lawutil, but the length test above counts
			// the whole string, comment included. The response is matched in lower case, so
			// INVALID or Invalid also fail.
			String response = util.runCommand("lawutil", args);

			if ((response.toLowerCase().contains("lawutil_null"))
					|| (response.toLowerCase().contains("invalid"))) {
				Main.log(statusLabel91Text + " \"" + code + "\" " + Main.lineSeparator);
				Main.log(statusLabel91Text + " \"" + code + "\" ");
				isValid = false;
			}
		} else if (len > 0) {
			// license code is too short
			Main.log("\"" + code + "\" " + statusLabel7Text + Main.lineSeparator);
			Main.log("\"" + code + "\" " + statusLabel7Text);
			isValid = false;
		}
		return isValid;
	}

	/*
	 * same checks as isValidLicenseCode, reporting the problems on the result line
	 */
	public boolean describeProblem(String code) {
		// Applies the same three length rules as isValidLicenseCode, but also writes what it finds
		// into result. For a long code, the log shows only its first 20 characters.
		int len = code.length();
		boolean isValid = true;
		char[] chars = code.toCharArray();

		if (len == 20) {
			String message = "";

			for (int i = 0; i < code.length(); i++) {
				if (((chars[i] < 'a') || (chars[i] > 'f')) && ((chars[i] < '0') || (chars[i] > '9'))
						&& ((chars[i] < 'A') || (chars[i] > 'F'))) {

					// Messages accumulate so all bad characters reach the result line in one call.
					message += "\"" + chars[i] + "\" in " + code + " " + statusLabel6Text + Main.lineSeparator;

					Main.log("\"" + chars[i] + "\" in " + code + " " + statusLabel6Text);

					isValid = false;
				}
			}

			// result changes only when at least one bad character was found, so a valid
			// 20-character code leaves the earlier text in place.
			if (message.trim().length() > 0) {
				result.setText(message);
			}

		} else if (len > 20) {
			// The part before the first # is the code itself; for a code without #, split returns
			// the whole string.
			String licCode = code.split("#")[0];
			Main.log("licCode is " + licCode);
			// possible private license - validate with LAWUTIL
			String[] args = { "showlic", licCode };
			String response = util.runCommand("lawutil", args);

			if ((response.toLowerCase().contains("lawutil_null"))
					|| (response.toLowerCase().contains("invalid"))) {

				result.setText(statusLabel91Text);

				Main.log(statusLabel91Text + " \"" + code.substring(0, 20) + " ...\" ");

				isValid = false;
			}
		} else if (len > 0) {
			// license code is too short
			result.setText("\"" + code + "\" " + statusLabel7Text + Main.lineSeparator);

			Main.log("\"" + code + "\" " + statusLabel7Text);

			isValid = false;

		}

		return isValid;
	}

    /**
     * message must not be null, since startsWith is called on it, and the shared static
     * messageArea must already be assigned.
     */
    public boolean handleMessage( String message ) 
    {
        boolean handled = false;
        // The "Added" match is case-sensitive, and only "Added" messages return true. Every message
        // is logged either way.
        if ( message.startsWith("Added") ) {
            messageArea.addMessage( message );
            Main.log( message );
            handled = true;
        } else {
            messageArea.addError( message );
            Main.log( message );
        }
        return handled;
    }
    /**
     * Overwrites the given constraints object's position, span, anchor and insets, and leaves its
     * fill and weights as the caller set them. GridBagLayout copies the constraints when a
     * component is added, so one object can be reused across calls.
     */
    protected void addComponent( Container container, JComponent component, GridBagConstraints constraints, 
            int gridx, int gridy, int gridwidth, int gridheight, int anchor, Insets inset )
    {
        constraints.gridx = gridx;
        constraints.gridy = gridy;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.anchor = anchor;
        // A null inset becomes zero margins on every side instead of keeping the object's previous
        // insets.
        if ( inset == null ) {
            inset = new Insets(0, 0, 0, 0); 
        }
        constraints.insets = inset;
        container.add( component, constraints );

    }
	/**
	 * Holds the codes one per line, written by refreshOutput or loadFile and parsed by
	 * prepareLines; checkLicense processes nothing when it is empty.
	 */
	static JTextArea outputArea;
	
	/**
	 * The entered codes in entry order, without exact duplicates; addEntry adds to it, and
	 * checkLicense clears it after a failed online authorization.
	 */
	static DefaultListModel listModel;

	/**
	 * Entry field for one code; addEntry clears it after each accepted entry, and the email and
	 * phone channels send its current text to lawutil.
	 */
	static JTextArea inputArea;
    	
	/**
	 * The DaemonHost value that configureNetwork(false) writes back; it must be set before
	 * disableNetwork runs.
	 */
	static String networkMode;
	
	/** Set when the list holds 20-character entries, cleared when it holds longer ones */
	boolean authFlag = false;


	/**
	 * When the list is empty, the entry field's code is offered to addEntry first. The list must
	 * hold an entry afterwards, because getElementAt(0) on an empty model throws. The first
	 * entry's trimmed length sets codeType, then every entry is written to outputArea followed by
	 * Main.lineSeparator.
	 */
	public void refreshOutput()
	{
		String strOut = new String();

		Main.log("listModel_generic.getSize(): " + listModel.getSize());



		// If the list is empty, take the text of the entry field first
		if (listModel.isEmpty()){
			addEntry(inputArea.getText().trim());
		}
		// check length of first entry to determine which license scheme this is
		if (listModel.getElementAt(0).toString().trim().length() == 20 )
		{
			// For example, a first entry of 20 characters gives 1 and one of 25 gives 2; later
			// entries do not change the type.
			codeType = 1;
		}
		else {
			codeType = 2;
		}
		for( int i=0; i< listModel.getSize(); i++)
		{
			Main.log( listModel.getElementAt(i).toString() + Main.lineSeparator );
			strOut = strOut.concat(listModel.getElementAt(i).toString() + Main.lineSeparator );

		}
		// The whole text is replaced, so after this call outputArea mirrors the list exactly.
		outputArea.setText(strOut);

		Main.log("textArea1.setText(strOut)" + Main.lineSeparator + strOut );

	}


	/**
	 * Adds s to listModel only if it passes isValidLicenseCode, is not already listed and matches
	 * the list's code scheme. Each rejection returns quietly unless Main.debugMode lets
	 * showMessage open a dialog. An empty string passes isValidLicenseCode and is treated here
	 * like a 20-character code.
	 */
	public void addEntry(String s)
	{
		// Entries are only checked and added when isValidLicenseCode returns true; otherwise nothing
		// happens.
		if (this.isValidLicenseCode(s)) {
			Main.log("Verify if Dup for " + s + Main.lineSeparator + "The list entries are:" + Main.lineSeparator);
			boolean bIsDupFound=false;
			// check for duplicates
			for (int i = 0; i < listModel.getSize(); i++) {
				// fetch element value for comparison
				String tmpEntry = listModel.getElementAt(i).toString();
				Main.log(tmpEntry);
				// compareTo is case-sensitive, so the same code in a different letter case does
				// not count as a duplicate.
				if (s.compareTo(tmpEntry) == 0) {
					bIsDupFound=true;
					Main.log("listModel_generic.getElementAt(" + i + ").toString()=" + tmpEntry);
					Main.log("Duplicate code found!");
					break;
				}
			}
			if(bIsDupFound){
				showMessage(genericDupCodeText);
				return;
			}

			// authFlag records the scheme: true for 20-character codes, false for longer ones.
			int listSize = listModel.getSize();
			// initial addition of 0 or the first element to list model
			if (listSize <= 1)
			{
				// While the list holds zero or one entry, the new entry sets authFlag from its own
				// length and is added without the mixing check; the check applies only from the
				// third entry on.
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
				inputArea.setText("");
				return;
			}
			// reject an entry whose length does not match the scheme of the existing entries
			if((s.length()>20 && authFlag) || s.length()==20 && !authFlag){
				// Example: with two 20-character codes listed, authFlag is true, so a 30-character
				// code is rejected with genericMixCodeText.
				showMessage(genericMixCodeText);
				return;
			}
			// add entry and clear field
			listModel.addElement(s);
			inputArea.setText("");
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
		// Any exception from the settings object is printed and reported as false; true means the
		// setValue calls returned normally.
		try{
			LicenseManager config = Main.getCommuteSettings();
			// The current DaemonHost (no-net as fallback) is only compared in offline mode, where
			// writing is skipped if it already reads no-net after trimming.
			String daemonHost = Main.getLicenseValue("Commuter", "DaemonHost", "no-net");
			if (offlineFlag){
				if(!"no-net".equals(daemonHost.trim())){
					config.setValue("Commuter", "DaemonHost", "no-net");
				}
			}else{ // Else we need to put the mode back
				// networkMode is written as stored, without any check of its value.
				config.setValue("Commuter", "DaemonHost", networkMode);
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}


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
		// Filled from the UNKNOWN_HOST_EXCEPTION system property after the loop, and never cleared
		// here, so a value left from an earlier call also counts.
		String unexpectedHostErrorValue = null;
		// Reason text filled by util.authorize and emptied after every 20-character code, so
		// reasons do not pile up across codes.
		StringBuffer errorReason = new StringBuffer();
		// Each run starts from an empty message area and an OKAY result; authPending is set but
		// not cleared in this method.
		messageArea.clear();
		activationResult = ActivationResult.OKAY;
		authPending = true;		

		// With an empty output area no code runs and both flags stay true, so the result is OKAY
		// and the return value is true.
		if (outputArea.getText().length() > 0) {
			// validateCodes refills lines, which the loop below walks; if any line fails, no code
			// is sent at all.
			if (validateCodes()) {
				Main.log("Code validation succeeded ...");
				for (String code : lines) {
					// Exactly 20 characters is an auth code handled by selectedChannel, longer is a
					// license code passed straight to lawutil, and shorter counts as invalid.
					if (code.length() == 20) {
						Main.log(authWaitText + " (" + code + ")");
						// selectedChannel must be set, since a switch on a null enum throws a
						// NullPointerException.
						switch (selectedChannel) {
						case INTERNET:
						    // The wait text with the code appears before the possibly slow
						    // authorize call.
						    messageArea.addMessage(authWaitText + " (" + code + ")");
							if (util.authorize(code, errorReason)) {
								fullfail = false;
								Main.log(statusLabel3Text + ": " + errorReason);
								messageArea.setMessage(statusLabel3Text + ": ");
								messageArea.addMessage(authSuccessText);
								messageArea.setMessage(errorReason.toString());
								messageArea.setMessage(output);
								Main.log(output);
							} else {
								fullok = false;
								// A failed online authorization clears the whole entered code
								// list.
								listModel.removeAllElements();
								Main.log(authFailText + ": " + errorReason);
								messageArea.addError(authFailText + ": "
										+ replaceAuthFailTokens(errorReason.toString()));
							}
							break;
						case EMAIL:
							messageArea.addMessage(authWaitText);
							Main.log("Verifying AUTH CODE from Email ...");
							// The email and phone channels send the whole entry field's text, not
							// the current code, so with several codes the same text goes to
							// lawutil once per code.
							output = util.runCommand(
									"lawutil",
									new String[] { "lslic",
											inputArea.getText() });
							// handleMessage counts only output starting with Added as success and
							// shows anything else as an error.
							if (handleMessage(output)) {
								fullfail = false;
							} else {
								fullok = false;
							}
							break;

						case PHONE:
							Main.log("Verifying AUTH CODE from phone ...");
							output = util.runCommand(
									"lawutil",
									new String[] { "lslic",
											inputArea.getText() });
							if (handleMessage(output)) {
								fullfail = false;
							} else {
								fullok = false;
							}
							break;

						default:
							break;
						} 
						errorReason.delete(0, errorReason.length());
					} else if (code.length() > 20) {
						Main.log("Installing license code ...");
						// Only the first 35 characters of a long code are shown, followed by an
						// ellipsis.
						messageArea.addMessage(installLicText + " (" + code.substring(0, 35)
								+ "...)");
						output = util.runCommand("lawutil", new String[] { "lslic",
								code });
						// Success is detected only by the "Added" prefix, which is then swapped
						// for statusLabel11Text and the first "license:" for authSuccessText.
						if (output.startsWith("Added")) {
							messageArea.setMessage(output.replaceFirst("Added",
									statusLabel11Text).replaceFirst("license:", authSuccessText));
							Main.log(output);
							fullfail = false;
						} else {
							messageArea.addError(output);
							Main.log(output);
							fullok = false;
						}
					} else {
						// Reached only by lines shorter than 20 characters, such as an empty line
						// between codes; validateCodes lets empty lines through, so they land here
						// and count as failures.
						allCodesValid = false;
						Main.log("\"" + code + "\" " + statusLabel21Text);
						messageArea.addError("\"" + code + "\" " + statusLabel21Text);
						fullok = false;
					}
				}
			} else {
				fullok = false;
				Main.log("Code validation failed ...");
				allCodesValid = false;
			}
			// The end marker is added only when the area has text, and the accessible description
			// repeats the final text for screen readers.
			if (messageArea.getText().length() > 0) {
				messageArea.addMessage("   * * * " + endOfAuthText + " * * *   ");
			}
			messageArea.getAccessibleContext().setAccessibleDescription(
					messageArea.getText());
		}
		if (System.getProperty("UNKNOWN_HOST_EXCEPTION") != null) {
			unexpectedHostErrorValue = System.getProperty("UNKNOWN_HOST_EXCEPTION");
		}

		Main.log("fullok " + fullok);
		Main.log("fullfail " + fullfail);
		// The two flags give four outcomes. If three codes run and two install while one fails,
		// both flags are false and a partial warning chosen by codeType follows. All succeeding
		// leaves fullok true and fullfail false, all failing gives the reverse, and no processed
		// code leaves both true.
		if (!fullok && !fullfail) {
			// SOME FAILURES
			switch (codeType) {
			case 1:
				// A set NOMOREAUTHCODE property replaces the generic type 1 warning with
				// statusLabel8Text.
				if (System.getProperty("NOMOREAUTHCODE") != null) {
					// Japanese locales get statusLabel8TextForJapanese without the support link.
					if (Locale.getDefault()
							.getLanguage().toLowerCase().contains("ja")) {
						messageArea.showWarning(statusLabel8TextForJapanese);
					} else {
						// The non-Japanese text gets a fixed support web address appended on its
						// own line.
						messageArea.showWarning(statusLabel8Text
								+ "\nhttps://support.example/pages/node/420975" 
								);
					}					
				} else {
					messageArea.showWarning(statusLabel4Text);
				}
				break;
			case 2:
				messageArea.showWarning(statusLabel5Text);
				break;
			default:
				break;
			}
			activationResult = ActivationResult.FAILPART;
		} else if (fullok && fullfail) {
			// NO FAILURES			
			activationResult = ActivationResult.OKAY;

		} else if (fullok) {
			// Every processed code succeeded, so a notice rather than a warning is shown and the
			// result stays OKAY.
			messageArea.showNotice(statusLabel41Text);
			activationResult = ActivationResult.OKAY;
		} else {
			// Every code failed; the unknown host warning comes first when that property is set.
			if (unexpectedHostErrorValue != null) {
				messageArea.showWarning(unknownHostErrText);
			}
			if (System.getProperty("NOMOREAUTHCODE") != null) {
				if (Locale.getDefault()
						.getLanguage().toLowerCase().contains("ja")) {
					messageArea.showWarning(statusLabel8TextForJapanese);
				} else {
					messageArea.showWarning(statusLabel8Text 
							+ "\nhttps://support.example/pages/node/420975" 
							);
				}
			} else {
				
				Main.log("Checking License type ");
				switch (codeType) {
				case 1:
					// A set UNKNOWN_HOST_EXCEPTION property replaces the generic failure warning
					// with unknownHostErrText.
					if (unexpectedHostErrorValue == null) {
						messageArea.showWarning(statusLabel4Text);
					}
					break;
				case 2:
					if (unexpectedHostErrorValue == null) {
						messageArea.showWarning(statusLabel5Text);
					}
					break;
				default:
					break;
				}				
			}
			activationResult = ActivationResult.FAILFULL;
		}
		// The return value covers only code format and validation, not whether installing
		// succeeded; callers read activationResult for that. With an empty output area nothing runs and this
		// returns true.
		return allCodesValid;
	}


    /**
     * Set by fillEmailBody and read by openEmailClient.
     */
    private static String supportEmail;
    /**
     * Only written to the log, by isInputValid.
     */
    boolean moreCodesSelected;

    /**
     * Tests the connection to the licensing server through a SOCKS proxy built from the
     * http.proxyHost and http.proxyPort system properties; only an HTTP 200 answer counts as
     * online. An unset or non-numeric port makes parseInt throw, and the catch turns that into
     * false.
     */
    public boolean isInternetOn() {
        // With Main.netOff set, this reports offline without touching the network.
        if (Main.netOff) return false;
        // Starts true and becomes false on any non-200 answer or exception.
        boolean result = true;
        HttpURLConnection conn;
        try {
            String proxyUser = System.getProperty("http.proxyUser");
            String proxyPassword = System.getProperty("http.proxyPassword");
            // The Authenticator is installed for the whole JVM only when both user and password
            // are non-empty. It reads the properties again at each request, so later changes to
            // them take effect.
            if (proxyUser != null && proxyUser.length()!= 0 && proxyPassword != null && proxyPassword.length()!= 0) {
                Authenticator.setDefault(new Authenticator() {
                    @Override
                    public PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(System.getProperty("http.proxyUser"), System.getProperty("http.proxyPassword").toCharArray());
                    }
                });
            }
            URL url = new URL("http://licensing.example");
            conn = (HttpURLConnection)url.openConnection(
                    new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort")))));
            // Only the connect step is limited, to 6000 milliseconds; reading the response uses
            // the default read timeout.
            conn.setConnectTimeout(6000);

            if (conn != null) {
                int responseCode = conn.getResponseCode();
                Main.log("isInternetOn80 Port # " + url.getPort());
                Main.log("isInternetOn80 response code: " + responseCode);
                Main.log("isInternetOn80 response message: " + conn.getResponseMessage());

                if(responseCode != HttpURLConnection.HTTP_OK){
                    result = false;
                    Main.log("License server is down!");
                }
            } else {
                Main.log("Connection is empty!");
                result = false;
            }
        } catch (Exception e) {
            logException(e);
            result = false;
            Main.log("Error in Connection!");
        }
        // A second attempt is made with http.keepAlive set to false, but only when keep-alive was
        // unset or true. The property stays false for the rest of the JVM's life, so later calls
        // never make a second attempt.
        if (!result) {
            String keepAlive = (String)System.getProperties().get("http.keepAlive");
            if (keepAlive == null || keepAlive.equals("true")) {
                Main.log("Try one more time with keppAlive set to false.");
                System.getProperties().put("http.keepAlive", "false");
                try {
                    URL url = new URL("http://licensing.example");
                    conn = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort")))));
                    conn.setConnectTimeout(6000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        result=true;
                    }
                } catch (Exception e) {
                    logException(e);
                    result = false;
                    Main.log("Error in Connection!");
                }
            }
        }
        return result;
    }
    void logException(Exception e) {
        // Logs at most the first 100 characters of the stack trace's array text: a 250-character
        // trace is cut to 100, and a shorter one is kept whole.
        String res = Arrays.toString(e.getStackTrace());
        Main.log(res.substring(0, res.length()>100?100:res.length()));
    }
    /**
     * Fills EMAIL_TEMPLATE from outputArea and from the ProductName, ProductVersion and
     * SerialNumber system properties, which must be set because replaceAll rejects a null
     * replacement. Each Main.lineSeparator in the codes becomes %0D. With several codes, a leading
     * %0D starts the list on its own line, so codes A and B appear on two lines below the label.
     */
    public void fillEmailBody() {
        String eol = "";
        if (outputArea.getText().trim().contains(Main.lineSeparator))
            eol = "%0D";
        String body = EMAIL_TEMPLATE.replaceAll("<authcode>", eol + outputArea.getText().trim().replaceAll(Main.lineSeparator, "%0D"));
        body = body.replaceAll("<productname>", System.getProperty("ProductName"));
        body = body.replaceAll("<productversion>", System.getProperty("ProductVersion"));
        body = body.replaceAll("<serialnumber>", System.getProperty("SerialNumber"));

        // openEmailClient reads supportEmail, so this method must run before it, which
        // openEmailClient ensures by calling it.
        supportEmail = "support@licensing.example";

        // Maps a country code to the name put in the body. A code that is not listed, or an unset
        // user.country, keeps the United States default; for example, user.country FR gives
        // France.
        Map<String, String> countries = new HashMap<String, String>();
        countries.put("US", "United States");
        countries.put("CN", "China");
        countries.put("DK", "Denmark");
        countries.put("FR", "France");
        countries.put("DE", "Germany");
        countries.put("IT", "Italy");
        countries.put("JP", "Japan");
        countries.put("KR", "Korea");
        countries.put("PL", "Poland");
        countries.put("PT", "Portugal");
        countries.put("RU", "Russia");
        countries.put("ES", "Spain");
        countries.put("TW", "Taiwan");
        countries.put("default_country", "United States");

        String default_country = countries.get("default_country");
        // user.country is the JVM's two-letter country code, such as US or DE.
        String userCountry = System.getProperty("user.country");
        Set<String> keys = countries.keySet();
        for (String key : keys) {
            if (key.equals(userCountry)) {
                default_country = countries.get(key);

                break;
            }
        }
        // Replaces the bare word COUNTRY, so the template's bracketed placeholder becomes, for
        // example, [France].
        emailBody = body.replaceAll("COUNTRY", default_country);
        Main.log("fillEmailBody() called: EMAIL_BODY_TEXT=" + emailBody);
    }
    /**
     * Refreshes the body on every call, then opens a mailto address with a fixed subject. Spaces
     * are encoded as %20 here because the template's own encoding covers only line breaks.
     */
    public void openEmailClient() {
        fillEmailBody();
        BrowserLauncher.getInstance().openURL("Mailto:" + supportEmail + "?subject=License%20Authorization&body=" + emailBody.replaceAll(" ", "%20"));
    }
    /**
     * Asks the platform's proxy settings for a proxy to the licensing server and copies each proxy
     * address found into http.proxyHost and http.proxyPort, setting the proxySet flags. With
     * several proxies, the last one with an address wins. Missing user and password become empty
     * strings, so later reads get text instead of null.
     */
    public void configureProxy() {
        try {
            System.setProperty("java.net.useSystemProxies", "true");
            List<Proxy> l = ProxySelector.getDefault().select(new URI("http://licensing.example/"));
            for (Iterator<Proxy> iter = l.iterator(); iter.hasNext();) {
                Proxy proxy = iter.next();
                Main.log("proxy type : " + proxy.type());
                // A proxy's address is an InetSocketAddress for HTTP and SOCKS proxies and null
                // for a direct connection, which is therefore skipped.
                InetSocketAddress addr = (InetSocketAddress) proxy.address();
                if (addr != null) {
                    System.setProperty("proxySet", "true");
                    System.setProperty("http.proxySet", "true");
                    System.setProperty("http.proxyHost", addr.getHostName());
                    // The port is stored as text, since system properties are strings.
                    System.setProperty("http.proxyPort", Integer.toString(addr.getPort()).trim());
                    String proxyUser = System.getProperty("http.proxyUser");
                    String proxyPassword = System.getProperty("http.proxyPassword");
                    if (proxyUser == null)
                        System.setProperty("http.proxyUser", "");
                    if (proxyPassword == null)
                        System.setProperty("http.proxyPassword", "");

                }
            }
        } catch (Exception e) {
            // Errors are only logged; properties already set in earlier iterations stay set.
            Main.log(e.toString());
        }
    }
    /**
     * Invalid when the list is empty or when the entry field's trimmed text fails
     * isValidLicenseCode; both checks always run. Only the empty-list case shows an error, and the
     * message depends on whether more than one character was typed, so a single stray character
     * gets genericBlankCodeText2.
     */
    public boolean isInputValid() {
        Main.log("listModel_generic.getSize()= " + listModel.getSize());
        Main.log("jTextField_generic.getText().length()= " + inputArea.getText().length());
        boolean valid = true;
        Main.log("Is list empty " + listModel.isEmpty());
        Main.log("bMoreCodesSelected is " + moreCodesSelected);
        Main.log("bMoreCodesSelected( "+moreCodesSelected);
        if (!(listModel.getSize() >= 1)) {
            valid = false;
            if (inputArea.getText().length() > 1)
                // text was typed but the code list is still empty
                showError(genericBlankCodeText);
            else
                // nothing typed and the code list is empty
                showError(genericBlankCodeText2);
        }
        if (!isValidLicenseCode(inputArea.getText().trim()))
            valid = false;
        return valid;
    }
	/**
	 * Status icon view and its three images; being static, they must be assigned before showStatus
	 * or the show methods run.
	 */
	static JLabel iconLabel;
	static ImageIcon okIcon;
	static ImageIcon failPartIcon;
	static ImageIcon failFullIcon;

	/**
	 * Sets the status icon to OKAY state
	 */
	public void showOkay() {
		this.iconLabel.setIcon(okIcon);
		// Painting at once makes the new icon appear even if the event thread is kept busy by a
		// long task right afterwards.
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
		// paintImmediately draws synchronously, so it must run on the event dispatch thread; only
		// the visible part is painted.
		c.paintImmediately(c.getVisibleRect());
	}

	/**
	 * Sets the status icon matching the given status.
	 */
	public void showStatus(ActivationResult s) {
		// A null status throws a NullPointerException in this switch.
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
		default:
			break;
		}
	}

	/**
	 * Puts the str to the clipboard.
	 */
	public void copyToClipboard(String str) {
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
		// Passing this as the owner makes lostOwnership run when another program replaces the
		// clipboard contents.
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
	 * Shows message in a messageDialog, only when Main.debugMode is set.
	 */
	public void showMessage(String s) {
		if(Main.debugMode) {
			showError(s);
		}
	}

	/**
	 * Shows message in an error dialog.
	 */
	public void showError(String s) {
		// The leading newline puts a blank line above the message; the area takes the default
		// label font and is transparent, so it looks like a label.
		JTextArea jta = new JTextArea("\n" + s);
		jta.setFont(new JLabel().getFont());
		jta.setAlignmentY(Component.CENTER_ALIGNMENT);
		jta.setAlignmentX(Component.LEFT_ALIGNMENT);
		jta.setLineWrap(true);
		jta.setWrapStyleWord(true);
		jta.setOpaque(false);
	
		// A fixed preferred size of 400 by 60 keeps long messages from widening the dialog; longer
		// text scrolls instead.
		JScrollPane sp = new JScrollPane(jta) {
			@Override
			public Dimension getPreferredSize() {
				return new Dimension(400, 60);
			}
		};
		sp.setBorder(null);
		sp.getViewport().setOpaque(false);
		sp.setOpaque(false);
	
		// Modal, so the call returns only when the dialog is closed; the title joins
		// Wizard.productName and Wizard.titleText.
		JOptionPane.showMessageDialog(this,
				sp,
				Wizard.productName + " " + Wizard.titleText,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Passed unchanged to util.runCommand by runLicense.
	 */
	static boolean addEmptyColumn;

	/**
	 * Opens a modal yes/no MessageDialog titled from Wizard; choosing Yes ends the program.
	 */
	public static void show(String s) {
		new MessageDialog(s).showDialog();
	}


	/**
	 * Replaces outputArea's text with the file's text, read in the platform's default encoding.
	 * The buffer is sized by the file length in bytes, which is at least the number of chars, and
	 * reading stops once the reader reports nothing ready. On an IOException, including a missing
	 * file, only a log line is written and outputArea keeps its text.
	 */
	public void loadFile(String name) {
		try {
			File file;
			file = new File(name);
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
			outputArea.setText(outputArea.getText());
		} catch (IOException e) {
			Main.log("Couldn't read File " + name);
		}
	}
	
	/**
	 * Treats runLicense's output as HTML in the shared editorPane and copies the rendered text
	 * into its accessible description.
	 */
	public void fillOutput() {
		String result = runLicense();
		editorPane.setContentType("text/html");
        editorPane.setText(result);
        editorPane.getAccessibleContext().setAccessibleDescription(editorPane.getText());
		Main.log("fillFinishOutput:" + result);
	}

	public String runLicense() {
		String result = "";
		// On Windows with a Turkish default locale, switch to English while running showlic
		Locale prevLoc = Locale.getDefault();
		// Records whether the finally block must restore prevLoc, which it does even when
		// runCommand throws.
		boolean changedLocale = false;
		try {
			if (System.getProperty("os.name").startsWith("Windows") && "tr".equals(prevLoc.getLanguage()) && "TR".equals(prevLoc.getCountry())) {
				Locale.setDefault(Locale.ENGLISH);
				changedLocale = true;
			}
			// On Windows, showlic also gets the lopts file and the Main.lservrcDir folder, each
			// wrapped in quotes so a path with spaces stays one argument.
			if (System.getProperty("os.name").startsWith("Windows")) {
				// -np: show license without product name
				result = util.runCommand("showlic", new String[]{"-np", "-f", "\"" + Main.lservrcDir + File.separatorChar + "lopts\"", "-d", "\""+Main.lservrcDir+"\""}, addEmptyColumn);
			} else { 
				result = util.runCommand("showlic", new String[]{"-np"}, addEmptyColumn);
			}
		} finally {
			// restore Locale.setDefault if changed
			if (changedLocale) {
				Locale.setDefault(prevLoc);
			}
		}
		// Tokens are translated after the locale has been restored.
		return replaceShowlicTokens(result);
	}
	
	/**
	 * Replaces showlic output tokens listed in panel.properties with the translated strings of the panel bundle.
	 */
	public String replaceShowlicTokens (String input) {
		// Reads the untranslated panel.properties from the classpath for the token texts, and the
		// locale's panel bundle for the replacements. If showlicTran1 maps to X in the base file
		// and to Y in the bundle, every X becomes Y; under a locale with no translation the two
		// agree and nothing changes. Any exception is swallowed, and the text replaced so far is
		// returned.
		String output = input;
		String propsFile = "panel.properties";
		try {
			// The bundle follows the default locale, so the replacements come in the user's
			// language.
			PropertyResourceBundle bundle = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.panels.panel");
			// getResourceAsStream returns null for a missing file; Properties.load then throws,
			// the catch swallows it, and the input comes back unchanged.
			InputStream in = this.getClass().getClassLoader().getResourceAsStream("com/zenvolio/panels/" +propsFile);
			Properties p = new Properties();
			p.load(in);
			Enumeration en = p.keys();
			// replace tokens that match property keys starting with "showlicTran"
			while(en.hasMoreElements()) {
				String key = (String) en.nextElement();
				if (key.startsWith("showlicTran")) {
					String token = p.getProperty(key);
					// replace substitutes every occurrence of the plain token without pattern
					// rules; keys come in the Properties table's order, so overlapping tokens can
					// be replaced in any order.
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
	
	/**
	 * Replaces auth-fail tokens listed in panel.properties with the translated strings of the panel bundle.
	 */
	public String replaceAuthFailTokens (String input) {
		// Works the same way as replaceShowlicTokens, for keys starting with authFail, which
		// include authFailText and authFailProdVer; checkLicense applies it to the reason from
		// util.authorize before showing it.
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

	/**
	 * Border for input fields
	 */
	static Border inputBorder;

/**
 * An inner, not static, class: it uses the enclosing panel's formatTextArea and needs Wizard.frame
 * to exist; the constructor builds everything, and show opens it.
 */
@CopyrightNotice(
    text = "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Licensing Common\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2016\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n"
)
  class AboutDialog
  {
    JDialog dialog;
    JTextArea textArea;
    JButton closeButton;

    AboutDialog()
    {
      // buildContent must come first, since buildLayout places the components it creates.
      buildContent();
      buildLayout();
    }

    private void buildContent()
    {
      textArea = new JTextArea(overviewHeaderText);
      formatTextArea(textArea);

      closeButton = new JButton();
      // The C key, with the look and feel's mnemonic modifier, presses Close.
      closeButton.setMnemonic(KeyEvent.VK_C);
      closeButton.addActionListener(
          new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
              // Closing disposes the modal dialog, which ends the blocked setVisible call in show.
              dialog.dispose();
            }
          }
      );
      closeButton.setText("  " + closeButtonText + "  ");
      closeButton.setBackground(LicensePanel.BACKGROUND_COLOR);

      dialog = new JDialog(Wizard.frame, genericOverviewLicenseText);
      dialog.setModal(true);
      dialog.setResizable(false);
      // With a preferred size set, pack keeps the dialog at 500 by 200, so the centring below uses
      // its real size. For an owner at y=50 and 600 pixels high, the top is 50 + 300 - 100 = 250.
      dialog.setPreferredSize(new Dimension(500, 200));
      // center the dialog over the wizard window
      dialog.setLocation(
          new Point(
              Wizard.frame.getX() + Wizard.frame.getWidth()/2 - dialog.getPreferredSize().width/2,
              Wizard.frame.getY() + Wizard.frame.getHeight()/2 - dialog.getPreferredSize().height/2
          )
      );
    }

    private void buildLayout()
    {
      // A right-aligned row holding only the close button.
      BackgroundPanel buttonPanel = new BackgroundPanel();
      buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      buttonPanel.add(closeButton);

      // dialog private panel
      JPanel panel = new BackgroundPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      panel.add(Box.createVerticalStrut(20));
      panel.add(textArea);
      // Glue takes the spare height, so the separator and button sit at the bottom.
      panel.add(Box.createGlue());
      panel.add(new JSeparator());
      panel.add(buttonPanel);

      // dialog's main panel
      Container contentPane = dialog.getContentPane();
      // The background is taken from a BackgroundPanel so that the strut margins match the inner
      // panels.
      contentPane.setBackground(new BackgroundPanel().getBackground());
      // The 20-pixel horizontal struts on each side give the side margins.
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
      contentPane.add(Box.createHorizontalStrut(20));
      contentPane.add(panel);
      contentPane.add(Box.createHorizontalStrut(20));

      dialog.pack();
    }

    void show()
    {
      // Focus is requested before the modal setVisible call, which blocks until Close disposes the
      // dialog.
      closeButton.requestFocusInWindow();
      dialog.setVisible(true);
    }
  }

	/**
     * Shows the notice in a dialog: the text area and editor pane on top,
     * a separator, and the close button right aligned below it.
     */
@CopyrightNotice(text="\r\n" +
			"\r\n" +
			"Licensed Materials - Property of Example Corp.\r\n" +
			"\r\n" +
			"Example Products: Licensing Common\r\n" +
			"\r\n" +
			"\u00a9 Copyright Example Corp. 2004, 2016\r\n" +
			"\r\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
			"Schedule Contract with Example Corp.\r\n" +
			"\r\n")
	class SupportDialog {
		JDialog dialog;
		JTextArea textArea;
		JEditorPane editorPane;
		JButton closeButton;
		
		/**
		 * Builds all parts at once; display only shows the dialog.
		 */
		SupportDialog() {
			createComponents();
			buildLayout();
		}

		private void createComponents() {
			// A modal dialog over Wizard.frame titled genericHelpText; the explicit setLocation
			// further down decides where it finally appears.
			dialog = new JDialog(Wizard.frame, genericHelpText);
			dialog.setModal(true);
			dialog.setLocationRelativeTo(Wizard.frame);			
			textArea = new JTextArea(helpFindCodeText);
			// formatTextArea belongs to the enclosing panel, so the text takes that panel's
			// background color.
			formatTextArea(textArea);
			
			editorPane = new JEditorPane();
			editorPane.setOpaque(false);
			editorPane.setContentType("text/html");
			// The anchor's href is just a dot: the listener ignores the target and opens a fixed
			// support page for any activated link.
			editorPane.setText(jLabel2Text + " <A href=" + "\"" + "." + "\"" + ">" + jLabel3Text + "</A> " + jLabel4Text);
			editorPane.setEditable(false);
				final HyperlinkListener l = new HyperlinkListener() {
	
					@Override
					public void hyperlinkUpdate(HyperlinkEvent e) {
						if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
							try {
								// Desktop.browse opens the system browser; an IOException is only
								// logged, and the dialog stays open.
								Desktop.getDesktop().browse(new URI("https://support.example/pages/node/1073398"));
							} catch (URISyntaxException e2) {
								e2.printStackTrace();
							} catch (IOException e1) {
								Main.log(e1.toString());
							}	
						}
					}
				};
				
				editorPane.addHyperlinkListener(l);
			
			closeButton = new JButton();
			closeButton.setMnemonic(KeyEvent.VK_C);
			closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dialog.dispose();
				}});		
		
			closeButton.setText("  " + closeButtonText + "  ");
			dialog.setBackground(new BackgroundPanel().getBackground());
			// 600 by 300, centred over the wizard frame in the same way as AboutDialog.
			dialog.setPreferredSize(new Dimension(600, 300));
			// Center the dialog over the wizard frame
			dialog.setLocation(new Point(
					Wizard.frame.getX() + Wizard.frame.getWidth() / 2 - dialog.getPreferredSize().width / 2,
					Wizard.frame.getY() + Wizard.frame.getHeight() / 2 - dialog.getPreferredSize().height / 2));
		}


        private void buildLayout() {
            // build the button panel
            BackgroundPanel buttonPanel = new BackgroundPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.add(closeButton);
            // build text box
            BackgroundPanel textPanel = new BackgroundPanel();
            textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
            // add Box components forming visual margin
            textPanel.add(Box.createVerticalStrut(20));
            textPanel.add(textArea);
            textPanel.add(editorPane);
            // add real glue
            textPanel.add(Box.createGlue());
            // add separator
            JSeparator separator = new JSeparator();
            textPanel.add(separator);
            // add button panel (right aligned)
            textPanel.add(buttonPanel);
            // BoxLayout lines children up by alignmentX, so mixed values would offset them
            // sideways; LEFT_ALIGNMENT puts every child flush left.
            Component[] components = textPanel.getComponents();
            for (Component component : components) {
                // set all horizontal positions of components to left...
                ((JComponent) component).setAlignmentX(Component.LEFT_ALIGNMENT);
            }
            // determine dialogs content pane...
            Container contentPane = dialog.getContentPane();
            // make them the same and add margins
            contentPane.setBackground(textPanel.getBackground());

            contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
            contentPane.add(Box.createHorizontalStrut(20));
            contentPane.add(textPanel);
            contentPane.add(Box.createHorizontalStrut(20));
            dialog.pack();
        }

        /**
         * Modal, so this returns only after Close.
         */
        public void display() {
            closeButton.requestFocusInWindow();
            dialog.setVisible(true);
        }
	}

/**
 * A modal dialog with a sentence whose link opens a fixed information page about authorization and
 * license codes; the constructor builds it and display opens it.
 */
@CopyrightNotice(
		text = "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Licensing Common\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2016\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n"
	)
	class TermsDialog {

    	JDialog dialog;
    	JEditorPane editorPane;
    	JButton closeButton;
    	/**
    	 * Despite its name, this is the right-aligned row that holds only the close button inside
    	 * the inner panel.
    	 */
    	BackgroundPanel mainPanel;

    	TermsDialog() {
    		createDialog();
    		buildLayout();
    	}

    	
    	// Create the dialog
    	private void createDialog() {
    		// Created here and filled in buildLayout, so createDialog must run first.
    		mainPanel = new BackgroundPanel();

    		// Create the editor pane with link
            editorPane = new JEditorPane();
            editorPane.setOpaque(false);
            editorPane.setContentType("text/html");
            // The href is a dot, and any activated link opens the same fixed page.
            editorPane.setText(jLabel5Text +
            				   " <A href=\"" + "." + "\">" +
            				   chooseAuthLicCodeExampleLinkText + "</A> " + jLabel6Text);
            editorPane.setEditable(false);
            
            // Open the info page when the link is clicked
            editorPane.addHyperlinkListener(new HyperlinkListener() {
				// Handle hyperlink
				@Override
				public void hyperlinkUpdate(HyperlinkEvent event) {
					if(event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						try {
							try {
								Desktop.getDesktop().browse(new URI("https://www.examplecorp.example/support/pages/what-difference-between-authorization-code-and-license-code"));
							} catch (URISyntaxException e1) {
								e1.printStackTrace();
							}
					} catch (IOException e) {
						// A browser failure is reported to the user through showError.
						showError(e.toString());
					}
				}
			}
	            });

            // Create the close button
	        closeButton = new JButton();
	        closeButton.setMnemonic(KeyEvent.VK_C);
	        closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					dialog.dispose();
				}
	        });
	        closeButton.setText("  " + closeButtonText + "  ");
	        closeButton.setBackground(BACKGROUND_COLOR);
    		
    		// Create the dialog
        	dialog = new JDialog(Wizard.frame, chooseAuthLicCodeExampleLinkText);
        	dialog.setModal(true);
        	dialog.getContentPane().setBackground(new BackgroundPanel().getBackground());
			dialog.setPreferredSize(new Dimension(500, 200));
			// Centres the dialog over Wizard.frame using the preferred size. For example, an owner
			// at x=100 with width 800 gives 100 + 400 - 250 = 250.
			dialog.setLocation(new Point(Wizard.frame.getX() + Wizard.frame.getWidth()/2 - dialog.getPreferredSize().width/2,
			                             Wizard.frame.getY() + Wizard.frame.getHeight()/2 - dialog.getPreferredSize().height/2));
    	}
    	
    	// Build the panel layout
    	private void buildLayout() {
    		// Build the controls panel
    		mainPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      		
    		// Create the inner panel
    		BackgroundPanel innerPanel = new BackgroundPanel();
    		innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));
    		innerPanel.add(Box.createVerticalStrut(20));
    		innerPanel.add(editorPane);
    		innerPanel.add(Box.createGlue());
    		innerPanel.add(new JSeparator());
    		mainPanel.add(closeButton);
    		innerPanel.add(mainPanel);
    		
            // Build the combined layout
    		Container contentPane = dialog.getContentPane();
    		contentPane.setLayout(new BoxLayout(dialog.getContentPane(), BoxLayout.X_AXIS));
    		// Side margins of 25 pixels, wider than the other dialogs' 20.
    		contentPane.add(Box.createHorizontalStrut(25));
    		contentPane.add(innerPanel);
    		contentPane.add(Box.createHorizontalStrut(25));
    		dialog.pack();  
    	}
    	
    	// Display the dialog
		void display() {
			// Pass focus to button
			closeButton.requestFocusInWindow();
			
			// Show it
			dialog.setVisible(true);
		}
	}

	/**
	 * Modal dialog asking for the proxy host, port and optional authentication.
	 */
@CopyrightNotice(
  text = "\r\n" +
         "\r\n" +
         "Licensed Materials - Property of Example Corp.\r\n" +
         "\r\n" +
         "Example Analytics Products: Licensing Common\r\n" +
         "\r\n" +
         "© Copyright Example Corp. 2004, 2016\r\n" +
         "\r\n" +
         "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
         "Schedule Contract with Example Corp.\r\n" +
         "\r\n"
)
	class ProxyDialog implements ItemListener {

		JDialog dialog;

		JLabel titleLabel;

		JTextField hostField;

		JLabel hostLabel;

		JTextField portField;

		JCheckBox proxyCheckBox;

		JLabel portLabel;

		JTextField userField;

		JLabel userLabel;

		JLabel passwordLabel;

		JPasswordField passwordField;

		JButton testButton;

		JButton okButton;

		JButton cancelButton;

		/**
		 * Shows the result of the test button inside the dialog.
		 */
		MessageArea statusField;

		/**
		 * Building the dialog also reads the platform proxy through configureProxy and clears
		 * accessEnabled.
		 */
		ProxyDialog ()
		{
			buildDialog();
			buildLayout();
		}

		private void buildDialog() {

			/**
			 * Initialize the components of proxy dialog.
			 */

			dialog = new JDialog(Wizard.frame, accessProxyText);
			dialog.setModal(true);
			dialog.setResizable(false);
			dialog.getContentPane().setBackground(new BackgroundPanel().getBackground());
			// 400 by 450, centred over Wizard.frame.
			dialog.setPreferredSize(new Dimension(400, 450));
			dialog.setLocation(new Point(Wizard.frame.getX() + Wizard.frame.getWidth()/ 2 - dialog.getPreferredSize().width / 2, 
					Wizard.frame.getY() + Wizard.frame.getHeight()/ 2 - dialog.getPreferredSize().height / 2));

			titleLabel = new JLabel(accessCheckInetText);
			hostLabel = new JLabel(accessProxyAddressText);
			portLabel = new JLabel(accessProxyPortText);
			userLabel = new JLabel(accessProxyUserText);
			passwordLabel = new JLabel(accessProxyPassText);

			// All fields share the maximum size of a 100-column text field, so BoxLayout never
			// stretches them taller than one line.
			Dimension preferredSize = new JTextField(100).getPreferredSize();

			passwordField = new JPasswordField();
			passwordField.setMaximumSize(preferredSize);
			// While inputBorder is unassigned it is null, and the fields get no border.
			passwordField.setBorder(inputBorder);
			hostField = new JTextField(50);
			hostField.setMaximumSize(preferredSize);
			hostField.setBorder(inputBorder);
			portField = new JTextField("8080");
			portField.setMaximumSize(preferredSize);
			portField.setBorder(inputBorder);
			userField = new JTextField();
			userField.setMaximumSize(preferredSize);
			userField.setBorder(inputBorder);

			configureProxy();

			// This runs after configureProxy, so a proxy already set in the JVM's system properties
			// replaces the stored host and port.
			if (System.getProperty("proxySet") != null) {
				hostField.setText(System.getProperty("http.proxyHost"));
				portField.setText(System.getProperty("http.proxyPort"));
			}

			proxyCheckBox = new JCheckBox(accessProxyLoginText);
			// The dialog itself listens, and itemStateChanged enables the login fields only while
			// the box is checked.
			proxyCheckBox.addItemListener(this);

			testButton = new JButton();
			testButton.setText("     " + accessProxyConnText + "     ");
			testButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {
					Main.log("Test Connection button pressed");
					// The fields are written to the JVM-wide system properties before the blank
					// check, so even a rejected attempt changes what isInternetOn reads later. The
					// password is logged only as asterisks.
					Properties prop = System.getProperties();
					prop.put("http.proxyUser", userField.getText().trim());
					prop.put("http.proxyPassword", new String(passwordField.getPassword()).trim());
					prop.put("http.proxyPort", portField.getText().trim());
					prop.put("http.proxyHost", hostField.getText().trim());
					prop.put("proxySet", "true");
					prop.put("http.proxySet", "true");
					Main.log("Proxy Setting Selected");
					Main.log("Proxy User:" + System.getProperty("http.proxyUser"));
					Main.log("Proxy Pass:" + (System.getProperty("http.proxyPassword") != null ? "********" : null));
					Main.log("Proxy Port:" + System.getProperty("http.proxyPort"));
					Main.log("Proxy Host:" + System.getProperty("http.proxyHost"));

					// Host and port are always required, and user and password only when the login
					// box is checked. For example, a filled host with a blank port gives
					// accessProxyEmptyText without any connection attempt.
					if (isBlank(hostField) || isBlank(portField)
							|| (proxyCheckBox.isSelected() && (isBlank(userField) || isBlank(passwordField)))) {
						showError(accessProxyEmptyText);
					} else {
						// isInternetOn can block the event thread through two attempts, each with
						// a 6-second connect limit.
						if (isInternetOn()) {
							// Clearing first leaves only the latest result in the status area.
							statusField.clear();
							statusField.showSuccess(accessProxyConnOkText);
							setAccessEnabled(true);
						} else {
							statusField.clear();
							statusField.showStatus(accessProxyConnFailText);
						}

					}
					
					Main.log("http.proxyHost" + System.getProperty("http.proxyHost"));
					Main.log("http.proxyPassword" + (System.getProperty("http.proxyPassword") != null ? "********" : null));
				}
			});

			// Created after the test button's listener, which touches statusField only when
			// clicked, and by then the field exists.
			statusField = new MessageArea();
			statusField.setEditable(false);
			statusField.setSize(new Dimension(350, 30));
			statusField.setOpaque(false);

			okButton = new JButton();
			okButton.setText("    " + accessProxyOKText + "    ");
			// Performs the same property writes and checks as the test button. Success also sets
			// activationResult to OKAY and hides the dialog, so the modal call returns; failure
			// keeps it open with an error.
			okButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {
					Main.log("Ok button pressed");
					Properties prop = System.getProperties();
					prop.put("http.proxyUser", userField.getText().trim());
					prop.put("http.proxyPassword", new String(passwordField.getPassword()).trim());
					prop.put("http.proxyPort", portField.getText().trim());
					prop.put("http.proxyHost", hostField.getText().trim());
					prop.put("proxySet", "true");
					prop.put("http.proxySet", "true");
					Main.log("Proxy Setting Selected");
					Main.log("Proxy User:" + System.getProperty("http.proxyUser"));
					Main.log("Proxy Pass:" + (System.getProperty("http.proxyPassword") != null ? "********" : null));
					Main.log("Proxy Port:" + System.getProperty("http.proxyPort"));
					Main.log("Proxy Host:" + System.getProperty("http.proxyHost"));

					if (isBlank(hostField) || isBlank(portField)
							|| (proxyCheckBox.isSelected() && (isBlank(userField) || isBlank(passwordField)))) {
						showError(accessProxyEmptyText);
					} else if (isInternetOn()) {
						activationResult = ActivationResult.OKAY;
						setAccessEnabled(true);
						dialog.setVisible(false);
					} else {
						showError(accessProxyOKFailText);
					}
				}
			});

			cancelButton = new JButton();
			cancelButton.setText("  " + accessProxyCancelText + "  ");
			// Cancel disposes the dialog without touching accessEnabled, which buildDialog left
			// false unless a test succeeded.
			cancelButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent ev) {

					dialog.dispose();
				}
			});
			// Each new ProxyDialog starts with access disabled until a test or OK succeeds.
			setAccessEnabled(false);
		}
			
			/**
			 * Stacks the host, port, login and test rows vertically above a separator and the OK
			 * and Cancel row.
			 */
			private void buildLayout() {
				// Set up the button panel contents.
				BackgroundPanel buttonPanel = new BackgroundPanel();
				// OK, then Cancel, aligned to the right.
				buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
				buttonPanel.add(okButton);
				buttonPanel.add(cancelButton);
				
				//Sets up the content panel contents.
				BackgroundPanel contentPanel = new BackgroundPanel();
				contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
				contentPanel.add(Box.createVerticalStrut(20));
				contentPanel.add(hostLabel);
				contentPanel.add(hostField);
				contentPanel.add(portLabel);
				contentPanel.add(portField);
				contentPanel.add(Box.createVerticalStrut(10));
				contentPanel.add(proxyCheckBox);
				contentPanel.add(userLabel);
				contentPanel.add(userField);
				contentPanel.add(passwordLabel);
				contentPanel.add(passwordField);
				contentPanel.add(Box.createVerticalStrut(20));
				contentPanel.add(testButton);
				contentPanel.add(Box.createVerticalStrut(10));
				contentPanel.add(statusField);
				// Glue pushes the separator and buttons to the bottom of the 450-pixel height.
				contentPanel.add(Box.createGlue());
				contentPanel.add(new JSeparator());
				contentPanel.add(buttonPanel);

				// BoxLayout lines children up by their X alignment, so every row is set to
				// LEFT_ALIGNMENT; mixed values would offset rows. The cast fails if a child that isn't
				// a JComponent is added.
				for(Component component: contentPanel.getComponents())
					((JComponent)component).setAlignmentX(Component.LEFT_ALIGNMENT);
				
				// Set up the dialog panel contents.
				Container contentPane = dialog.getContentPane();
				
				// 20-pixel struts on both sides give the margins.
				contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.X_AXIS));
				contentPane.add(Box.createHorizontalStrut(20));
				contentPane.add(contentPanel);
				contentPane.add(Box.createHorizontalStrut(20));
				
				dialog.pack();
			}
			
			/**
			 * setVisible runs later on the event thread, so showDialog returns before the modal
			 * dialog opens; callers must read accessEnabled after the dialog closes, not right
			 * after this call. The status area is cleared first so that an old result is not
			 * shown.
			 */
			public void showDialog() {
				statusField.clear();
				this.okButton.requestFocusInWindow();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						dialog.setVisible(true);
					}
				});
			}
		
		/**
		 * Whitespace-only text counts as blank; for the password field, getText returns its
		 * characters too.
		 */
		public boolean isBlank(JTextComponent comp) {
			return comp.getText().trim().length() == 0;
		}
		
		@Override
		public void itemStateChanged(ItemEvent e) {
			
			// Only logs that the box changed; the enabling below runs for every event received.
			if(e.getItemSelectable()==proxyCheckBox) {
				Main.log("jcheckbox_login state changed  ...");
			}
			// The fields start enabled, because only a change of the box calls setFieldsEnabled.
			if (e.getStateChange() == ItemEvent.DESELECTED){
				Main.log("jcheckbox_login is de-selected  ...");
				setFieldsEnabled(false);
			}else{
				Main.log("jcheckbox_login is selected  ...");
				setFieldsEnabled(true);
			}
		}

		public void setFieldsEnabled(boolean enabled) {
			userLabel.setEnabled(enabled);
			passwordLabel.setEnabled(enabled);
			
			userField.setEnabled(enabled);
			passwordField.setEnabled(enabled);
		}
	}

/**
 * Static, so it can be built without a panel; it relies on lawIcon and Wizard having been set up.
 */
@CopyrightNotice(notice = "\r\n\r\nLicensed Materials - Property of Samplesoft\r\n\r\nSamplesoft Products: Licensing Common\r\n\r\n\u00a9 Copyright Samplesoft 2004, 2016\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Samplesoft.\r\n\r\n")
    static class MessageDialog
    {
        JDialog dialog;
        String title;
        String message;
        /**
         * Builds the pane and dialog at once; showDialog only makes it visible.
         */
        MessageDialog( String title, String message )
        {
            this.title = title;
            this.message = message;
            // The <br> markers in the message become real line breaks for the option pane, which
            // offers Yes and No with lawIcon.
            JOptionPane pane = new JOptionPane( message.replaceAll("<br>", Main.lineSeparator),
                    JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, lawIcon );
            dialog = new JDialog( Wizard.frame, title, true ); // modal, make sure all forms activities are stopped till we close
            dialog.setContentPane( pane );
            dialog.setModal( true );
            dialog.setResizable(false);
            // Only buttons directly inside the pane's top-level JPanels get the arrow key
            // listener.
            for ( Component component: pane.getComponents() ) {
                if ( component instanceof JPanel ) {
                    for ( Component c: ((JPanel) component).getComponents() ) {  // we're looking for JButtons
                        if ( c instanceof JButton ) {
                            c.addKeyListener( new ButtonKeyListener() ); // so that arrow keys move focus between buttons
                        }
                    }
                }
            }
            pane.addPropertyChangeListener(new 
                    PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent e) {
                    String prop = e.getPropertyName();
                    Main.log("prop is "+prop+"...."+JOptionPane.VALUE_PROPERTY);
                    // Reacts once the pane records a choice while the dialog is showing; hiding
                    // the dialog ends the modal setVisible call in showDialog.
                    if ( dialog.isVisible() && e.getSource() == pane
                            && ( prop.equals(JOptionPane.VALUE_PROPERTY) 
                                    || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                        dialog.setVisible(false);
                        Object value = pane.getValue();
                        // Choosing Yes ends the JVM with status 1, after logging when the pane
                        // shows the trial message. Any other choice just leaves the dialog hidden.
                        int v = ((Integer) value).intValue();
                        if ( v == JOptionPane.YES_OPTION ) {
                            String licMessage = messageE3Text.replaceAll("<br>", Main.lineSeparator);
                            Object msg = pane.getMessage();
                            if ( msg.equals(licMessage) ){
                                Main.log("Adding trial license");
                            }
                            System.exit(1);
                        }
                    }
                }
            });
            dialog.pack();
            // Positioned relative to Wizard.frame after pack, so the real size is used.
            dialog.setLocationRelativeTo( Wizard.frame );
        }
        MessageDialog( String message )
        {
            // The title joins Wizard.titleText and Wizard.productName, the reverse of the order in
            // showError's title.
            this( Wizard.titleText+" "+Wizard.productName, message );
        }
        public void showDialog()
        {
            // Blocks until a button is chosen, since the dialog is modal.
            this.dialog.setVisible(true);
        }
        // Listener for handling key strokes
        private class ButtonKeyListener implements KeyListener
        {
            @Override
            public void keyTyped( KeyEvent e )
            {} 

            @Override
            public void keyPressed( KeyEvent e )
            {
                // KeyEvent.getKeyText gives the key's display name, which is compared in lower
                // case with the four arrow names.
                String whichKey = e.getKeyText( e.getKeyCode() );
                Main.log("Enter Keys .."+whichKey);
                // Only JButton sources are handled, matching where the listener is added.
                if ( e.getComponent() instanceof JButton )
                {
                    JButton button = (JButton) e.getComponent();
                    String label = button.getActionCommand();
                    Main.log( whichKey.toLowerCase()+" pressed" );
                    Main.log( label.toLowerCase()+" button");
                    if ( whichKey.toLowerCase().equals( "right" ) || 
                            whichKey.toLowerCase().equals( "down" ) ||
                            whichKey.toLowerCase().equals( "up" ) ||
                            whichKey.toLowerCase().equals( "left" ) )
                    {
                        // The button whose action command reads ok passes focus forward; any other
                        // button passes it backward.
                        if ( label.toLowerCase().trim().equals( "ok" ) )
                            button.transferFocus();
                        else 
                            button.transferFocusBackward();
                    } 
                }
            }

            @Override
            public void keyReleased( KeyEvent e )
            {
                
            }
        }

    }
}
