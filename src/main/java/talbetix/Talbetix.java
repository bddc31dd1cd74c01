package talbetix;

import java.awt.Font;
import java.awt.TextArea;

// base class for the program SHOULD be the only place in the codebase where there's a direct connection between the panel and the horizontal and vertical accelHandlers
public class Talbetix{
    public static final int HEIGHT = 400;
    public static final int WIDTH = 400;
    public static final int BALLSIZE = 10; // tweakable variables
    public static final double TIMESTEP = 1;
    public static final int GRAV = 1000;
    public static final double MAXVEL = 60; // max speed a ball can have at any given time
    public static final int FOCUSSIZE = 6;
    public static final Font DEFAULTFONT = new Font("Plain", Font.PLAIN, 12);

    private Accelerator xAccel; // the programmer-defined accelerator for each dimension
    private Accelerator yAccel;
    private Coord xCoord; // the x and y coordinate objects
    private Coord yCoord;

    private DotPanel myPanel;
    private AccelHandler xHandler;
    private AccelHandler yHandler;
    private DotFrame myFrame;

    private TextArea hArea; // code text areas for the horizontal and vertical accelerators
    private TextArea vArea; //Neither of these should be edited at runtime UNLESS the merger is also changed at the same time to specifically handle compilations from these things
    private TextArea hFields;
    private TextArea vFields;
    private CodeBox cb;

// basic talbetix instatiation 
    public Talbetix(String x, String y){
        // Code areas are 15 rows by 50 columns.
        xCoord = new Coord(); yCoord = new Coord();  hArea = new TextArea(15,50); vArea = new TextArea(15,50);
        // The field areas are 2 rows by 30 columns with no scrollbars.
        hFields = new TextArea("", 2, 30, TextArea.SCROLLBARS_NONE);
        vFields = new TextArea("", 2, 30, TextArea.SCROLLBARS_NONE);

        // A null class name gets a Dummy accelerator for that axis.
        if(x == null) xAccel = new Dummy();
        else{
	    System.out.println("Trying to get class: " + x);
            xAccel = SpiroUtils.createAccel(x);
        }
        if(y == null) yAccel = new Dummy();
        else{
	    System.out.println("Trying to get class: " + y);
            yAccel = SpiroUtils.createAccel(y);
        }
        // The program ends with status 0 if either accelerator is null, before any panel or frame
        // is built.
        if(xAccel == null || yAccel == null) System.exit(0);  // an accelerator couldn't be created
        // The panel must exist before the handlers, since each handler is given it.
        myPanel = new DotPanel(xCoord, yCoord);
        xHandler = new AccelHandler(xAccel, myPanel, xCoord, yCoord);
        yHandler = new AccelHandler(yAccel, myPanel, yCoord, xCoord); // the vertical handler gets the coordinates in swapped order
        // Each CodeMerger gets its own axis's handler first and the other axis's handler second.
        cb = new CodeBox(hArea, vArea, hFields, vFields, new CodeMerger("Horizontal", hArea, hFields, xHandler, yHandler), new CodeMerger("Vertical", vArea, vFields, yHandler, xHandler), xHandler, yHandler);
        myFrame = new DotFrame(xHandler, yHandler, myPanel, xCoord, yCoord);
    }
}
