/*
 * Tests LicenseManager without a real activation server. A local HttpServer, started once for the
 * class, returns whatever the static page holds, and its address is written into a temporary
 * product file handed to Main. Each test gets a fresh temporary folder as Main.lservrcDir and a
 * fixed set of system properties, and Main.props is set to the system properties. The tests cover
 * the INI store, the reading of error pages by authorize and deauthorize, and the conversion of
 * the license listing into plain text and HTML.
 */
package com.zenvolio.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The rules the typed commands rest on: the INI store, the reading of the activation server's
 * error pages, and the conversion of the tools' output.
 */
public class LicenseManagerTest {

    /**
     * Shared by all tests. Port 0 lets the system choose a free port.
     */
    static HttpServer server;
    /**
     * Static and read on each request, so every test sets it before the call that triggers one.
     */
    static String page;
    Path dir;
    LicenseManager manager = new LicenseManager();

    /** A server of error pages, named by the product file that Main reads once. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            // Always status 200, so an error is carried only by the markers inside the page.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Path inf = Files.createTempDirectory("product").resolve("spssprod.inf");
        // Auth_URL under [Product] points at the root of this server.
        Files.write(inf, Arrays.asList("[Product]", "Auth_URL=http://localhost:" + server.getAddress().getPort() + "/"));
        Main.spssprodInf = inf.toFile();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("ini");
        // A fixed "\n" makes the expected file contents and texts the same on every platform.
        Main.lineSeparator = "\n";
        Main.lservrcDir = dir.toString();
        System.setProperty("ProductName", "Zenvolio Statistics");
        System.setProperty("LockCode", "4-ABCDEF1");
        System.setProperty("FeatureCode", "1200");
        System.setProperty("Version", "24.0");
        // authorize can set NOMOREAUTHCODE, so it is cleared here to stop it carrying over from
        // one test to the next.
        System.clearProperty("NOMOREAUTHCODE");
        // Main.props is the live system properties object, so setting a value through it changes
        // the system properties themselves.
        Main.props = System.getProperties();
    }

    static String errorPage(String text) {
        // The error code, reason and component sit in HTML comment markers, and the reason is the
        // text authorize is expected to report.
        return "<html><!--RNBO_ERROR_CODE= 19>\n<!--RNBO_ERROR_STRING= " + text
            + ">\n<!--RNBO_COMPONENT= Authorization>\n<table></table></html>";
    }

    @Test
    public void iniStoreReadsSectionsAndRepeatedKeysAndWritesBack() throws Exception {
        Path ini = dir.resolve("settings.ini");
        // Loading a missing file with false gives null.
        assertNull(LicenseManager.load(ini.toString(), false, "UTF-8"));
        // Keys and values are trimmed, so " Name = Zen " reads as "Zen". A line starting with # is
        // skipped, and a key repeated within one section keeps all of its values in order.
        Files.write(ini, Arrays.asList("# comment=ignored", "[Product]", " Name = Zen ", "Feature=1200",
            "Feature=1201", "", "[Commuter]", "DaemonHost=old"));

        LicenseManager store = LicenseManager.load(ini.toString(), true, "UTF-8");
        assertEquals(Arrays.asList("Zen"), store.getValues("Product", "Name"));
        assertEquals(Arrays.asList("1200", "1201"), store.getValues("Product", "Feature"));
        // A missing key or section gives null, not an empty list.
        assertNull(store.getValues("Product", "Missing"));
        assertNull(store.getValues("Missing", "Name"));

        store.setValue("Commuter", "DaemonHost", "myhost");
        store.setValue("Activate Type", "ACTIVATE_TYPE", "ONPREM");
        // setValue writes to disk at once, which rereading shows. A new section is added, and the
        // existing values are kept.
        LicenseManager reread = LicenseManager.load(ini.toString(), false, "UTF-8");
        assertEquals(Arrays.asList("myhost"), reread.getValues("Commuter", "DaemonHost"));
        assertEquals(Arrays.asList("1200", "1201"), reread.getValues("Product", "Feature"));
        assertEquals(Arrays.asList("ONPREM"), reread.getValues("Activate Type", "ACTIVATE_TYPE"));
    }

    @Test
    public void missingIniFileIsCreatedOnFirstWrite() throws Exception {
        File ini = dir.resolve("new.ini").toFile();
        LicenseManager store = LicenseManager.load(ini.getPath(), true, "UTF-8");
        // Loading with true gives an empty store for a missing file without creating the file.
        assertFalse(ini.exists());
        store.setValue("Commuter", "CommuterMaxLife", "7");
        // The file appears at the first setValue, holding the section header, the key line and an
        // empty line, each ending in "\n".
        assertEquals("[Commuter]\nCommuterMaxLife=7\n\n", new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void authorizeReadsTheReasonOfAnErrorPage() throws Exception {
        page = errorPage("The code is not valid");
        StringBuffer message = new StringBuffer();
        // A failure returns false, puts the reason into the buffer and writes no lservrc file.
        assertFalse(manager.authorize("AAAAA11111BBBBB22222", message));
        assertEquals("The code is not valid", message.toString());
        assertNull(System.getProperty("NOMOREAUTHCODE"));
        assertFalse(dir.resolve("lservrc").toFile().exists());

        // This reason sets the NOMOREAUTHCODE system property to "true".
        page = errorPage("You are not allowed to generate any more new licenses for this code");
        assertFalse(manager.authorize("AAAAA11111BBBBB22222", new StringBuffer()));
        assertEquals("true", System.getProperty("NOMOREAUTHCODE"));

        // A page without the markers yields the generic "Authorization error".
        page = "<html>no markers</html>";
        message = new StringBuffer();
        assertFalse(manager.authorize("AAAAA11111BBBBB22222", message));
        assertEquals("Authorization error", message.toString());
    }

    @Test
    public void deauthorizeReadsTheReasonOfAnErrorPage() throws Exception {
        final String address = "http://localhost:" + server.getAddress().getPort() + "/deauthorize";
        // The page is asked from this test's server, whatever address the code gives.
        Main.props = new Properties() {
            @Override
            public synchronized Object put(Object key, Object value) {
                // Every put of realHost is redirected to this server's /deauthorize, whatever
                // value is stored.
                return super.put(key, "realHost".equals(key) ? address : value);
            }
        };
        page = errorPage("The license is not known");
        StringBuffer message = new StringBuffer();
        assertFalse(manager.deauthorize("ABCDEFGHIJKLMNOPQRSTUVWXYZ", message));
        assertEquals("The license is not known", message.toString());
    }

    @Test
    public void showlicOutputBecomesPlainTextWithoutTetheredLines() {
        // Lines reading "Tethered to host" are dropped, and the header gains " installed in "
        // followed by the lservrc folder.
        String text = manager.toPlainText("License information for Zenvolio Statistics\nFeature 1200 Local license\n"
            + "Tethered to host\nFeature 1300 Neural Networks Network\n");
        assertEquals("License information for Zenvolio Statistics installed in " + dir + "\n"
            + "Feature 1200 Local license\nFeature 1300 Neural Networks Network\n", text);
    }

    @Test
    public void showlicListingBecomesATableWithoutTheListedFeatures() {
        String html = manager.toHtml("License information for Zenvolio Statistics\nFeature 1201: Local license\n"
            + "detail of 1201\nFeature 1300: Network\nExpires on: 2030-01-01\nTethered to host\n", true);
        assertTrue(html, html.startsWith("<html><head><style>"));
        assertTrue(html, html.contains("<tr><td><b>Feature</b></td><td><b>Type</b></td><td><b>Expires on</b></td><td><b>   </b></td></tr>"));
        // Each cell keeps the text after the colon, including its leading space and newline.
        assertTrue(html, html.contains("<tr><td> 1300 Network\n</td><td> 2030-01-01\n</td>"));
        assertFalse(html, html.contains("1201"));
        assertFalse(html, html.contains("Tethered"));
    }

    @Test
    public void showlicAnswerOfNoLicensesHasNoTableHeader() {
        // An ErrCode answer becomes a bold message with no table rows, using the page's own
        // wording in place of the tool's.
        String html = manager.toHtml("License information for Zenvolio Statistics\nErrCode=1 No licenses found for this product\n", false);
        assertTrue(html, html.startsWith("<html><body><b>"));
        assertTrue(html, html.contains("No licenses were found for this product"));
        assertFalse(html, html.contains("<tr>"));
    }
}
