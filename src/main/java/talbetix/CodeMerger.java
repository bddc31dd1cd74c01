package talbetix;

import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/*
  the compile button's listener: merges the fields and code areas into an
  Accelerator class in the working folder, compiles it with javac, loads it
  and sets it on its own handler, and on the other one while both is set.
*/

public class CodeMerger implements ActionListener {
  private String name;
  private TextArea code, fields;
  private AccelHandler mine, other;
  private boolean both = false;

  public CodeMerger(String name, TextArea code, TextArea fields,
                    AccelHandler mine, AccelHandler other) {
    this.name = name;
    this.code = code; this.fields = fields;
    this.mine = mine; this.other = other;
  }

  public void setBoth(boolean both) { this.both = both; }

  public void actionPerformed(ActionEvent AE) {
    // a loaded class name can't be loaded again, so each compile takes a new one.
    String className = name + SpiroUtils.CUR++;
    if (!Util.writeFile(className + ".java",
      "public class " + className + " implements talbetix.Accelerator {\n" +
      fields.getText() + "\n" +
      "  public double accel(double t, double pos, double vel,\n" +
      "                      double oPos, double oVel, double max) {\n" +
      code.getText() + "\n  }\n}\n")) return;

    int result;
    try {
      Process javac = new ProcessBuilder(Util.JAVAC, "-cp", System.getProperty("java.class.path"),
                                         className + ".java").redirectErrorStream(true).start();
      BufferedReader reader = new BufferedReader(new InputStreamReader(javac.getInputStream()));
      String line;
      while ((line = reader.readLine()) != null) System.out.println(line);
      result = javac.waitFor();
    }
    catch (IOException | InterruptedException e) {
      System.out.println("Error running " + Util.JAVAC + ": " + e);
      return;
    }
    if (result != Util.SUCCESS) {
      System.out.println(className + " did not compile; the rules stay as they were.");
      return;
    }
    Accelerator accel = SpiroUtils.createAccel(className);
    if (accel == null) return;
    mine.setAccel(accel);
    if (both) other.setAccel(accel);
  }
}
