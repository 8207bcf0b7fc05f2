package unnamed;

/**
 * A runnable task that is queued when it changed, recalculated, started, given a status and shown
 * in detail.
 */
public interface TimedTask extends Runnable {
   void queueIfChanged();

   void recalculate();

   void start();

   void setStatus(int status);

   void showDetails();

   String toString();
}
