/*
 * Runs Main as a separate java process per test, so System.exit, system properties and static
 * state of one run cannot reach another. A server process is started once for the class on a port
 * found free beforehand; before each test the installation folder is copied afresh into a
 * temporary directory and its Auth_URL pointed at that port. runMain then passes the copy as
 * product.dir, waits for the process and returns its exit code and combined output. Tests assert
 * on that output and on the files the run wrote into the copy.
 */
package com.zenvolio.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The typed commands of Main, each run as a user runs it: a java process of its own on a fresh
 * copy of the installation stand-in, with the activation server stand-in on a free port.
 */
public class MainCommandTest {

    /**
     * Shared by every test of the class and destroyed once in stopServer.
     */
    static Process server;
    static int port;
    Path installDir;

    /** Starts the activation server stand-in as the README does, on a free port. */
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 makes the operating system pick a free port; the probe socket is closed so the
        // server process can bind the same number.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // The java launcher runs the single source file directly; the path is relative, so the
        // tests must run with the project root as working directory.
        server = new ProcessBuilder(java(), "stubs/server/ActivationServer.java", Integer.toString(port))
            .redirectErrorStream(true).start();
        // Blocks until the server writes its first line, so no test starts before the server has
        // begun; a server that writes nothing would leave setup waiting.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    /**
     * The java binary of the JVM running the tests, so the server and every Main run use the same
     * Java.
     */
    static String java() {
        return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    }

