/*
 * Exercises the page logic of LicensePanels directly, on the pages of a wizard started once in
 * this JVM with NETOFFMODE, instead of clicking through screens. Each test runs a method on the
 * event thread through step or onEdt and then reads the static fields that LicensePanel and
 * LicensePanels share: current state and card, list model, text areas, code type and activation
 * result. The system properties cleared in startOnce act as switches inside the pages. Statics
 * such as licenseType, codeType or previousState that one test sets are not reset here and carry
 * into later tests.
 */
package com.zenvolio.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the wizard's pages rest on, run on the pages of a started wizard.
 */
public class LicensePagesTest extends WizardHarness {

    /**
     * Fetched again before every test from the wizard's current page descriptor, so it follows
     * whatever page object the shared wizard holds at that moment.
     */
    LicensePanels pages;

    @Before
    public void startOnce() throws Exception {
        // Main.wizard is static, so a wizard already started by an earlier test in this JVM is
        // reused; start also disposes every open window, which this check avoids repeating per
        // test.
        if (Main.wizard == null) {
            start("NETOFFMODE");
        }
        pages = pages();
        // A test that sets one of these switches and fails before clearing it would otherwise
        // steer the branch taken in the next test.
        for (String key : new String[] { "ENTRYPANELSEL", "NOMOREAUTHCODE", "ENTER_LIC_CODE", "UNKNOWN_HOST_EXCEPTION" }) {
            System.clearProperty(key);
        }
    }

    /** Puts the pages on state, then runs step; gives the state and card it ends on. */
    String step(int state, Runnable step) throws Exception {
        // show and the step share one invokeAndWait, so no other queued event can move the pages
        // between them; onEdt then flushes the events they queued before the result is read.
        onEdt(() -> {
            pages.show(state, "CHOOSE_PANEL");
            step.run();
        });
        // Gives the result as "state card", for example "7 GENERIC_PANEL", so one string
        // comparison checks both.
        return LicensePanels.currentState + " " + LicensePanels.currentPanel;
    }

    @Test
    public void showStateGoesBackAsItsTableSays() throws Exception {
        // Row i pairs a starting state with the state showState should land on, and cards[i] is
        // the card expected there; row {6, 7} with GENERIC_PANEL expects "7 GENERIC_PANEL" when
        // going back from state 6.
        int[][] backs = { { 6, 7 }, { 1, 12 }, { 8, 1 }, { 2, 1 }, { 7, 1 }, { 3, 14 }, { 5, 6 }, { 14, 11 }, { 9, 8 } };
        String[] cards = { "GENERIC_PANEL", "SHOWLIC_PANEL_STANDALONE", "CHOOSE_PANEL", "CHOOSE_PANEL", "CHOOSE_PANEL",
            "EMAIL_COPY_PANEL", "ACCESS_PANEL", "STATUS_PANEL", "CONCURRENT_PANEL" };
        for (int i = 0; i < backs.length; i++) {
            assertEquals(backs[i][1] + " " + cards[i], step(backs[i][0], pages::showState));
        }
        // State 11 has no fixed way back: with previousState 3 the expected result is the recorded
        // state and panel, and with previousState 11 the choice falls to codeType, 1 giving 6
        // ACCESS_PANEL and 2 giving 7 GENERIC_PANEL.
        LicensePanels.previousState = 3;
        LicensePanels.previousPanel = "ENTRY_PANEL";
        assertEquals("3 ENTRY_PANEL", step(11, pages::showState));
        LicensePanels.previousState = 11;
        LicensePanel.codeType = 1;
        assertEquals("6 ACCESS_PANEL", step(11, pages::showState));
        LicensePanel.codeType = 2;
        assertEquals("7 GENERIC_PANEL", step(11, pages::showState));
    }

