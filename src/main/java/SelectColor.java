/*
 * Maps a colour description to an AWT Color by case-insensitive substring match, returning pink
 * when no name matches.
 */
import java.awt.Color;

public class SelectColor {

public static Color FromString(String color) {
  Color c = null;
  color = color.toLowerCase();

  // Checks run in this order, so "greenish-yellow" yields yellow, not green.
  if (color.indexOf("white") != -1)
     c = Color.white;
  else if (color.indexOf("yellow") != -1)
     c = Color.yellow;
  else if (color.indexOf("black") != -1)
     c = Color.black;
  else if (color.indexOf("green") != -1)
     c = Color.green;
  else if (color.indexOf("red") != -1)
     c = Color.red;
  else if (color.indexOf("blue") != -1)
     c = Color.blue;
  else if (color.indexOf("cyan") != -1)
     c = Color.cyan;
  else if (color.indexOf("magenta") != -1)
     c = Color.magenta;
  else // default
     c = Color.pink;

  return c;
  }

}
