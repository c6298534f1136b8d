/*
 * Starts the viewer: main builds a URL from the first argument or a default address, and each
 * newPage call opens a MainFrame, counts it and keeps it in pages.
 */
import java.net.URL;
import java.util.Vector;

public class Appl {
  final static String VERSION = "IML 1.0 (11)";
  final static String DATE = "7/2000";

  private static String UserDir;
  private static String fs = "\\";

  Globals g;
  Vector pages = new Vector();
  /**
   * Shared by all instances; newPage increments it before building the title, so the first
   * window's title shows window: 1.
   */
  static int total_windows = 0;
  
  public static void main(String[] args) {

        URL url = null;

	try {
	  url = new URL(args.length > 0 ? args[0] : "http://images.example/iml/");
        } catch (Exception e) { }

        new Appl(url);

  }

  public Appl(URL url) {
    super();
    newPage(url);
  }

  private String title(String suffix) {
    String title = "ImageApplet"+" "+VERSION+" [window: "+total_windows+"]"+"  ";
    if (suffix != null) {
      title = title + suffix;
    }
    return title;
  }

  String title() {
    return title(null);
  }

  public void newPage(URL url) {
    total_windows++;
    MainFrame page = new MainFrame(url, title(url.toString()), this.g);
    pages.addElement(page);
  }

 }
