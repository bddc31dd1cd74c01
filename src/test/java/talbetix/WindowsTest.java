/*
 * Starts the program once with no rule classes, finds both windows, and drives them with synthetic
 * AWT events, checking the result through package-visible fields. Before each test, resetAll
 * restores rules, modes, checkboxes and ball through the same event paths a user would take.
 * Checks on the moving ball poll with waitUntil because the panel's loop runs on its own thread.
 */
package talbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// drives the windows that Talbetix builds, as a user would, with events.
public class WindowsTest {
  /**
   * Shared by every test, so each test relies on resetAll to undo the previous one.
   */
  static DotFrame frame;
  static CodeBox code;
  /**
   * The order follows findAreas' depth-first walk: each column adds its fields area before its
   * code area, horizontal column first.
   */
  static List<TextArea> areas = new ArrayList<>(); // hFields, hArea, vFields, vArea

  /**
   * Only displayable frames count, so windows that MotionTest disposed are passed over.
   */
  static <T extends Frame> T shown(Class<T> type) {
    for (Frame f : Frame.getFrames())
      if (type.isInstance(f) && f.isDisplayable()) return type.cast(f);
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
    // It waits up to 400 tries of 25 ms, about 10 seconds, then checks once more so a failure
    // names what was awaited.
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) Thread.sleep(25);
    assertTrue(what, done.getAsBoolean());
  }

  static void findAreas(Container c) {
    for (Component child : c.getComponents()) {
      if (child instanceof TextArea) areas.add((TextArea) child);
      else if (child instanceof Container) findAreas((Container) child);
    }
  }

  static void press(Button b) {
    // dispatchEvent runs the listeners on this thread before it returns, so a compile's javac run
    // has finished when press returns.
    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
  }

  static void choose(Choice c, int i) {
    // select comes first because DotFrame's handler reads getSelectedIndex; selecting alone fires
    // no event.
    c.select(i);
    c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getItem(i), ItemEvent.SELECTED));
  }

  static void tick(Checkbox c, boolean on) {
    // The state is set before the event because itemStateChanged reads getState rather than the
    // event.
    c.setState(on);
    c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c,
                                  on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
  }

  static void click(int x, int y) {
    // Coordinates are panel pixels; in POS mode, a press at (250, 100) puts the ball at x 50, y
    // 100.
    frame.panel.dispatchEvent(new MouseEvent(frame.panel, MouseEvent.MOUSE_PRESSED,
                                             System.currentTimeMillis(), 0, x, y, 1, false));
  }

  // how many pixels of the panel show this color
  static int pixels(Color color) {
    BufferedImage img = new BufferedImage(frame.panel.curWidth(), frame.panel.curHeight(),
                                          BufferedImage.TYPE_INT_RGB);
    frame.panel.paintBuf();
    frame.panel.paint(img.getGraphics());
    // Only exact RGB matches are counted, so pixels of nearby shades are not.
    int n = 0;
    for (int i = 0; i < img.getWidth(); i++)
      for (int j = 0; j < img.getHeight(); j++)
        if (img.getRGB(i, j) == color.getRGB()) n++;
    return n;
  }

  /**
   * Both texts are set before the press because CodeMerger reads them when the button fires.
   */
  static void compile(Button button, TextArea fields, TextArea area, String f, String body) {
    fields.setText(f);
    area.setText(body);
    press(button);
  }

  @BeforeClass
  public static void start() {
    new Talbetix(null, null);
    frame = shown(DotFrame.class);
    code = shown(CodeBox.class);
    // Collected once; the tests index the list by the order noted at the field.
    findAreas(code);
  }

  @Before
  public void resetAll() {
    // setAccel also restarts each clock and flushes the trail.
    frame.xHandler.setAccel(new Dummy());
    frame.yHandler.setAccel(new Dummy());
    // Index 2 is acceleration, the mode the program starts in.
    choose(frame.modeChoice, 2);
    choose(frame.clickChoice, SetPosGravListener.POS);
    tick(frame.bounce, false);
    tick(frame.wrap, false);
    tick(frame.circ, false);
    // Puts the ball at rest at the center and clears the trail and gravity sources.
    press(frame.resetMenu.all);
  }

  @Test
  public void clicksMoveTheBallAddGravityOrDoNothing() throws Exception {
    click(250, 100);
    assertEquals(50, frame.xCoord.getPos(), 0);
    assertEquals(100, frame.yCoord.getPos(), 0);
    choose(frame.clickChoice, SetPosGravListener.NONE);
    click(100, 300);
    assertEquals(50, frame.xCoord.getPos(), 0);
    tick(frame.circ, true);
    choose(frame.clickChoice, SetPosGravListener.POS);
    click(5, 5); // outside the ellipse: refused
    assertEquals(50, frame.xCoord.getPos(), 0);
    tick(frame.circ, false);
    choose(frame.clickChoice, SetPosGravListener.GRAV);
    click(350, 100);
    waitUntil("the source at x 150 pulls the ball", () -> frame.xCoord.getPos() > 60);
    // The source is at the ball's height, so its offset along y is 0 and it adds nothing to y.
    assertEquals(100, frame.yCoord.getPos(), 1e-6);
  }

  @Test
  public void theBallStopsBouncesWrapsOrStaysInTheEllipseAtTheEdge() throws Exception {
    frame.xCoord.setPos(170);
    frame.xCoord.setVel(60);
    waitUntil("stops at the edge", () -> frame.xCoord.getPos() == frame.panel.getMaxX());
    // Without bounce or wrap, position stops at maxX while the velocity is kept.
    assertEquals(60, frame.xCoord.getVel(), 0);
    tick(frame.bounce, true);
    waitUntil("bounces", () -> frame.xCoord.getVel() < 0);
    tick(frame.bounce, false);
    tick(frame.wrap, true);
    frame.xCoord.setPos(-170);
    frame.xCoord.setVel(-60);
    // Leaving past the left edge brings the ball back on the right.
    waitUntil("wraps to the right side", () -> frame.xCoord.getPos() > 0);
    tick(frame.wrap, false);
    tick(frame.circ, true);
    frame.xCoord.setPos(0);
    frame.xCoord.setVel(-60);
    waitUntil("comes back from the ellipse", () -> frame.xCoord.getVel() > 0);
  }

  @Test
  public void rulesGivePositionVelocityOrAcceleration() throws Exception {
    frame.xHandler.setAccel((t, pos, vel, oPos, oVel, max) -> 20);
    choose(frame.modeChoice, 0);
    waitUntil("position 20", () -> frame.xCoord.getPos() == 20);
    choose(frame.modeChoice, 1);
    // In velocity mode the rule's 20 becomes the velocity, and position keeps growing from 20.
    waitUntil("velocity 20", () -> frame.xCoord.getVel() == 20 && frame.xCoord.getPos() > 20);
    choose(frame.modeChoice, 2);
    waitUntil("acceleration 20", () -> frame.xCoord.getAccel() == 20);
  }

  @Test
  public void setVelocityCapsAtSixtyAndRefusesText() {
    frame.xVel.setText("100");
    frame.yVel.setText("-100");
    press(frame.setVel);
    // (100, -100) is scaled to length 60, keeping its direction: 60 / √2 ≈ 42.43 on each axis. The
    // y field is rewritten as -42.
    assertEquals(60 / Math.sqrt(2), frame.xCoord.getVel(), 1e-9);
    assertEquals(-60 / Math.sqrt(2), frame.yCoord.getVel(), 1e-9);
    assertEquals("-42", frame.yVel.getText());
    frame.xVel.setText("fast");
    frame.yVel.setText("5");
    press(frame.setVel);
    // Unreadable x text rejects the whole press, so y stays as it was although "5" is valid.
    assertEquals(-60 / Math.sqrt(2), frame.yCoord.getVel(), 1e-9);
  }

  @Test
  public void theRunLoopCapsTheSpeedKeepingItsDirection() throws Exception {
    choose(frame.modeChoice, 1);
    frame.xHandler.setAccel((t, pos, vel, oPos, oVel, max) -> 100);
    frame.yHandler.setAccel((t, pos, vel, oPos, oVel, max) -> -50);
    // The rule's (100, -50) has length 50√5 ≈ 111.8; scaled to 60, that gives x 120 / √5 ≈ 53.67
    // and y -60 / √5 ≈ -26.83.
    waitUntil("capped", () -> Math.abs(frame.yCoord.getVel() + 60 / Math.sqrt(5)) < 1e-9);
    assertEquals(120 / Math.sqrt(5), frame.xCoord.getVel(), 1e-9);
  }

  @Test
  public void eachResetButtonClearsItsPart() throws Exception {
    choose(frame.clickChoice, SetPosGravListener.GRAV);
    // A blue source at (300, 200), then the ball is moved to (100, 200) so it leaves a red trail.
    click(300, 200);
    choose(frame.clickChoice, SetPosGravListener.POS);
    click(100, 200);
    waitUntil("a trail", () -> pixels(Color.red) > 0);
    press(frame.resetMenu.lines);
    assertEquals(0, pixels(Color.red));
    press(frame.resetMenu.grav);
    assertEquals(0, pixels(Color.blue));

    choose(frame.modeChoice, 0);
    frame.xHandler.setAccel((t, pos, vel, oPos, oVel, max) -> 10 * t);
    waitUntil("the clock runs", () -> frame.xCoord.getPos() > 60);
    press(frame.resetMenu.pos);
    // Gives the run loop time for a few steps with the restarted clock.
    Thread.sleep(100);
    assertTrue("the clock starts again", frame.xCoord.getPos() < 30);
    frame.xHandler.setAccel(new Dummy());
    choose(frame.clickChoice, SetPosGravListener.GRAV);
    click(300, 200);
    frame.yCoord.setVel(5);
    press(frame.resetMenu.all);
    assertEquals(0, pixels(Color.red) + pixels(Color.blue));
    assertEquals(0, frame.yCoord.getVel(), 0);
  }

  @Test
  public void thePanelTakesTheWindowsNewSize() throws Exception {
    frame.setSize(frame.getWidth() + 200, frame.getHeight());
    frame.validate();
    // Widening the window goes through the componentResized path into DotPanel.setSize, which
    // moves maxX to half the width minus 10.
    waitUntil("wider bounds", () -> frame.panel.getMaxX() == frame.panel.getWidth() / 2 - 10);
    assertTrue(frame.panel.curWidth() > 400);
    // Restores the preferred size for the tests that follow.
    frame.pack();
  }

  @Test
  public void aCompiledRuleReachesItsHandlerAndABrokenOneChangesNothing() throws Exception {
    choose(frame.modeChoice, 0);
    // The field k becomes part of the generated class, and position mode puts x at 42.
    compile(code.hButton, areas.get(0), areas.get(1), "double k = 42;", "return k;");
    waitUntil("x takes the rule", () -> frame.xCoord.getPos() == 42);
    // The vertical rule reads x's position through oPos, so y becomes -42.
    compile(code.vButton, areas.get(2), areas.get(3), "", "return -oPos;");
    waitUntil("y takes the rule", () -> frame.yCoord.getPos() == -42);
    compile(code.hButton, areas.get(0), areas.get(1), "", "return 1 +;");
    // Both the syntax error and the empty body (a missing return) fail javac, so x keeps the rule
    // that returns 42.
    compile(code.hButton, areas.get(0), areas.get(1), "", "");
    Thread.sleep(100);
    assertEquals(42, frame.xCoord.getPos(), 0);
  }

  @Test
  public void oneRuleServesBothAxesWhileTicked() throws Exception {
    choose(frame.modeChoice, 0);
    // Ticking vBoth disables the horizontal code area and hBoth.
    tick(code.vBoth, true);
    assertFalse(areas.get(1).isEnabled());
    assertFalse(code.hBoth.isEnabled());
    compile(code.vButton, areas.get(2), areas.get(3), "", "return 30;");
    waitUntil("both axes", () -> frame.xCoord.getPos() == 30 && frame.yCoord.getPos() == 30);
    tick(code.vBoth, false);
    assertTrue(areas.get(1).isEnabled());
    // With vBoth unticked, the vertical compile reaches only y, and x stays at 30.
    compile(code.vButton, areas.get(2), areas.get(3), "", "return 20;");
    waitUntil("y alone", () -> frame.yCoord.getPos() == 20);
    assertEquals(30, frame.xCoord.getPos(), 0);
  }
}
