/*
 * Builds the license wizard window: a Swing frame whose centre is a CardLayout of wizard panels
 * and whose bottom edge holds a row of navigation buttons, with this class acting as the view
 * between WizardModel and WizardController. Button texts and icons are read once from a resource
 * bundle when the class initializes. The Frame constructor reads the product properties file,
 * sizes and centres the frame, publishes product details as system properties, and then calls
 * initialize, which wires every button to the controller. Panels are added with
 * registerWizardPanel and switched with showPanel, which calls each descriptor's hooks in a fixed
 * order, while the model reports its changes back through propertyChange. Closing the window or
 * calling exit ends the JVM.
 */
package com.zenvolio.wizard;

import com.zenvolio.panels.CopyrightNotice;
import com.zenvolio.panels.LicensePanel;
import com.zenvolio.panels.Main;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

@CopyrightNotice(value = "\r\n" +
                                           "\r\n" +
                                           "Licensed Materials - Property of Example Vendor\r\n" +
                                           "\r\n" +
                                           "Example Products: Licensing Common\r\n" +
                                           "\r\n" +
                                           "\u00a9 Copyright Example Vendor 2004, 2016\r\n" +
                                           "\r\n" +
                                           "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
                                           "Schedule Contract with Example Vendor.\r\n" +
                                           "\r\n")