    @Test
    public void showPanelGoesForwardAsItsTableSays() throws Exception {
        assertEquals("1 CHOOSE_PANEL", step(12, pages::showPanel));
        assertEquals("7 GENERIC_PANEL", step(2, pages::showPanel));
        // From state 1 the target depends on the chosen licence kind: licenseType 1 alone leads to
        // ENTRY_PANEL, and concurrentLicense true leads to CONCURRENT_PANEL even with licenseType
        // still 1; both are reset afterwards so later steps see the default choice.
        LicensePanel.licenseType = 1;
        assertEquals("3 ENTRY_PANEL", step(1, pages::showPanel));
        LicensePanel.concurrentLicense = true;
        assertEquals("8 CONCURRENT_PANEL", step(1, pages::showPanel));
        LicensePanel.concurrentLicense = false;
        LicensePanel.licenseType = 0;
        // ENTER_LIC_CODE makes state 14 lead to ENTRY_PANEL; ENTRYPANELSEL then makes state 11
        // lead to SHOWLIC_PANEL carrying the no-licenses text.
        System.setProperty("ENTER_LIC_CODE", "true");
        assertEquals("3 ENTRY_PANEL", step(14, pages::showPanel));
        System.setProperty("ENTRYPANELSEL", "true");
        assertEquals("15 SHOWLIC_PANEL", step(11, pages::showPanel));
        assertTrue(LicensePanel.editorPane.getText().contains("No licenses were found"));
        System.clearProperty("ENTRYPANELSEL");
        // With NOMOREAUTHCODE set, going forward from 11 ends the run; the harness's security
        // manager turns System.exit into an exception that invokeAndWait rethrows wrapped in
        // InvocationTargetException, while exitStatus keeps the status.
        System.setProperty("NOMOREAUTHCODE", "true");
        try {
            step(11, pages::showPanel);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // the exit, trapped
        }
        assertEquals(Integer.valueOf(0), exitStatus);
    }

    @Test
    public void codesAreCheckedAsIsValidLicenseCodeSays() throws Exception {
        // A twenty-character code is accepted, and the same code with its last character changed
        // to G is refused, as is a ten-character one.
        assertTrue(pages.isValidLicenseCode("0123456789abcdefABCD"));
        assertFalse(pages.isValidLicenseCode("0123456789abcdefABCG"));
        assertFalse(pages.isValidLicenseCode("0123456789"));
        assertTrue(pages.isValidLicenseCode(""));
        // A thirty-character code followed by "#note" is refused by this check.
        assertFalse(pages.isValidLicenseCode("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123#note"));
    }

    @Test
    public void addEntryRefusesDuplicatesAndInvalidCodes() throws Exception {
        onEdt(() -> {
            LicensePanel.listModel.clear();
            // The second call repeats the first code and the third ends in X; the expected list
            // holds only the two distinct valid codes, in the order they were added.
            pages.addEntry("AAAAA11111BBBBB22222");
            pages.addEntry("AAAAA11111BBBBB22222");
            pages.addEntry("AAAAA11111BBBBB2222X");
            pages.addEntry("CCCCC33333DDDDD44444");
        });
        assertEquals("[AAAAA11111BBBBB22222, CCCCC33333DDDDD44444]", LicensePanel.listModel.toString());
    }

    @Test
    public void refreshOutputTakesTheTypedCodeWhenTheListIsEmptyAndSetsTheCodeType() throws Exception {
        onEdt(() -> {
            LicensePanel.listModel.clear();
            // With the list empty, refreshOutput takes the typed text trimmed of its spaces, ends
            // it with Main.lineSeparator and sets codeType to 1 for a twenty-character code.
            LicensePanel.inputArea.setText(" AAAAA11111BBBBB22222 ");
            pages.refreshOutput();
        });
        assertEquals("AAAAA11111BBBBB22222" + Main.lineSeparator, LicensePanel.outputArea.getText());
        assertEquals(1, LicensePanel.codeType);
        onEdt(() -> {
            LicensePanel.listModel.clear();
            // Two thirty-character codes in the list give codeType 2 and are joined with "\n", not
            // Main.lineSeparator as the typed code was.
            LicensePanel.listModel.addElement("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123");
            LicensePanel.listModel.addElement("ABCDEFGHIJKLMNOPQRSTUVWXYZ4567");
            pages.refreshOutput();
        });
        assertEquals(2, LicensePanel.codeType);
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123\nABCDEFGHIJKLMNOPQRSTUVWXYZ4567\n", LicensePanel.outputArea.getText());
    }

