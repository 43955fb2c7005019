/*
 * Queues integers from static callers and drains them on a background thread after each 100 ms
 * sleep, passing each value in arrival order to QueueHost unless QueueHost.blocked is set. The
 * queue and the started, idle and cycleCount fields are static, so all instances and threads share
 * them.
 */
import java.util.Vector;

public class QueueWorker extends Thread
{
    static Vector<Integer> pendingValues;

    public static void dispatch(int value)
    {
        // Negative values are dropped without reaching QueueHost.
        if (value >= 0)
        {
            QueueHost.handleValue(value);
        }
    }

    public static void enqueue(int value)
    {
        // The queue is created on the first enqueue; until then the worker sees a count of zero.
        if (pendingValues == null)
        {
            pendingValues = new Vector<Integer>(1, 1);
        }

        pendingValues.addElement(value);
    }

    static boolean started = false;
    static boolean idle = false;

    static int cycleCount = 0;

    @Override
    public void run()
    {
        for (; ;)
        {
            try
            {
                Thread.sleep(100);
                cycleCount++;
                idle = false;
                started = true;
                int pendingCount = 0;

                if (pendingValues != null)
                {
                    // Only this snapshot is drained this cycle, so values enqueued during the
                    // drain wait for the next cycle.
                    pendingCount = pendingValues.size();
                }

                // Drain the values queued so far, unless the host is blocked
                if (pendingCount > 0 && !QueueHost.blocked)
                {
                    for (int i = 0; i < pendingCount; i++)
                    {
                        int value = pendingValues.elementAt(0);
                        QueueHost.beginValue(value);
                        QueueHost.finishValue(value);
                        // The head is removed only after both host calls, so an exception leaves
                        // it queued for the next cycle.
                        pendingValues.removeElementAt(0);
                    }
                }

                if (QueueHost.blocked)
                {
                    QueueHost.onBlocked();
                }

                idle = true;
            }
            catch (Exception ignored)
            {
            }
        }
    }


}
