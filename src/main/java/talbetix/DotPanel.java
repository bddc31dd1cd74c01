package talbetix;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/* 
        the Panel where all simulations take place, giving a graphical
representation for the state of affairs.
		
		draws all stuff g, called in repaint, paint, and after every move
		updates position of ball, calls paintBuf (double buffering)
		contains gravity locations and parent Coords x, y
		Relation: parent to x,y
*/

public class DotPanel extends Canvas implements Runnable {
  /**
   * Trail points use center-origin coordinates with y pointing up, truncated to whole pixels;
   * paintBuf flips y when drawing.
   */
  private Vector v = new Vector(100); // the line trail left behind.
  // each element is a Point in this line segment
  private Vector grav = new Vector(5); // Vector of gravity point locations.

  private Image buf;              // image backbuffer

  private int width = Talbetix.WIDTH, height = Talbetix.HEIGHT;
  private Coord x; //the x Coord.  From this, I get the velocity, etc.
  private Coord y; //the y Coord.

  private boolean circMode = false;
  private Point focusA = new Point(0,0); //the two foci are here if needed.
  private Point focusB = new Point(0,0); //cached for efficiency--don't need to
  // keep recalculating.

  private boolean bounceOn = false;
  private boolean wrapOn = false;

  private int myMode = 1;

  /**
   * x and y must be assigned before setSize, which calls setMaxPos on both and paints.
   */
  public DotPanel(Coord x, Coord y) {
    this.x = x;
    this.y = y;
    setBackground(Color.white);
    setSize(width,height);
  }

/**
Add a gravity source (used to add them
even after construction, obviously)
*/
  public void addGrav(int x, int y) {
    // Coordinates are center-origin with y up, as SetPosGravListener produces them.
    grav.addElement(new Point(x,y));
  }

  public int curHeight() { return height; }
  public int curWidth() { return width; }

  public void flushGrav() {
    grav.removeAllElements();
    paintBuf();
  }

  /**
   * The next paintBuf seeds the empty trail with the current position.
   */
  public void flushLines() {
    v.removeAllElements();
    paintBuf();
  }

/**
Seems obvious, but not entirely trivial, if you want to make sure
that you're doing deep copies instead of shallow.  These Points are
converted to a Vector distVect which stores the distance of the point
from the current point, and then in the orientation.
*/
  private Vector getDistVect(boolean xBool) {
       // Each Point holds the source's signed offset along the chosen axis in x, and Util.dist of
       // source and ball in y, both truncated. A source at (30,40) with the ball at (10.7,0) gives
       // an x field of 19 for xBool true and 40 otherwise.
       double myx = x.getPos();
       double myy = y.getPos();
       Vector newVect = new Vector();
       Enumeration elEnum = grav.elements();
       Point holder;
       while (elEnum.hasMoreElements()) {
           holder = (Point) elEnum.nextElement();
		   if (xBool)
            newVect.addElement(new Point((int) (holder.x - myx),
                                         (int) Util.dist(holder.x,holder.y,myx,myy)));
           else
            newVect.addElement(new Point((int) (holder.y - myy),
                                         (int) Util.dist(holder.x,holder.y,myx,myy)));
       }
       return newVect;
  }
    

  public boolean getBounce() { return bounceOn; }

  public boolean getCirc() { return circMode; }

/**
Calculations on where the boundaries are.  This could easily be changed
if you wanted the ball movement range encapsulated inside the field drawn.
Also gives some space for drawing text.
*/
  public double getMaxX() {
    // Ten pixels inside half the size, halved as ints, so 400 wide gives 190.
    return width/2-10;
  }
  
  public double getMaxY() {
    return height/2-10;
  }

  public Dimension getMinimumSize() { return getPreferredSize(); }
  public Dimension getPreferredSize() { 
    return new Dimension(Talbetix.WIDTH,Talbetix.HEIGHT);
  }

