package talbetix;

/**
Entry point: reproduces talbetix-like behavior in java, animated,
with control over the attraction points.
*/

public class Main {
  private Main() {}

  public static void main (String args[]) {
    // Zero to two arguments pass through, missing ones as null; more than two only prints a
    // message.
    switch (args.length) {
      case 0:
        new Talbetix(null,null);
        break;
      case 1:
        new Talbetix(args[0],null);
        break;
      case 2:
        new Talbetix(args[0],args[1]);
        break;
      default: System.out.println("You must specify 0, 1, or 2 arguments.");
    }
  }
 
}
