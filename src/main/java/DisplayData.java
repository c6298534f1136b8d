/**
 * What Annotations.draw shows: mode 0, outlines only; mode 1, as the three flags say.
 */
public class DisplayData {

  /**
   * Mode is fixed at construction and has no setter.
   */
  private int mode;
  public boolean displayOutlines = true;
  public boolean displayPins = true;
  public boolean displayLabels = true;

  public DisplayData(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return mode;
  }
}
