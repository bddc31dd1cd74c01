/*
 * Builds the main window around a DotPanel and wires each control to the panel, the click
 * listener, the two Coords or the two AccelHandlers. Once the window is shown, it starts the
 * panel's run loop on its own thread. The frame itself is the single ItemListener for every choice
 * and checkbox, and it pushes all their states at once. The reset menu gets four listeners: one
 * clears the trail, one the gravity sources, one the ball, and one all three. resetBall puts both
 * axes at rest at the center and restarts both rules' clocks.
 */
package talbetix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*
  the main window: shows the DotPanel, runs the ball, and holds the controls
  for clicks, boundaries, rule mode, velocity and resets.
*/

public class DotFrame extends Frame implements ItemListener {
  DotPanel panel;
  Coord xCoord, yCoord;
  AccelHandler xHandler, yHandler;
  SetPosGravListener clickLis;

  // item i sets click mode i: NONE, POS, GRAV.
  Choice clickChoice = new Choice();
  Checkbox bounce = new Checkbox("Bounce");
  Checkbox wrap = new Checkbox("Wrap");
  Checkbox circ = new Checkbox("Ellipse");
  // item i sets rule mode i+1.
  Choice modeChoice = new Choice();
  TextField xVel = new TextField("0", 5);
  TextField yVel = new TextField("0", 5);
  Button setVel = new Button("Set Velocity");
  Button reset = new Button("Reset...");
  ResetMenu resetMenu = new ResetMenu();

  public DotFrame(AccelHandler xHandler, AccelHandler yHandler, DotPanel panel,
                  Coord xCoord, Coord yCoord) {
    this.xHandler = xHandler; this.yHandler = yHandler;
    this.panel = panel;
    this.xCoord = xCoord; this.yCoord = yCoord;

    clickLis = new SetPosGravListener(xCoord, yCoord, panel);
    panel.addMouseListener(clickLis);
    clickChoice.add("Click does nothing");
    clickChoice.add("Click moves the ball");
    clickChoice.add("Click adds gravity");
    // The item listeners are added only after these selects, and selecting in code fires no
    // ItemEvent. So these starting choices only set what is displayed; itemStateChanged first runs
    // on a user change.
    clickChoice.select(SetPosGravListener.POS);
    modeChoice.add("Rules give position");
    modeChoice.add("Rules give velocity");
    modeChoice.add("Rules give acceleration");
    // Index 2 is acceleration (mode 3), the same mode Coord starts in.
    modeChoice.select(2);
    clickChoice.addItemListener(this);
    modeChoice.addItemListener(this);
    bounce.addItemListener(this);
    wrap.addItemListener(this);
    circ.addItemListener(this);

    setVel.addActionListener(new SetVListener(xVel, yVel, xCoord, yCoord));
    // This button only opens the menu; the menu's own buttons do the resetting.
    reset.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent AE) { resetMenu.setVisible(true); }
    });
    resetMenu.addListeners(
      new ActionListener() {
        public void actionPerformed(ActionEvent AE) { panel.flushLines(); }
      },
      new ActionListener() {
        public void actionPerformed(ActionEvent AE) { panel.flushGrav(); }
      },
      new ActionListener() {
        public void actionPerformed(ActionEvent AE) { resetBall(); }
      },
      new ActionListener() {
        public void actionPerformed(ActionEvent AE) {
          resetBall(); // before flushLines, so no line leads to the center
          panel.flushLines();
          panel.flushGrav();
        }
      });

    // a layout manager's setBounds skips DotPanel.setSize, which moves the bounds and foci.
    panel.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent CE) {
        panel.setSize(panel.getWidth(), panel.getHeight());
      }
    });
    addWindowListener(new WindowAdapter() {
      // Closing the main window ends the whole program, including the panel's thread and the rules
      // window.
      public void windowClosing(WindowEvent WE) { System.exit(0); }
    });

    Panel clickRow = new Panel(new FlowLayout(FlowLayout.LEFT));
    clickRow.add(clickChoice);
    clickRow.add(bounce);
    clickRow.add(wrap);
    clickRow.add(circ);
    Panel modeRow = new Panel(new FlowLayout(FlowLayout.LEFT));
    modeRow.add(modeChoice);
    modeRow.add(reset);
    Panel velRow = new Panel(new FlowLayout(FlowLayout.LEFT));
    velRow.add(new Label("x velocity:"));
    velRow.add(xVel);
    velRow.add(new Label("y velocity:"));
    velRow.add(yVel);
    velRow.add(setVel);
    // Three equal-height rows: click and boundary options, rule mode and reset, then velocity
    // entry.
    Panel controls = new Panel(new GridLayout(3,1));
    controls.add(clickRow);
    controls.add(modeRow);
    controls.add(velRow);

    setFont(Talbetix.DEFAULTFONT);
    setTitle("Talbetix");
    add(panel, BorderLayout.CENTER);
    add(controls, BorderLayout.SOUTH);
    pack();
    setVisible(true);
    // The run thread starts last, after pack and setVisible have given the panel its laid-out
    // size.
    new Thread(panel).start();
  }

  // every choice and checkbox hands its state to the panel.
  public void itemStateChanged(ItemEvent IE) {
    // Every control's state is read on every event, whichever component fired, so the listener and
    // panel always match all the controls at once.
    clickLis.setMode(clickChoice.getSelectedIndex());
    // The shift maps index to mode; for example, index 0, "Rules give position", becomes mode 1.
    panel.setMode(modeChoice.getSelectedIndex() + 1);
    panel.setBounce(bounce.getState());
    panel.setWrap(wrap.getState());
    panel.setCirc(circ.getState());
  }

  // stops the ball at the center and starts both rules' clocks again.
  void resetBall() {
    // Only position and velocity are cleared; in acceleration mode Coord recomputes accel on the
    // next step anyway.
    xCoord.setPos(0); xCoord.setVel(0);
    yCoord.setPos(0); yCoord.setVel(0);
    // A clock-driven rule such as 10 * t starts again from 0, as WindowsTest checks after pressing
    // the position reset.
    xHandler.resetTime();
    yHandler.resetTime();
    panel.paintBuf();
  }
}