    @Before
    public void copyInstallation() throws IOException {
        installDir = Files.createTempDirectory("install");
        try (Stream<Path> files = Files.list(Paths.get("stubs", "install"))) {
            // The cast turns the stream's iterator method into an Iterable so the for-each loop
            // can walk it, while the try closes the directory stream.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, installDir.resolve(file.getFileName()), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        setProductValue("Auth_URL", "http://localhost:" + port + "/");
    }

    /** Replaces, or with a null value drops, one line of the copy's product info file. */
    void setProductValue(String key, String value) throws IOException {
        // Every line starting with key= is replaced or dropped and the rest kept in order; a key
        // not present is not added, so this only changes existing keys.
        Path inf = installDir.resolve("spssprod.inf");
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(inf)) {
            if (!line.startsWith(key + "=")) {
                lines.add(line);
            } else if (value != null) {
                lines.add(key + "=" + value);
            }
        }
        Files.write(inf, lines);
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(installDir.resolve(name)), StandardCharsets.UTF_8);
    }

    /** Runs Main with args on the copy, and gives back its exit code and then its output. */
    String[] runMain(String... args) throws Exception {
        // Headless mode keeps the child from using a display, product.dir points it at this test's
        // copy, and the classpath is the tests' own so Main and its dependencies are found.
        List<String> command = new ArrayList<String>(Arrays.asList(java(), "-Djava.awt.headless=true",
            "-Dproduct.dir=" + installDir, "-cp", System.getProperty("java.class.path"), "com.zenvolio.panels.Main"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so a child that fills the pipe buffer cannot block
        // waiting for a reader; index 0 holds the exit code as text, index 1 the output.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new String[] { Integer.toString(process.waitFor()), output };
    }

    @Test
    public void helpPrintsTheUsageAndExitsZero() throws Exception {
        String[] result = runMain("HELP");
        // The output is the failure message, so a wrong exit code shows what the run printed.
        assertEquals(result[1], "0", result[0]);
        assertTrue(result[1], result[1].contains("licenseactivator code1[:code2:...upto...:code10] PROXYHOST="));
        assertTrue(result[1], result[1].contains("INITMODE\tUsed to initialize the machine only."));
    }

    @Test
    public void silentModeSendsEachCodeToTheServerAndLogsTheRefusal() throws Exception {
        // Both codes travel in one argument separated by a colon, and each is expected to produce
        // its own refusal naming feature 1200 and version 24.0 from the product file; no lservrc
        // is written because no code was accepted.
        String[] result = runMain("SILENTMODE", "AAAAA11111BBBBB22222:CCCCC33333DDDDD44444");
        assertEquals(result[1], "0", result[0]);
        for (String code : new String[] { "AAAAA11111BBBBB22222", "CCCCC33333DDDDD44444" }) {
            assertTrue(result[1], result[1].contains("Authorization failed\nAuthorization code " + code
                + " for feature 1200 version 24.0 and lock code 4-"));
        }
        try (Stream<Path> files = Files.list(installDir)) {
            assertTrue(files.anyMatch(f -> f.getFileName().toString().matches("licenseactivator_.*\\.log")));
        }
        assertFalse(Files.exists(installDir.resolve("lservrc")));
    }

    @Test
    public void codesArgumentGoesThroughTheProxyGiven() throws Exception {
        // The server's host is only known to the proxy, so the answer proves the proxy was used.
        setProductValue("Auth_URL", "http://activation.invalid/");
        // CODES= carries the codes here instead of a bare argument, and the proxy port is the
        // server's own port.
        String[] result = runMain("SILENTMODE", "CODES=EEEEE55555FFFFF66666", "PROXYHOST=localhost",
            "PROXYPORT=" + port, "PROXYUSER=someone", "PROXYPASS=secret");
        assertTrue(result[1], result[1].contains("Authorization code EEEEE55555FFFFF66666 for feature 1200"));
    }

    @Test
    public void licenseCodesAreAppendedToLservrcALineEachWithoutTheirComments() throws Exception {
        String code = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", code2 = "9876543210ZYXWVUTSRQPONMLK";
        // Codes are separated by a colon and the first carries a comment after #; lservrc is
        // expected to hold each code on its own line with the comment removed, and the activate
        // type recorded as ONPREM.
        String[] result = runMain("SILENTMODE", code + "#comment:" + code2);
        assertTrue(result[1], result[1].contains("Result: Successfully processed all codes"));
        assertEquals(code + "\n" + code2 + "\n", read("lservrc"));
        assertTrue(read(".defaultsetting.ini").contains("[Activate Type]\nACTIVATE_TYPE=ONPREM"));
    }

    @Test
    public void licenseServerSettingsAreStored() throws Exception {
        // With no mode argument, the server name and maximum commute life are written under the
        // [Commuter] section in that order.
        runMain("LSHOST=myhost", "COMMUTE_MAX_LIFE=7");
        assertTrue(read("commutelicense.ini").contains("[Commuter]\nDaemonHost=myhost\nCommuterMaxLife=7\n"));
        assertTrue(read(".defaultsetting.ini").contains("ACTIVATE_TYPE=ONPREM"));
    }

    @Test
    public void fileArgumentActsOnEachSetting() throws Exception {
        Path props = installDir.resolve("run.properties");
        // Each setting in the file acts as its command-line form would: the code is sent and the
        // maximum life stored, while LSHOST=no-net is expected to leave no DaemonHost line.
        Files.write(props, Arrays.asList("LSHOST=no-net", "COMMUTE_MAX_LIFE=9", "AUTHCODE=GGGGG77777HHHHH88888"));
        String[] result = runMain("FILE=" + props);
        assertTrue(result[1], result[1].contains("Authorization code GGGGG77777HHHHH88888"));
        String ini = read("commutelicense.ini");
        assertTrue(ini, ini.contains("CommuterMaxLife=9"));
        assertFalse(ini, ini.contains("DaemonHost"));
    }

    @Test
    public void initModeInitialisesEachFeature() throws Exception {
        // A comma-separated FeatureCode list gives one line per feature in licenseinit.log, in
        // list order and with the shared version.
        setProductValue("FeatureCode", "1200,1201");
        String[] result = runMain("INITMODE");
        assertEquals(result[1], "0", result[0]);
        assertEquals("feature=1200 version=24.0\nfeature=1201 version=24.0\n", read("licenseinit.log"));
    }

    @Test
    public void removeFindsNoLicenseTheToolCanDecode() throws Exception {
        // The file holds a comment line and a code this product does not recognise, so REMOVE is
        // expected to report that no license was found.
        Files.write(installDir.resolve("lservrc"), Arrays.asList("# licenses", "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"));
        String[] result = runMain("REMOVE");
        assertTrue(result[1], result[1].contains("No license was found for this product"));
    }

    @Test
    public void missingInstallFilesAndProductKeysEndTheRun() throws Exception {
        // A missing echoid.dat is reported with its full path in the copy before any other check.
        Files.delete(installDir.resolve("echoid.dat"));
        String[] result = runMain("SILENTMODE", "AAAAA11111BBBBB22222");
        assertTrue(result[1], result[1].contains("missing from the installation folder (" + installDir.resolve("echoid.dat") + ")"));

        // An empty echoid.dat is enough to pass the file check, so the run reaches the key check,
        // which lists the missing keys one per indented line in order and stops before any
        // authorization.
        Files.write(installDir.resolve("echoid.dat"), new byte[0]);
        setProductValue("FeatureCode", null);
        setProductValue("VersionMajor", null);
        result = runMain("SILENTMODE", "AAAAA11111BBBBB22222");
        assertTrue(result[1], result[1].contains("lacks these keys:\n     FeatureCode\n     VersionMajor\n"));
        assertFalse(result[1], result[1].contains("Authorizing"));

        // With the keys still missing, CONSOLEMODE is expected to print the command syntax.
        result = runMain("CONSOLEMODE");
        assertTrue(result[1], result[1].contains("Syntax:  licenseactivator code1"));
    }
}
