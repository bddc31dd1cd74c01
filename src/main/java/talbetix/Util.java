/*
 * Static helpers: Euclidean distance, a point-in-ellipse test, and whole-file text reading and
 * writing. The file helpers report problems on standard output instead of throwing. readFile
 * returns an empty string on failure, and writeFile returns false.
 */
package talbetix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class Util{

    public static final int SUCCESS = 0;
    public static final String JAVAC = "javac";

    public static double dist(double x1, double y1, double x2, double y2){
        return Math.sqrt( Math.pow((x1-x2),2) + Math.pow((y1-y2),2) );
    }

    /**
     * True only strictly inside the axis-aligned ellipse centred at the origin with semi-axes a
     * and b, so boundary points give false. For example, x=3, a=5, y=0 gives 0.36, which is
     * inside. An a or b of zero gives Infinity or NaN, so the result is false.
     */
    public static boolean inEllipse(double x, double y, double a, double b){
        if( Math.pow((x/a),2) + Math.pow((y/b),2) < 1) return true;
        else return false;
    }

    public static String readFile(String fileName){
        File thisFile = new File(fileName);
        FileInputStream fis = null;
        String contents = "";

        if(thisFile.exists() && thisFile.canRead()){
           System.out.println("Opening " +  fileName + " file.");
           try{ fis = new FileInputStream(thisFile); }
           catch (FileNotFoundException e){
               System.out.println("Error, file not found.");
               return "";
           }
        }
        else return ""; //fileName wasn't valid

        // fis is non-null here because every failed check above has already returned.
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
        boolean keepGoing = true;
        // Each line gets a "\n" appended, so non-empty output always ends with a newline. An
        // IOException stops the loop and keeps whatever was read so far.
        while(keepGoing){
           try{
              String str = reader.readLine();
              if(str == null) keepGoing = false;
              else contents += (str + "\n");
           }
           catch(IOException e){ System.out.println("Error reading."); keepGoing = false; }
        }
        try{ reader.close(); }
        catch(IOException e){}
        return contents;
    }

    // returns false, after printing why, when the contents could not all be written.
    public static boolean writeFile(String fileName, String contents){
       File thisFile = new File(fileName);
       FileOutputStream fos = null;
       // Opening the stream creates the file, or empties an existing one, before any checks or
       // writing.
       try{ fos = new FileOutputStream(thisFile); }
       catch (IOException e){
           System.out.println("Error creating FileOutputStream");
           return false;
       }

       if(!thisFile.exists()) System.out.println("Creating new " + fileName + " file.");
       else if(thisFile.isFile() && thisFile.canWrite()) System.out.println("Editing existing " + fileName + " file.");
       else{
           System.out.println("Error. Can't write to " + fileName);
           // The stream is closed before returning false so the file handle is released.
           try{fos.close();}
           catch(IOException e){}
           return false;
       }

       boolean written = true;
       // getBytes encodes with the platform default charset.
       try{ fos.write(contents.getBytes()); }
       catch(IOException e){System.out.println("Error writing to file."); written = false; }
       try{ fos.close();}
       catch(IOException e){}
       return written;
    }

}
