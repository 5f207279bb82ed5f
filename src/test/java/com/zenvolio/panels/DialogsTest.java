/*
 * Drives the wizard's dialogs through the WizardHarness helpers, the way a user would. It covers
 * proxy settings, help and information links, the code field's context menu, the e-mail page,
 * Cancel and window closing, plus a few helper rules of LicensePanels. Browser launches are
 * checked through the file named by BROWSER_LOG, which is deleted before each test so that browsed
 * sees only launches caused by that test. Link clicks run on the event thread and hand back
 * whatever their listener threw, and exit codes are read from exitStatus after Cancel or a close.
 */
package com.zenvolio.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Before;
import org.junit.Test;

import com.zenvolio.wizard.Wizard;

/**
 * The wizard's dialogs and side actions, driven as a user does.
 */
public class DialogsTest extends WizardHarness {

    /**
     * Read once when the class loads. If BROWSER_LOG is unset, Paths.get receives null and throws,
     * so the class fails to initialize.
     */
    static final Path BROWSER_LOG = Paths.get(System.getenv("BROWSER_LOG"));

    @Before
    public void clearBrowserLog() throws Exception {
        Files.deleteIfExists(BROWSER_LOG);
    }

    /** The address the stand-in browser was given, once it has been; the record is then cleared. */
    static String browsed() throws Exception {
        // Polls every 100 ms for at most 50 tries, about five seconds, until the file exists and
        // is non-empty. If it never appears, readAllLines then fails.
        for (int i = 0; i < 50 && (!Files.exists(BROWSER_LOG) || Files.size(BROWSER_LOG) == 0); i++) {
            Thread.sleep(100);
        }
        // Only the last line is returned. Deleting the file makes the next call wait for a new
        // launch instead of reading this one again.
        List<String> lines = Files.readAllLines(BROWSER_LOG);
        Files.delete(BROWSER_LOG);
        return lines.get(lines.size() - 1);
    }

