/*
 * Drives the wizard through its pages by clicks as a user would, using the WizardHarness helpers.
 * Each test calls start with its own arguments, which disposes earlier windows and resets the
 * choices an earlier run left in LicensePanel statics, then walks with next, back and click and
 * checks LicensePanels.currentPanel and the shared text areas after each step. A click is queued
 * on the event thread and followed by a flush, so a modal dialog it opens does not stop the test;
 * takeDialogMessage reads such a dialog and closes it. Exits are trapped by the harness's security
 * manager and read from exitStatus.
 */
package com.zenvolio.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import com.zenvolio.wizard.Wizard;

/**
 * The wizard's pages and the way through them, driven as a user does.
 */
public class WizardTest extends WizardHarness {

    @Test
    public void startShowsTheWizardOnChooseOnceTheSplashCloses() throws Exception {
        // Once start returns, the splash is gone and the frame shows the first card; Back is
        // hidden there because the first page has nowhere to go back to.
        start();
        assertFalse(Main.splashWindow.isVisible());
        assertTrue(Wizard.frame.isShowing());
        assertEquals("Zenvolio Statistics License Activation", Wizard.frame.getTitle());
        assertEquals("CHOOSE_PANEL", LicensePanels.currentPanel);
        assertTrue(button("Next >").getIcon().getIconWidth() > 0);
        assertTrue(button("Cancel").getIcon().getIconWidth() > 0);
        assertFalse(wizard().backButton.isVisible());
    }

    @Test
    public void codesAreAddedAndRemovedAsAddEntryDecides() throws Exception {
        start();
        // The default choice on the first page, with licenseType reset to 0 by start, leads to
        // GENERIC_PANEL.
        next();
        assertEquals("GENERIC_PANEL", LicensePanels.currentPanel);
        addCode(CODE1);
        // A code that is added clears the input field, ready for the next one.
        assertEquals("", LicensePanel.inputArea.getText());
        addCode(CODE2);
        // A repeated code, a code ending in Z and a thirty-character code are all refused by Add,
        // so only the first two codes stay, in the order they were added.
        addCode(CODE1);
        addCode("AAAAA11111BBBBB2222Z");
        addCode("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123");
        assertEquals(Arrays.asList(CODE1, CODE2), Arrays.asList(LicensePanel.listModel.toArray()));
        // The selection is set on the event thread before Remove, which drops the selected entry.
        onEdt(() -> pages().genericPanel.itemList.setSelectedIndex(0));
        click(button("Remove"));
        assertEquals(Arrays.asList(CODE2), Arrays.asList(LicensePanel.listModel.toArray()));
    }

    @Test
    public void genericNeedsACodeAndAccessOffersEMailWithoutTheInternet() throws Exception {
        start("NETOFFMODE");
        next();
        // The second next with an empty list opens a dialog and leaves the wizard on
        // GENERIC_PANEL.
        next();
        assertEquals("Enter at least one code.", takeDialogMessage());
        assertEquals("GENERIC_PANEL", LicensePanels.currentPanel);
        addCode(CODE1);
        next();
        assertEquals("ACCESS_PANEL", LicensePanels.currentPanel);
        // In NETOFFMODE the Internet choice is disabled and e-mail is preselected.
        assertFalse(LicensePanel.jRadioButton_InternetAccess.isEnabled());
        assertTrue(LicensePanel.jRadioButton_EmailAccess.isSelected());
    }

    @Test
    public void accessOffersTheInternetThroughTheProxy() throws Exception {
        // The proxy is the server's port, through which the Internet choice is expected to be
        // enabled and preselected.
        start("PROXYHOST=localhost", "PROXYPORT=" + port);
        toAccess();
        assertTrue(LicensePanel.jRadioButton_InternetAccess.isEnabled());
        assertTrue(LicensePanel.jRadioButton_InternetAccess.isSelected());
    }

    @Test
    public void refusedCodesShowOnStatusThenTheEMailAsksForTheLicense() throws Exception {
        start("PROXYHOST=localhost", "PROXYPORT=" + port);
        toAccess();
        // Going on from ACCESS_PANEL with Internet chosen sends both codes to the server, which
        // refuses each; Next stays enabled so the user can go on to the e-mail page.
        next();
        assertEquals("STATUS_PANEL", LicensePanels.currentPanel);
        String messages = LicensePanel.messageArea.getText();
        for (String code : new String[] { CODE1, CODE2 }) {
            assertTrue(messages, messages.contains("Authorization failed: Authorization code " + code + " for feature 1200"));
        }
        assertSame(LicensePanel.failFullIcon, LicensePanel.iconLabel.getIcon());
        assertEquals("Check", button("Check").getText());
        assertTrue(wizard().nextButton.isEnabled());
        next();
        assertEquals("EMAIL_COPY_PANEL", LicensePanels.currentPanel);
        String mail = LicensePanel.emailTextArea.getText();
        // The mail is expected to carry the lock code from the LockCode system property, both
        // codes, the product name, version, serial number and country.
        for (String part : new String[] { "[Lock Code: " + System.getProperty("LockCode") + "]", CODE1, CODE2,
                "Zenvolio Statistics", "24.0", "ZV-000000", "[United States]" }) {
            assertTrue(mail, mail.contains(part));
        }
    }

