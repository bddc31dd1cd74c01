package talbetix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/*  random (misc) utilities used by Talbetix.  Things like copying a
file, loading a class, etc. */


public abstract class SpiroUtils {

  public static int CUR = 0;  


    public static void copyFiles(String source, String dest) {
       // both streams close however the copy ends.
       try (FileInputStream ins = new FileInputStream(source);
        // false truncates an existing destination instead of appending.
        FileOutputStream outs = new FileOutputStream(dest,false)) {
        byte[] buff = new byte[1024];
        int len;

            do {
                // read returns -1 at end of file, which ends the loop.
                len = ins.read(buff);
                if (len > 0) outs.write(buff,0,len);
            }while (len > 0);
        }
        catch (IOException IOE) {
            // Failures are only printed; the caller gets no signal.
            System.out.println("Error copying " + source + " to " + dest + ": " + IOE);
        }
    }

    // loads the named class and returns an instance if it is an Accelerator
    public static Accelerator createAccel (String classNm) {
        // Any failure to load or instantiate, including a missing public no-argument constructor,
        // prints and returns null, as does a class that is not an Accelerator; callers must handle
        // null.
        Class classHolder = null;
        Accelerator accelHolder = null;
        Object objHolder;

        try {
            classHolder = Class.forName(classNm);
            System.out.println("Loaded class " + classHolder.getName());
            objHolder = classHolder.newInstance();
        }
        catch (Exception ex) {
            System.out.println(ex);
            System.out.println("Class " + classNm + " not found.");
            return null;
        }
        if (objHolder instanceof Accelerator) {
         accelHolder = (Accelerator) objHolder;
        }
        else {
            System.out.println("Class doesn't implement Accelerator");
            return null;
        }
    return accelHolder;
    }

    public static void delFile(String filename) {
        File holder = new File(filename);
        // The result of delete is ignored, so a missing file passes silently.
        if (holder != null) holder.delete();
    }

}
