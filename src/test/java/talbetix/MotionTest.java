/*
 * Tests Coord and AccelHandler by calling nextStep by hand, without the run loop, checking the
 * mode arithmetic, the gravity sum and what the rule receives. The last test starts the whole
 * program with a rule class named by string and waits for the ball to move.
 */
package talbetix;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Point;
import java.util.Vector;
import org.junit.Test;

public class MotionTest {
  private Coord x = new Coord(), y = new Coord();
  /**
   * The panel is passed to each handler, whose setAccel flushes the panel's trail.
   */
  private DotPanel panel = new DotPanel(x, y);

  public static class Toward50 implements Accelerator {
    public double accel(double t, double pos, double vel, double oPos, double oVel, double max) {
      return (50 - pos) / 10;
    }
  }

  @Test
  public void nextStepAppliesTheRuleByMode() {
    // Constructing the handler registers it on x, which lets nextStep call the rule; no other
    // reference is kept.
    new AccelHandler((t, pos, vel, oPos, oVel, max) -> 2, panel, x, y);
    x.setMode(1);
    x.nextStep(new Vector(), 0.5);
    assertEquals(2, x.getPos(), 0);
    x.setMode(2);
    x.nextStep(new Vector(), 0.5);
    assertEquals(2, x.getVel(), 0);
    // Velocity mode: vel becomes 2, and pos goes 2 + 2 * 0.5 = 3.
    assertEquals(3, x.getPos(), 0);
    x.setMode(3);
    x.nextStep(new Vector(), 0.5);
    assertEquals(2, x.getAccel(), 0);
    assertEquals(3, x.getVel(), 0);
    // Acceleration mode: vel goes 2 + 2 * 0.5 = 3, and pos goes 3 + 3 * 0.5 = 4.5.
    assertEquals(4.5, x.getPos(), 0);
  }

  @Test
  public void gravityPullsTowardASourceAndSkipsOneAtTheBall() {
    new AccelHandler(new Dummy(), panel, x, y);
    Vector sources = new Vector();
    sources.addElement(new Point(-10, 10)); // 10 behind: 1000 * -10 / 10^3
    // A source at distance 0 is skipped, which avoids dividing by zero.
    sources.addElement(new Point(0, 0));
    x.nextStep(sources, 1);
    assertEquals(-10, x.getAccel(), 1e-9);
    assertEquals(-10, x.getPos(), 1e-9);
  }

  @Test
  public void theRuleSeesItsClockTheOtherAxisAndItsLimit() {
    AccelHandler yHandler = new AccelHandler((t, pos, vel, oPos, oVel, max) -> t + oPos + max,
                                             panel, y, x);
    y.setMode(1);
    x.setPos(7);
    y.nextStep(new Vector(), 1);
    y.nextStep(new Vector(), 1);
    // Two steps of 1 bring the clock to t = 2.
    assertEquals(2 + 7 + panel.getMaxY(), y.getPos(), 0);
    yHandler.setAccel((t, pos, vel, oPos, oVel, max) -> t);
    y.nextStep(new Vector(), 1);
    // setAccel restarts the clock, so one step gives t = 1.
    assertEquals(1, y.getPos(), 0);
  }

  @Test
  public void aRuleNamedOnTheCommandLineDrivesTheBall() throws Exception {
    // The nested class is named with $ so it can be loaded by its binary name; null for the
    // vertical rule leaves y at 0.
    new Talbetix("talbetix.MotionTest$Toward50", null);
    DotFrame frame = WindowsTest.shown(DotFrame.class);
    WindowsTest.waitUntil("x moves toward 50", () -> frame.xCoord.getPos() > 10);
    assertEquals(0, frame.yCoord.getPos(), 0);
    // Disposed frames stop being displayable, so WindowsTest.shown skips them.
    for (Frame f : Frame.getFrames()) f.dispose();
  }
}