    @Test
    public void fillEmailBodyListsTheCodesAndTheCountry() throws Exception {
        // The country shown in the mail is read from user.country, so the value is saved and
        // restored in finally to keep it from leaking into other tests.
        String country = System.getProperty("user.country");
        try {
            System.setProperty("user.country", "DE");
            onEdt(() -> {
                LicensePanel.outputArea.setText("AAAAA11111BBBBB22222\nCCCCC33333DDDDD44444\n");
                pages.fillEmailBody();
            });
            // Fields are separated by %0D, the URL encoding of a carriage return; the codes come
            // one per field from the output area and the lock code from the LockCode system
            // property.
            assertTrue(LicensePanel.emailBody, LicensePanel.emailBody.startsWith("Product Activation Email%0D[Germany]%0D"
                + "[Authorization Code(s): %0DAAAAA11111BBBBB22222%0DCCCCC33333DDDDD44444]%0D[Lock Code: "
                + System.getProperty("LockCode") + "]"));
            assertTrue(LicensePanel.emailBody.contains("Serial Number:     ZV-000000"));
            // A country code with no name known to the pages falls back to United States.
            System.setProperty("user.country", "XX");
            onEdt(() -> pages.fillEmailBody());
            assertTrue(LicensePanel.emailBody.contains("[United States]"));
        } finally {
            // setProperty does not take a null value, so a country that was unset comes back as an
            // empty string.
            System.setProperty("user.country", country == null ? "" : country);
        }
    }

    /** Checks one refused authorization code over the internet; gives the message area. */
    String checkOneCode() throws Exception {
        // Every caller gets one twenty-character code sent over the Internet with codeType 1,
        // which the server refuses, so FAILFULL is checked here once for all of them.
        onEdt(() -> {
            LicensePanel.outputArea.setText("AAAAA11111BBBBB22222");
            LicensePanel.selectedChannel = LicensePanel.AccessChannel.INTERNET;
            LicensePanel.codeType = 1;
            pages.checkLicense();
        });
        assertEquals(LicensePanel.ActivationResult.FAILFULL, LicensePanel.activationResult);
        return LicensePanel.messageArea.getText();
    }

    @Test
    public void checkLicenseReportsAFullFailure() throws Exception {
        String messages = checkOneCode();
        assertTrue(messages, messages.contains("Authorizing, please wait (AAAAA11111BBBBB22222)"));
        assertTrue(messages, messages.contains("* * * End of authorization * * *"));
        assertTrue(messages, messages.contains(LicensePanel.statusLabel4Text));
    }

    @Test
    public void checkLicenseReportsNoMoreCodesAndUnknownHosts() throws Exception {
        // NOMOREAUTHCODE replaces the general failure text with statusLabel8Text followed by an
        // https link; it is cleared before the second check, or it would still decide that run.
        System.setProperty("NOMOREAUTHCODE", "true");
        String messages = checkOneCode();
        assertTrue(messages, messages.contains(LicensePanel.statusLabel8Text + "\nhttps://"));
        assertFalse(messages, messages.contains(LicensePanel.statusLabel4Text));
        System.clearProperty("NOMOREAUTHCODE");
        // UNKNOWN_HOST_EXCEPTION replaces the general failure text with unknownHostErrText.
        System.setProperty("UNKNOWN_HOST_EXCEPTION", "true");
        messages = checkOneCode();
        assertTrue(messages, messages.contains(LicensePanel.unknownHostErrText));
        assertFalse(messages, messages.contains(LicensePanel.statusLabel4Text));
    }
}
