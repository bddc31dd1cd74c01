package talbetix;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

/* 
        creates a Canvas to act like a label, with multiple lines.
*/



public class MultiLabel extends Canvas {

  public static final int MARGINWIDTH = 10;
  public static final int MARGINHEIGHT = 10;

  private String[] lines;
  private int numLines;
  private int maxWidth = 0;
  private int lineHeight;
  private int lineAscent;


  public MultiLabel(String text) {
    this(text,Talbetix.DEFAULTFONT);
  }

  public MultiLabel(String text, Font f) {
    setFont(f);

    // StringTokenizer skips empty tokens, so blank lines are dropped rather than drawn.
    StringTokenizer token = new StringTokenizer(text,"\n");
    numLines = token.countTokens();
    lines = new String[numLines];
    for (int i = 0; i < numLines; i++) lines[i] = token.nextToken();


    // Metrics come from the toolkit, so sizing works before the label has graphics.
    FontMetrics fm = getToolkit().getFontMetrics(getFont());
    lineHeight = fm.getHeight();
    lineAscent = fm.getAscent();

    // Now determine the width and height of the text
    for(int i=0; i <numLines;i++) {
      // Does this line make it the widest line so far?
      if (fm.stringWidth(lines[i]) > maxWidth) maxWidth = fm.stringWidth(lines[i]);
    }
    // Store a size for ourselves
    setSize(maxWidth+2*MARGINWIDTH, lineHeight*numLines + 2*MARGINHEIGHT);
  }

  public void paint(Graphics g) {
    // drawString takes the baseline, so the first line starts one ascent below the margin.
    int y = MARGINHEIGHT + lineAscent;
    for (int i = 0; i < numLines; i++) {
      g.drawString(lines[i],MARGINWIDTH,y);
      y+=lineHeight;
    }
  }

}
