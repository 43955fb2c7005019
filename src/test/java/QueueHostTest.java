/*
 * Feeds a fixed script to QueueHost.main once, captures all standard output, and checks it
 * filtered line by line; the second test drives the blocked flag and QueueWorker directly while
 * the worker started by main keeps running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.BeforeClass;
import org.junit.Test;

public class QueueHostTest
{
    static ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeClass
    public static void runMain() throws Exception
    {
        System.setIn(new ByteArrayInputStream("enqueue 1\nenqueue 2\ndispatch 3\ndispatch -4\nenqueue x\n".getBytes()));
        System.setOut(new PrintStream(output, true));
        QueueHost.main(new String[0]);
    }

    static String lines(String pattern)
    {
        // Deletes each line that does not match the whole pattern; (?m) anchors per line, so
        // "begin 1\nblocked\n" with "begin 1" leaves "begin 1\n".
        return output.toString().replaceAll("(?m)^(?!" + pattern + "$).*\n", "");
    }

    @Test
    public void queuesAndDispatchesValues()
    {
        assertEquals("begin 1\nfinish 1\nbegin 2\nfinish 2\n", lines("(begin|finish) [12]"));
        // Only "enqueue x" gives the usage line; no handle line is expected for dispatch -4.
        assertEquals("handle 3\ncommands: enqueue N, dispatch N, block, unblock\n", lines("(handle|commands).*"));
    }

    @Test
    public void holdsValuesWhileBlocked() throws Exception
    {
        QueueHost.blocked = true;
        QueueWorker.enqueue(5);
        Thread.sleep(500);
        assertTrue(lines("blocked|.* 5").matches("(blocked\n)+"));

        System.setOut(null);
        QueueHost.blocked = false;
        int cycles = QueueWorker.cycleCount;
        Thread.sleep(300);
        System.setOut(new PrintStream(output, true));
        // Bounds how many cycles ran in 300 ms with no output stream set.
        assertTrue(QueueWorker.cycleCount < cycles + 9);
        Thread.sleep(500);
        assertEquals("begin 5\nfinish 5\n", lines(".* 5"));
    }
}
