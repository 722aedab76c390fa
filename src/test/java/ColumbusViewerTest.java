/*
 * Runs the whole viewer twice in child JVMs under xvfb-run, each time through Driver, and checks
 * what it prints. Both runs share one preferences root, because the -Djava.util.prefs.userRoot
 * option points at the test's temporary folder. The first run passes "close" and a log: Driver
 * starts the viewer with that log, prints every frame and the size of the first JList, then moves
 * the main window to 50,60,700,500 and sends it WINDOW_CLOSING. The second run passes "exit" and
 * no log, and expects the main frame back at exactly those bounds with no logs listed. The runs
 * must go in this order, since the second reads what the first one's closing left in the
 * preferences.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.lorsarix.columbusviewer.controller.ColumbusPreferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testsupport.TestSupport;
import testsupport.TestSupport.Run;

/** The viewer as it starts, in a child JVM on a virtual display (xvfb-run). */
class ColumbusViewerTest {

    /** Starts the viewer, prints its windows, then either exits or closes the main window. */
    public static class Driver {
        /**
         * Searches depth-first for the first JList and returns the size of its model, or -1 when
         * the subtree has none. A child container that holds a list is searched twice, once to
         * test the result and once to return it.
         */
        private static int listed(Container root) {
            for (Component c : root.getComponents()) {
                if (c instanceof JList)
                    return ((JList<?>) c).getModel().getSize();
                if (c instanceof Container && listed((Container) c) >= 0)
                    return listed((Container) c);
            }
            return -1;
        }

        public static void main(String[] args) throws Exception {
            // args[0] is the mode, "close" or "exit", so only the remaining arguments, the log
            // paths, reach the viewer. With no log, copyOfRange(args, 1, 1) gives an empty array.
            ColumbusViewer.main(Arrays.copyOfRange(args, 1, args.length));
            JFrame main = ColumbusPreferences.getMainWindow();
            // The frames are read on the event thread, and invokeAndWait holds back the mode check
            // until the lines are printed.
            SwingUtilities.invokeAndWait(() -> {
                for (Frame f : Frame.getFrames())
                    System.out.println(f.getTitle() + " visible=" + f.isVisible() + " bounds=" + f.getBounds());
                System.out.println("logs listed: " + listed(main.getContentPane()));
            });
            if (args[0].equals("close")) {
                SwingUtilities.invokeAndWait(() -> {
                    // The window is moved first so that the closing sees bounds the test can
                    // recognise on the next start.
                    main.setBounds(50, 60, 700, 500);
                    main.dispatchEvent(new WindowEvent(main, WindowEvent.WINDOW_CLOSING));
                });
                // The test expects exit code 0 from this run, and only the viewer's own closing
                // can give it. If the JVM is still alive 10 s later, exit code 2 makes the
                // assertion fail.
                Thread.sleep(10000);
                System.exit(2);
            }
            // In "exit" mode the JVM ends without any window closing, so the second run leaves the
            // preferences as the first run wrote them.
            System.exit(0);
        }
    }

    @Test
    void startsWithTheLogsAndClosingStoresTheWindowBoundsForTheNextStart(@TempDir Path dir) throws Exception {
        // The test is skipped, not failed, on machines without xvfb-run.
        assumeTrue(Files.isExecutable(Path.of("/usr/bin/xvfb-run")), "xvfb-run is not installed");
        Path log = TestSupport.writeLog(dir.resolve("log.csv"),
                "1,T,090521,134502,46.064956N,11.150185E,480,35,90,",
                "2,T,090521,134520,46.061300N,11.238000E,490,50,90,");
        // xvfb-run -a picks a free display number, so parallel runs don't clash.
        List<String> jvm = List.of("xvfb-run", "-a", TestSupport.java(), "-Djava.util.prefs.userRoot=" + dir);

        Run first = TestSupport.run(dir, jvm, Driver.class, "close", log.toString());

        assertEquals(0, first.exitCode, first.output);
        assertTrue(first.output.contains("Columbus Viewer visible=true"), first.output);
        assertTrue(first.output.contains("Inspector visible=true"), first.output);
        // One log was given on the command line, so the list holds one entry.
        assertTrue(first.output.contains("logs listed: 1"), first.output);

        Run second = TestSupport.run(dir, jvm, Driver.class, "exit");

        assertEquals(0, second.exitCode, second.output);
        assertTrue(second.output.contains("Columbus Viewer visible=true bounds=java.awt.Rectangle[x=50,y=60,width=700,height=500]"),
                second.output);
        // The second run gets no log, so the list stays empty.
        assertTrue(second.output.contains("logs listed: 0"), second.output);
    }
}
