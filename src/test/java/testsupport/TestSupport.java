package testsupport;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.lorsarix.columbusviewer.model.ColumbusV900ExtendedFile;

import stubserver.StubServer;

/** Shared by the tests: small V-900 logs, the stub server behind the JVM's proxy setting, child JVMs. */
public final class TestSupport {

    public static final String HEADER = "INDEX,TAG,DATE,TIME,LATITUDE N/S,LONGITUDE E/W,HEIGHT,SPEED,HEADING,VOX";

    private static HttpServer server;

    private TestSupport() { }

    /** Writes a log with the V-900 header and the given rows. */
    public static Path writeLog(Path file, String... rows) throws IOException {
        // Creates any folders of the path that do not exist yet.
        Files.createDirectories(file.getParent());
        // ISO-8859-1 writes every character, NULs included, as exactly one byte.
        Files.write(file, (HEADER + "\n" + String.join("\n", rows) + "\n").getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    /** Starts the stub server once for this JVM and points the JVM's HTTP proxy at it; gives its port. */
    public static synchronized int useStubServer() throws IOException {
        if (server == null)
            server = StubServer.start(0);
        int port = server.getAddress().getPort();
        // These properties route only plain http requests, from every thread of this JVM.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** Loads a log as the viewer does, and waits for its places to be looked up on the stub server. */
    public static ColumbusV900ExtendedFile loadWithPlaces(Path log) throws Exception {
        useStubServer();
        ColumbusV900ExtendedFile file = new ColumbusV900ExtendedFile();
        file.load(log.toFile());
        // Waits at most 200 × 50 ms = 10 s. After that it returns anyway, and the ending place may
        // still have an empty name.
        for (int i = 0; i < 200 && file.getEndingPlace().getName().isEmpty(); i++)
            Thread.sleep(50);
        return file;
    }

    /** Result of a child JVM: its exit status and what it printed on both streams. */
    public static final class Run {
        public final int exitCode;
        public final String output;

        Run(int exitCode, String output) {
            this.exitCode = exitCode;
            this.output = output;
        }
    }

    /** Runs a main class of the build in a headless child JVM, in the given folder, through the stub server. */
    public static Run runMain(Path workDir, Class<?> mainClass, String... args) throws Exception {
        // Headless, so the GUI classes load without a display.
        return run(workDir, List.of(java(), "-Djava.awt.headless=true"), mainClass, args);
    }

    public static String java() {
        return Path.of(System.getProperty("java.home"), "bin", "java").toString();
    }

    /** Runs a main class of the build with the given JVM command line, through the stub server. */
    public static Run run(Path workDir, List<String> jvm, Class<?> mainClass, String... args) throws Exception {
        List<String> command = new ArrayList<>(jvm);
        // The child gets the same class path, but not this JVM's system properties, so the proxy
        // is passed as -D flags.
        command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"),
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + useStubServer(),
                mainClass.getName()));
        command.addAll(Arrays.asList(args));
        // Standard error is merged into the output, so Run.output holds both streams in order.
        Process process = new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so a child that fills the pipe is never
        // left blocked.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Run(process.waitFor(), output);
    }
}
