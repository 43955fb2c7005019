/*
 * Runs a line-driven console front end for QueueWorker: main starts the worker thread, then reads
 * standard input, turning block/unblock into the shared blocked flag and enqueue N or dispatch N
 * into calls to QueueWorker's static methods. Once input ends, main polls until pendingValues is
 * null or empty, or blocked is set.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

public class QueueHost
{
    static boolean blocked = false;

    public static void handleValue(int value)
    {
        System.out.println("handle " + value);
    }

    public static void beginValue(int value)
    {
        System.out.println("begin " + value);
    }

    public static void finishValue(int value)
    {
        System.out.println("finish " + value);
    }

    public static void onBlocked()
    {
        System.out.println("blocked");
    }

    public static void main(String[] args) throws Exception
    {
        QueueWorker worker = new QueueWorker();
        // As a daemon, the worker does not keep the JVM alive after main returns.
        worker.setDaemon(true);
        worker.start();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
        {
            try
            {
                if (line.equals("block") || line.equals("unblock"))
                {
                    blocked = line.equals("block");
                }
                else if (line.startsWith("enqueue "))
                {
                    // Offset 8 skips "enqueue " with its space, so "enqueue 12" passes 12;
                    // negative numbers parse too.
                    QueueWorker.enqueue(Integer.parseInt(line.substring(8)));
                }
                else if (line.startsWith("dispatch "))
                {
                    QueueWorker.dispatch(Integer.parseInt(line.substring(9)));
                }
                else
                {
                    // Unknown commands reuse the bad-number path, so both print the same usage
                    // line.
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException badLine)
            {
                System.out.println("commands: enqueue N, dispatch N, block, unblock");
            }
        }

        // Waits in 100 ms steps for the queue to drain, but stops at once while blocked, so main
        // can return with values still queued.
        while (QueueWorker.pendingValues != null && !QueueWorker.pendingValues.isEmpty() && !blocked)
        {
            Thread.sleep(100);
        }
    }
}
