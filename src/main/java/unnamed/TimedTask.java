package unnamed;

/**
 * A runnable task whose scheduling can be paused, resumed, reset, re-timed and cancelled.
 */
public interface TimedTask extends Runnable {
   void pause();

   void resume();

   void reset();

   void setDelay(int delay);

   void cancel();

   String toString();
}
