package talbetix;

// the Accelerator for an axis with no class named: always 0.

public class Dummy implements Accelerator {
  public double accel(double t, double pos, double vel,
                      double oPos, double oVel, double max) {
    return 0;
  }
}
