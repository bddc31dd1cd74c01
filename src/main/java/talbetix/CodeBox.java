/*
 * Builds and shows the rules window, with one column per axis holding its fields area, code area,
 * compile button and "both axes" checkbox under a help text. Each compile button is wired to that
 * axis's CodeMerger, and each checkbox to a OneRuleListener. The private side method lays out one
 * column.
 */
package talbetix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

/*
  the code window: for each axis a fields area, a code area, a compile button
  and a checkbox to use that axis's rule for both axes.
*/

public class CodeBox extends Frame {
  Button hButton = new Button("Compile horizontal rule");
  Button vButton = new Button("Compile vertical rule");
  Checkbox hBoth = new Checkbox("Use it for both axes");
  Checkbox vBoth = new Checkbox("Use it for both axes");

  public CodeBox(TextArea hArea, TextArea vArea, TextArea hFields, TextArea vFields,
                 CodeMerger hMerger, CodeMerger vMerger,
                 AccelHandler xHandler, AccelHandler yHandler) {
    hButton.addActionListener(hMerger);
    vButton.addActionListener(vMerger);
    // The two listeners get the same arguments in mirrored order: own code and fields first, then
    // the other column's, then the other column's checkbox and own merger. WindowsTest shows that
    // ticking vBoth disables the horizontal code area and hBoth.
    hBoth.addItemListener(new OneRuleListener(hArea, vArea, hFields, vFields,
                                              hButton, vButton, vBoth, hMerger));
    vBoth.addItemListener(new OneRuleListener(vArea, hArea, vFields, hFields,
                                              vButton, hButton, hBoth, vMerger));

    // A one-row, two-column grid gives both axes equal width, horizontal on the left.
    Panel sides = new Panel(new GridLayout(1,2));
    sides.add(side("Horizontal", hFields, hArea, hButton, hBoth));
    sides.add(side("Vertical", vFields, vArea, vButton, vBoth));

    setFont(Talbetix.DEFAULTFONT);
    setTitle("Rules");
    add(new MultiLabel(
      "Fields are declarations kept in the rule class, such as double k = 0.1;\n" +
      "the code is the body of a method that returns the new position, velocity\n" +
      "or acceleration, as the main window's mode says. It may use t (the time\n" +
      "since the rule was set or the ball reset), pos and vel (this axis),\n" +
      "oPos and oVel (the other axis) and max (this axis's limit)."), BorderLayout.NORTH);
    add(sides, BorderLayout.CENTER);
    // pack sizes the frame to its contents before it is placed and shown.
    pack();
    setLocation(Talbetix.WIDTH + 20, 0); // beside the main window
    setVisible(true);
  }

  /**
   * The fields area sits in a panel at the column's north, so it keeps its preferred height. The
   * code area takes the center and grows with the window.
   */
  private Panel side(String name, TextArea fields, TextArea code, Button button, Checkbox both) {
    Panel top = new Panel(new BorderLayout());
    top.add(new Label(name + " fields:"), BorderLayout.NORTH);
    top.add(fields, BorderLayout.CENTER);
    top.add(new Label(name + " code:"), BorderLayout.SOUTH);
    Panel bottom = new Panel(new FlowLayout(FlowLayout.LEFT));
    bottom.add(button);
    bottom.add(both);
    Panel side = new Panel(new BorderLayout());
    side.add(top, BorderLayout.NORTH);
    side.add(code, BorderLayout.CENTER);
    side.add(bottom, BorderLayout.SOUTH);
    return side;
  }
}
