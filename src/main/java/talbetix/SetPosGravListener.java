package talbetix;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
A MouseListener which, depending on the mode, moves the ball or adds a gravity
source where you click on the dot screen.  In circle mode it checks that the
ball isn't placed outside the boundaries.
*/

public class SetPosGravListener implements MouseListener {

  /**
   * NONE makes a click only repaint.
   */
  public static final int NONE = 0;
  public static final int POS = 1;
  public static final int GRAV = 2;

  private Coord xCoord, yCoord;
  private DotPanel myPanel;
  private int mode = POS;

  public SetPosGravListener(Coord x, Coord y, DotPanel myDot) {
    xCoord = x; yCoord = y;
    myPanel = myDot;
  }
  
  public void mouseClicked(MouseEvent e) { }
  
  public void mouseEntered(MouseEvent e) { }

  public void mouseExited(MouseEvent e) { }
  
  public void mousePressed(MouseEvent e) { 
    // Converts to center-origin, y up, with the half-size taken as int: a click at (250,100) on a
    // 400-pixel panel gives (50,100).
    double xVal = (e.getX()-myPanel.curWidth()/2);
    double yVal = (myPanel.curHeight()/2-e.getY());
    if (mode == POS) {
      // In circle mode, clicks on or outside the ellipse are rejected.
      if (myPanel.getCirc() &&
            !(Math.pow(xVal*2/myPanel.curWidth(),2) + Math.pow(yVal*2/myPanel.curHeight(),2) < 1))
       System.out.println("You can't place the ball there.");
      else {
       System.out.println("Ball moved to " + xVal + ":" + yVal);
       xCoord.setPos( xVal); //clicked, 0,0 at center now
       yCoord.setPos( yVal); 
      }
    }
    else if (mode == GRAV) {
     System.out.println("Adding grav spot at: " + xVal + ":" + yVal);
     myPanel.addGrav((int) xVal, (int) yVal);
    }
    // Repaints in every mode, even after a rejected click.
    myPanel.paintBuf();
  }

  public void mouseReleased(MouseEvent e) { }

  public void setMode(int newMode) { mode = newMode; }
  
}
