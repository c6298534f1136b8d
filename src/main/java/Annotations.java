/*
 * Holds one image's annotations (a header, frame text, three color names and a list of outlined
 * regions) and moves them between two text formats, a Swing panel and a drawing surface. loadFF2
 * calls getPair, which reads tokens through getTok, recurses into nested and sibling lists, and
 * hands each key/value pair with its enclosing key to storeValue to fill the fields. loadIML1
 * fills the same fields from an XML tree instead. writeFF2 and writePanel print the fields back as
 * parenthesized lists. testOutlines and draw use each region's polygon and center for hit testing
 * and painting.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.jdom.Document;
import org.jdom.Element;

public class Annotations { 

  private Header header = null;
  /**
   * Regions are kept in the order they were read, because storeValue and loadIML1 only append;
   * later lookups walk this order, so testOutlines prefers the earlier of two equal-width matches.
   */
  private Vector regions = null;
  private FrameInfo frameInfo = null;
  private OutlineColor outlineColor = null;
  private StringColor stringColor = null;
  private PinColor pinColor = null;

  public Annotations() { 
     header = new Header(); 
     regions = new Vector(20, 10);
     frameInfo = new FrameInfo();
     outlineColor = new OutlineColor();
     stringColor = new StringColor();
     pinColor = new PinColor();
  }

  public String getPath() { 
    return header.path;
  }


  /**
   * Image type and path come from the image list in loadFF2 or from the root element in loadIML1;
   * both writers skip the whole IMAGE entry when both are null.
   */
  private class Header { 
     private String type = null;
     private String path = null;
  }


  /**
   * One outlined area: coords keeps the outline points for writing, and polygon holds the same
   * points for containment tests and drawing. center and centerPoint both receive the center, and
   * highLight and ctrSelected only change how draw paints the region.
   */
  public class Region {

    private String type = null;
    private String action = null;
    private String id = null;
    private Coord center = null;
    /**
     * Starts at (0, 0), unlike Coord's (-1, -1) default, so draw's positive-coordinate test skips
     * the pin of a region that never got a center.
     */
    private Point centerPoint = null;
    private Vector coords = null;
    private Polygon polygon = null;
    private boolean highLight = false;
    private boolean ctrSelected = false;
    private boolean segSelected = false;

    private Region() { 
      this.center = new Coord();
      this.centerPoint = new Point();
      this.coords = new Vector(100, 50);
      this.polygon = new Polygon();
    }
    
    public void setHighLight(boolean highlight) { 
      this.highLight = highlight;
    }

    public String getLabel() {
       return action;
    }

    public String getType() {
       return type;
    }
  }

  private class FrameInfo {
     private String string = null;
  }

  public String getInfo() {
    if (frameInfo == null) return null;
    return frameInfo.string;
  }

  private class OutlineColor {
     private String name = null;
  }

  private class StringColor {
     private String name = null;
  }

  private class PinColor {
     private String name = null;
  }


  /**
   * A point that reads (-1, -1) until storeValue or loadIML1 fills it.
   */
  private class Coord {
    private int x = -1;
    private int y = -1;
    private Coord() { }
    private Coord(int newX, int newY) {
      this.x = newX;
      this.y = newY;
    }
  }


  private class Pair { 
     private String key;
     private String value;
     private void Pair(String k, String v) {
        this.key = new String(k);
        this.value = new String(v);
     }
  }


  /**
   * Thrown by getTok at end of input; loadFF2 treats its arrival as the normal end of a successful
   * load.
   */
  public static class EndOfFileException extends Exception { 
    private final Annotations owner;
    private EndOfFileException(Annotations owner) {
      super();
      this.owner = owner;
    }
    private EndOfFileException(Annotations owner, String msg) {
      super(msg);
      this.owner = owner;
    }
  }



  /**
   * Thrown by getPair when a list is not closed by ')' right after its contents, or when the
   * closing ')' is followed by something other than '(' or ')'; loadFF2 turns it into false.
   */
  public static class WrongTokenException extends Exception {
    private final Annotations owner;
    private WrongTokenException(Annotations owner) {
      super();
      this.owner = owner;
    } 
    private WrongTokenException(Annotations owner, String msg) {
      super(msg);
      this.owner = owner;
    }
  }



  /**
   * Maps the next token to a string. Numbers become their int form, so 12.7 gives "12". Words come
   * back as read, lowercased under loadFF2's setting. Quoted text comes back without quotes and
   * keeps its case. Any other character becomes a one-character string such as "(" or ")". End of
   * input throws EndOfFileException.
   */
  private String getTok(StreamTokenizer tokenizer)
                        throws EndOfFileException, IOException {
    int type = tokenizer.nextToken();
    switch (type) {
      case StreamTokenizer.TT_NUMBER :
	return String.valueOf((int)tokenizer.nval);
      case StreamTokenizer.TT_WORD :
	return tokenizer.sval;
      case StreamTokenizer.TT_EOF :
	throw new EndOfFileException(this);
      // This case is reached only when end-of-line reporting is on; loadFF2 turns it off, so this
      // null does not occur there.
      case StreamTokenizer.TT_EOL :
	return null;
      default :
	if (type == '\"') {
 
           return tokenizer.sval;

        } else {

           return String.valueOf((char)type);
	}
    }
  }



  /**
   * Reads one "( key value )" list depth-first, together with anything nested in it or following
   * it. Tokens before the first '(' are skipped. When the value is itself '(', a recursive call
   * reads the inner lists with this key as their enclosing key. After the closing ')', a following
   * '(' starts a sibling read with the same enclKey. Example: (center-pt (120 45)) stores
   * (center-pt, "(") at top level, then (120, 45) under center-pt.
   */
  private Pair getPair(StreamTokenizer tokenizer, String enclKey) 
                      throws WrongTokenException, EndOfFileException, IOException {

    Pair pair = new Pair();
    String token;


    // search for first '('
    while (true) {

      token = getTok(tokenizer);

      if (token.equals("(")) {

	token = getTok(tokenizer);

	pair.key = token;

	break;  // found '('

      } 
 
    }



    // The value is stored before the nesting check, so a list key such as region reaches
    // storeValue with value "(" and can create its Region before its children arrive.
    pair.value = getTok(tokenizer);

    storeValue(pair, enclKey);     // store the pair key/value 
    
                                   // in the right place



   // skip rest of top '(' and check if next is another '('
    
    if (pair.value.equals("(")) {

      tokenizer.pushBack();   // the nested list is read again by the recursive call
      getPair(tokenizer, pair.key);

      // RECURSION!!!   (for nested lists)

    }

      // skip rest of top '('
      token = getTok(tokenizer);

      // Each list must close right after its value or its nested lists, so a three-item list such
      // as (1 2 3) throws here.
      if (!token.equals(")")) {
 
         throw new WrongTokenException(this);

      }

      // check if next is another '('

      token = getTok(tokenizer);

      // The token is only peeked and then pushed back, so a sibling call finds its own '(' and the
      // caller finds its ')'.
      tokenizer.pushBack();

      if (token.equals("(")) { 

        // Siblings at the same depth are read by recursion rather than a loop, so at top level one
        // getPair call reads every following entry, and the recursion depth grows with the number
        // of consecutive lists.
        getPair(tokenizer, enclKey);
 
        // RECURSION!!!   (for repeated lists)


      } else if (!token.equals(")")) {

         throw new WrongTokenException(this);
 
      }

    return pair;

  }




  /**
   * Routes a pair by its enclosing key. At top level only region matters, and it appends an empty
   * Region. Under coord-list, center-pt and region the data goes into the last Region added, so
   * those lists must come after a region entry; lastElement throws on an empty vector. Numeric
   * keys and values pass through Integer.parseInt, which throws on text that is not an integer.
   * Unknown keys are ignored.
   */
  private void storeValue(Pair pair, String enclKey) {

  Region region = null;
  Coord coord = null;


  // put key/value pairs in right place

    if (enclKey == null) {
      // top-level key: a region starts a new entry
      if (pair.key.equals("region")) {
         regions.addElement(region = new Region());
         region.highLight = false;
      }           
      return;
    }

    if (enclKey.equals("coord-list")) { 

       region = (Region)regions.lastElement();
       // Each (x y) pair adds one point to both coords and polygon, which keeps the two in the
       // same order.
       region.coords.addElement(coord = (new Coord()));
       coord.x = Integer.parseInt(pair.key);
       coord.y = Integer.parseInt(pair.value);
       region.polygon.addPoint(coord.x, coord.y);

    } else if (enclKey.equals("center-pt")) { 

       region = (Region)regions.lastElement();
       region.center.x = Integer.parseInt(pair.key);
       region.center.y = Integer.parseInt(pair.value);
       region.centerPoint.x = Integer.parseInt(pair.key);
       region.centerPoint.y = Integer.parseInt(pair.value);

    } else if (enclKey.equals("region")) {

       region = (Region)regions.lastElement(); 
       // Keys arrive lowercased by the tokenizer, so the uppercase TYPE, ACTION and ID that
       // writeFF2 prints match here.
       if (pair.key.equals("type")) {
                 region.type = new String(pair.value);
       } else if (pair.key.equals("action")) {
                 region.action = new String(pair.value);
       } else if (pair.key.equals("id")) {
                 region.id = new String(pair.value);
       }

    } else if (enclKey.equals("image")) {

       // image, frame-info and the color lists write into this object's own single fields, so a
       // later entry of the same kind overwrites an earlier one.
       if (pair.key.equals("type")) {
                 this.header.type = new String(pair.value);
       } else if (pair.key.equals("path")) {
                 this.header.path = new String(pair.value);
       }

    } else if (enclKey.equals("frame-info")) {

       if (pair.key.equals("string")) {
         this.frameInfo.string = new String(pair.value);
       }

    } else if (enclKey.equals("outline-color")) {

       if (pair.key.equals("name")) { 
          this.outlineColor.name = new String(pair.value);
       }

    } else if (enclKey.equals("string-color")) {
 
       if (pair.key.equals("name")) { 
          this.stringColor.name = new String(pair.value);
       }

    } else if (enclKey.equals("pin-color")) {
 
       if (pair.key.equals("name")) { 
          this.pinColor.name = new String(pair.value);
       }

    }

    return;
  }




  /**
   * Returns true when input ends and false on a read error or a misplaced token; fields filled
   * before a failure are kept, since nothing is cleared. lowerCaseMode makes keys match
   * storeValue's lowercase names whatever case the file uses. '/' is made ordinary so that it
   * comes back as a token instead of starting a comment, as StreamTokenizer does by default.
   */
  public boolean loadFF2(BufferedReader in) {
    /* load FF2 format */

    StreamTokenizer tokenizer = null;
    String token = null;

    try {
         tokenizer = new StreamTokenizer(in);
         tokenizer.lowerCaseMode(true);
         tokenizer.eolIsSignificant(false);
         tokenizer.ordinaryChar('/');
    } catch (Exception e) { 
      return false;
    }

    try {

      // Each call reads one top-level list plus every sibling after it, and the loop ends only
      // through an exception.
      while (true) {

        getPair(tokenizer, null); // recursive on the inside

      }

    } catch (IOException e) {

      return false;

    } catch (EndOfFileException e) {

      return true;   // END-OF-FILE

    } catch (WrongTokenException e) {

      return false;

    }  
   
  }











  /**
   * Adds a new JTextArea to the panel and appends the fields in the FF2 layout, with no line
   * breaks except one after each region.
   */
  public void writePanel(JPanel panel) {

    boolean nullProtect = true;  // when set, null fields are left out

    JTextArea out = new JTextArea();
    panel.add(out);


    // With nullProtect set, null fields and empty regions are left out. In the other branch every
    // field is written, and a null String appears as the text null, as StringBuffer.append does.
    if (nullProtect) {

         if (header.type != null || header.path != null) {

           out.append("(IMAGE ");
           if (header.type != null) {
	      out.append(new StringBuffer("\t(TYPE \"").
                append(header.type).append("\")").toString());

           }
           if (header.path != null) {
	      out.append(new StringBuffer("\t(PATH \"").
		 append(header.path).append("\")").toString());

           }
	   out.append(")");

         }

    if (outlineColor.name != null) { out.append
      (new StringBuffer("(OUTLINE-COLOR (NAME \"").
       append(outlineColor.name).append("\"))").toString());
     }

    if (stringColor.name != null) { out.append
      (new StringBuffer("(STRING-COLOR (NAME \"").
       append(stringColor.name).append("\"))").toString());
    }
 
    if (pinColor.name != null) { out.append
      (new StringBuffer("(PIN-COLOR (NAME \"").
       append(pinColor.name).append("\"))").toString());
    }

    if (frameInfo.string != null) { out.append
      (new StringBuffer("(FRAME-INFO (STRING \"").
       append(frameInfo.string).append("\"))").toString());
    }




    for (int i = 0; i < regions.size(); i++) {

	Region current = (Region)regions.elementAt(i);  


        // A region is written when any of its fields is set or it has at least one coordinate.
        if (!(current.type == null &&
             current.action == null &&
             current.id == null &&
             current.centerPoint == null &&
             current.coords.isEmpty())) {

           out.append("(REGION ");
           if (current.type != null) {
              out.append(new StringBuffer("\t(TYPE \"").
                 append(current.type).append("\")").toString());
           }
           if (current.action != null) {
              out.append(new StringBuffer("\t(ACTION \"").
                 append(current.action).append("\")").toString());
           }
           if (current.id != null) {
              // ID is written without quotes, so a numeric id reads back as a number token and
              // getTok returns its int form.
              out.append(new StringBuffer("\t(ID ").
                 append(current.id).append(")").toString());
           }
           if (current.centerPoint != null) {
              out.append(new StringBuffer("\t(CENTER-PT (").
                 append(current.centerPoint.x).append(" ").
                 append(current.centerPoint.y).append("))").toString());
           }
           if (!current.coords.isEmpty()) {
              out.append("\t(COORD-LIST ");
              for (int j = 0; j < current.coords.size(); j++) {
                 Coord coordinate = (Coord)current.coords.elementAt(j);
                 out.append(new StringBuffer("(").
                        append(coordinate.x).append(" ").
                        append(coordinate.y).append(") ").toString());
              }
              out.append(")");
           }
           out.append(")\n");

        }

     }

    } else {out.append("(IMAGE (TYPE \"");
    out.append(new StringBuffer().append(header.type).append("\")").toString());
    out.append("       (PATH \"");
    out.append(new StringBuffer().append(header.path).append("\"))").toString());

    out.append("(OUTLINE-COLOR (NAME \"");
    out.append(new StringBuffer().append(outlineColor.name).append("\"))").toString());

    out.append("(STRING-COLOR (NAME \"");
    out.append(new StringBuffer().append(stringColor.name).append("\"))").toString());

    out.append("(PIN-COLOR (NAME \"");
    out.append(new StringBuffer().append(pinColor.name).append("\"))").toString());

    out.append("(FRAME-INFO (STRING \"");
    out.append(new StringBuffer().append(frameInfo.string).append("\"))").toString());

    for (int i = 0; i < regions.size(); i++) {

	Region current = (Region)regions.elementAt(i);  

	out.append("(REGION (TYPE \"");
	out.append(new StringBuffer().append(current.type).append("\")").toString());
	out.append("        (ACTION \"");
        out.append(new StringBuffer().append(current.action).append("\")").toString());
	out.append("        (ID ");
	out.append(new StringBuffer().append(current.id).append(")").toString());
        if (current.centerPoint != null)
        out.append(new StringBuffer("\t(CENTER-PT (").
           append(current.centerPoint.x).append(" ").
           append(current.centerPoint.y).append("))").toString());
	out.append("        (COORD-LIST ");

        for (int j = 0; j < current.coords.size(); j++) {

           Coord coordinate = (Coord)current.coords.elementAt(j);
           out.append(new StringBuffer("(").append(coordinate.x).
             append(" ").append(coordinate.y).append(") ").toString());

        }
        out.append("))");

	out.append("\n");

    } 

   }

    return;



  }








  /**
   * Prints the same layout as writePanel to a stream, one entry per line. The keys are uppercase,
   * and loadFF2 lowercases them again on reading, while quoted values keep their case.
   */
  public void writeFF2(PrintStream out) throws IOException {

    boolean nullProtect = true;  // when set, null fields are left out


    if (nullProtect) {

         if (header.type != null || header.path != null) {

           out.println("(IMAGE ");
           if (header.type != null) {
              out.println(new StringBuffer("\t(TYPE \"").
	         append(header.type).append("\")").toString());
           }
           if (header.path != null) {
              out.println(new StringBuffer("\t(PATH \"").
                 append(header.path).append("\")").toString());
           }
           out.println(")");

         }

    if (outlineColor.name != null) { out.println
      (new StringBuffer("(OUTLINE-COLOR (NAME \"").
       append(outlineColor.name).append("\"))").toString());
     }

    if (stringColor.name != null) { out.println
      (new StringBuffer("(STRING-COLOR (NAME \"").
       append(stringColor.name).append("\"))").toString());
    }
 
    if (pinColor.name != null) { out.println
      (new StringBuffer("(PIN-COLOR (NAME \"").
       append(pinColor.name).append("\"))").toString());
    }

    if (frameInfo.string != null) { out.println
      (new StringBuffer("(FRAME-INFO (STRING \"").
       append(frameInfo.string).append("\"))").toString());
    }




    for (int i = 0; i < regions.size(); i++) {

	Region current = (Region)regions.elementAt(i);  


        if (!(current.type == null &&
             current.action == null &&
             current.id == null &&
             current.centerPoint == null &&
             current.coords.isEmpty())) {

           out.println("(REGION ");
           if (current.type != null) {
              out.println(new StringBuffer("\t(TYPE \"").
                 append(current.type).append("\")").toString());
           }
           if (current.action != null) {
              out.println(new StringBuffer("\t(ACTION \"").
                 append(current.action).append("\")").toString());
           }
           if (current.id != null) {
              out.println(new StringBuffer("\t(ID ").
                 append(current.id).append(")").toString());
           }
           if (current.centerPoint != null) {
              out.println(new StringBuffer("\t(CENTER-PT (").
                 append(current.centerPoint.x).append(" ").
                 append(current.centerPoint.y).append("))").toString());
           }
           if (!current.coords.isEmpty()) {
              // The points are printed with print so that the whole list stays on one line, for
              // example (COORD-LIST (10 20) (30 40) ).
              out.print("\t(COORD-LIST ");
              for (int j = 0; j < current.coords.size(); j++) {
                 Coord coordinate = (Coord)current.coords.elementAt(j);
                 out.print(new StringBuffer("(").
                        append(coordinate.x).append(" ").
                        append(coordinate.y).append(") ").toString());
              }
              out.println(")");
           }
           // println after the embedded newline leaves a blank line between regions.
           out.println(")\n");

        }

     }

    } else {out.print("(IMAGE (TYPE \"");
    out.println(new StringBuffer().append(header.type).append("\")").toString());
    out.print("       (PATH \"");
    out.println(new StringBuffer().append(header.path).append("\"))").toString());

    out.print("(OUTLINE-COLOR (NAME \"");
    out.println(new StringBuffer().append(outlineColor.name).append("\"))").toString());

    out.print("(STRING-COLOR (NAME \"");
    out.println(new StringBuffer().append(stringColor.name).append("\"))").toString());

    out.print("(PIN-COLOR (NAME \"");
    out.println(new StringBuffer().append(pinColor.name).append("\"))").toString());

    out.print("(FRAME-INFO (STRING \"");
    out.println(new StringBuffer().append(frameInfo.string).append("\"))").toString());

    for (int i = 0; i < regions.size(); i++) {

	Region current = (Region)regions.elementAt(i);  

	out.print("(REGION (TYPE \"");
	out.println(new StringBuffer().append(current.type).append("\")").toString());
	out.print("        (ACTION \"");
        out.println(new StringBuffer().append(current.action).append("\")").toString());
	out.print("        (ID ");
	out.println(new StringBuffer().append(current.id).append(")").toString());
        if (current.centerPoint != null)
        out.println(new StringBuffer("\t(CENTER-PT (").
           append(current.centerPoint.x).append(" ").
           append(current.centerPoint.y).append("))").toString());
	out.print("        (COORD-LIST ");

        for (int j = 0; j < current.coords.size(); j++) {

           Coord coordinate = (Coord)current.coords.elementAt(j);
           out.print(new StringBuffer("(").append(coordinate.x).
             append(" ").append(coordinate.y).append(") ").toString());

        }
        out.println("))");

	out.print('\n');

    } 

   }

    return;



  }




  /**
   * Fills the same fields from an XML document parsed by LoadJDOM. Returns false if parsing gives
   * no document, or if a required element or attribute is missing or not an integer: JDOM's
   * getChild and getAttribute return null when absent, and the resulting exception is caught
   * below. Regions read before a failure stay in the list.
   */
  public boolean loadIML1(BufferedReader in) {

    Region region = null;
    Coord coord = null;

    LoadJDOM loader = new LoadJDOM();
    Document document = loader.load(in);
    if (document == null) return false;

    try { 
      // IML 1.0 specific code below

      Element frame = document.getRootElement();
      this.header.path = frame.getAttribute("image").getValue(); 
      // The IML input carries no image type, so GIF is set for every file.
      this.header.type = "GIF";        


      Element info = null;
      // Info is optional, and a missing one leaves frameInfo.string as it was.
      try {
	info = frame.getChild("Info");
      }
      catch (Exception e) { 
      } 
      if (info != null) {
        this.frameInfo.string = info.getText(); 
      }

      Element colors = frame.getChild("Colors");
      stringColor.name = colors.getAttribute("string_color").getValue();
      outlineColor.name = colors.getAttribute("outline_color").getValue();
      pinColor.name = colors.getAttribute("pin_color").getValue();

      List all_regions = frame.getChildren("Region");
      Iterator i = all_regions.iterator();
      Iterator j = null;

      while (i.hasNext()) {
	Element r = (Element) i.next();
	regions.addElement(region = new Region());
	region.highLight = false;
	region.type = r.getAttribute("type").getValue();
	region.id = r.getAttribute("id").getValue();
        Element cpt = r.getChild("center").getChild("pt");
	region.center.x = cpt.getAttribute("x").getIntValue();
	region.center.y = cpt.getAttribute("y").getIntValue();
	region.centerPoint.x = cpt.getAttribute("x").getIntValue();
	region.centerPoint.y = cpt.getAttribute("y").getIntValue();

        Element outline = r.getChild("outline");
        List pts = outline.getChildren("pt");
        j = pts.iterator();
        while (j.hasNext()) {
           Element pt = (Element) j.next();
  	   region.coords.addElement(coord = (new Coord()));
  	   coord.x = pt.getAttribute("x").getIntValue();
  	   coord.y = pt.getAttribute("y").getIntValue();
  	   // As in storeValue, each point goes to both coords and polygon.
  	   region.polygon.addPoint(coord.x, coord.y);
        }


	// Only CONTROL and STRUCT regions get an action: CONTROL from its action attribute and STRUCT
	// from the text of its label child. Other types keep null, and draw shows no label for them.
	if (region.type.equals("CONTROL")) { 
	   region.action = r.getAttribute("action").getValue();
	} else if (region.type.equals("STRUCT")) {
	   region.action = r.getChild("label").getText();
      	}
      }
    }
    catch (Exception e) { 
      return false;
    }

    return true;
  }




  /**
   * Tests every region's polygon and keeps the containing one with the narrowest bounding box. On
   * equal widths the earlier region wins, because only a strictly smaller width replaces it.
   * Example: a point inside polygons with bounding widths 80, 30 and 30 returns the second of
   * them. Returns null when no polygon contains the point.
   */
  public Region testOutlines(int x, int y) { 

    // return Region that contains point (x, y) -- choose smallest if more than one -- or null
    
    Region r = null;
    boolean found = false;
    int foundIndex = 0;
    int width = 0;

    for (int i = 0; i < regions.size(); i++) {
       r = (Region)regions.elementAt(i);
       if (r.polygon.contains(x, y)) {
          if (!found) {
	     found = true;
	     width = (r.polygon.getBounds()).width;
	     foundIndex = i;
          } else { // choose smallest by width
             if ((r.polygon.getBounds()).width < width) {
                width = (r.polygon.getBounds()).width;
                foundIndex = i;
	     }
	  }
       }	
    }
    if (found) {
       return (Region)(regions.elementAt(foundIndex)); 
    } else {
       return null;
    }
  }



  private static int LINE = 1;
  private static int FAT = 2;
  /**
   * PIN is the pin dot's diameter in pixels, and the ring sizes grow by RINGS from 9 to 12 and
   * then 15.
   */
  private static int PIN = 4;

  private static int HIGHLIGHT_SIZE = 9;
  private static int RINGS = 3;  // size step between highlight, select and target ovals
  /**
   * Rings are centered on the pin by subtracting half their size with integer division: with
   * center (100, 50), the 15-pixel target oval starts at (93, 43).
   */
  private static int SELECT_SIZE = HIGHLIGHT_SIZE + RINGS;
  private static int TARGET_SIZE = SELECT_SIZE + RINGS;

  private static Color HIGHLIGHT_COLOR = Color.red;
  private static Color SELECT_COLOR = Color.darkGray;


  /**
   * Paints the regions according to the DisplayData mode. Mode 0 first forces outlines on and pins
   * and labels off, then falls through to mode 1, which draws according to the display flags;
   * other modes draw nothing. Labels are stacked in a column starting at (right + 20, 20), 20
   * pixels apart, in region order.
   */
  public void draw(Graphics graphics, int right, DisplayData display) {

      switch ( display.getMode() ) { 

       case 0: 
          display.displayOutlines = true;
	  display.displayPins = false;
	  display.displayLabels = false;

       case 1: {

          int x = right+20;
	  int y = 20;

          Region r1 = null;

          for (int i = 0; i < this.regions.size(); i++) {

             r1 = (Region)this.regions.elementAt(i);
             
	     if ( display.displayOutlines ) {
                // Highlighted outlines use the fixed highlight color, and the others use the color
                // named by the outline-color entry.
                if ( r1.highLight ) {
   		   graphics.setColor(HIGHLIGHT_COLOR);
		   graphics.drawPolygon(r1.polygon);
		} else {
                   graphics.setColor(SelectColor.FromString(outlineColor.name));
		   graphics.drawPolygon(r1.polygon);
		}
	     } 

	     // Pins are drawn only for centers with both coordinates positive, which excludes
	     // centerPoint's (0, 0) start value.
	     if ( display.displayPins && 
			r1.centerPoint.x > 0 && r1.centerPoint.y > 0) {
 
	       // Order matters here: the larger target and select ovals are painted first, so the
	       // highlight dot and the pin dot drawn later stay visible on top.
	       if (r1.ctrSelected) {
	            graphics.setColor(HIGHLIGHT_COLOR);
		    graphics.fillOval(r1.centerPoint.x - (TARGET_SIZE/2), 
			r1.centerPoint.y - (TARGET_SIZE/2), 
			TARGET_SIZE, TARGET_SIZE);
                    graphics.setColor(SELECT_COLOR);
		    graphics.fillOval(r1.centerPoint.x - (SELECT_SIZE/2), 
			r1.centerPoint.y - (SELECT_SIZE/2), 
			 SELECT_SIZE, SELECT_SIZE);

	       }

	       if (r1.highLight) {
	            graphics.setColor(HIGHLIGHT_COLOR);
		    graphics.fillOval(r1.centerPoint.x - (HIGHLIGHT_SIZE/2), 
			r1.centerPoint.y - (HIGHLIGHT_SIZE/2), 
			 HIGHLIGHT_SIZE, HIGHLIGHT_SIZE);
	       }
                graphics.setColor(SelectColor.FromString(pinColor.name));
		graphics.fillOval(r1.centerPoint.x - (PIN/2), 
			r1.centerPoint.y - (PIN/2), 
			 PIN, PIN);
  	    }

            if (display.displayLabels && r1.action != null) {
		graphics.setColor(Color.black);
                // Only the highlighted label is bold, and the font is set back to plain afterwards
                // so that the next label is not bold.
                if (r1.highLight) {
                   Font f = graphics.getFont();
                   f = new Font(f.getName(), Font.BOLD, f.getSize());
                   graphics.setFont(f);
		   graphics.drawString(r1.action, x, y);
                   f = new Font(f.getName(), Font.PLAIN, f.getSize());
                   graphics.setFont(f);
		} else {
		   graphics.drawString(r1.action, x, y);
                }
		// The leader line runs from the pin to 4 pixels above and to the left of where the label's
		// baseline starts.
		if (display.displayPins && 
			r1.centerPoint.x > 0 && r1.centerPoint.y > 0) {
                      graphics.setColor(SelectColor.FromString(stringColor.name));
	              graphics.drawLine(r1.centerPoint.x,
                        r1.centerPoint.y, x-4, y-4);
                }
		// y advances only when a label was drawn, so regions without a label leave no gap in the
		// column.
		y = y + 20;
            }
         }

      }
    }
  }
}
