package talbetix;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// the ActionListener for the Set Velocity button on the optionsMenu in Talbetix.

public class SetVListener implements ActionListener {
  private TextField xVel, yVel;
  private Coord xCoord, yCoord;

  public SetVListener(TextField xVel, TextField yVel,
                       Coord xCoord, Coord yCoord) {
    this.xVel = xVel; this.yVel = yVel;
    this.xCoord = xCoord;
    this.yCoord = yCoord;
  }

  public void actionPerformed(ActionEvent ae) {
    double xV, yV;  //new ones, defined like this in case the user inputs a
                    // bad velocity; then it won't be used at all.
    try {
     // Both fields are parsed before either Coord changes, so a bad entry in either leaves the
     // velocity untouched.
     xV = Double.valueOf(xVel.getText()).doubleValue();
     yV = Double.valueOf(yVel.getText()).doubleValue();
    }
    catch (NumberFormatException NFE) {
      System.out.println("Error setting velocity");
      return;
    }
    double mag = Math.sqrt(Math.pow(xV,2) + Math.pow(yV,2));
    // MAXVEL is the speed cap in DotPanel.run too.
    if (mag > Talbetix.MAXVEL) {
       xV = (Talbetix.MAXVEL * xV)/mag;
       yV = (Talbetix.MAXVEL * yV)/mag;
       xCoord.setVel(xV);
       yCoord.setVel(yV);
       // The fields show rounded values while the Coords keep the unrounded ones.
       xVel.setText(String.valueOf(Math.round(xV)));
       yVel.setText(String.valueOf(Math.round(yV)));
       System.out.println("Velocity too high, being coerced down.");
    }
    xCoord.setVel(xV);
    yCoord.setVel(yV);
    System.out.println("Velocity set");
  }
}