public class Wizard extends WindowAdapter implements
        PropertyChangeListener {

    /**
     * Used in initialize as the button box's maximum width, paired with a maximum height of 140.
     */
    public static final int MAX_BOX_WIDTH = 1200;

    /* Exit codes */
    public static final int RESULT_FINISHED = 0;
    public static final int RESULT_CANCELLED = 1; // Window closed
    /**
     * showPanel passes this to exit when it is given a null panel id.
     */
    public static final int RESULT_ERROR = 2; // No panel to show

    /* Panel keys: the wizard starts on, and comes back to, the activation page. */
    public static final String ACTIVATION_PANEL_KEY = "ACTIVATION_PANEL";
    /**
     * All three keys hold the same string, so comparing any of them with equals gives the same
     * result.
     */
    public static final String START_PANEL_KEY = ACTIVATION_PANEL_KEY;
    public static final String PANEL_KEY = ACTIVATION_PANEL_KEY;

    /* Button states the model turns into texts and icons: Next and Help on every page, Back on
     * a following page or on the first one, and Cancel. */
    public static final int NEXT = 0;
    public static final int FIRST_PAGE = 1;
    public static final int PANEL = 2;
    public static final int CANCEL = 3;

    /* Button actioncommand */
    public static final String NEXT_BUTTON_ACTION_COMMAND = "NextButtonActionCommand";
    public static final String BACK_BUTTON_ACTION_COMMAND = "BackButtonActionCommand";
    public static final String CANCEL_BUTTON_ACTION_COMMAND = "CancelButtonActionCommand";
    public static final String HELP_BUTTON_ACTION_COMMAND = "HelpButtonActionCommand";
    public static final String DONE_BUTTON_ACTION_COMMAND = "DoneButtonActionCommand";
    public static final String CHECK_BUTTON_ACTION_COMMAND = "CheckButtonActionCommand";

    /* Resource strings */
    public static String backButtonText;
    /**
     * These are public static fields, filled once by the static block below before any constructor
     * can run.
     */
    public static String nextButtonText;
    public static String nextButtonSubmitText;
    public static String cancelButtonText;
    public static String helpButtonText;
    public static String finishButtonText;
    public static String existingLicenseButtonText;
    public static String titleText;
    public static String doneText;
    public static String checkText;
    public static String welcomeTitle;
    public static String invalidSpssprodText;

    /* Button icons. */
    static Icon backButtonIcon;
    static Icon nextButtonIcon;
    static Icon finishButtonIcon;
    static Icon cancelButtonIcon;
    static Icon helpButtonIcon;
    static Border raisedBevelBorder;

    private WizardModel model; // The model my view is looking at
    private WizardController controller; // My controller
    /**
     * This field is static, so each constructor replaces it with a new JFrame; getFrame, setTitle
     * and exit on any instance all act on the frame built last.
     */
    public static JFrame frame; // Use as top-level container for wizard display
    private JPanel cardPanel; // holds all the wizard panels which will be
    // displayed in card layout fashion
    private CardLayout cardLayout; // Switches between the wizard panels

    /* Navigation buttons for user input */
    public JButton backButton;
    public JButton nextButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JButton doneButton;

    // Exit code returned by show() and getExitCode()
    private int exitCode; 

    /* Load resource strings. */
    static {

        // Any missing key ends the process with status 1 after Main.log. Icon names are
        // resolved by getResource relative to this class's package.
        try {
            PropertyResourceBundle resourceBundle;

            // The cast assumes a properties-file bundle; a class-based bundle under this base name
            // would throw ClassCastException, which the catch below does not handle.
            resourceBundle = (PropertyResourceBundle) 
            ResourceBundle.getBundle(
                "com.zenvolio.wizard.wizard"
            );

            backButtonText = 
                (String) resourceBundle.getObject(
                    "backButtonText"
                );
            nextButtonText = 
                (String) resourceBundle.getObject(
                    "nextButtonText"
                );
            nextButtonSubmitText = 
                (String) resourceBundle.getObject(
                    "nextButtonSubmitText"
                );
            cancelButtonText = 
                (String) resourceBundle.getObject(
                    "cancelButtonText"
                );
            helpButtonText = 
                (String) resourceBundle.getObject(
                    "helpButtonText"
                );
            finishButtonText = 
                (String) resourceBundle.getObject(
                    "finishButtonText"
                );
            // The key begins with a capital E, unlike the field name, and bundle keys are
            // case-sensitive.
            existingLicenseButtonText =
                (String) resourceBundle.getObject(
                    "ExistingLicenseButtonText"
                );
            titleText = 
                (String) resourceBundle.getObject(
                    "titleText"
                );
            doneText = 
                (String) resourceBundle.getObject(
                    "doneText"
                );
            checkText = 
                (String) resourceBundle.getObject(
                    "checkText"
                );
            // The key is all lower case ("welcometitle"), while the field is camel case.
            welcomeTitle =   
                (String) resourceBundle.getObject(
                    "welcometitle"
                );
            invalidSpssprodText =
                (String) resourceBundle.getObject(
                    "invalidSpssprodText"
                );
            // Each icon key names a file that getResource looks up; a name that matches no file
            // yields a null URL, which ImageIcon(URL) rejects with a NullPointerException that the
            // catch below does not handle.
            backButtonIcon =  
                new ImageIcon(
                    (URL)getResource(
                        (String)resourceBundle.getObject(
                            "backButtonIcon"
                        )
                    )
                );
            nextButtonIcon = 
                new ImageIcon(
                    (URL)getResource(
                        (String)resourceBundle.getObject(
                            "nextButtonIcon"
                        )
                    )
                );
            cancelButtonIcon = 
                new ImageIcon(
                    (URL)getResource(
                        (String)resourceBundle.getObject(
                            "cancelButtonIcon"
                        )
                    )
                );
            helpButtonIcon = 
                new ImageIcon(
                    (URL)getResource(
                        (String)resourceBundle.getObject(
                            "helpButtonIcon"
                        )
                    )
                );
            finishButtonIcon = 
                new ImageIcon(
                    (URL)getResource(
                        (String)resourceBundle.getObject(
                            "finishButtonIcon"
                        )
                    )
                );
            
        }
        catch (MissingResourceException mre) {
            Main.log(mre);
            System.exit(1);
        }
    }

    /**
     * Delegates with a null owner, so any exception from loading the properties file propagates to
     * the caller.
     */
    public Wizard() throws Exception {
        this((Frame) null);
    }

    public Wizard(Dialog dialog) {

        // Unlike the Frame constructor, this path reads no properties file and sets no size,
        // location, icon or title, so productName stays unset.
        model = new WizardModel();
        frame = new JFrame();
        initialize();
    }

    public Wizard(Frame owner) throws Exception {
        
        /* Load product properties file. */
	   Properties properties = new Properties();
       // The file must exist under Main.rootPath; otherwise FileInputStream throws before the
       // model or the frame is created.
       properties.load(
           new FileInputStream(
               Main.rootPath +       
               File.separatorChar + "spssprod.inf"));

        model = new WizardModel();
        frame = new JFrame();

        int screenWidth = 
            Toolkit.
            getDefaultToolkit().
            getScreenSize().
            width;
        
        int screenHeight = 
            Toolkit.
            getDefaultToolkit().
            getScreenSize().
            height;

        // Worked example: on a 1920x1080 screen, 1920/2.3 gives 834 and 1080/1.8 gives 600.
        int preferredWidth = (int)(((float)screenWidth)/2.3);
        int preferredHeight = (int)(((float)screenHeight)/1.8);
        int minWidth = 750;
        int minHeight = 600;

        // These lines clamp each value to its minimum: on a 1366x768 screen, 594 becomes 750 and
        // 426 becomes 600.
        preferredWidth = 
            preferredWidth > minWidth ?
                preferredWidth : minWidth;
        preferredHeight = 
            preferredHeight > minHeight ? 
                preferredHeight : minHeight;

        frame.setPreferredSize(new Dimension(preferredWidth, preferredHeight));
        // The frame is centred on its preferred size; for 834x600 on 1920x1080 it is placed at
        // (543, 240).
        frame.setLocation(
            screenWidth/2 - frame.getPreferredSize().width/2,
            screenHeight/2 - frame.getPreferredSize().height/2
        );

        frame.setIconImage(
            Toolkit.
            getDefaultToolkit().
            getImage(
                this.getClass().
                getResource("spssIcon.gif")
            )
        );

        // The frame keeps whatever size pack gives it from the preferred size in show.
        frame.setResizable(false);
        
        // Check the validity of spssprod.inf
        if(properties.getProperty("ProductName")==null){
            // Only ProductName is checked; the message goes to standard output, and the process
            // ends before any system property is set.
            System.out.println(invalidSpssprodText);
            System.exit(-1);
        }
        // The static productName is later used in the dialog title shown by windowClosing.
        productName = properties.getProperty("ProductName");
        System.setProperty("ProductName", productName);
        // Version must be present, because System.setProperty throws NullPointerException for a
        // null value and that exception leaves this constructor.
        System.setProperty("ProductVersion", properties.getProperty("Version"));
        // When the file has no SerialNumber, the system property is set to "NA".
        System.setProperty("SerialNumber",    
            properties.getProperty(
                "SerialNumber", "NA"
            )
        );
        frame.setTitle(properties.getProperty("ProductName") + " " + titleText);
        // initialize runs after sizing and titling, so the frame already has its dimensions when
        // the buttons and card panel are added.
        initialize();
        

    }

    /**
     * Assigned only by the Frame constructor.
     */
    public static String productName;
    
    public JFrame getFrame() {
        return frame;
    }

    // Frame interface by proxy
    public Component getOwner() {
        // The frame was built with new JFrame() and has no owner, so this returns null.
        return frame.getOwner();
    }

    public void setTitle(String title) {
        frame.setTitle(title);
    }

    public void setNextButtonText(String newName) {
        nextButton.setText(newName);
    }

    public String getTitle() {
        return frame.getTitle();
    }

    public int show() {

        frame.pack();
        // frame.show() is the older form of setVisible(true) and returns without waiting for the
        // window to close, so the value returned below is whatever exitCode holds at that moment.
        frame.show();

        // Give focus to the card panel first.
        cardPanel.grabFocus();

        return exitCode;
    }

    // The model associated with this view.
    public WizardModel getModel() {
        return model;
    }

    public void registerWizardPanel(Object id, WizardPanelDescriptor panel) {
        // CardLayout accepts only String constraints, so id must be a String; showPanel later
        // finds the card by the descriptor identifier's toString, so that identifier has to equal
        // id.
        cardPanel.add(panel.getPanelComponent(), id);
        // The descriptor gets its back-reference before the model knows it, so it can reach the
        // wizard as soon as it is registered.
        panel.setWizard(this);
        model.registerWizardPanel(id, panel);
    }

    public void setCurrentPanel(Object panelDescriptorId) {
        // Show a panel without showing the back button
        showPanel(panelDescriptorId, false);
    }

    public void showPanel(Object panelDescriptorId, boolean backEnabled) {

        // exit calls System.exit, which does not return, so a null id never reaches the lines
        // below.
        if (panelDescriptorId == null)  exit(RESULT_ERROR);

        // When the model has no current descriptor, no hide hook runs.
        WizardPanelDescriptor oldPanelDescriptor =
        model.getCurrentPanelDescriptor();

        // Give the outgoing panel a chance to clean up
        if (oldPanelDescriptor != null)
            oldPanelDescriptor.aboutToHidePanel();

        // The hide hook runs on the old descriptor before this line changes the model, and the
        // display hook runs on the new one after it.
        model.setCurrentPanel(panelDescriptorId);

        // Give the incoming panel a chance to set itself up.
        model.getCurrentPanelDescriptor().aboutToDisplayPanel();

        // This controls visibility only; whether Back is enabled is set separately through
        // setBackEnabled and the model.
        backButton.setVisible(backEnabled);

        // The incoming panel may have moved on to another one, so the card follows the model.
        cardLayout.show(cardPanel, model.getCurrentPanelDescriptor().getPanelDescriptorIdentifier().toString());

        // Notify the panel once its card is shown.
        model.getCurrentPanelDescriptor().displayingPanel();

    }

    // Implement PropertyChangeListener interface
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // Each recognised property name is handled by one branch, and unrecognised names are
        // ignored. A null new value throws NullPointerException, both in toString and when a
        // Boolean is unboxed.
        if (evt.getPropertyName().equals(
            "currentPanelDescriptorProperty"))
        {
            // Relies on controller already being assigned, which initialize does right after it
            // registers this view with the model.
            controller.setup();
        }
        else if (evt.getPropertyName().equals(
            "nextButtonTextProperty"))
        {
            nextButton.setText(evt.getNewValue().toString());
        }
        else if (evt.getPropertyName().equals(
            "backButtonTextProperty"))
        {
            backButton.setText(evt.getNewValue().toString());
        }
        else if (evt.getPropertyName().equals(
            "cancelButtonTextProperty"))
        {
            cancelButton.setText(evt.getNewValue().toString());
        }
        else if (evt.getPropertyName().equals(
            "helpButtonTextProperty"))
        {
            helpButton.setText(evt.getNewValue().toString());
        }
        else if (evt.getPropertyName().equals(
            "nextButtonEnabledProperty"))
        {
            nextButton.setEnabled((Boolean)evt.getNewValue());
        }
        else if (evt.getPropertyName().equals(
            "backButtonEnabledProperty"))
        {
            backButton.setEnabled((Boolean)evt.getNewValue());
        }
        else if (evt.getPropertyName().equals(
            "cancelButtonEnabledProperty"))
        {
            cancelButton.setEnabled((Boolean)evt.getNewValue());
        }
        else if (evt.getPropertyName().equals(
            "helpButtonEnabledProperty"))
        {
            helpButton.setEnabled((Boolean)evt.getNewValue());
        }
        else if (evt.getPropertyName().equals(
            "nextButtonIconProperty"))
        {
            nextButton.setIcon((Icon)evt.getNewValue());
        }
        else if (evt.getPropertyName().equals(
            "backButtonIconProperty"))
        {
            backButton.setIcon((Icon)evt.getNewValue());
        }
        else if (evt.getPropertyName().equals(
            "cancelButtonIconProperty"))
        {
            cancelButton.setIcon((Icon)evt.getNewValue());
        }
        else if (evt.getPropertyName().equals(
            "helpButtonIconProperty"))
        {
            helpButton.setIcon((Icon)evt.getNewValue());
        }
    }


    public int getExitCode() {
        return exitCode;
    }

    public boolean isNextEnabled() {
        return model.isNextEnabled();
    }

    public void setNextEnabled(boolean b) {
        // Wraps the primitive in a Boolean, and the model reports the change back through
        // nextButtonEnabledProperty.
        model.setNextEnabled(new Boolean(b));
    }

    public boolean isBackEnabled() {
        return model.isBackEnabled();
    }

    public void setBackEnabled(boolean b) {
        model.setBackEnabled(new Boolean(b));
    }

    /**
     * Passes the value to the model as it is; the boolean overload below wraps it first.
     */
    public void setCancelEnabled(Object status) {
        model.setCancelEnabled(status);
    }

    public void setCancelEnabled(boolean b) {
        model.setCancelEnabled(new Boolean(b));
    }

    public boolean isCancelEnabled() {
        return model.isCancelEnabled();
    }

    public void setHelpEnabled(boolean b) {
        model.setHelpEnabled(new Boolean(b));
    }

    public void setNavigation(int page) {
        // Passes the page value straight to the model; this class does not check its range.
        model.setNavigation(page);
    }

    public void setBackButtonText(String newName) {
        // Sets the button directly, without going through the model, so a later
        // backButtonTextProperty event replaces this text.
        backButton.setText(newName);
    }

    void exit(int exitCode) {

        // The stored value matters only to code that runs before the JVM stops, because
        // System.exit below does not return.
        this.exitCode = exitCode;

        frame.dispose();
        System.exit(exitCode);
    }

    private void initialize() {

        // Model to view
        model.registerController(this);

        // The controller must exist before the buttons are built, because each button adds it as a
        // key and action listener below.
        controller = new WizardController(this);

        frame.getContentPane().setLayout(new BorderLayout());
        // Makes windowActivated and windowClosing below receive this frame's window events.
        frame.addWindowListener(this);

        // This panel houses the navigation buttons
        JPanel buttonPanel = new JPanel();
        // Any value of is.bkgrd, including an empty string, turns the button panel white.
        if (System.getProperty("is.bkgrd") != null)
        {
           buttonPanel.setBackground(Color.white);
        }
        
        // And this divides the buttons from the wizard content.
        JSeparator separator = new JSeparator();

        // Used to right justify the buttons
        Box buttonBox = new Box(BoxLayout.X_AXIS);

        // This panel contains all the cards (wizard panels)
        cardPanel = new JPanel();

        raisedBevelBorder = BorderFactory.createRaisedBevelBorder();
        cardLayout = new CardLayout();
        cardPanel.setLayout(cardLayout);

        // Only the Done button gets text in this method; the other buttons get their texts and
        // icons later, through propertyChange or the setters.
        backButton = new JButton();
        nextButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();
        doneButton = new JButton();

        // Set mnemonics
        nextButton.setMnemonic(KeyEvent.VK_N);
        // Each mnemonic lets the user press the button with Alt and the letter.
        doneButton.setMnemonic(KeyEvent.VK_D);
        backButton.setMnemonic(KeyEvent.VK_B);
        cancelButton.setMnemonic(KeyEvent.VK_C);
        helpButton.setMnemonic(KeyEvent.VK_H);

        doneButton.setText(doneText);

        // set button actioncommand
        backButton.setActionCommand(BACK_BUTTON_ACTION_COMMAND);
        nextButton.setActionCommand(NEXT_BUTTON_ACTION_COMMAND);
        cancelButton.setActionCommand(CANCEL_BUTTON_ACTION_COMMAND);
        helpButton.setActionCommand(HELP_BUTTON_ACTION_COMMAND);
        doneButton.setActionCommand(DONE_BUTTON_ACTION_COMMAND);

        // The controller listens to the buttons' key events
        nextButton.addKeyListener(controller);
        backButton.addKeyListener(controller);
        cancelButton.addKeyListener(controller);
        helpButton.addKeyListener(controller);
        doneButton.addKeyListener(controller);

        // and to their action events
        backButton.addActionListener(controller);
        nextButton.addActionListener(controller);
        cancelButton.addActionListener(controller);
        helpButton.addActionListener(controller);
        doneButton.addActionListener(controller);

        // Matches when os.name, in upper case, starts with MAC, for example "Mac OS X".
        if(System.getProperty("os.name").toUpperCase().
                indexOf("MAC") == 0)
        {
            nextButton.setBackground(Color.WHITE);
            backButton.setBackground(Color.WHITE);
            cancelButton.setBackground(Color.WHITE);
            helpButton.setBackground(Color.WHITE);
            doneButton.setBackground(Color.WHITE);
        }

        buttonPanel.setLayout(new BorderLayout());

        buttonPanel.add(separator, BorderLayout.NORTH);

        // The buttons run left to right as Help, Back, Done, Next, Cancel, with a wider 20-pixel gap
        // before Cancel.
        buttonBox.setBorder(new EmptyBorder(new Insets(5, 10, 5, 10)));
        buttonBox.add(helpButton);
        buttonBox.add(Box.createHorizontalStrut(10));
        buttonBox.add(backButton);
        buttonBox.add(Box.createHorizontalStrut(10));
        buttonBox.add(doneButton);
        buttonBox.add(Box.createHorizontalStrut(10));
        buttonBox.add(nextButton);
        buttonBox.add(Box.createHorizontalStrut(20));
        buttonBox.add(cancelButton);
        buttonBox.add(Box.createHorizontalStrut(10));
        // BorderLayout.EAST below keeps the box at the right edge, after the separator placed at
        // NORTH.
        buttonBox.setMaximumSize(new Dimension(MAX_BOX_WIDTH,140));
        buttonPanel.add(buttonBox, BorderLayout.EAST);

        // The buttons fill the SOUTH region and the cards fill the CENTER region, which takes the
        // remaining space.
        frame.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        frame.getContentPane().add(cardPanel, BorderLayout.CENTER);

    }

    public void showDoneButton() {
        // Resets the text because setCheckButtonText may have replaced it with checkText.
        doneButton.setText(doneText);
        doneButton.setVisible(true);
    }

    public void hideDoneButton() {
       doneButton.setVisible(false);
    }

    public void setCheckButtonText() {
        // Only the label changes; the action command stays DONE_BUTTON_ACTION_COMMAND, so the
        // controller sees the same command.
        doneButton.setText(checkText);
    }

    public void dismissDoneButton() {
        // Has the same effect as hideDoneButton.
        doneButton.setVisible(false);
    }

    // Looks up a resource next to the Wizard class; null if the class can't be found.
    private static Object getResource(
        String imageFileName) {

        // Stays null when the class lookup fails, and that null is what the method then returns.
        URL url = null;

        try {
            // A name without a leading slash resolves inside the com/zenvolio/wizard package. A missing
            // file gives null, not an exception.
            url = 
                Class
                    .forName("com.zenvolio.wizard.Wizard")
                    .getResource(imageFileName);
        }
        catch (java.lang.ClassNotFoundException nf) {
        
            System.err.println(
                "Unable to find Wizard class"
            );
        
        }
        return url;

    }

    // Used to set focus on the nextButton when the wizard is
    // first displayed.
    @Override
    public void windowActivated(WindowEvent e) {
        // Runs on every activation, not only the first, so focus returns to Next whenever the
        // window becomes active again.
        nextButton.requestFocusInWindow();
    }
    
    @Override
    public void windowClosing(WindowEvent e) 
    {
        // exitCode is set here, but the process below still ends with status 0.
        exitCode = RESULT_CANCELLED;
        
        // The notice appears only when the user directory has no lservrc and the install directory
        // has trial.txt.
        if (!hasLservrc() && hasTrialFile())
        {
            // replaceAll treats "<br>" as a regex and Main.lineSeparator as a replacement string, so a
            // $ or \ in lineSeparator would be interpreted rather than copied.
            String msg = LicensePanel.messageE3Text.replaceAll("<br>", Main.lineSeparator);
            JOptionPane.showMessageDialog(null, msg,
                                      productName+ " "+titleText, JOptionPane.PLAIN_MESSAGE);
        }
        
        // The JVM ends whether or not the dialog was shown, so the closing event goes no further.
        System.exit(0);
    }

    public boolean hasLservrc()
    {
        // The file is looked up under Main.lservrcDir through userFileExists.
        return userFileExists("lservrc");
    }

    public boolean hasTrialFile()
    {
        // The file is looked up under Main.rootPath through installFileExists.
        return installFileExists("trial.txt");
    }

    // True if the file exists in the user directory
    public boolean userFileExists(String file)
    {
        // The path is Main.lservrcDir plus a separator and the name. Only existence is checked,
        // so a directory with that name also counts.
        File testfile = new File(
            Main.lservrcDir +

            File.separatorChar + file);

        // exists() is also false when the file cannot be checked, so this method then returns
        // false.
        if (testfile.exists()) return true;

        return false;
    }

    // True if the file exists in the install directory
    public boolean installFileExists(String file)
    {
        // The path is Main.rootPath plus a separator and the name. Only existence is
        // checked.
        File testfile = new File(

            Main.rootPath +

            File.separatorChar + file);

        if (testfile.exists()) return true;

        return false;
    }
    
}
