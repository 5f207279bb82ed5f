package com.zenvolio.panels;

import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.zenvolio.wizard.Wizard;
import com.spss.cobalt_laf.CobaltLookAndFeel;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class Main {

	static String installDirErrText;
	static String authErrText;
	static String featureCodeErrTitle;
	static boolean showDialogs;
	static boolean initMode;
	static boolean codesGiven;
	static boolean wizardShown;
	static boolean isWindows;
	static String codes;
	static Properties props;
	public static String lineSeparator;
	public static boolean installMode = false;
	static boolean consoleModeFlag;
	static boolean debugMode;
	static boolean netOff;
	static File lawutilExe;
	static File lawutilNoExt;
	static File showlicExe;
	static File showlic;
	static File echoidExe;
	static File echoid64;
	static File echoidDat;
	static File spssprodInf;
	static File licenseFile;
	static File localLicenseFile;
	static File commuteLicenseIni;
	static File defaultSettingIni;
	static File licenseActivatorJar;
	static File wlmAdminExe;
	static File lsrvdownExe;
	static File lsrvdown64;
	static Window splashWindow;
	public static Wizard wizard;
	public static Frame mainFrame;
	public static int startStep = LicensePanels.STATE_CHOOSE;
	public static String startPanel = LicensePanels.CHOOSE_PANEL;
	public static String rootPath; // spss root dir
	public static String lservrcDir; // lservrc file dir 
	public static String configDirPath;
	final static boolean plainTheme = false;
	public static boolean proxyFlag;
	public static boolean removeMode;
	private static String localeName;
	private static LicenseManager productInfo = null;
	private static LicenseManager commuteSettings = null;
	private static LicenseManager defaultSettings = null;
	/** What this run did to the product's license. */
	public static final LicenseManager LICENSE = new LicenseManager();
	private static boolean daemonHostSet;
	private static final String COMMUTER = "Commuter";
	private static final String DAEMON_HOST = "DaemonHost";
	private static final String COMMUTER_MAX_LIFE = "CommuterMaxLife";
	static String activateTypeKey = "Activate Type";
	static String activateTypeName = "ACTIVATE_TYPE";


	static {
		try {
			// A missing wizard bundle ends the program with code 1 before main runs. The log call
			// prints nothing here because debugMode is still false.
			PropertyResourceBundle bundle = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.wizard.wizard");
			installDirErrText = (String) bundle.getObject("installDirErrText");
			authErrText = (String) bundle.getObject("authErrText");
		} catch (MissingResourceException e) {
			log(e);
			System.exit(1);
		}

	}

	/**
	 * Starts the license activator.
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		boolean turkishLocale = false;
		checkDebugArgs(args);

		Locale currentLocale = Locale.getDefault();

		// On Windows with a Turkish locale the default is switched to English for this run.
		// String.toUpperCase follows the default locale and would turn 'i' into a dotted capital
		// I, so tests such as indexOf("INSTALLMODE") on uppercased arguments would never match.
		// Both the catch and the finally restore the original locale.
		try {
			if (System.getProperty("os.name").startsWith("Windows") &&
					"tr".equals(currentLocale.getLanguage()) &&
					"TR".equals(currentLocale.getCountry())) {
				Locale.setDefault(Locale.ENGLISH);
				turkishLocale = true;
			}
			log("Statistics Licensing is starting ...");
			
			String tmpPath = System.getProperty("product.dir");
			if (tmpPath!=null) {
				String uriPath = new File(tmpPath).toURI().getPath().replaceAll("%20"," ");
				rootPath = new File(uriPath).getAbsolutePath();
			}
			else {
				// Without product.dir, the root is the directory that holds the running jar, so
				// /opt/x/licenseactivator.jar gives /opt/x.
				tmpPath = Main.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().replaceAll("%20"," ");
			rootPath = new File(tmpPath).getParentFile().getAbsolutePath();
			}
			
		log("n" + "rootPath is " + tmpPath);
		
		configDirPath =rootPath;
		// On macOS, lservrcDir comes from mac_activation.home when that is set and non-empty, and
		// from rootPath otherwise. On other systems it equals rootPath.
		if (System.getProperty("os.name").toUpperCase().indexOf("MAC") !=-1) {
			String mac_home = System.getProperty("mac_activation.home");
			if(null == mac_home || mac_home.isEmpty())
				mac_home = rootPath ;
			
			lservrcDir = new File(mac_home).getCanonicalPath();
		}
		else
			lservrcDir = rootPath;
		log("lservrcPath is " + lservrcDir);

		log("rootPath is " + rootPath);
		log("licPropFilePath is " + configDirPath);
		String javaVersion = System.getProperty("java.version");
		 String plasticProperty = System.getProperty("is.plastic");

		PropertyResourceBundle bundle = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.panels.panel");
		localeName = bundle.getLocale().toString(); //Get the locale;

		// File chooser labels come from the panel bundle. A missing key throws, and the outer
		// catch ends the run.
		UIManager.put("FileChooser.lookInLabelText",
				(String) bundle.getObject("FileChooseLookInLabelText"));
		UIManager.put("FileChooser.fileNameLabelText",
				(String) bundle.getObject("FileChooseFileNameLabelText"));

		UIManager.put("FileChooser.filesOfTypeLabelText",
				(String) bundle.getObject("FileChooseFilesOfTypeLabelText"));

		UIManager.put("FileChooser.upFolderToolTipText",
				(String) bundle.getObject("FileChooseUpFolderToolTipText"));

		UIManager.put("FileChooser.chooseSaveButtonText",
				(String) bundle.getObject("FileChooseSaveButtonText"));

		UIManager.put("FileChooser.openButtonText",
				(String) bundle.getObject("FileChooseOpenButtonText"));

		UIManager.put("FileChooser.cancelButtonText",
				(String) bundle.getObject("FileChooseCancelButtonText"));

		UIManager.put("FileChooser.updateButtonText",
				(String) bundle.getObject("FileChooseUpdateButtonText"));

		UIManager.put("FileChooser.helpButtonText",
				(String) bundle.getObject("FileChooseHelpButtonText"));

		UIManager.put("FileChooser.saveButtonToolTipText",
				(String) bundle.getObject("FileChooseSaveButtonToolTipText"));

		UIManager.put("FileChooser.openButtonToolTipText",
				(String) bundle.getObject("FileChooseOpenButtonToolTipText"));

		UIManager.put("FileChooser.cancelButtonToolTipText",
				(String) bundle.getObject("FileChooseCancelButtonToolTipText"));

		UIManager.put("FileChooser.updateButtonToolTipText",
				(String) bundle.getObject("FileChooseUpdateButtonToolTipText"));

		UIManager.put("FileChooser.helpButtonToolTipText",
				(String) bundle.getObject("FileChooseHelpButtonToolTipText"));

		UIManager.put("FileChooser.listViewButtonToolTipText",
				(String) bundle.getObject("FileChooseListViewButtonToolTipTextlist"));

		UIManager.put("FileChooser.detailsViewButtonToolTipText",
				(String) bundle.getObject("FileChooseDetailsViewButtonToolTipText"));

		UIManager.put("FileChooser.homeFolderToolTipText",
				(String) bundle.getObject("FileChooseHomeFolderToolTipText"));

		UIManager.put("FileChooser.newFolderToolTipText",
				(String) bundle.getObject("FileChooseNewFolderToolTipText"));

		if ((System.getProperty("os.name").toUpperCase().indexOf("MAC") != -1)) { 
			if(rootPath.toUpperCase().indexOf("SPSSACTIVATOR.APP") !=-1) {
				// Cuts rootPath back to the part before the matched bundle name and drops the
				// separator just before it, so "/A/B/<bundle>/Contents" becomes "/A/B".
				rootPath = rootPath.substring(rootPath.indexOf(rootPath), rootPath.toUpperCase().indexOf("SPSSACTIVATOR.APP") - 1).replaceAll("%20", " ");
			}
			// Look-and-feel errors on macOS are ignored, which leaves the default in place.
			try {
				System.setProperty("is.bkgrd","true");
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (Exception e) {
			}
		}else{
		String userLanguage = System.getProperty("user.language");

		if ((userLanguage.toLowerCase().equals("ja") || userLanguage.toLowerCase().
				startsWith("zh")) || (userLanguage.toLowerCase().equals("ko"))) {


			if (javaVersion.toUpperCase().indexOf("1.5") != -1) {
				System.setProperty("is.bkgrd","true");
				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
			} else {
				// The system look and feel is installed first only so that Menu.font holds the
				// system font size, which then sizes cobaltLaf.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				FontUIResource fr = (FontUIResource) UIManager.get("Menu.font");
				CobaltLookAndFeel cobaltLaf = new CobaltLookAndFeel(fr.getSize2D());

				UIManager.setLookAndFeel(cobaltLaf);
			}
		}
		else if (System.getProperty("is.headless") == null){
			final PlasticXPLookAndFeel PLASTICXP = new PlasticXPLookAndFeel();
			// Same sizing step as above. PLASTICXP is chosen when is.plastic is set or the Java
			// version string contains "1.5". A run with is.headless set keeps the default look and
			// feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			FontUIResource fr = (FontUIResource) UIManager.get("Menu.font");
			CobaltLookAndFeel cobaltLaf = new CobaltLookAndFeel(fr.getSize2D());


			if (javaVersion.toUpperCase().indexOf("1.5") != -1) {
				plasticProperty = "true";
				System.setProperty("is.bkgrd","true");
			}

			if (plasticProperty != null) {
				UIManager.setLookAndFeel(PLASTICXP);
			} else {
				UIManager.setLookAndFeel(cobaltLaf);
			}
		}
		}



		// user.dir is set to rootPath, then replaced with lservrcDir on macOS and Windows.
		System.setProperty("user.dir", rootPath);
		if (System.getProperty("os.name").toUpperCase().indexOf("MAC") != -1 || System.getProperty("os.name").startsWith("Windows") ) {

			System.setProperty("user.dir", lservrcDir);
		}

		lawutilExe = new File(lservrcDir + File.separatorChar + "lawutil.exe");
		lawutilNoExt = new File(lservrcDir + File.separatorChar + "lawutil");
		showlicExe = new File(lservrcDir + File.separatorChar + "showlic.exe");
		showlic = new File(lservrcDir + File.separatorChar + "showlic");
		echoidExe = new File(lservrcDir + File.separatorChar + "echoid.exe");
		echoid64 = new File(lservrcDir + File.separatorChar + "echoid64");
		echoidDat = new File(lservrcDir + File.separatorChar + "echoid.dat");
		spssprodInf = new File(configDirPath + File.separatorChar +
				"spssprod.inf");
		licenseFile = new File(lservrcDir + File.separatorChar + "lservrc");
		localLicenseFile = new File(rootPath + File.separatorChar + "lservrc");
		commuteLicenseIni = new File(
				lservrcDir + File.separatorChar +
				"commutelicense.ini");

		// On macOS the defaults file is two levels above commutelicense.ini, so an lservrcDir of
		// /A/B gives /A/Configuration/.defaultsetting.ini. On other systems it lives in
		// configDirPath.
		defaultSettingIni = (System.getProperty("os.name").toUpperCase().indexOf("MAC") != -1) ? new File(
				commuteLicenseIni.getParentFile().getParent() +
				File.separator +
				"Configuration" +
				File.separator +
				".defaultsetting.ini")
				:
				new File(
						configDirPath + File.separatorChar +
						".defaultsetting.ini");


		licenseActivatorJar = new File(rootPath + File.separatorChar +
				"licenseactivator.jar");



		wlmAdminExe = new File(lservrcDir + File.separatorChar + "WlmAdmin.exe");
		lsrvdownExe = new File(lservrcDir + File.separatorChar + "lsrvdown.exe");
		lsrvdown64 = new File(lservrcDir + File.separatorChar + "lsrvdown64");

		String licenseText = "";
		String toolOutput = "";
		String errorList = "";
		StringBuffer errorCode = new StringBuffer();
		// props is the live system property set. The proxy and realHost entries put here apply to
		// the JDK's HTTP handling for the rest of this JVM.
		props = System.getProperties();


		// Flags are reset before parsing. debugMode comes back on only when the loop reaches a
		// DEBUGMODE argument, so log output is silent from here until then.
		installMode = false;
		debugMode = false;
		showDialogs = true;
		initMode = false;
		codesGiven = false;
		consoleModeFlag = false;
		wizardShown = false;
		netOff = false;
		isWindows = false;
		proxyFlag = false;
		removeMode = false;
		daemonHostSet = false;

		LicenseManager tools = new LicenseManager(); //This is used to access echoid and lawutil tools and can add licenses
		if (System.getProperty("os.name").
				startsWith("Windows")) {
			isWindows = true;
		}
		int licIndex = 0;
		if (args.length != 0) {
			for (int i = 0; i < args.length; i++) {
				// Each test below is a substring match on the whole uppercased argument, value
				// included, so one argument can set several modes. For example, a FILE= path
				// containing "help" also prints the usage and exits. In any branch that reads
				// argParts[1], an argument without '=' throws, and the outer catch ends the run.
				String[] argParts = args[i].split("=");

				if (args[i].toUpperCase().indexOf("REALHOST") != -1) {

					props.put("realHost",
							argParts[1]);
				}
				if (args[i].toUpperCase().indexOf("CODES") != -1) {
					codesGiven = true;
					codes = args[i];
					// "CODES=" is 6 characters, so a longer argument carries at least one code
					// after the '='.
					if (codes.length() > 6) {
						licIndex = 1;

					}
				}
				if (args[i].toUpperCase().indexOf("PROXYUSER") != -1) {

					props.put("http.proxyUser",
							argParts[1]);
					proxyFlag = true;
				}
				if (args[i].toUpperCase().indexOf("PROXYPASS") != -1) {

					props.put("http.proxyPassword",
							argParts[1]);
					proxyFlag = true;
				}
				if (args[i].toUpperCase().indexOf("PROXYPORT") != -1) {

					props.put("http.proxyPort",
							argParts[1]);
					proxyFlag = true;
				}
				if (args[i].toUpperCase().indexOf("PROXYHOST") != -1) {
					proxyFlag = true;
					props.put("http.proxyHost",
							argParts[1]);
				}

				
				if (args[i].toUpperCase().indexOf("INSTALLMODE") != -1) {
					installMode = true;
					startStep = LicensePanels.STATE_CHOOSE;
					startPanel = LicensePanels.CHOOSE_PANEL;
					log("started in install mode ...");

				}
				if (args[i].toUpperCase().indexOf("CONSOLEMODE") != -1) {
					showDialogs = false;
					consoleModeFlag = true;
					System.out.println("\t* * *   The start of console mode   * * *");
				}
				if (args[i].toUpperCase().indexOf("NETOFFMODE") != -1) {
					netOff = true;
				}
				if (args[i].toUpperCase().indexOf("DEBUGMODE") !=
						-1) {
					debugMode = true;
					if (!codesGiven) {
						if (!showDialogs) {
							log("Codes is " + codes);
							if (codes.length() > 11) {
								licIndex = 1;
							}
						}
					}
					log("started in debug mode ...");
					log("Main.lservrcPath is " + lservrcDir);
				}
				if (args[i].toUpperCase().indexOf("REMOVE") != -1) {

					removeMode = true;
					showDialogs = false;
					licIndex = 1;
				} 

				
				if (args[i].toUpperCase().indexOf("SILENTMODE") != -1) {
					showDialogs = false;

					if (!codesGiven) {
						if (args.length >= 2) {

							// The argument after SILENTMODE is taken as the code list. The loop
							// still visits that argument on its own turn.
							codes = args[i + 1];
							if (codes.length() > 11) {
								licIndex = 1;
								
							}
						}
					}

				} 
				if (args[i].toUpperCase().indexOf("INITMODE") !=
						-1) {
					showDialogs = true;
					initMode = true;
					log(
							"\t* * *   Initializing mode   * * *");
				} 
				if (args[i].toUpperCase().indexOf("FILE") !=
						-1) {
					showDialogs = false;

					Properties prop = new Properties();

					// Reads the keys LSHOST, COMMUTE_MAX_LIFE and AUTHCODE. An LSHOST that is
					// empty or equal to "no-net" (in any case) is not stored. A non-empty AUTHCODE
					// replaces any codes already collected.
					FileInputStream in = new FileInputStream(argParts[1]);
					prop.load(in);

					String lshost = prop.getProperty("LSHOST");
					String commuteMaxLife = prop.getProperty("COMMUTE_MAX_LIFE");
					String code = prop.getProperty("AUTHCODE");

					in.close();

					if (lshost != null && !lshost.isEmpty() && !lshost.
							equalsIgnoreCase("no-net")) {
						setLicenseValue(COMMUTER, DAEMON_HOST, lshost);
						daemonHostSet = true;
					}

					if (code != null && code.length() > 0) {
						codes = code;
						licIndex = 1;
					}

					if (commuteMaxLife != null && !commuteMaxLife.isEmpty()) {
						setLicenseValue(COMMUTER, COMMUTER_MAX_LIFE, commuteMaxLife);
					}
				}
				
				if (args[i].toUpperCase().indexOf("LSHOST") !=
						-1) {
					showDialogs = false;
					setLicenseValue(COMMUTER, DAEMON_HOST, argParts[1]);
					daemonHostSet = true;
				}
				if (args[i].toUpperCase().indexOf("COMMUTE_MAX_LIFE") !=
						-1) {
					showDialogs = false;
					setLicenseValue(COMMUTER, COMMUTER_MAX_LIFE, argParts[1]);
				}
				
				if (args[i].toUpperCase().indexOf("HELP") !=
						-1) {

					System.out.println(
							"Run this from the installation directory to activate authorization code " +
							"or add a license code.");
					System.out.println(" ");
					System.out.println(
							"licenseactivator code1[:code2:...upto...:code10] PROXYHOST=[proxy-hostname] PROXYPORT=[proxy-port-number] " +
							"PROXYUSER=[proxy-username] PROXYPASS=[proxy-password] ");

					System.out.println(" ");
					System.out.println("Optional Proxy Paramaters:");
					System.out.println(" ");
					System.out.println(
							"PROXYHOST\tProxy Server Name or IP address.");
					System.out.println(
							"PROXYPORT\tProxy Server port number used to connect to the internet.");
					System.out.println(
							"PROXYUSER\tIf required Proxy Server username.");
					System.out.println(
							"PROXYPASS\tIf required Proxy Server password.");
					System.out.println(" ");
					System.out.println("Additional Paramaters:");
					System.out.println(" ");
					System.out.println(
							"INITMODE\tUsed to initialize the machine only.");
					System.out.println(
							"DEBUGMODE\tUsed to run with debugging turned on.");
					System.out.println(" ");
					System.out.println(
							"!Note: Before entering a license code, all characters after '#' should be " +
					"removed or add quotes around each License code.");
					System.exit(0);
				}
			}

			// licIndex stays 0 when no code was supplied. In a run without dialogs that also set
			// no daemon host, the program only prints the usage and exits.
			if (licIndex == 0) {
				if(!showDialogs && !daemonHostSet) {

				  System.out.println(
						"Run this from the installation directory to activate authorization code or add a license code.");
				System.out.println(
						"Syntax:  licenseactivator code1[:code2:...upto...:code10] PROXYHOST=[proxy-hostname] PROXYPORT=[proxy-port-number] " +
						"PROXYUSER=[proxy-username] PROXYPASS=[proxy-password] ");
				System.out.println(
						"!Note: Before entering a license code, all characters after '#' should be " +
				"removed or add quotes around each License code.");
				System.exit(0);
				}
			}
			// proxySet is written only when at least one PROXY* argument was seen.
			if (proxyFlag) {
				props.put("proxySet", "true");
				props.put("http.proxySet",
						"true");
			}
		}

		// These checks run after parsing because showDialogs decides whether a dialog is shown and
		// whether showlic is required. Any missing file ends the run with exit code 0.
		checkFileExists(echoidDat);
		checkFileExists(spssprodInf);

		if (isWindows) {
			lineSeparator = "\n";
			checkFileExists(lawutilExe);
			if (showDialogs) {
				checkFileExists(showlicExe);
			}
			checkFileExists(echoidExe);
		} else {
			lineSeparator = System.getProperty("line.separator");
			if (showDialogs) {
				checkFileExists(showlic);
			}
			checkFileExists(lawutilNoExt);
			checkFileExists(echoid64);
		}

		if (rootPath == null) {
			log(
					"rootPath is null");
			System.exit(1);
		} else {

			log("rootPath=" + rootPath);
			log("Local OS is " + System.getProperty("os.name"));
		}

		String featureCode = getProductValue("Product", "FeatureCode", "NA");
		log("FeatureCode is" + featureCode);
		System.setProperty("FeatureCode", featureCode);
		if (featureCode.contains("NA")) {
			errorList += "     FeatureCode\n";
		}

		// When both keys are missing this gives "NA.NA". startsWith and endsWith report each half
		// separately, and any "NA" collapses the whole value to "NA", which skips licenseinit
		// below.
		String versionNo = (getProductValue("Product", "VersionMajor", "NA") + "." +
				getProductValue("Product", "VersionMinor", "NA"));

		log("Version is " + versionNo);
		if (versionNo.startsWith("NA")) {
			errorList += "     VersionMajor\n";
		}
		if (versionNo.endsWith("NA")) {
			errorList += "     VersionMinor\n";
		}
		if (versionNo.contains("NA")) {
			versionNo = "NA";
		}
		System.setProperty("Version", versionNo);

		String productName = getProductValue("Product", "ProductName", "SPSS");
		// errorList is reported only when tools.licenseFilesExist() is false. checkFeatureCode exits if the
		// list is not empty.
		if (!tools.
				licenseFilesExist()) {
			checkFeatureCode(errorList);
		}
		if (isWindows) {
			toolOutput = tools.
					runCommand("echoid", new String[] {"-c"});
		} else {
			toolOutput = tools.
					runCommand("echoid64", new String[] {""});
		}
		if (!versionNo.equals("NA")) {
			// licenseinit runs once for each comma-separated feature with the same version, so
			// "1200,1201" gives two runs.
			for (String feature : featureCode.split(",")) {
				tools.
						runCommand("licenseinit",
								new String[] {"-f", feature, "-v", versionNo});
			}
		}
		// INITMODE stops here, after echoid and licenseinit have run.
		if (initMode) {
			System.exit(0);
		}

		String lockCode;
		// A lockcode.value system property takes the place of the value read from echoid.
		if (System.getProperty("lockcode.value") != null) {
			lockCode = System.getProperty("lockcode.value");
		}
		else {
			// The lock code is cut from the echoid output at fixed offsets. When the marker "e) :"
			// is missing or at index 0, the slice runs from 3 characters before the first '-' to 5
			// after it, so "xx ABC-12345 yy" gives "ABC-12345". If there is no '-', the start
			// index is negative, the call throws, and the outer catch ends the run.
			if (toolOutput.indexOf("e) :") <= 0) {
				lockCode = toolOutput.substring(
				toolOutput.indexOf('-') - 3, toolOutput.indexOf('-') + 6).
				trim();
			} else {
			if (isWindows) {
				if (System.getProperty("is.long.lockcode") != null) {
					// With is.long.lockcode set, the slice runs from 3 characters before the first
					// '-' to 20 after it, 24 characters before trimming.
					lockCode = toolOutput.substring(
						toolOutput.indexOf('-') - 3, toolOutput.indexOf('-') + 21).
					trim();
				} else {
					// Takes the 10 characters after the 4-character marker before trimming. A
					// marker at index 20 gives substring(24, 34).
					lockCode = toolOutput.substring(
						toolOutput.indexOf("e) :") + 4, toolOutput.indexOf("e) :") + 14).
					trim();
				}
			} else {
					lockCode = toolOutput.substring(
					toolOutput.indexOf("e) :") + 4, toolOutput.indexOf("e) :") + 14).
					trim();
				}
			}
		}

		System.setProperty("LockCode", lockCode);
		log("Lock code on this machine: " + lockCode);

		if (removeMode) {
			installLicense(featureCode, versionNo, productName);
			System.exit(0);
		}

		if (!showDialogs) {
			boolean activateTypeFlag = false;

		// activateTypeFlag ensures the ONPREM state is written at most once per run: either
		// because a daemon host was set, or on the first code that succeeds.
		if (daemonHostSet && !activateTypeFlag) {
			updateLicenseState(activateTypeKey, activateTypeName, "ONPREM" );
			activateTypeFlag = true;
		}

		if (licIndex != 0) {
			bundle = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.panels.panel");
				log(
						"\nEntering silent mode ... \n\n");
			String[] codesList;
			// A CODES= argument still carries its prefix, so only the part after '=' is split.
			// Codes from SILENTMODE or FILE are split on ':' directly.
			if (!codesGiven) {
				codesList = codes.split(":");
			} else {
				codesList = codes.split("=")[1].split(":");
			}
			for (int c = 0; c < codesList.length; c++) {
					System.out.println( (String) bundle.getObject("authWaitText") +
						" (" + codesList[c] +
						")");
				// Entries longer than 20 characters are handled as license strings, and shorter
				// ones as authorization codes.
				if (codesList[c].length() > 20) {
						log("LicenseCode");
					String[] lspcodes = codesList[c].split("#");
						log("code is " + codesList[c]);
						log("Attempting to instal license code ...");

					if(isWindows) {
						toolOutput = tools.
								runCommand("lawutil",
									new String[] {
										"lslic", "\"" + codesList[c].trim() + "\""});
					}
					else {

						try
						{
							// Outside Windows, the text before the first '#' is appended to
							// lservrc. Success is recorded as "Added" so the same check below
							// covers both platforms.
							OutputStream out = new FileOutputStream(lservrcDir
								+ File.separator + "lservrc", true);
							out.write(lspcodes[0].trim().getBytes("UTF-8"), 0, lspcodes[0].trim().length());
							out.write(lineSeparator.getBytes("UTF-8"));
							out.close();
							toolOutput = "Added";
						} catch (IOException e)
						{
							System.err.println(e);
						}
					}
					if (toolOutput.startsWith("Added")) {
							System.out.println("Result: " + (String) bundle.getObject("authSuccessText"));
							System.out.println(" ");

						if (!activateTypeFlag) {
							updateLicenseState(activateTypeKey, activateTypeName, "ONPREM" );
							activateTypeFlag = true;
						}
					} else {
							log(toolOutput);

							System.out.println("Result: " + (String) bundle.getObject("authFailText"));
							System.out.println(" ");
							System.out.println("Cause: " + toolOutput);
							System.out.println(" ");
					}

					licenseText = toolOutput;
				} else {
						log("AuthCode");
					String legacyLauncherPath = rootPath + File.separatorChar + "legacy_licenseactivator.exe";

					// The legacy launcher is used only on Windows, only without proxy settings,
					// and only when its executable is present. Success is read from the "Added
					// license:" text in its output.
					if (!proxyFlag && isWindows && fileExists(legacyLauncherPath)) {
						String launcherOutput = tools.runCommand("legacy_licenseactivator", new String[] {
								codesList[c] });
						if (launcherOutput.contains("Added license:")) {
							System.out.println(
									"Result: " + (String) bundle.getObject("authSuccessText"));
							System.out.println(" ");
							if (!activateTypeFlag) {
								updateLicenseState(activateTypeKey, activateTypeName, "ONPREM");
		  			          activateTypeFlag = true;
							}
						} else {
							log(launcherOutput);
							System.out.println(
									"Result: " + (String) bundle.getObject("authFailText"));
							System.out.println(" ");
							System.out.println("Cause: " + launcherOutput);
							System.out.println(" ");
						}
					} else {
						boolean authorized = tools.authorize( codesList[c], errorCode);
						if (authorized) {
							System.out.println(
									(String) bundle.getObject("authSuccessText"));
							System.out.println(errorCode);
							if (!activateTypeFlag) {
								updateLicenseState(activateTypeKey, activateTypeName, "ONPREM" );
		                        activateTypeFlag = true;
							}
						} else {
							System.out.println(
									(String) bundle.getObject("authFailText"));
							System.out.println(errorCode);
						}
						licenseText = errorCode.toString();
					}
				}

				try {
					String logFileName = "";
					Calendar today;

					// FileWriter truncates the file, so with the fixed name only the last code's
					// text remains. Otherwise the name is stamped to the minute. Calendar.MONTH
					// counts from 0 and HOUR is 12-hour, so month index 2, day 5, 14:07 gives
					// licenseactivator_3_5_<year>_2_7.log.
					if (lsrvdownExe.exists() != false || lsrvdown64.exists() != false) {
						logFileName = rootPath + File.separatorChar +
								"licenseactivator.log";
					} else {
						today = new GregorianCalendar();
						logFileName = rootPath + File.separatorChar +
								"licenseactivator_" + (today.get(Calendar.MONTH) + 1) + "_" + today.get(Calendar.DATE) +
								"_" + today.get(Calendar.YEAR) + "_" + today.get(Calendar.HOUR) + "_" +
								today.get(Calendar.MINUTE) + ".log";
					}

					BufferedWriter out = new BufferedWriter(new FileWriter(
							logFileName));
					out.write(licenseText);
					out.close();
				} catch (Exception es) {
						log(es.toString());
				}
				// errorCode is shared across all codes, so it is cleared here to keep one code's
				// message out of the next.
				errorCode.delete(0, errorCode.length()); // reset errorCode
			}
		}
		if (consoleModeFlag) {
				log(
						"\t* * *   The end of console mode   * * *");
			System.out.println(
					"\t* * *   The end of console mode   * * *");
		}
		// Every run without dialogs ends here, so the wizard below is built only in dialog mode.
		System.exit(0);
	} else {
			log("\nEntering GUI mode");
			log(
					"FILE_ECHOID_DAT.getAbsolutePath(): " +
					echoidDat.getAbsolutePath());
			log(
					"FILE_ECHOID_DAT.getCanonicalPath(): " +
					echoidDat.getCanonicalPath());
			log("FILE_ECHOID_DAT.getPath() : " + echoidDat.getPath());

		if (!installMode) {
			showSplash();
		}
	}
		} catch (Exception e) {
	if (turkishLocale)
		Locale.setDefault(currentLocale);
	e.printStackTrace();
	System.exit(0);
	} finally {
		if (turkishLocale) {
			Locale.setDefault(currentLocale);
		}
	}

	// Reached only in dialog mode. Each page is selected by the same key string that was given to
	// registerWizardPanel.
	mainFrame = new Frame();
		try {
		wizard = new Wizard(mainFrame);
		IntroductionPanelDescriptor introductionPanel = new IntroductionPanelDescriptor();
		wizard.registerWizardPanel("INTRODUCTION_PANEL", introductionPanel);
		ExtendedPanelDescriptor activationPanel = new ExtendedPanelDescriptor();
		wizard.registerWizardPanel("ACTIVATION_PANEL", activationPanel);
		wizard.setCurrentPanel(Wizard.ACTIVATION_PANEL_KEY);
		FinishPanel finishPanel = new FinishPanel();
		wizard.registerWizardPanel( "FINISH_PANEL", finishPanel);
		wizard.setNextEnabled(true);
		wizard.setCurrentPanel(Wizard.START_PANEL_KEY);
		wizard.show();
		if (wizardShown) {
			hideSplash();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}

	}

	/**
	 * Prints only in debug mode and is silent otherwise.
	 */
	public static void log(Object obj) {
		if (debugMode) {
			System.out.println(obj);
		}
	}

	/**
	 * Exits with code 0 when f is missing. The dialog shows only the file name, while the console
	 * line shows the absolute path.
	 */
	public static void checkFileExists(File f) {
		PropertyResourceBundle bundle = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.panels.panel");
		if (!f.exists()) {
			if (showDialogs) {
				JOptionPane.showMessageDialog(
						null,
						installDirErrText + "(" + f.getName() + ")",
						 (String) bundle.getObject("authErrText"), JOptionPane.ERROR_MESSAGE);
			}
			System.out.println(
					installDirErrText + "(" + f.getAbsolutePath() + ")");
			System.exit(0);
		}
	}

	/**
	 * An empty errList returns with no effect. Otherwise the listed keys are reported and the
	 * program exits with code 0.
	 */
	public static void checkFeatureCode(String errList) {
		PropertyResourceBundle bundle = (PropertyResourceBundle) ResourceBundle.getBundle("com.zenvolio.panels.panel");
		if (errList.length() >= 1) {
			if (showDialogs) {
				JOptionPane.showMessageDialog(null , (String) bundle.getObject("spssprodinfFeatureCodeError") +
						errList,
						 
						featureCodeErrTitle, JOptionPane.ERROR_MESSAGE);
			}
			System.out.println( (String) bundle.getObject("spssprodinfFeatureCodeError") +
					errList);
			System.exit(0);
		}
	}

	/**
	 * <P>Show a splash widow while the wizard is loading resources.</P>
	 * @throws Exception
	 */
	public static void showSplash() throws Exception {
		JLabel panelLabel = new JLabel();
		BackgroundPanel splashPanel = new BackgroundPanel();
		splashPanel.setBorder(null);
		String pictureName = "panelstart.jpg";

		// Looks first for an image matching the bundle locale, such as panelstart_de.jpg, and
		// falls back to panelstart.jpg.
		if (localeName.trim().length() > 0) {
			pictureName = "panelstart" + "_" + localeName + ".jpg";
			if (findResource(pictureName) == null) {
				pictureName = "panelstart.jpg";
			}
		}

		ImageIcon pictureIcon = new ImageIcon( (URL) findResource(pictureName));

		if (pictureIcon != null) {
			panelLabel.setIcon(pictureIcon);
		}
		panelLabel.setBorder(null);
		splashPanel.add(panelLabel);

		splashWindow = new Window(new Frame());

		// Centres the window on the screen: a 600-pixel-wide image on a 1920-pixel screen starts
		// at x = 660.
		splashWindow.setLocation(Toolkit.getDefaultToolkit().getScreenSize().
								 width / 2 - pictureIcon.getIconWidth() / 2,
								 Toolkit.getDefaultToolkit().getScreenSize().
								 height / 2 - pictureIcon.getIconHeight() / 2);
		splashWindow.add(splashPanel);
		splashWindow.pack();
		splashWindow.setVisible(true);
		splashPanel.grabFocus();
		// Sleep for 1 second so panel has time to be created prior to main screen.
		wizardShown = true;

		Thread.sleep(1000);
	}

	/**
	 * Hide the splash screen.
	 */
	public static void hideSplash() {
		wizardShown = false;
		splashWindow.setVisible(false);

	}

	/**
	 * Retrieve the settings loaded from spssprod.inf
	 * @return LicenseManager An entry of spssprod.inf
	 */
	public static LicenseManager getProductInfo() {
		// Loaded once and then cached. spssprodInf must already be set by main; the other two
		// getters below follow the same rule.
		if (productInfo == null) {
			productInfo = LicenseManager.load(spssprodInf.getAbsolutePath(), true, "UTF-8");
			log("Loading " + spssprodInf);
		}
		return productInfo;
	}

	/**
	 * Retrieve the settings loaded from commutelicense.ini
	 * @return LicenseManager An entry of commutelicense.ini
	 */
	public static LicenseManager getCommuteSettings() {
		if (commuteSettings == null) {
			commuteSettings = LicenseManager.load(commuteLicenseIni.getAbsolutePath(), true, "UTF-8");
			log("Loading " + commuteLicenseIni);
		}
		return commuteSettings;
	}
	public static LicenseManager getDefaultSettings() {
		if (defaultSettings == null) {
			defaultSettings = LicenseManager.load(defaultSettingIni.getAbsolutePath(), true, "UTF-8");
			log("Loading " + defaultSettingIni);
		}
		return defaultSettings;
	}

	public static String getProductValue(String section, String key,
			String defaultValue) {
		String aReturn = null;
		// Only the first value of a repeated key is used. A missing section or key yields
		// defaultValue.
		LinkedList<String> value = getProductInfo().getValues(section, key);
		if (value != null) {
			aReturn = value.getFirst();
		}
		if (aReturn == null) {
			aReturn = defaultValue;
		}
		return aReturn;
	}
	public static String getLicenseValue(String section, String key,
			String defaultValue) {
		String aReturn = null;
		LinkedList<String> value = getCommuteSettings().getValues(section, key);
		if (value != null) {
			aReturn = value.getFirst();
		}
		if (aReturn == null) {
			aReturn = defaultValue;
		}
		return aReturn;
	}
	public static void setLicenseValue(String section, String key, String value) {
		getCommuteSettings().setValue(section, key, value);
	}
	/**
	 * Writes to the defaults file under section activateTypeKey and key installationKey. It does
	 * nothing if getDefaultSettings returns null.
	 */
	public static void updateLicenseState(String activateTypeKey, String installationKey,  String activateType)
	{
	LicenseManager defaultSettings = getDefaultSettings();
	if (defaultSettings != null) {
		defaultSettings.setValue(activateTypeKey, installationKey, activateType);
	}
	}
	/**
	 * Remove mode. Reads lservrc, skips '#' lines and lines of one character or less, ignores
	 * duplicates, then checks entries from the last one backwards. Each entry matches when its
	 * decoded output names featureCode and the version with its dots removed, so "24.0" becomes
	 * "240". Every path inside a match ends the program, so only the last matching entry is ever
	 * acted on.
	 */
	private static void installLicense(String featureCode, String version,
			String productName) {
		System.out.println("Please wait while searching for a license for " +
				productName + " " + version);

		Vector<String> lspcodes = new Vector<String>();
		LicenseManager lm = new LicenseManager(); //This is used to access echoid and lawutil tools
		StringBuffer errorCode = new StringBuffer();
		String licenseText = new String();
		String echoidText = new String();
		String errorList = new String();
		String tempLockCode = new String();

		try {
			InputStream fstream = new FileInputStream(lservrcDir +
					File.separator + "lservrc");
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;

			while ( (strLine = br.readLine()) != null) {
				if (!strLine.startsWith("#") && strLine.length() > 1) {
					if (!lspcodes.contains(strLine)) {
						lspcodes.add(strLine);
					}
				}
			}

			for (int x = lspcodes.size() - 1; x >= 0; x--) {
				String licens[] = (lspcodes.elementAt(x)).split("#");

				if (isWindows) {
					echoidText = lm.runCommand("lawutil",
							new String[] {"LSDECODE",
							"\"" + licens[0] + "\""});
				} else {
					echoidText = lm.runCommand("lawutil",
							new String[] {"LSDECODE64",
							"\"" + licens[0] + "\""});
				}

				if ( (echoidText.contains("feature name:" + featureCode)) &&
						(echoidText.contains("feature version:" +
						version.replace(".", "").trim()))) {
					// Reads the 5 characters starting 6 after "type:". Concurrent licenses are
					// refused.
					String licType = echoidText.substring(echoidText.indexOf(
							"type:") + 6,
							echoidText.indexOf("type:") + 11).trim();
					log(
							"License Type " + licType);
					if (licType.contains("concurrent")) {
						System.out.println(
								"No valid license was found for this product:");
						System.exit(0);
					}

					// Builds the license's lock value from 4 characters after "criteria:", then a
					// '-', then 16 characters starting 6 after "code:". It must equal the machine
					// lock code with spaces removed. If the code slice runs past the end of the
					// text, the license is reported as not removable.
					String criteria = echoidText.substring(echoidText.indexOf(
							"criteria:") + 9,
							echoidText.indexOf("criteria:") + 13).trim() + "-";
					try {
						criteria = criteria.concat(echoidText.substring(
								echoidText.indexOf("code:") + 6,
								echoidText.indexOf("code:") + 22).trim());
					} catch (Exception e) {
						System.out.println(
								"A license was found for this product but it can not be removed.");
						System.exit(0);
					}
					tempLockCode = new String(System.getProperty("LockCode")).
							replace(" ", "");
					log(
							"Comparing machine lock code" + tempLockCode +
							" to license" + criteria);
					if (!criteria.trim().equals(tempLockCode)) {
						System.out.println(
								"A license was found for this product but it is not valid for this machine.");
						System.exit(0);
					}

					System.out.println(
							"The following license was found for this product:");
					System.out.println( (String) lspcodes.elementAt(x));
					System.out.println("");
					System.out.println("Are you sure you want to unlicense thie product (Y/N)");
					System.out.print("WARNING: Selecting Y (yes) will prevent this product from being installed and ");
					System.out.println("licensed on this computer again");

					// Any answer other than y or n asks again. n exits, and y removes the license
					// with REMLIC and then calls deauthorize. A read error leaves the prompt,
					// and the scan moves on to the next entry.
					BufferedReader console = new BufferedReader(new
							InputStreamReader(System.in));
					String input = "null";
					while (!input.toLowerCase().equals("y") ||
							!input.toLowerCase().equals("n")) {
						try {
							input = console.readLine();
							if (input.toLowerCase().equals("n")) {
								System.exit(0);
							} else if (input.toLowerCase().equals("y")) {
								String licenseRet = lm.runCommand("lawutil",
										new String[] {"REMLIC",
										"\"" + licens[0] + "\""});
								if (!licenseRet.trim().contains("Success")) {
									System.out.println(
											"Unable to unlicense this machine.");
									System.out.println("\t" + licenseRet.trim());
									System.out.println(" ");
									System.out.println(
											"Please contact Customer Support for assistance");
								} else {
									if (lm.deauthorize(licens[0], errorCode)) {
										System.out.println(
												"The license was removed from this machine.");
									} else {
										System.out.println(
												"The license was removed from this machine.");
										System.out.println(
												"However an error occured when attempting to update our records.");
										System.out.println("\tError: " +
												errorCode);
										System.out.println(
												"Please contact Customer Support for assistance.");
									}
								}
								System.exit(0);
							} else {
								System.out.println("Are you sure you want to unlicense thie product (Y/N)");
							}
						} catch (IOException e) {
							break;
						}
					}
				}
			}

			// Reached only when no entry matched.
			System.out.println("No license was found for this product:");
			fstream.close();
			in.close();
			br.close();
		} catch (IOException e) {
			System.err.println(e);
		}
	}

	/**
	 * Resolves name relative to the package of Main. Returns null for a null name or a missing
	 * resource.
	 */
	private static Object findResource(String name) {
		URL aReturn = null;

		String resourceName = name;
		if (resourceName != null) {
			try {
				aReturn = Class.forName("com.zenvolio.panels.Main").getResource(resourceName);
			} catch (ClassNotFoundException ex) {
				System.err.println("Unable to find Main class");
			}
			return aReturn;
		}
		return null;
	}

	/**
	 * Indicates if file exists in the file system.
	 * @param fileName No null
	 * @return boolean <i>True</i> indicates that the file exists in the file system.
	 */
	private static boolean fileExists(String fileName) {
		boolean aReturn = false;
		File file = new File(fileName);
		if (file.exists()) {
			aReturn = true;
		}
		return aReturn;
	}

	/**
	 * Runs before anything else so that log output is on from the first message. Like the main
	 * loop, it matches anywhere inside an argument.
	 */
	private static void checkDebugArgs(String[] args) {
		if (args.length != 0) {
			for (int i = 0; i < args.length; i++) {
				if (args[i].toUpperCase().indexOf("DEBUGMODE") !=
						-1) {
					debugMode = true;
					return;
				}
			}
		}
	}

}
