import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * The atlas being read: its root URL, index, atlas, frame names and mode (IML or FF),
 * and the URLs and lists read from the atlas server under that root.
 */
public class DAAtlases
{
	public static final int IML = 1;
	public static final int FF = 2;

	private static URL root = null;
	private static String index = "";
	private static String atlas = "";
	private static String homeName = null;
	private static String firstName = null;
	private static int mode = IML;

	public static void SetRoot(URL r) { root = r; }
	public static URL GetRoot() { return root; }
	public static void SetIndex(String i) { index = i; }
	public static void SetAtlas(String a) { atlas = a; }
	public static String GetAtlas() { return atlas; }
	public static void SetHomeName(String name) { homeName = name; }
	public static void SetFirstName(String name) { firstName = name; }
	public static String GetFirstName() { return firstName; }
	public static void SetMode(int m) { mode = m; }
	public static int GetMode() { return mode; }

	/**
	 * A malformed URL gives null, so every Try method returns null instead of throwing.
	 */
	private static URL TryURL(String s)
	{
		try {
			return new URL(s);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/** The root followed by the index, or null. */
	public static URL TryRootURL()
	{
		// The index is appended as plain text, so it must carry its own slashes, as "/Index/" does
		// in the tests.
		return TryURL(root + index);
	}

	/** top_frames.txt of the atlas under the root, or null. */
	public static URL TryTopFrameTxtURL(String a)
	{
		return TryFirstFrameURL(a, "top_frames.txt");
	}

	/** The frame name of the atlas under the root (right under the root for an empty atlas), or null. */
	public static URL TryFirstFrameURL(String a, String name)
	{
		// With a root ending "atlas/", atlas "ventricle" and name "top_frames.txt", this gives
		// "atlas/ventricle/top_frames.txt"; an empty atlas gives "atlas/top_frames.txt".
		return TryURL(root + (a.length() == 0 ? "" : a + "/") + name);
	}

	/** The atlas names listed at the URL, one a line. */
	public static Vector ReadAtlases(URL url) throws IOException
	{
		Vector v = new Vector();
		// Each line becomes one entry as read, blank lines included, in file order.
		BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
		String s;
		while ((s = in.readLine()) != null)
			v.addElement(s);
		in.close();
		return v;
	}

	/** The name of the first frame: the first line of top_frames.txt. */
	public static String ReadTopFrameTxt(URL url) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
		// This is null when the file is empty.
		String name = in.readLine();
		in.close();
		return name;
	}
}