  public boolean getWrap() { return wrapOn; }

/**
return true in an elliptical mode when the dot is in an ellipse.
*/
  public boolean inEllipse() {
    return Util.inEllipse(x.getPos(),y.getPos(),width/2,height/2);
  }

  // no clearing before paint: buf covers the whole panel, and a clear shows as a blank flicker.
  public void update(Graphics g) { paint(g); }

  public void paint (Graphics g) {
      try {
        g.drawImage(buf, 0, 0, this);
      }
      catch (NullPointerException npe) {
        paintBuf();
        return;
      }
  }

/**
All of the painting takes place here, including the ball, lines, grav
marks, text label, and outer ellipse.
*/
  public void paintBuf() {
      // setSize nulls buf so it is rebuilt at the new size. createImage may return null while the
      // canvas is not displayable; the catch below then skips the frame.
      if (buf == null) {
         buf = createImage(width,height);
      }
      Graphics g;
      try {
        g = buf.getGraphics();
      }
      catch (NullPointerException NPE) { return; }
      g.clearRect(0, 0, width, height);

      Point holder;

		// Mode is reread from x every frame: 1 shows position only, any other adds velocity, and 3
		// also adds acceleration.
		myMode = x.getMode();

      g.drawString("Pos: (" + x.getPos() + "," + y.getPos() + ")",5,15);
      if (myMode != 1)
      g.drawString("Vel: (" + x.getVel() + "," + y.getVel() + ")",5,30);

      if (myMode == 3)
      g.drawString("Accel: (" + x.getAccel() + "," + y.getAccel() + ")",5,45);

      // Screen y is height/2 minus model y; subtracting 3 centers the 6-pixel focus rings.
      if (circMode) {
       g.setColor(Color.black);
       g.drawOval(0,0,width,height);
       g.drawOval(focusA.x + width/2 - 3,height/2 - focusA.y  - 3,Talbetix.FOCUSSIZE,Talbetix.FOCUSSIZE);
       g.drawOval(focusB.x + width/2 - 3,height/2 - focusB.y  - 3,Talbetix.FOCUSSIZE,Talbetix.FOCUSSIZE);
      }

      g.setColor(Color.blue);
      Enumeration elEnum = grav.elements();
      while (elEnum.hasMoreElements()) {
        holder = (Point) elEnum.nextElement();
        g.fillOval(holder.x+width/2-5,height/2 - holder.y-5,10,10);
      }

      double lastX, lastY;
      // Seeding an empty trail keeps lastElement below from throwing.
      if (v.isEmpty()) {
        lastX = x.getPos();
        lastY = y.getPos();
		v.addElement(new Point((int) x.getPos(), (int) y.getPos()));
      }
      else {
        lastX = ((Point)v.elementAt(0)).x;
        lastY = ((Point)v.elementAt(0)).y;
      }
		
	 Point curPoint = new Point((int) x.getPos(), (int) y.getPos());

    Point lastPoint = (Point) v.lastElement();
		// A point is added only when a truncated coordinate moved a pixel or more, so a resting
		// ball does not grow the trail.
		if (!((Math.abs(curPoint.x - lastPoint.x) < 1) &&
		       Math.abs(curPoint.y - lastPoint.y) < 1))
		  v.addElement(curPoint);

            g.setColor(Color.red);
            Enumeration lineEnum = v.elements();
            while (lineEnum.hasMoreElements()) {
               holder = (Point) lineEnum.nextElement();
               // Skips a segment spanning nearly the whole field (370 pixels at 400 wide), as
               // after a wrap, so no line crosses the panel.
               if ((Math.abs(holder.x - lastX) < 2*getMaxX() - 10) &&
                   (Math.abs(holder.y - lastY) < 2*getMaxY() - 10))
               g.drawLine((int) (lastX+width/2),
                          (int) ((-lastY)+height/2),
                          holder.x+width/2,
                          (-holder.y)+height/2);
               lastX = holder.x; lastY = holder.y;
            }
	
            g.setColor(Color.black);
            g.fillOval((int) ((x.getPos()-5)+width/2),
                       (int) ((-y.getPos()-5)+height/2),
                       Talbetix.BALLSIZE,Talbetix.BALLSIZE);

			repaint();
			g.dispose();
        }


/**
Every timestep that this is run, it calculates the next position, velocity,
acceleration, etc wherever applicable.
*/
	public void run() {
		double dTime;

		while (true) {
			// In circle mode the step is 1 at the center and shrinks toward the rim; otherwise
			// 0.25, a 25 ms sleep.
			if (circMode)
			 dTime = Math.abs(1-(Math.pow((2*x.getPos())/width, 2) +
												  Math.pow((2*y.getPos())/height, 2))/2);
			 else dTime = 0.25;

	   x.nextStep(getDistVect(true),dTime);
	   // y's distance vector is built after x has moved, so y sees the new x.
	   y.nextStep(getDistVect(false),dTime);

      // now I've got to write in some kind of limitations here,
      // for when the ball hits edges of container, and does so with speed.

     // cap the speed at MAXVEL
    double vx = x.getVel();
    double vy = y.getVel();
    double speed = Math.sqrt(Math.pow(vx,2)+Math.pow(vy,2));
    if (speed > Talbetix.MAXVEL) {
      vx = Talbetix.MAXVEL*vx/speed; vy = Talbetix.MAXVEL*vy/speed;
      x.setVel(vx);
      y.setVel(vy);
    }

    // bounciness. do it...
    double curX = x.getPos();
    double curY = y.getPos();

    if (circMode) {
       double a = width/2;
       double b = height/2;

       // Find where the line through the ball along its velocity meets the ellipse, on the side it
       // is heading.
       if (!Util.inEllipse(curX,curY,a,b)) {
         //un-ball, set it near outer surface.

         //then find intersection with outside, to determine tangent line.
          double xint, yint;
          if (vx == 0) {
            xint = curX;
						if (vy > 0)
             yint = b*Math.sqrt(1-Math.pow(curX/a,2));
						else yint = -b*Math.sqrt(1-Math.pow(curX/a,2));
          }
          else {
            // Substituting y = m*x + intercept into the ellipse gives a quadratic; the root is
            // picked by direction of travel.
            double m = vy/vx;
            double intercept = curY - m * curX;
            double holder = 4*Math.pow(a*b,2) *
             (Math.pow(b,2) + Math.pow(a*m,2) - Math.pow(intercept,2));
            if (vx > 0)
             xint = (-2*m*intercept*Math.pow(a,2) + Math.sqrt(holder)) /
                    (2*(Math.pow(b,2) + Math.pow(a*m,2)));
            else
             xint = (-2*m*intercept*Math.pow(a,2) - Math.sqrt(holder)) /
                    (2*(Math.pow(b,2) + Math.pow(a*m,2)));
            holder = 4*Math.pow(a*m*b,2) *
             (Math.pow(a*m,2) + Math.pow(b,2) - Math.pow(intercept,2));
            if (vy > 0)
             yint = (2*intercept*Math.pow(b,2) + Math.sqrt(holder)) /
                    (2*(Math.pow(b,2) + Math.pow(a*m,2)));
            else
             yint = (2*intercept*Math.pow(b,2) - Math.sqrt(holder)) /
                    (2*(Math.pow(b,2) + Math.pow(a*m,2)));
          }

          // At xint 0 the slope below would divide by zero; there the tangent is horizontal, so
          // flip vy and mirror y across y = ±height/2.
          if (xint == 0) {
            y.setVel(-y.getVel());
            if (curY > 0) {
              y.setPos(height-curY);
            }
            else
            y.setPos(-height - curY);
          }
          else {
            // reflect velocity and position across the tangent at the intersection
            double m = -1 * ( (yint*Math.pow(a,2)) / (-xint*Math.pow(b,2)) );
            // m is the normal's slope; subtracting twice the projection onto (1,m) reflects
            // velocity, and the overshoot, across the tangent.
            double eqNum = (vx + m * vy) / (1 + Math.pow(m,2));
            x.setVel(vx - 2*eqNum);
            y.setVel(vy - 2*eqNum*m);

            eqNum = (curX - xint + m*(curY - yint)) / (1 + Math.pow(m,2));
            x.setPos(xint - 2*eqNum);
            y.setPos(yint - 2*m*eqNum);
          }
        }
     }
    else if (bounceOn) {
     // Mirrors across the edge: width - 20 - curX, so 195 at width 400 becomes 185.
     if (curX > getMaxX()) {
       x.setPos(width - curX - 20);
       x.setVel(-vx);
     }
     if (curX < -getMaxX()) {
       x.setPos(-width - curX + 20);
       x.setVel(-vx);
     }
     if (curY > getMaxY()) {
       y.setPos(height - curY - 20);
       y.setVel(-vy);
     }
     if (curY < -getMaxY()) {
       y.setPos(-height - curY + 20);
       y.setVel(-vy);
     }
    }
    else if (wrapOn) {
     if (curX > getMaxX()) {
       x.setPos(-getMaxX());
     }
     else if (curX < -getMaxX()) {
       x.setPos(getMaxX());
     }
     if (curY > getMaxY()) {
       y.setPos(-getMaxY());
     }
     else if (curY < -getMaxY()) {
       y.setPos(getMaxY());
     }
    }
    else {
     // With neither bounce nor wrap the ball is clamped at the edge and keeps its velocity.
     if (curX > getMaxX()) {
       x.setPos(getMaxX());
     }
     else if (curX < -getMaxX()) {
       x.setPos(-getMaxX());
     }
     if (curY > getMaxY()) {
       y.setPos(getMaxY());
     }
     else if (curY < -getMaxY()) {
       y.setPos(-getMaxY());
     }
    }

	  paintBuf();

	  try {
       // An interrupt is only logged; this loop never ends.
       Thread.sleep( (int) (dTime*100) );
     }
    catch (InterruptedException IE) {
	  	System.out.println("Error sleeping.");
	  }
	}
  }

