/*
 * Checks that Util.readFile returns the lines each ended by a newline and leaves no extra
 * descriptor open, counting /proc/self/fd, which exists on Linux.
 */
package talbetix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class UtilTest {
  private static int openFiles() { return new File("/proc/self/fd").list().length; }

  @Test
  public void readFileGivesTheLinesAndClosesTheFile() throws Exception {
    File file = File.createTempFile("lines", ".txt");
    file.deleteOnExit();
    Files.write(file.toPath(), "one\ntwo".getBytes());
    // A first read lets any one-time opening happen before the count.
    Util.readFile(file.getPath());
    int before = openFiles();
    assertEquals("one\ntwo\n", Util.readFile(file.getPath()));
    assertEquals(before, openFiles());
  }
}
