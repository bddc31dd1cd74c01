package talbetix;

/*
  holds one axis's rule and the rule's clock t, and calls the rule each step
  with its own Coord's values and the other's.
*/

public class AccelHandler {
  private Accelerator accel;
  private DotPanel myPanel;
  private Coord mine, other;
  private double t = 0;

  public AccelHandler(Accelerator accel, DotPanel myPanel, Coord mine, Coord other) {
    this.accel = accel;
    this.myPanel = myPanel;
    this.mine = mine;
    this.other = other;
    mine.setHandler(this);
  }

  public double nextValue(double dTime) {
    t += dTime;
    return accel.accel(t, mine.getPos(), mine.getVel(),
                       other.getPos(), other.getVel(), mine.getMaxPos());
  }

  // a new rule starts its clock again; the old trail belongs to the old rule.
  public void setAccel(Accelerator accel) {
    this.accel = accel;
    resetTime();
    myPanel.flushLines();
  }

  public void resetTime() { t = 0; }
}
