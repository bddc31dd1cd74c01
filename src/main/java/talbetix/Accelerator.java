package talbetix;

/*
  the rule for one axis.  Returns the new position, velocity or acceleration,
  as the Coord's mode says.
*/

public interface Accelerator {
  // t: time since this rule was set or the ball was reset; pos, vel: this axis;
  // oPos, oVel: the other axis; max: this axis's limit.
  public double accel(double t, double pos, double vel,
                      double oPos, double oVel, double max);
}
