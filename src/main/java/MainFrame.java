/*
 * Builds the application window, with a File menu, a centre scroll pane that shows a DAFrame, and
 * a bottom text area for status messages. Startup and each menu action hand their work to a
 * background thread. PaisStartUpThread sets DAAtlases up for IML mode and shows the first frame.
 * GetDAThread reads the atlas list under /Index/ and builds an Atlases menu, and each item in that
 * menu starts a GetAtlasThread that resolves the atlas's top frame. DAAtlases holds the shared
 * root, atlas, index and name settings, so each thread sets the ones it needs before resolving any
 * URL.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.border.SoftBevelBorder;

/**
 * Top JFrame of the application.
 * Atlas frames are shown in a scroll pane; status messages are appended to a JTextArea.
 *
 */
public class MainFrame extends JFrame
{
	/**
	 * Set at the end of construction, so it refers to the most recently constructed frame.
	 */
	public static JFrame Main = null;

	URL      url = null;
	JMenu    jMenuAtlases = null;
	URL      root = null;

	/**
	 * Constructor for JFrame.
	 *
	 * @param r URL of collection of DA or PAIS Atlases.
	 * @param title Title for JFrame.
	 * @param g global settings (unused).
	 */
	public MainFrame(URL r, String title, Globals g)
	{
		// Kept so that the menu actions and GetDAThread can resolve atlases from the same
		// collection again.
		root = r;

		initComponents();

		// Open DA Atlases starts disabled
		jMenuItemDA.setEnabled(false);

		// bottomText still receives the text passed to status(), but it is not displayed while its
		// scroll pane is off the content pane.
		getContentPane().remove(jScrollText);

		setTitle(title);
		setSize(600,700);
		setLocation(25, 25);
		show();

		Main = this;

		// Runs on a separate thread, so the constructor returns while the first frame is still
		// loading.
		paisStartUp(root);
	}

	/**
	 * Appends the text as given, with no newline added, so callers end their lines with "\n"
	 * themselves.
	 */
	public void status(String s)
	{
		bottomText.append(s);
	}

	private JMenuBar jMenuMain;
	private JMenu jMenuFile;
	private JMenuItem jMenuItemDA;
	private JMenuItem jMenuItemOpen;
	private JSeparator jSeparator1;
	private JMenuItem jMenuItemExit;
	private JScrollPane jScrollText;
	private JTextArea bottomText;
	private JScrollPane jScrollPaneImage;

