package com.zenvolio.panels;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import com.zenvolio.wizard.Wizard;

/**
 * Starts the wizard in this JVM the way Main starts it, on a copy of the installation stand-in
 * with the activation server stand-in running, and drives it as a user does.
 */
public abstract class WizardHarness {

    static Process server;
    static int port;
    static Path installDir;
    /** The status System.exit was called with, or null. */
    static volatile Integer exitStatus;

    static class ExitTrapped extends SecurityException {
    }

    @BeforeClass
    public static void setUpInstallation() throws Exception {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/server/ActivationServer.java", Integer.toString(port))
            .redirectErrorStream(true).start();
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        installDir = Files.createTempDirectory("install");
        try (Stream<Path> files = Files.list(Paths.get("stubs", "install"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, installDir.resolve(file.getFileName()), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        Path inf = installDir.resolve("spssprod.inf");
        Files.write(inf, new String(Files.readAllBytes(inf)).replace("localhost:8765", "localhost:" + port).getBytes());
        System.setProperty("product.dir", installDir.toString());
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new ExitTrapped();
            }
        });
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
        System.setSecurityManager(null);
    }

    @Before
    public void clearRun() {
        exitStatus = null;
    }

    static final String CODE1 = "AAAAA11111BBBBB22222";
    static final String CODE2 = "CCCCC33333DDDDD44444";

    static void addCode(String code) throws Exception {
        onEdt(() -> LicensePanel.inputArea.setText(code));
        click(button("Add"));
    }

    /** From the start to the ACCESS page with the two codes. */
    static void toAccess() throws Exception {
        next();
        addCode(CODE1);
        addCode(CODE2);
        next();
        assertEquals("ACCESS_PANEL", LicensePanels.currentPanel);
    }

    /** Starts the program with args, as a new run would, and waits for the wizard. */
    static void start(String... args) throws Exception {
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
        for (String key : new String[] { "http.proxyHost", "http.proxyPort", "http.proxyUser", "http.proxyPassword",
                "proxySet", "http.proxySet", "http.keepAlive", "ENTRYPANELSEL", "NOMOREAUTHCODE" }) {
            System.clearProperty(key);
        }
        if (Main.wizard != null) {
            // What an earlier run chose; the first run leaves the pages' classes to load as the
            // program loads them, after the lock code is known.
            LicensePanel.licenseType = 0;
            LicensePanel.concurrentLicense = false;
            LicensePanel.serverName = "";
            LicensePanels.previousState = 0;
        }
        Main.main(args);
        flush();
    }

    /** Waits until the events queued so far, and those they queued, have run. */
    static void flush() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
        flush();
    }

    /** Clicks as a user does: a modal dialog it opens does not hold the test up. */
    static void click(AbstractButton button) throws Exception {
        SwingUtilities.invokeLater(() -> {
            try {
                button.doClick();
            } catch (ExitTrapped e) {
                // the run ended; exitStatus tells how
            }
        });
        flush();
    }

    static void next() throws Exception {
        click(Main.wizard.nextButton);
    }

    static void back() throws Exception {
        click(Main.wizard.backButton);
    }

    /** The showing button whose text, trimmed, is text. */
    static AbstractButton button(String text) {
        return withText(showing(AbstractButton.class), text);
    }

    /** The showing components of the type given, in every window. */
    static <T extends Component> List<T> showing(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Window window : Window.getWindows()) {
            for (T c : find(window, type)) {
                if (c.isShowing()) {
                    found.add(c);
                }
            }
        }
        return found;
    }

    /** The showing dialog titled title, or null. */
    static JDialog dialog(String title) throws Exception {
        flush();
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && ((JDialog) window).getTitle().contains(title)) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /** The components of root of the type given, in layout order. */
    static <T> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : all(root)) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
        }
        return found;
    }

    /** The button of root whose text, trimmed, is text. */
    static AbstractButton button(Component root, String text) {
        return withText(find(root, AbstractButton.class), text);
    }

    static AbstractButton withText(List<AbstractButton> buttons, String text) {
        for (AbstractButton b : buttons) {
            if (text.equals(b.getText().trim())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static List<Component> all(Component c) {
        List<Component> list = new ArrayList<Component>();
        list.add(c);
        if (c instanceof Container) {
            for (Component kid : ((Container) c).getComponents()) {
                list.addAll(all(kid));
            }
        }
        return list;
    }

    /** The message of the showing option dialog, which is then closed; null when none shows. */
    static String takeDialogMessage() throws Exception {
        flush();
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                for (Component c : all(window)) {
                    if (c instanceof JOptionPane) {
                        Object message = ((JOptionPane) c).getMessage();
                        String text = message.toString();
                        for (Component k : message instanceof Component ? all((Component) message) : new ArrayList<Component>()) {
                            if (k instanceof JTextComponent) {
                                text = ((JTextComponent) k).getText();
                            }
                        }
                        onEdt(() -> window.setVisible(false));
                        return text.trim();
                    }
                }
            }
        }
        return null;
    }

    static Wizard wizard() {
        return Main.wizard;
    }

    /** The pages of the activation page on screen. */
    static LicensePanels pages() {
        return (LicensePanels) Main.wizard.getModel().getCurrentPanelDescriptor().getPages();
    }
}