    @Test
    public void eMailChoiceGoesToTheEMail() throws Exception {
        start("NETOFFMODE");
        toAccess();
        // Only the two ways that lead on are offered.
        assertEquals(2, find(pages().accessPanel, JRadioButton.class).size());
        // E-mail is the preselected choice in NETOFFMODE, so one next leads to the e-mail page.
        next();
        assertEquals("EMAIL_COPY_PANEL", LicensePanels.currentPanel);
        assertTrue(LicensePanel.emailTextArea.getText().contains(CODE2));
    }

    @Test
    public void licenseCodesAreEnteredAndCheckedWithTheTool() throws Exception {
        start();
        // Choosing the license-code route leads to ENTRY_PANEL, where Clear empties the output
        // area.
        click(button("License with a license code"));
        next();
        assertEquals("ENTRY_PANEL", LicensePanels.currentPanel);
        onEdt(() -> LicensePanel.outputArea.setText("typed"));
        click(button("Clear"));
        assertEquals("", LicensePanel.outputArea.getText());
        Path codes = Files.createTempFile("codes", ".txt");
        Files.write(codes, Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123 # first", "SHORT"));
        // Browse opens a modal file chooser; click does not wait for it, so the chooser can be
        // found among the showing components and approved on the event thread.
        click(button("Browse..."));
        JFileChooser chooser = showing(JFileChooser.class).get(0);
        onEdt(() -> {
            chooser.setSelectedFile(codes.toFile());
            chooser.approveSelection();
        });
        // The chosen file's text is put into the output area as it stands, its comment included.
        assertTrue(LicensePanel.outputArea.getText().startsWith("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123 # first"));
        next();
        assertEquals("STATUS_PANEL", LicensePanels.currentPanel);
        assertEquals(LicensePanel.ActivationResult.FAILFULL, LicensePanel.activationResult);
        assertSame(LicensePanel.failFullIcon, LicensePanel.iconLabel.getIcon());
        // Going back to ENTRY_PANEL shows the line SHORT, quoted, followed by statusLabel7Text.
        back();
        assertEquals("ENTRY_PANEL", LicensePanels.currentPanel);
        assertEquals("\"SHORT\" " + LicensePanel.statusLabel7Text, LicensePanel.result.getText().trim());
    }

    @Test
    public void licenseServerIsCheckedRecordedAndItsLicensesShown() throws Exception {
        start();
        // The license-server route checks an empty name, then a name that does not answer, each
        // with a dialog and no move; only a server that answers leads on.
        click(button("Use a license server"));
        next();
        assertEquals("CONCURRENT_PANEL", LicensePanels.currentPanel);
        next();
        assertEquals("Enter the name of the license server.", takeDialogMessage());
        // The server name field is taken as the first showing text field of the frame, in layout
        // order.
        JTextField field = (JTextField) all(Wizard.frame).stream().filter(c -> c instanceof JTextField && c.isShowing()).findFirst().get();
        onEdt(() -> field.setText("nohost.invalid"));
        next();
        assertEquals("The license server does not answer. Check its name and that it runs.", takeDialogMessage());
        assertEquals("CONCURRENT_PANEL", LicensePanels.currentPanel);
        onEdt(() -> field.setText("localhost"));
        next();
        assertEquals("SHOWLIC_PANEL", LicensePanels.currentPanel);
        // Reaching the licenses page records the server as DaemonHost in commutelicense.ini; Next
        // there reads Finish and ends the run with status 0.
        assertTrue(new String(Files.readAllBytes(installDir.resolve("commutelicense.ini"))).contains("DaemonHost=localhost"));
        assertTrue(LicensePanel.editorPane.getText(), LicensePanel.editorPane.getText().contains("No licenses were found for this product"));
        assertEquals("Finish", wizard().nextButton.getText());
        back();
        assertEquals("CONCURRENT_PANEL", LicensePanels.currentPanel);
        next();
        assertEquals("SHOWLIC_PANEL", LicensePanels.currentPanel);
        next();
        assertEquals(Integer.valueOf(0), exitStatus);
    }

    @Test
    public void backWalksBackAndDoneActsByPage() throws Exception {
        // Back from ACCESS_PANEL returns to GENERIC_PANEL, and Check on STATUS_PANEL also returns
        // there.
        start("PROXYHOST=localhost", "PROXYPORT=" + port);
        toAccess();
        back();
        assertEquals("GENERIC_PANEL", LicensePanels.currentPanel);
        next();
        next();
        assertEquals("STATUS_PANEL", LicensePanels.currentPanel);
        click(button("Check"));
        assertEquals("GENERIC_PANEL", LicensePanels.currentPanel);
        back();
        assertEquals("CHOOSE_PANEL", LicensePanels.currentPanel);
        // On the first page Back is relabelled and leads to the standalone licenses page.
        assertEquals("Existing licenses", wizard().backButton.getText());
        back();
        assertEquals("SHOWLIC_PANEL_STANDALONE", LicensePanels.currentPanel);
        next();
        click(button("License with a license code"));
        next();
        // Reaching ENTRY_PANEL has not ended the run; Done is expected to end it with status 1.
        assertNull(exitStatus);
        click(button("Done"));
        assertEquals(Integer.valueOf(1), exitStatus);
    }
}