	private void initComponents()
	{
		jMenuMain = new JMenuBar();
		jMenuFile = new JMenu();
		jMenuItemDA = new JMenuItem();
		jMenuItemOpen = new JMenuItem();
		jSeparator1 = new JSeparator();
		jMenuItemExit = new JMenuItem();
		jScrollText = new JScrollPane();
		bottomText = new JTextArea();
		jScrollPaneImage = new JScrollPane();

		jMenuFile.setText("File");
		jMenuItemDA.setText("Open DA Atlases");
		jMenuItemDA.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { jMenuItemDAActionPerformed(evt); }
		}
		);
		jMenuFile.add(jMenuItemDA);

		jMenuItemOpen.setText("Open PAIS atlas");
		jMenuItemOpen.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { jMenuItemOpenActionPerformed(evt); }
		}
		);
		jMenuFile.add(jMenuItemOpen);

		jMenuFile.add(jSeparator1);
		jMenuItemExit.setText("Exit");
		jMenuItemExit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { jMenuItemExitActionPerformed(evt); }
		}
		);
		jMenuFile.add(jMenuItemExit);
		jMenuMain.add(jMenuFile);

		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt) { exitForm(evt); }
		}
		);

		// Only the 40-pixel height counts, because BorderLayout stretches the south region across
		// the full width.
		jScrollText.setPreferredSize(new Dimension(8, 40));
		jScrollText.setViewportView(bottomText);
		getContentPane().add(jScrollText, BorderLayout.SOUTH);

		jScrollPaneImage.setViewportBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		getContentPane().add(jScrollPaneImage, BorderLayout.CENTER);
		setJMenuBar(jMenuMain);
	}

	private void jMenuItemOpenActionPerformed(ActionEvent evt)
	{
		// Clears any DA atlas menu first, so stale atlas items do not remain beside the PAIS view.
		removeAtlasesMenu();
		paisStartUp(root);
	}

	private void jMenuItemExitActionPerformed(ActionEvent evt)
	{
		exitForm(null);
	}

	/**
	 * Starts up a PAIS Atlas.
	 *
	 * @param root URL of the PAIS Atlas root directory.
	 */
	private void paisStartUp(URL root)
	{
		PaisStartUpThread th = new PaisStartUpThread(this, root);
	    th.start();
	}

	private static class PaisStartUpThread extends Thread	{
	URL root;
	private final MainFrame frame;

	public PaisStartUpThread(MainFrame frame, URL r) {
		this.frame = frame;
		root = r;
	}

	public void run() {
		URL first = null;

		// disable the open menu items
		frame.jMenuItemOpen.setEnabled(false);
		frame.jMenuItemDA.setEnabled(false);

		// Resets the atlas and index settings that an earlier DA selection may have left in the
		// shared DAAtlases state.
		DAAtlases.SetRoot(root);
		DAAtlases.SetAtlas("");
		DAAtlases.SetIndex("");

		boolean iml = true;	// IML mode is always used
		if (iml) {
			DAAtlases.SetHomeName("index.iml");
			DAAtlases.SetFirstName("index.iml");
			DAAtlases.SetMode(DAAtlases.IML);
		}
		else {
			DAAtlases.SetHomeName("index.an");
			DAAtlases.SetFirstName("index.an");
			DAAtlases.SetMode(DAAtlases.FF);
		}

		// Uses the atlas value that was just cleared, so the first frame is looked up from the
		// root.
		first = DAAtlases.TryFirstFrameURL(DAAtlases.GetAtlas(), DAAtlases.GetFirstName());

		// The new DAFrame replaces whatever the image viewport showed before.
		DAFrame df = new DAFrame(first);
		frame.jScrollPaneImage.setViewportView(df);
		frame.show();

		// Re-enabled only after the frame is installed, so a second open cannot start while this
		// one is running.
		frame.jMenuItemOpen.setEnabled(true);
		frame.jMenuItemDA.setEnabled(true);
	  }
	}

		private void jMenuItemDAActionPerformed(ActionEvent evt) {
			removeAtlasesMenu();
			GetDAThread th = new GetDAThread(this);
		    th.start();
		}

		// remove the menu of the DA atlases, if there is one
		private void removeAtlasesMenu() {
			// Does nothing when no atlas menu exists, so it is safe to call before every open.
			if (jMenuAtlases != null) {
				jMenuAtlases.removeAll();
				jMenuMain.remove(jMenuAtlases);
				jMenuAtlases = null;
				repaint();
			}
		}
		static class GetDAThread extends Thread {

		final MainFrame frame;

	private GetDAThread(MainFrame frame) {
		this.frame = frame;
	}

	public void run() {
		Vector v = null;
		String s = null;

	// disable the open menu items
		frame.jMenuItemOpen.setEnabled(false);
		frame.jMenuItemDA.setEnabled(false);

			// remove the last menu if it is not the File menu
			if (frame.jMenuMain.getMenuCount() > 1)
				frame.jMenuMain.remove(frame.jMenuMain.getMenuCount() - 1);

		// index directory relative to the root
		DAAtlases.SetRoot(frame.root);
		// The index URL returned by TryRootURL becomes the root for the atlas lookups that follow.
		DAAtlases.SetIndex("/Index/");
		URL url = DAAtlases.TryRootURL();

			DAAtlases.SetRoot(url);

		// read the list of DA atlases
		try {
		  // The vector holds atlas names as Strings, and the menu loop below casts each element to
		  // String.
		  v = DAAtlases.ReadAtlases(url);
		} catch (Exception e) {
		  // On failure this thread ends here, before the menu is built and before the open items
		  // are re-enabled.
		  throw new Error("MainFrame: exception reaading DA Atlases root directories: " + url.toExternalForm());
		}

			// add DA collections to submenu
		frame.jMenuAtlases = new JMenu();
			frame.jMenuAtlases.setText("Atlases");
			frame.jMenuMain.add(frame.jMenuAtlases);

			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
			  s = (String) e.nextElement();
			JMenuItem mi = new JMenuItem();
			  mi.setText(s);
			  // The atlas name travels as the action command and is read back in
			  // atlasActionPerformed.
			  mi.setActionCommand(s);
			frame.jMenuAtlases.add(mi);
			mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) { frame.atlasActionPerformed(evt); }
				});
			}

		frame.show();

		frame.jMenuItemOpen.setEnabled(true);
		frame.jMenuItemDA.setEnabled(true);
		}

		}

		// get first frame from selected DA Atlases
	final void atlasActionPerformed(ActionEvent evt) {
			// The menu item's text is the atlas name, and a thread resolves that atlas's frame.
			String atlas = evt.getActionCommand();
			GetAtlasThread gat = new GetAtlasThread(this, atlas);
		   gat.start();
		}
		private static class GetAtlasThread extends Thread {
		String atlas;
		private final MainFrame frame;
		public GetAtlasThread(MainFrame frame, String a) {
			this.frame = frame;
			atlas = a;
			}

			public void run() {
		URL first = null;

		// Any failure is printed, and first keeps whatever value it had reached, null if
		// TryFirstFrameURL never returned, before DAFrame is built from it.
		try {
				frame.status("checking top_frames.txt... ");

		frame.status("getting top_frames.txt... \n");
		URL top = DAAtlases.TryTopFrameTxtURL(atlas);

		// The selected atlas is stored in the shared DAAtlases settings after its top-frame URL is
		// resolved.
		DAAtlases.SetAtlas(atlas);

		frame.status("checking first frame... ");


			String name = DAAtlases.ReadTopFrameTxt(top);
		DAAtlases.SetFirstName(name);

		frame.status("checking first frame(" + name + ")... \n");

		// get first frame
		first = DAAtlases.TryFirstFrameURL(atlas, name);
	} catch (Exception e) {
		  System.out.println("MainFrame: exception getting name of top or home frames\n(" + e.getMessage() + ")\n");
		}

			DAFrame df = new DAFrame(first);
			frame.jScrollPaneImage.setViewportView(df);
	}
	 }

	/** Exit the Application */
	final void exitForm(WindowEvent evt) {
		// Releases the window, then ends the JVM with status 0.
		dispose();
		System.exit(0);
	}

}
