// Stand-in for the platform class atg.core.exception.StackTraceUtils: short stack trace text.
package atg.core.exception;

/**
 * Renders stack traces as text, shortened for display.
 */
public class StackTraceUtils
{
  /**
   * Returns the throwable and its causes as text: each one's description followed by at most
   * pMaxFrames of its frames, for at most pMaxCauses causes after the throwable itself.
   * Omitted frames are counted in a "... n more" line.
   */
  public static String getStackTrace(Throwable pThrowable, int pMaxFrames, int pMaxCauses) {
    StringBuilder text = new StringBuilder();
    Throwable current = pThrowable;
    int causes = 0;
    while (current != null) {
      if (causes > 0)
        text.append("Caused by: ");
      text.append(current).append('\n');
      StackTraceElement[] frames = current.getStackTrace();
      int shown = Math.min(frames.length, Math.max(pMaxFrames, 0));
      for (int i = 0; i < shown; i++)
        text.append("\tat ").append(frames[i]).append('\n');
      if (frames.length > shown)
        text.append("\t... ").append(frames.length - shown).append(" more\n");
      Throwable cause = current.getCause();
      if (cause == current || causes >= pMaxCauses)
        break;
      current = cause;
      causes++;
    }
    return text.toString();
  }
}
