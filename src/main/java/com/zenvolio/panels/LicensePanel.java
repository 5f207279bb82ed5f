package com.zenvolio.panels;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * All texts, icons and state are static, so every panel instance reads and overwrites the same
 * values.
 */
@CopyrightNotice(vCopyright="\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Example Component\r\n\r\n\u00a9 Copyright Example Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LicensePanel extends TextComponentPanel {

	// access channel selection
	public static enum AccessChannel {
		INTERNET, EMAIL, PHONE
	};

	// activation result
	public static enum ActivationResult {
		OKAY, FAILPART, FAILFULL
	};

	// constants
	static final int STATUS_OK = 1;
	static final int STATUS_FAIL = 2;

	/**
	 * RGB 34, 139, 34 marks a successful status.
	 */
	static final Color OK_COLOR = new Color(0x22, 0x8B, 0x22);
	/**
	 * RGB 205, 0, 0 marks a failed status.
	 */
	static final Color FAIL_COLOR = new Color(0xCD, 0x00, 0x00);
	/**
	 * RGB 245, 245, 220.
	 */
	static final Color BACKGROUND_COLOR = new Color(0xF5, 0xF5, 0xDC);
	static final Color WHITE_COLOR = Color.white;
	static final Color GRAY_COLOR = Color.LIGHT_GRAY;

	static final Border ETCHED_BORDER = BorderFactory.createEtchedBorder();
	/**
	 * This and BEVEL_RAISED_BORDER both describe a raised bevel.
	 */
	static final Border RAISED_BEVEL_BORDER = BorderFactory
			.createRaisedBevelBorder();
	static final Border BEVEL_RAISED_BORDER = BorderFactory
			.createBevelBorder(BevelBorder.RAISED);
	/**
	 * A lowered bevel, the counterpart of the raised ones above.
	 */
	static final Border BEVEL_LOWERED_BORDER = BorderFactory
			.createBevelBorder(BevelBorder.LOWERED);

	static final String AUTH_BUTTON_ACTION_COMMAND = "AuthButtonActionCommand";
	static final String CLEAR_BUTTON_ACTION_COMMAND = "ClearButtonActionCommand";
	static final String BROWSE_BUTTON_ACTION_COMMAND = "BrowseButtonActionCommand";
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
	 * Built once, when the class is initialised, so the LockCode system property is read at that
	 * moment only; setting it later leaves this text unchanged. If the property is unset, string
	 * concatenation inserts the word "null". %0D is the percent-encoded carriage return, so the
	 * text is already in URL-encoded line form. The angle-bracket placeholders stay as literal
	 * text here.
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
	static ImageIcon lawIcon;

	static String jLabel2Text;
	static String jLabel3Text;
	static String jLabel4Text;
	static String jLabel5Text;
	static String jLabel6Text;

	static String installDirErrText;
	static String unknownHostErrText;
	static String mustHttpErrText;
	static String authErrText;

	static String authCodeText;
	static String authButtonText;
	static String clearButtonText;
	static String browserButtonText;
	static String helpFindCodeText;
	static String copyClipBoardText;
	static String pasteClipBoardText;
	static String cutClipBoardText;
	static String sendEmailText;
	static String endOfAuthText;
	static String authWaitText;
	static String authSuccessText;
	static String authFailText;
	static String authFailProdVer;

	static String installLicText;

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
	static String concurrentEnterHeaderText;
	static String concurrentEnterLabText;
	static String concurrentEnterFootText;
	static String concurrentEnterWrongProductText;
	static String concurrentEnterInvalidFileText;
	public static String concurrentEnterNoWritePermission;
	public static String concurrentEnterNoWritePermissionTitle;

	static String concurrentInvalidLicenseServerMsg;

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
	static String statusLabel8TextForJapanese;
	static String statusLabel91Text;

	// not loaded from the bundle
	static String spareStatusText1;
	/**
	 * The constructor never assigns this or spareStatusText1.
	 */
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
	static String accessHeaderText2;
	static String accessHeaderText21;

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
	 * These public texts, like noWritePermission and the concurrent-entry permission texts, stay
	 * null until the first LicensePanel has been constructed.
	 */
	public static String messageE1Text;
	public static String messageE2Text;
	public static String messageE3Text;
	public static String messageE4Text;
	public static String messageE5Text;
	public static String messageE6Text;

	static public boolean authPending;

	/**
	 * No default icon is provided, so callers get null.
	 */
	public ImageIcon defaultIcon() {
		return null;
	}

	public ImageIcon loadIcon(String iconName) {
		// The cast works because findResource only ever returns a URL or null.
		return new ImageIcon((URL) findResource(iconName));
	}
	
	/**
	 * Used internally to find resources, resolved relative to the Main class.
	 */
	public Object findResource(String name)
	{
        URL imgURL = null;
        
        if (name != null) {
        	try {
        		// Main is looked up by name, and its getResource resolves a relative name inside
        		// the com/zenvolio/panels package. A name starting with "/" resolves from the classpath
        		// root instead.
        		imgURL =  Class.forName("com.zenvolio.panels.Main").getResource(name);
			} catch (ClassNotFoundException e) {
				// A missing Main class is only printed, and null is returned, the same as an
				// absent resource.
				e.printStackTrace();
			}

            return imgURL;
        } else {
	    	// A null name gives null without trying the lookup.
	    	return null;
	    }
	}
	
	/**
	 * Returns null until the first LicensePanel has been constructed, because only the constructor
	 * fills this field.
	 */
	public String getDontChangeAboveText(){
		return emailWebBasedDontChangeAboveText;
	}

	/**
	 * LicensePanel constructor. Loads the icons and the localized texts;
	 * exits the program if a text is missing.
	 */
	public LicensePanel() {

		// Children are stacked top to bottom in the order they are added.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// authPending is static, so constructing any new panel clears the pending flag for every
		// panel.
		authPending = false;

		try {

			// The images must exist. A missing one gives findResource a null URL, which is passed
			// straight to ImageIcon, and the NullPointerException that follows is not caught here.
			errorIcon = loadIcon("error.jpg");
			browseIcon = loadIcon("browse.gif");
			lawIcon = loadIcon("law.png");

			
			// internationalized labels and text
			PropertyResourceBundle msgs = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.panels.panel");
	

			// Each construction reloads every static text below. All panels share one copy, and
			// the last panel built decides the values.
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
			// The replaceAll arguments are read as a regex and a replacement pattern.
			// "<productname>" has no metacharacters, so it matches literally, but a '$' or '\' in
			// the product name is read as a group reference or escape. The ProductName system
			// property must be set: a null replacement throws NullPointerException, which the
			// MissingResourceException handler does not catch, so it leaves the constructor.
			concurrentEnterHeaderText = ((String) msgs.getObject("concurrentEnterHeaderText")).
					replaceAll("<productname>", System.getProperty("ProductName"));
			concurrentEnterLabText = (String) msgs
					.getObject("concurrentEnterLabText");
			concurrentEnterFootText = (String) msgs
					.getObject("concurrentEnterFootText");
			// Same substitution as the header text, with the same rules: ProductName must be set,
			// and '$' or '\' in it is read as a replacement pattern, not as literal text.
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

		} catch (MissingResourceException mre) {
			// A missing bundle or any one missing key ends the program with status 1. Fields
			// assigned before the missing key keep their values, but nothing runs afterwards to
			// use them.
			Main.reportError(mre);
			System.exit(1);

		}
	}

	/**
	 * Makes a text area look like a wrapping, read-only label.
	 */
	public void formatTextArea(JTextArea a) {
		// attributes to automatically wrap lines
		a.setLineWrap(true);
		// Wrapping at word boundaries keeps words whole. Without it, long lines would break
		// mid-word.
		a.setWrapStyleWord(true);

		// get background color and set ourselves the same
		a.setBackground(super.getBackground());

		// This does the read-only, foreground and border settings shared with other text
		// components.
		formatTextComponent((JTextComponent) a);
	}

	/**
	 * Makes a text area look like a wrapping, read-only label with the given font.
	 */
	public void formatTextArea(JTextArea a, Font f) {
		// attributes to automatically wrap lines
		a.setLineWrap(true);
		// Wrapping at word boundaries keeps words whole. Without it, long lines would break
		// mid-word.
		a.setWrapStyleWord(true);

		// get background color and set ourselves the same
		a.setBackground(super.getBackground());
		// The font is set here on top of the shared formatting, which leaves fonts untouched.
		a.setFont(f);

		// This does the read-only, foreground and border settings shared with other text
		// components.
		formatTextComponent((JTextComponent) a);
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
}