    static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /** Activates a link as a click does; gives what its listener threw. */
    static Throwable activate(JEditorPane pane) throws Exception {
        Throwable[] thrown = new Throwable[1];
        // The event is fired on the event thread, as a real click would be, and the one-slot array
        // carries any throwable out of the lambda.
        SwingUtilities.invokeLater(() -> {
            try {
                pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, null, "."));
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        // The slot is read only after flush; before that the queued task may not have run, and
        // null would come back.
        flush();
        return thrown[0];
    }

    @Test
    public void proxyDialogChecksTestsAndSetsTheProxy() throws Exception {
        start();
        toAccess();
        // Internet access starts disabled and is expected to be enabled only after a working proxy
        // is saved and the page is left and entered again.
        assertFalse(LicensePanel.jRadioButton_InternetAccess.isEnabled());
        click(LicensePanel.proxyButton);
        JDialog dialog = dialog("Proxy settings");
        List<JTextField> fields = find(dialog, JTextField.class);
        // The fields are taken in dialog order: host, port, user, password.
        JTextField host = fields.get(0), port = fields.get(1), user = fields.get(2), password = fields.get(3);
        JCheckBox login = find(dialog, JCheckBox.class).get(0);

        // A host made only of a space counts as empty and is refused by Test.
        onEdt(() -> host.setText(" "));
        click(button(dialog, "Test"));
        assertEquals(LicensePanel.accessProxyEmptyText, takeDialogMessage());
        onEdt(() -> host.setText("localhost"));
        // With a host set but the port empty, OK is refused with the same message and the dialog
        // stays open.
        onEdt(() -> port.setText(""));
        click(button(dialog, "OK"));
        assertEquals(LicensePanel.accessProxyEmptyText, takeDialogMessage());
        onEdt(() -> port.setText(Integer.toString(WizardHarness.port)));
        // Ticking login enables user and password, which are blank, so Test fails again. Unticking
        // disables them so the next Test can pass.
        click(login);
        assertTrue(user.isEnabled() && password.isEnabled());
        click(button(dialog, "Test"));
        assertEquals(LicensePanel.accessProxyEmptyText, takeDialogMessage());
        click(login);
        assertFalse(user.isEnabled() || password.isEnabled());

        // Test against the harness's own port shows no dialog message and writes its result into
        // the dialog's MessageArea.
        click(button(dialog, "Test"));
        assertNull(takeDialogMessage());
        assertEquals("The connection works.", find(dialog, MessageArea.class).get(0).getText());
        click(button(dialog, "OK"));
        assertFalse(dialog.isShowing());
        // OK applies the host to the JVM-wide http.proxyHost property.
        assertEquals("localhost", System.getProperty("http.proxyHost"));
        back();
        next();
        assertTrue(LicensePanel.jRadioButton_InternetAccess.isEnabled());

        click(LicensePanel.proxyButton);
        click(button(dialog("Proxy settings"), "Cancel"));
        assertNull(dialog("Proxy settings"));
    }

    @Test
    public void genericLinksOpenTheirDialogsWhoseLinksAskTheDesktop() throws Exception {
        start();
        next();
        // Each link text is searched for among the frame's showing editor panes.
        for (String link : new String[] { "About licensing", "Where do I find my code?", "What is the difference" }) {
            JEditorPane pane = find(Wizard.frame, JEditorPane.class).stream()
                .filter(p -> p.isShowing() && p.getText().contains(link)).findFirst().get();
            activate(pane);
            JDialog dialog = dialog(link);
            assertNotNull(link, dialog);
            for (JEditorPane inner : find(dialog, JEditorPane.class)) {
                Throwable thrown = activate(inner);
                // This machine's desktop has no browser: the browse call is where the link ends.
                assertEquals(UnsupportedOperationException.class, thrown.getClass());
                assertTrue(thrown.getMessage(), thrown.getMessage().contains("BROWSE"));
            }
            // Each dialog is closed before the next link, so that dialog(link) cannot find one
            // left over.
            click(button(dialog, "Close"));
            assertNull(dialog(link));
        }
    }

    @Test
    public void codeFieldMenuCopiesCutsAndPastes() throws Exception {
        start();
        next();
        // The second paste finds no text on the clipboard and leaves the input as it is.
        String[] actions = { "Copy", "Cut", "Paste", "Paste" };
        // Clipboard content that offers no data flavor, so reading text from it throws
        // UnsupportedFlavorException.
        Transferable noText = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[0]; }
            public boolean isDataFlavorSupported(DataFlavor flavor) { return false; }
            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                throw new UnsupportedFlavorException(flavor);
            }
        };
        onEdt(() -> LicensePanel.inputArea.setText("AAAAA11111BBBBB22222"));
        for (String action : actions) {
            // New text is put on the clipboard only when the field is empty, which is the case
            // after Cut. The second Paste finds the field filled and gets the content with no
            // text.
            if (action.equals("Paste")) {
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(LicensePanel.inputArea.getText().isEmpty()
                    ? new StringSelection("CCCCC33333DDDDD44444") : noText, null);
            }
            // A right-button click with the popup-trigger flag set, at point (5,5), opens the
            // field's context menu.
            onEdt(() -> LicensePanel.inputArea.dispatchEvent(new MouseEvent(LicensePanel.inputArea, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3)));
            JPopupMenu menu = showing(JPopupMenu.class).get(0);
            JMenuItem item = find(menu, JMenuItem.class).stream().filter(i -> i.getText().equals(action)).findFirst().get();
            click(item);
            if (action.equals("Copy")) {
                assertEquals("AAAAA11111BBBBB22222", clipboard());
                assertEquals("AAAAA11111BBBBB22222", LicensePanel.inputArea.getText());
            } else if (action.equals("Cut")) {
                assertEquals("AAAAA11111BBBBB22222", clipboard());
                assertEquals("", LicensePanel.inputArea.getText());
            } else {
                assertEquals("CCCCC33333DDDDD44444", LicensePanel.inputArea.getText());
            }
        }
    }

    @Test
    public void eMailIsCopiedAndSentThroughTheBrowser() throws Exception {
        // The run is started with NETOFFMODE, and Next from the access page is expected to lead
        // straight to EMAIL_COPY_PANEL.
        start("NETOFFMODE");
        toAccess();
        next();
        assertEquals("EMAIL_COPY_PANEL", LicensePanels.currentPanel);
        click(button("Copy"));
        assertEquals(LicensePanel.emailTextArea.getText(), clipboard());
        click(button("Send e-mail"));
        String address = browsed();
        // The mail link is percent-encoded: %20 stands for each space and %0D for the carriage
        // return after the first body line.
        assertTrue(address, address.startsWith("Mailto:support@licensing.example?subject=License%20Authorization"
            + "&body=Product%20Activation%20Email%0D"));

        // Clearing the execute bit of the browser program under src/test/bin makes the launch fail
        // and show the launch error; finally sets the bit again for the other tests.
        File browser = new File("src/test/bin/firefox");
        browser.setExecutable(false, false);
        try {
            click(button("Send e-mail"));
            assertEquals("Error attempting to launch web browser:\nCould not find web browser", takeDialogMessage());
        } finally {
            browser.setExecutable(true, false);
        }
    }

    @Test
    public void helpOpensThePageOfTheLanguageOrTheDefault() throws Exception {
        start();
        String language = System.getProperty("user.language");
        try {
            System.setProperty("user.language", "de");
            help();
            // With no help/law_de folder, help falls back to help/law. Once that folder exists,
            // the same CHOOSE page is taken from it.
            assertEquals(installDir + "/help/law/idh_choose_panel.htm", browsed());
            Files.createDirectories(installDir.resolve("help/law_de"));
            help();
            assertEquals(installDir + "/help/law_de/idh_choose_panel.htm", browsed());
        } finally {
            System.setProperty("user.language", language);
        }
    }

    /** Presses the Help button in the wizard's button row. */
    static void help() throws Exception {
        click(button("Help"));
    }

    @Test
    public void cancelAsksAndYesExitsWithOne() throws Exception {
        start();
        click(button("Cancel"));
        JDialog question = dialog("License Activation");
        // The expected text replaces each <br> with Main.lineSeparator, since the dialog shows
        // plain lines.
        String expected = LicensePanel.messageE2Text.replaceAll("<br>", Main.lineSeparator);
        assertEquals(expected, takeMessageOf(question));
        click(button(question, "No"));
        // No leaves exitStatus null and the frame still showing.
        assertNull(exitStatus);
        assertTrue(Wizard.frame.isShowing());

        next();
        // Once a code has been added, the Cancel question becomes messageE1Text, and Yes exits
        // with status 1.
        addCode(CODE1);
        click(button("Cancel"));
        question = dialog("License Activation");
        assertEquals(LicensePanel.messageE1Text.replaceAll("<br>", Main.lineSeparator), takeMessageOf(question));
        click(button(question, "Yes"));
        assertEquals(Integer.valueOf(1), exitStatus);
    }

    static String takeMessageOf(JDialog dialog) {
        // The cast holds only for dialogs whose content pane is a JOptionPane.
        return ((javax.swing.JOptionPane) dialog.getContentPane()).getMessage().toString();
    }

    @Test
    public void closingShowsTheTrialMessageAndExitsWithZero() throws Exception {
        start();
        // An empty trial.txt in the install folder makes closing show messageE3Text; the file is
        // deleted in finally.
        Files.write(installDir.resolve("trial.txt"), new byte[0]);
        try {
            // The close is dispatched on the event thread, where the exit ends the handler by
            // throwing ExitTrapped, so it is caught there.
            SwingUtilities.invokeLater(() -> {
                try {
                    Wizard.frame.dispatchEvent(new WindowEvent(Wizard.frame, WindowEvent.WINDOW_CLOSING));
                } catch (ExitTrapped e) {
                    // the run ended
                }
            });
            assertEquals(LicensePanel.messageE3Text.replaceAll("<br>", Main.lineSeparator), takeDialogMessage());
            // flush runs before exitStatus is checked, so the exit that follows the message has
            // taken place and status 0 can be seen.
            flush();
            assertEquals(Integer.valueOf(0), exitStatus);
        } finally {
            Files.delete(installDir.resolve("trial.txt"));
        }
    }

    @Test
    public void blankFieldsMessagesAndTokensFollowTheirRules() throws Exception {
        // An already running wizard is reused, so this test works both on its own and after the
        // others.
        if (Main.wizard == null) {
            start();
        }
        LicensePanels pages = pages();
        LicensePanel.ProxyDialog proxy = pages.new ProxyDialog();
        // Whitespace alone, tabs included, is blank; any other character makes the field
        // non-blank.
        assertTrue(proxy.isBlank(new JTextField(" \t ")));
        assertFalse(proxy.isBlank(new JTextField(" x ")));

        onEdt(() -> LicensePanel.messageArea.clear());
        // The added-license line gives true and the invalid-code line false. Both are written to
        // the message area, each ending in a newline.
        assertTrue(pages.handleMessage("Added license: one"));
        assertFalse(pages.handleMessage("Invalid license code"));
        assertEquals("Added license: one\nInvalid license code\n", LicensePanel.messageArea.getText());

        // In the default locale both texts come back unchanged. Under the locale "xx", the
        // authorization failure is reworded.
        assertEquals("Authorization failed: ABC", pages.replaceAuthFailTokens("Authorization failed: ABC"));
        assertEquals("License information", pages.replaceShowlicTokens("License information"));
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("xx"));
            assertEquals("XX authorization refused: ABC", pages.replaceAuthFailTokens("Authorization failed: ABC"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