  public void setBounce(boolean bounceOn) {
    this.bounceOn = bounceOn;
  }

  public void setCirc(boolean newCircMode) {
    circMode = newCircMode;
    // In run, circle mode overrides bounce, and bounce overrides wrap.
    paintBuf();
  }

/**
get the new mode, the parse into values to pass to x and y Coords.
*/
  public void setMode(int newMode) {
    // paintBuf rereads the mode from x, so x's mode is the one displayed.
    myMode = newMode;
    x.setMode(myMode);
    y.setMode(myMode);
  }

/**
recalculates the position limits and the two foci of the ellipse.
*/
  public void setSize(int newWidth, int newHeight) {
    buf = null;
    width = newWidth;
    height = newHeight;
    x.setMaxPos(getMaxX());
    y.setMaxPos(getMaxY());
    // Foci lie on the longer axis at sqrt(major² - minor²) of the half-sizes: 400 by 300 gives
    // ±132 on x; a square puts both at the center.
    if (width < height) {
      focusA.x = 0;
      focusA.y = (int) Math.sqrt(Math.pow(height/2,2) - Math.pow(width/2,2));
      focusB.x = 0;
      focusB.y = -(int) Math.sqrt(Math.pow(height/2,2) - Math.pow(width/2,2));
    }
    else {
      focusA.x = (int) Math.sqrt(Math.pow(width/2,2) - Math.pow(height/2,2));
      focusA.y = 0;
      focusB.x = -(int) Math.sqrt(Math.pow(width/2,2) - Math.pow(height/2,2));
      focusB.y = 0;
    }
    if (circMode) {
      System.out.println("Focus A at: " + focusA.x + ":" + focusA.y);
      System.out.println("Focus B at: " + focusB.x + ":" + focusB.y);
    }
    paintBuf();

    // super avoids re-entering this override.
    super.setSize(width, height);
  }

/**
Will wrap area left to right, top to bottom
*/
  public void setWrap (boolean wrapOn) {
    this.wrapOn = wrapOn;
  }

}
