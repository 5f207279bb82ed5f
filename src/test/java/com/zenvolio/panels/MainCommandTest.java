package com.zenvolio.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

/**
 * The typed commands of Main, each run as a user runs it: a java process of its own on a fresh
 * copy of the installation stand-in.
 */
public class MainCommandTest {

    Path installDir;

    @Before
    public void copyInstallation() throws IOException {
        installDir = Files.createTempDirectory("install");
        try (Stream<Path> files = Files.list(Paths.get("stubs", "install"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, installDir.resolve(file.getFileName()), StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    /** Runs Main with args on the copy, and gives back its exit code and then its output. */
    String[] runMain(String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-Djava.awt.headless=true", "-Dproduct.dir=" + installDir,
            "-cp", System.getProperty("java.class.path"), "com.zenvolio.panels.Main"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new String[] { Integer.toString(process.waitFor()), output };
    }

    @Test
    public void helpPrintsTheUsageAndExitsZero() throws Exception {
        String[] result = runMain("HELP");
        assertEquals(result[1], "0", result[0]);
        assertTrue(result[1], result[1].contains("licenseactivator code1[:code2:...upto...:code10] PROXYHOST="));
        assertTrue(result[1], result[1].contains("INITMODE\tUsed to initialize the machine only."));
    }
}
