/**
 * Global settings that Appl hands to MainFrame (unused).
 */
public class Globals {
}
