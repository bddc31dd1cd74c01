package talbetix;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/*
  one axis of the ball: position, velocity, acceleration, limit and mode.
  Its AccelHandler registers itself here and gives the rule's value each step.
*/

public class Coord {
  private double pos = 0, vel = 0, accel = 0, maxPos = 0;
  private int mode = 3; // 1 position, 2 velocity, 3 acceleration
  private AccelHandler handler;

  public double getPos() { return pos; }
  public void setPos(double pos) { this.pos = pos; }
  public double getVel() { return vel; }
  public void setVel(double vel) { this.vel = vel; }
  public double getAccel() { return accel; }
  public int getMode() { return mode; }
  public void setMode(int mode) { this.mode = mode; }
  public double getMaxPos() { return maxPos; }
  public void setMaxPos(double maxPos) { this.maxPos = maxPos; }
  public void setHandler(AccelHandler handler) { this.handler = handler; }

/**
distVect holds a Point for each gravity source: x its signed offset along
this axis, y its distance.
*/
  public void nextStep(Vector distVect, double dTime) {
    double value = handler.nextValue(dTime);
    if (mode == 1) pos = value;
    else if (mode == 2) {
      vel = value;
      pos += vel*dTime;
    }
    else {
      double gravity = 0;
      Enumeration elEnum = distVect.elements();
      while (elEnum.hasMoreElements()) {
        Point holder = (Point) elEnum.nextElement();
        if (holder.y != 0) gravity += Talbetix.GRAV * holder.x / Math.pow(holder.y,3);
      }
      accel = value + gravity;
      vel += accel*dTime;
      pos += vel*dTime;
    }
  }
}
