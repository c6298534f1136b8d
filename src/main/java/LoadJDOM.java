import java.io.BufferedReader;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

public class LoadJDOM {

  /** Parses the reader into a JDOM Document, or returns null when it can't be read or parsed. */
  public Document load(BufferedReader in) {
    try {
      return new SAXBuilder().build(in);
    } catch (Exception e) {
      return null;
    }
  }
}
