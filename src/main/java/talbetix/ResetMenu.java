/*
 * Builds a small window with one row per reset action plus a close button. The constructor lays
 * the rows out in a grid and packs the frame. The four reset buttons carry no text and no handlers
 * until the caller passes their actions through addListeners.
 */
package talbetix;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* 
  this is the mini-menu to reset various things, each on its own button.
*/

public class ResetMenu extends Frame {
  Button lines = new Button();
  Label linesLab = new Label("Click here to clear lines.");
  Panel linesCont = new Panel();

  Button grav = new Button();
  Label gravLab = new Label("Click here to clear the gravity sources.");
  Panel gravCont = new Panel();

  Button pos = new Button();
  Label posLab = new Label("Click here to stop the ball and move it back " +
                             "to the center.");
  Panel posCont = new Panel();

  Button all = new Button();
  Label allLab = new Label("Click here to do all of the above.");
  Panel allCont = new Panel();

  public ResetMenu() {
    // Both constructors lay out the same window; this one only supplies the shared default font.
    this(Talbetix.DEFAULTFONT);
  }

  public ResetMenu(Font f) {
    Button close = new Button("Close this window");

    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent AE) {
         // Hides the frame rather than disposing of it, so the same instance can be shown again
         // with its listeners still attached.
         setVisible(false);
      }
    });

    linesCont.setLayout(new FlowLayout(FlowLayout.LEFT));
    linesCont.add(lines);
    linesCont.add(linesLab);

    gravCont.setLayout(new FlowLayout(FlowLayout.LEFT));
    gravCont.add(grav);
    gravCont.add(gravLab);

    posCont.setLayout(new FlowLayout(FlowLayout.LEFT));
    posCont.add(pos);
    posCont.add(posLab);

     allCont.setLayout(new FlowLayout(FlowLayout.LEFT));
     allCont.add(all);
     allCont.add(allLab);

    setFont(f);
    setTitle("Reset Menu");
    // Five rows match the four reset rows plus the close button added below, so this count must
    // change if rows are added or removed.
    setLayout(new GridLayout(5,1));
    add(linesCont);
    add(gravCont);
    add(posCont);
    add(allCont);
    add(close);
    pack();
  }

/**
not a cleaner way to add the listeners?
*/
  public void addListeners (ActionListener linesLis, ActionListener gravLis,
                           ActionListener posLis, ActionListener allLis) {
    // Listeners are added, not replaced, so calling this method twice makes every click run both
    // sets of listeners.
    lines.addActionListener(linesLis);
    grav.addActionListener(gravLis);
    pos.addActionListener(posLis);
    all.addActionListener(allLis);
  }
                           

}
